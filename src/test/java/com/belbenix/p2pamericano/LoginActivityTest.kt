/*
 * Drives the login screen under Robolectric on a wide landscape screen and checks which users it
 * accepts and what it stores. The login helper launches LoginActivity and waits until
 * dynamic_password appears in Host.prefs. It then types a username, clicks login and waits for
 * either a started activity or a toast. Each test reads the outcome back from the prefs, the next
 * started activity and the latest toast. The last test serves both the config and user_info
 * replies from a MockWebServer, so each case can change the user_info object.
 */
package com.belbenix.p2pamericano

import android.content.Intent
import android.widget.EditText
import com.belbenix.p2pamericano.Host.settle
import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.ui.login.LoginActivity
import com.belbenix.p2pamericano.ui.splash.SplashActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class LoginActivityTest {
    @Before
    fun setUp() = Host.fresh()

    /** Opens the login form, waits for the config, and logs in as [username]. */
    private fun login(username: String): LoginActivity {
        // Cleared so that a toast from an earlier login call in the same test cannot satisfy the
        // wait or the assertions that follow.
        ShadowToast.reset()
        val login = Host.launch<LoginActivity>(Intent(Host.app, LoginActivity::class.java))
        // Fails the test at once if dynamic_password never reaches the prefs, and keeps typing and
        // clicking from happening before that point.
        assertTrue(settle { Host.prefs.contains("dynamic_password") })
        login.findViewById<EditText>(R.id.et_username).setText(username)
        login.findViewById<android.view.View>(R.id.btn_login).performClick()
        // The result is not asserted because an empty username sets a field error instead of
        // showing a toast or starting an activity. Each caller checks the outcome it expects.
        settle { shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null }
        return login
    }

    @Test
    fun knownUserLogsInOnTheFirstServerThatAcceptsAndSplashOpens() {
        val login = login("demo")
        assertEquals(SplashActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("demo", Host.prefs.getString("username", null))
        assertEquals(Host.panelUrl, Host.prefs.getString("server_dns", null))
        // 4102444800 is in seconds, and multiplying by 1000 gives the milliseconds that Date
        // takes. It is then formatted as yyyy-MM-dd in the default locale, the form the stored
        // expiry_date must match.
        val expiry = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(4102444800L * 1000))
        assertEquals(expiry, Host.prefs.getString("expiry_date", null))
        assertTrue(Host.prefs.getBoolean("is_logged_in", false))

        // A second launch after a successful login reaches SplashActivity without typing or
        // settling, which shows the stored login is used on start.
        val again = Host.launch<LoginActivity>(Intent(Host.app, LoginActivity::class.java))
        assertEquals(SplashActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun emptyUnknownAndExpiredUsersAreRefused() {
        val login = login("")
        // An empty username is refused on the field itself, with no toast.
        assertEquals("Por favor, insira o usuário", login.findViewById<EditText>(R.id.et_username).error)
        // Both names get the same refusal toast and start no activity.
        for (user in listOf("ninguem", "expirado")) {
            val refused = login(user)
            assertEquals("Usuário inválido ou servidores indisponíveis", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(refused).peekNextStartedActivity())
        }
        // None of the three refused attempts may leave the logged-in flag set.
        assertFalse(Host.prefs.getBoolean("is_logged_in", false))
    }

    @Test
    fun acceptanceAndExpiryRules() {
        // Read by the dispatcher on every request, so reassigning it for each case changes the
        // next user_info reply.
        var userInfo = ""
        MockWebServer().use { server ->
            server.dispatcher = object : Dispatcher() {
                // Config requests get a dns list that points back at this same server, so the
                // login request arrives here too. Every other path returns user_info.
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                    if (request.path!!.startsWith("/app_config.json")) """{"dns":["${server.url("/")}"],"password":"pw"}"""
                    else """{"user_info":$userInfo}""")
            }
            // Set before any login so that RetrofitClient's base URL property names the mock
            // server.
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url("/").toString())
            // Each user_info maps to the expiry the app must store. auth 1 is accepted even with a
            // Disabled status, and an Active status is accepted in any letter case. An exp_date of
            // the string null, or no exp_date at all, gives Ilimitado, and any other exp_date is
            // stored as given.
            val cases = mapOf(
                """{"auth":1,"status":"Disabled"}""" to "Ilimitado",
                """{"auth":0,"status":"aCtIvE","exp_date":"null"}""" to "Ilimitado",
                """{"status":"Active","exp_date":"amanhã"}""" to "amanhã")
            for ((info, expiry) in cases) {
                userInfo = info
                // Clearing the prefs makes each case start logged out, and login() then waits for
                // dynamic_password to be written again.
                Host.prefs.edit().clear().commit()
                val login = login("user")
                // The info string is the assertion message, so a failure names its case. The ?.
                // calls turn a missing activity into a plain mismatch rather than an exception.
                assertEquals(info, SplashActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
                assertEquals(info, expiry, Host.prefs.getString("expiry_date", null))
            }
        }
    }
}
