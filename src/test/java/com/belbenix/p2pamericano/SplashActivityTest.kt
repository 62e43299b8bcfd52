/*
 * Tests SplashActivity's sync of channels, movies and series before it hands over to MainActivity.
 * opensMain waits with settle for a started activity and checks that it is MainActivity. Tests
 * then read the count and status texts and DataRepository's lists. Two tests use a MockWebServer:
 * one records each request to show which server is asked first, and the other fails every request
 * to show the retry status and the offline fallback from saved data.
 */
package com.belbenix.p2pamericano

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.belbenix.p2pamericano.Host.settle
import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.data.model.LiveStream
import com.belbenix.p2pamericano.data.repository.DataRepository
import com.belbenix.p2pamericano.ui.main.MainActivity
import com.belbenix.p2pamericano.ui.splash.SplashActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun setUp() = Host.fresh()

    private fun splash() = Host.launch<SplashActivity>(Intent(Host.app, SplashActivity::class.java))
    private fun SplashActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Waits for any started activity, then takes it with nextStartedActivity and compares its
     * class with MainActivity.
     */
    private fun SplashActivity.opensMain() =
        settle(30_000) { shadowOf(this).peekNextStartedActivity() != null } &&
            shadowOf(this).nextStartedActivity.component!!.className == MainActivity::class.java.name

    @Test
    fun syncLoadsEveryListShowsCountsSavesTheCacheAndOpensMain() {
        Host.loggedIn()
        val splash = splash()
        assertTrue(splash.opensMain())
        // The default data gives six channels, six movies and two series, shown as text counts.
        assertEquals(listOf("6", "6", "2"), listOf(R.id.tv_count_channels, R.id.tv_count_movies, R.id.tv_count_series).map { splash.text(it) })
        assertEquals("Pronto!", splash.text(R.id.tv_status))
        // Categories per section: two live, two movie and one series.
        assertEquals(listOf(2, 2, 1), listOf(DataRepository.liveCategories, DataRepository.vodCategories, DataRepository.seriesCategories).map { it.size })
        // The sync writes an all_live entry to the app_cache prefs.
        assertTrue(Host.app.getSharedPreferences("app_cache", Context.MODE_PRIVATE).contains("all_live"))
        assertTrue(DataRepository.isDataLoaded)
    }

    @Test
    fun savedServerIsTriedFirstOnceAndOneWithNoStreamsCountsAsFailed() {
        MockWebServer().use { server ->
            val asked = mutableListOf<String>()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val path = request.path!!
                    // The config lists two servers on the same mock server, under /a and /b.
                    if (path.startsWith("/app_config.json")) return MockResponse().setBody("""{"dns":["${server.url("/a")}","${server.url("/b")}"]}""")
                    // Records the first two path characters, /a or /b, joined with the action
                    // name, such as /bget_live_categories. The lock guards the list because
                    // several requests may be dispatched at once.
                    synchronized(asked) { asked += path.substring(0, 2) + Regex("action=(\\w+)").find(path)!!.groupValues[1] }
                    return MockResponse().setBody(when {
                        path.contains("categories") -> """[{"category_id":"1","category_name":"C"}]"""
                        // Only /a returns streams. /b answers categories but returns empty stream
                        // lists, so it must count as failed.
                        path.startsWith("/a/") -> """[{"name":"N","stream_id":1,"category_id":"1"}]"""
                        else -> "[]"
                    })
                }
            }
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url("/").toString())
            Host.loggedIn()
            // Saved as server_dns, /b must be tried first even though it is listed second.
            Host.prefs.edit().putString("server_dns", server.url("/b").toString()).commit()
            assertTrue(splash().opensMain())
            // The saved server is asked before /a and only once, and the single loaded stream
            // comes from /a.
            assertTrue(asked.indexOf("/bget_live_categories") < asked.indexOf("/aget_live_categories"))
            assertEquals(1, asked.count { it == "/bget_live_categories" })
            assertEquals(1, DataRepository.allLiveStreams.size)
        }
    }

    @Test
    fun whenEveryServerFailsItRetriesThenOpensMainFromTheCache() {
        MockWebServer().use { server ->
            server.dispatcher = object : Dispatcher() {
                // Every request, the config included, gets a 500.
                override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
            }
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url("/").toString())
            Host.loggedIn()
            Host.prefs.edit().putString("server_dns", server.url("/").toString()).commit()
            val splash = splash()
            // After a failed round, the status shows the retry message.
            assertTrue(settle { splash.text(R.id.tv_status) == "Falha na sincronização. Tentando novamente..." })

            // A cache holding one movie is saved and the in-memory lists are cleared, so the movie
            // count of 1 shown later can only come from the cache.
            DataRepository.allVodStreams = listOf(LiveStream("Filme", 9, "1", null, null, null, null, null, null, null))
            DataRepository.saveToCache(Host.app)
            DataRepository.clear()
            assertTrue(splash.opensMain())
            // Falling back to the cache is labelled Modo Offline.
            assertEquals("Modo Offline", splash.text(R.id.tv_status))
            assertEquals("1", splash.text(R.id.tv_count_movies))
        }
    }
}
