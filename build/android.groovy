// Android build step run by gmavenplus at generate-sources (see pom.xml).
// 1. Unpacks every resolved AAR and puts its classes.jar on Maven's class paths.
// 2. Rewrites the aapt2-only forms in the AARs' resources that Debian's aapt v1 rejects.
// 3. Runs aapt over the app's res/ and the AARs' res/, writing target/resources.ap_ and R.txt.
// 4. Writes one R class per library package with the final ids, and Robolectric's test config.
// 5. Fails when an id of the given src/main/java/.../R.java differs from aapt's.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def genR = new File(target, 'generated-sources/android-r')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def frameworkRes = project.properties['framework.res']

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

def libResDirs = []
def libPackages = [:]   // package name -> R.txt of the library
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.version}")
    if (!new File(dir, '.done').exists()) {
        new java.util.zip.ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.bytes = zip.getInputStream(e).bytes
            }
        }
        def res = new File(dir, 'res')
        if (res.isDirectory()) {
            def ids = new TreeSet()
            res.eachFileRecurse { f ->
                if (!f.name.endsWith('.xml')) return
                def text = f.getText('UTF-8')
                text.findAll(/@\+id\/([A-Za-z0-9_.]+)/) { m, n -> ids << n }
                if (f.parentFile.name.startsWith('values')) {
                    def fixed = text
                        .replaceAll(/<attr\b([^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*"[^>]*)>/, '<attr$1$2>')
                        .replaceAll(/<attr\b([^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"([^>]*)>/, '<attr$1$2>')
                        .replaceAll(/<id\s+name="([^"]*)"\s*\/>/, '<item type="id" name="$1"/>')
                    if (fixed != text) f.write(fixed, 'UTF-8')
                }
            }
            if (ids) {
                new File(res, 'values').mkdirs()
                new File(res, 'values/zz_forward_ids.xml').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                    ids.collect { "  <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
            }
        }
        new File(dir, '.done').text = 'ok'
    }
    def jar = new File(dir, 'classes.jar')
    if (jar.exists()) {
        a.file = jar
        a.artifactHandler = jarHandler
    }
    if (new File(dir, 'res').isDirectory()) libResDirs << new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.exists() && rtxt.length() > 0) {
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        libPackages[pkg] = rtxt
    }
}

// aapt: app resources first, so they win over the libraries'.
def symbols = new File(target, 'aapt')
symbols.mkdirs()
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes, '-F', new File(target, 'resources.ap_').path,
           '-J', symbols.path, '--output-text-symbols', symbols.path, '-S', new File(base, 'src/main/res').path]
libResDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.consumeProcessOutput(out, err)
if (proc.waitFor() != 0) fail("aapt failed:\n$out\n$err")

// Final ids, as aapt gave them: "type name" -> value (an int, or the text of an int[]).
def finalIds = [:]
def arrays = [:]
new File(symbols, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (!m) return
    if (m[0][1] == 'int[]') arrays["${m[0][2]} ${m[0][3]}"] = m[0][4]
    else finalIds["${m[0][2]} ${m[0][3]}"] = m[0][4]
}

// One R class per library package, with the names from the library's own R.txt.
genR.deleteDir()
libPackages.each { pkg, rtxt ->
    def byType = new TreeMap()
    rtxt.eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (!m) return
        def (kind, type, name) = [m[0][1], m[0][2], m[0][3]]
        def key = "$type $name"
        def value = kind == 'int[]' ? arrays[key] : finalIds[key]
        if (value == null) return
        byType.computeIfAbsent(type) { [] } << "    public static $kind $name = $value;"
    }
    def file = new File(genR, pkg.replace('.', '/') + '/R.java')
    file.parentFile.mkdirs()
    file.write("package $pkg;\n\npublic final class R {\n" + byType.collect { type, fields ->
        "  public static final class $type {\n" + fields.join('\n') + '\n  }\n'
    }.join('') + '}\n', 'UTF-8')
}
project.addCompileSourceRoot(genR.path)

// The given R.java keeps its values: every one of them must equal aapt's.
def givenR = new File(base, 'src/main/java/com/belbenix/p2pamericano/R.java')
def type = null
def mismatches = []
givenR.eachLine { line ->
    def c = line =~ /static final class (\w+)/
    if (c) type = c[0][1]
    def f = line =~ /public static int (\w+) = (0x[0-9a-f]+);/
    if (f && finalIds["$type ${f[0][1]}"] != f[0][2]) mismatches << "$type ${f[0][1]}: R.java ${f[0][2]}, aapt ${finalIds["$type ${f[0][1]}"]}"
}
if (mismatches) fail("R.java and aapt disagree:\n" + mismatches.join('\n'))

// Robolectric reads the merged manifest and the compiled resources from this file.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.absolutePath}\n" +
    "android_resource_apk=${new File(target, 'resources.ap_').absolutePath}\n" +
    "android_custom_package=com.belbenix.p2pamericano\n"

def fail(String message) { throw new org.apache.maven.plugin.MojoExecutionException(message) }
