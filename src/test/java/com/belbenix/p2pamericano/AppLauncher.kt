/*
 * Runs the app under Robolectric at a 1280 by 720 landscape size to capture what it shows. It
 * starts the launcher activity and keeps following whatever each screen starts. It stops once
 * eight seconds pass with no new activity or two minutes run out. It then renders the final window
 * to a PNG and prints the window's visible texts.
 */
package com.belbenix.p2pamericano

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.belbenix.p2pamericano.data.api.RetrofitClient
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, not a test: run by `python3 stubs/panel.py --launch`, which passes the base-URL
 * setting. Starts the manifest's launcher activity, follows every activity the app starts until
 * the screen stays put, then writes target/app-screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land")
class AppLauncher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("Base URL: " + System.getProperty(RetrofitClient.BASE_URL_PROPERTY))
        // The launch intent comes from the manifest; the !! fails the run if the app declares no
        // launcher activity.
        var screen: Activity = Host.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var quietSince = System.currentTimeMillis()
        Host.settle(120_000) {
            // Peeking leaves the intent in place for Host.follow to take, and each follow restarts
            // the eight-second quiet window.
            shadowOf(screen).peekNextStartedActivity()?.let {
                screen = Host.follow(screen)
                quietSince = System.currentTimeMillis()
            }
            System.currentTimeMillis() - quietSince > 8_000
        }
        val root = screen.window.decorView
        // The window is measured and laid out by hand at exactly 1280 by 720, so the drawing
        // matches the bitmap's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1280, 720)
        val bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/app-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${screen.javaClass.simpleName}, screenshot ${file.absolutePath}")
        Host.texts(root).forEach { println("  $it") }
    }
}
