/*
 * Runs PlayerActivity on live and on-demand URLs under Robolectric, covering the EPG panel,
 * network speed, resume prompts, seeking and time formatting. Every test starts logged in. play
 * builds the activity with the STREAM_URL, TITLE, IS_LIVE and STREAM_ID extras and runs it through
 * setup. On-demand tests first pause through paused, then read positions from the seek bar and
 * from video_resume_prefs. The EPG test serves its own listings from a MockWebServer.
 */
package com.belbenix.p2pamericano

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.belbenix.p2pamericano.Host.row
import com.belbenix.p2pamericano.Host.settle
import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.ui.player.PlayerActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    /**
     * A getter, so each read fetches the prefs again. Positions are stored under pos_ followed by
     * the stream id.
     */
    private val resume get() = Host.app.getSharedPreferences("video_resume_prefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        Host.fresh()
        Host.loggedIn()
    }

    private fun play(path: String, live: Boolean, id: Int): ActivityController<PlayerActivity> =
        Robolectric.buildActivity(PlayerActivity::class.java, Intent(Host.app, PlayerActivity::class.java)
            .putExtra("STREAM_URL", Host.panelUrl + path).putExtra("TITLE", "T")
            .putExtra("IS_LIVE", live).putExtra("STREAM_ID", id)).setup()

    private fun PlayerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun PlayerActivity.seek() = findViewById<SeekBar>(R.id.seek_bar)

    @Test
    fun livePlaysWithBadgeEpgOnAirUpcomingProgrammesAndNetworkSpeed() {
        val controller = play("live/demo/p2p-panel/101.ts", true, 101)
        val player = controller.get()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.tv_p2p_badge).visibility)
        val titles = listOf("Jornal da Manhã", "Giro Econômico", "Mundo Agora", "Entrevista")
        assertTrue(settle { player.text(R.id.tv_player_epg_title) in titles })
        // The time line must read as a start and an end, each in two-digit hour:minute form.
        assertTrue(player.text(R.id.tv_player_epg_time).matches(Regex("\\d\\d:\\d\\d - \\d\\d:\\d\\d")))
        val upcoming = player.findViewById<RecyclerView>(R.id.rv_player_epg_list)
        assertTrue(settle { upcoming.adapter!!.itemCount == 3 })
        assertTrue(Host.texts(upcoming.row(0))[1] in titles)
        assertTrue(settle { player.text(R.id.tv_network_speed).endsWith("KB/s") })
        // Live playback shows LIVE where an on-demand position would appear.
        assertEquals("LIVE", player.text(R.id.tv_current_time))

        val stream = player.findViewById<PlayerView>(R.id.player_view).player!!
        // Pausing and stopping clears playWhenReady, and restart sets it again, so returning to
        // the screen resumes live playback.
        controller.pause().stop()
        assertFalse(stream.playWhenReady)
        controller.restart()
        assertTrue(stream.playWhenReady)
    }

    /**
     * Under Robolectric an audio track plays as fast as it is fed, so the position would race to
     * the end; the user pauses first, and every position after that comes from the app's seeks.
     */
    private fun paused(controller: ActivityController<PlayerActivity>) = controller.get().also {
        it.findViewById<PlayerView>(R.id.player_view).player!!.pause()
        // 30 000 ms is the clip's length, and the seek bar max reaches it once the duration is
        // known.
        assertTrue(settle { it.seek().max == 30_000 })
    }

    @Test
    fun onDemandSeeksResumesAndSavesThePositionOnLeaving() {
        // 15 s is saved for stream 301 before launch, which makes the player offer to resume.
        resume.edit().putLong("pos_301", 15_000).commit()
        val controller = play("movie/demo/p2p-panel/301.mp4", false, 301)
        val player = paused(controller)
        assertEquals("00:30", player.text(R.id.tv_total_time))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(settle { player.seek().progress == 15_000 && player.text(R.id.tv_current_time) == "00:15" })
        // Rewind steps back 10 s, from 15 000 to 5 000, and forward steps ahead 10 s, back to 15
        // 000.
        player.findViewById<View>(R.id.btn_rewind).performClick()
        assertTrue(settle { player.seek().progress == 5_000 })
        player.findViewById<View>(R.id.btn_forward).performClick()
        assertTrue(settle { player.seek().progress == 15_000 })
        // Pausing the activity writes the current position back under pos_301.
        controller.pause()
        assertEquals(15_000L, resume.getLong("pos_301", 0))
    }

    @Test
    fun resumeIsOfferedOnlyAboveTenSecondsAndAFinishedVideoForgetsItsPosition() {
        // Exactly 10 000 ms brings no dialog, so a resume offer needs a saved position above ten
        // seconds.
        resume.edit().putLong("pos_302", 10_000).commit()
        val controller = play("movie/demo/p2p-panel/302.mkv", false, 302)
        assertNull(ShadowDialog.getLatestDialog())
        val player = paused(controller)
        // Three 10 s jumps from 0 reach the 30 s end. The video then counts as finished, and
        // pausing the activity deletes its saved position.
        repeat(3) { player.findViewById<View>(R.id.btn_forward).performClick() }
        assertTrue(settle { player.seek().progress >= 29_000 })
        controller.pause()
        assertFalse(resume.contains("pos_302"))
    }

    @Test
    fun timesAreFormattedWithHoursOnlyWhenThereAreSome() {
        val player = play("movie/demo/p2p-panel/303.mp4", false, 303).get()
        // stringForTime is private, so it is called by reflection with an int of milliseconds.
        val format = PlayerActivity::class.java.getDeclaredMethod("stringForTime", Int::class.java).apply { isAccessible = true }
        // 3 725 000 ms is 1 h 2 min 5 s and keeps an hour field, while 65 000 ms has no hours and
        // prints as mm:ss.
        assertEquals("1:02:05", format.invoke(player, 3_725_000))
        assertEquals("01:05", format.invoke(player, 65_000))
    }

    @Test
    fun theProgrammeOnAirIsChosenFromTheEpgAndOnlyLaterOnesAreUpcoming() {
        val now = System.currentTimeMillis() / 1000
        fun listing(title: String, start: Long) =
            """{"title":"${android.util.Base64.encodeToString(title.toByteArray(), android.util.Base64.NO_WRAP)}","start_timestamp":"$start","stop_timestamp":"${start + 3600}"}"""
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"epg_listings":[${listing("Antes", now - 5000)},${listing("Agora", now - 1000)},${listing("Depois", now + 2600)}]}"""))
            RetrofitClient.updateBaseUrl(server.url("/").toString())
            val player = play("live/demo/p2p-panel/101.ts", true, 101).get()
            assertTrue(settle { player.text(R.id.tv_player_epg_title) == "Agora" })
            val upcoming = player.findViewById<RecyclerView>(R.id.rv_player_epg_list)
            assertEquals(1, upcoming.adapter!!.itemCount)
            assertEquals("Depois", Host.texts(upcoming.row(0))[1])
            // 1000 s into a 3600 s programme is about 27.8 percent. The progress therefore reads
            // 27 or 28, depending on rounding and the time elapsed while waiting.
            assertTrue(settle { player.seek().progress in 27..28 })
        }
    }
}
