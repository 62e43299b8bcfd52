package com.belbenix.p2pamericano

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.data.repository.DataRepository
import com.belbenix.p2pamericano.ui.main.MainActivity
import com.belbenix.p2pamericano.ui.splash.SplashActivity
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Plays the Android device's part: starts activities, runs the main looper, starts the stand-in. */
object Host {
    /** The stand-in in stubs/, started once for the whole run. */
    val panelUrl: String by lazy {
        val process = ProcessBuilder("python3", File("stubs/panel.py").absolutePath).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        process.inputStream.bufferedReader().readLine().removePrefix("PANEL ")
    }

    val app: Context get() = RuntimeEnvironment.getApplication()
    val prefs get() = app.getSharedPreferences("iptv_prefs", Context.MODE_PRIVATE)

    /** Points the app at the stand-in and forgets what an earlier test loaded. */
    fun fresh() {
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, panelUrl)
        RetrofitClient.resetToDefault()
        DataRepository.clear()
    }

    /** What a login as the stand-in's active user stores. */
    fun loggedIn(user: String = "demo") {
        prefs.edit().putString("username", user).putString("dynamic_password", "p2p-panel")
            .putString("server_dns", panelUrl).putString("expiry_date", "2100-01-01").putBoolean("is_logged_in", true).apply()
    }

    /** Logged in, synced by the splash screen, and on the main screen that it opens. */
    fun mainScreen(): MainActivity {
        loggedIn()
        val splash = launch<SplashActivity>(Intent(app, SplashActivity::class.java))
        settle(30_000) { shadowOf(splash).peekNextStartedActivity() != null }
        return follow(splash)
    }

    /** The row at [position], once the list has laid it out. */
    fun RecyclerView.row(position: Int): View {
        settle { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The activity that [from] started last, started as Android would. */
    fun <T : Activity> follow(from: Activity): T = launch(shadowOf(from).nextStartedActivity)

    /** Runs the main looper, its clock moving with real time, until [done] or the deadline. */
    fun settle(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The texts the screen shows. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
