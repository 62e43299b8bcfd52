/*
 * Exercises MainActivity's dashboard, live TV, movies, series, search, profile and back navigation
 * on a landscape 1280x720 screen. Most tests start from Host.mainScreen() after Host.fresh(). They
 * drive the UI through small helpers that read text, visibility and RecyclerView rows by view id,
 * and they wait with settle wherever content arrives later. Other tests seed DataRepository's
 * stream lists before building MainActivity directly, or point RetrofitClient at a MockWebServer,
 * to pin down one rule at a time. fetchListContent is also called directly to check filtering by
 * category, favourites and search text.
 */
package com.belbenix.p2pamericano

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbenix.p2pamericano.Host.row
import com.belbenix.p2pamericano.Host.settle
import com.belbenix.p2pamericano.data.api.RetrofitClient
import com.belbenix.p2pamericano.data.model.LiveStream
import com.belbenix.p2pamericano.data.repository.DataRepository
import com.belbenix.p2pamericano.ui.login.LoginActivity
import com.belbenix.p2pamericano.ui.main.MainActivity
import com.belbenix.p2pamericano.ui.main.fetchListContent
import com.belbenix.p2pamericano.ui.player.PlayerActivity
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class MainActivityTest {
    /**
     * Assigned at the start of every test, and every helper below reads from it, so no helper may
     * run before the assignment.
     */
    private lateinit var main: MainActivity

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun list(id: Int) = main.findViewById<RecyclerView>(id)
    private fun shown(id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE
    private fun click(id: Int) = main.findViewById<View>(id).performClick()
    /**
     * Fails unless the adapter of the given list comes to report exactly n rows, and puts the
     * expected count in the failure message.
     */
    private fun count(id: Int, n: Int) = assertTrue("list has $n rows", settle { list(id).adapter!!.itemCount == n })
    /**
     * Returns the texts that Host.texts gathers from one row, so tests index them by their order
     * within the row.
     */
    private fun rowText(id: Int, position: Int) = Host.texts(list(id).row(position))

    @Before
    fun setUp() = Host.fresh()

    @Test
    fun dashboardFeaturesFirstMoviePreviewsOnFocusAndOpensClickedItems() {
        main = Host.mainScreen()
        // The featured panel fills only after the data arrives, so the first movie's description
        // is awaited before the title and genre are read directly.
        assertTrue(settle { text(R.id.tv_featured_description).startsWith("Uma equipe de resgate") })
        assertEquals("Resgate na Montanha", text(R.id.tv_featured_title))
        assertEquals("Ação, Aventura", text(R.id.tv_genre))
        count(R.id.rv_movies, 6)
        count(R.id.rv_series, 2)

        // Calls the focus listener directly to give focus to the second series row. Focus alone
        // moves the featured panel to that series.
        list(R.id.rv_series).row(1).onFocusChangeListener.onFocusChange(list(R.id.rv_series).row(1), true)
        assertTrue(settle { text(R.id.tv_featured_title) == "Cidade Sombria" })

        // A click on a movie row also updates the featured panel, here to the second movie.
        list(R.id.rv_movies).row(1).performClick()
        assertTrue(settle { text(R.id.tv_featured_description).startsWith("Dois agentes") })
        assertEquals("Operação Porto", text(R.id.tv_featured_title))

        // Back on the dashboard, clicking a series opens its seasons panel and hides the watch
        // button.
        click(R.id.nav_dashboard)
        list(R.id.rv_series).row(0).performClick()
        count(R.id.rv_seasons, 2)
        assertTrue(shown(R.id.cl_series_seasons))
        assertFalse(shown(R.id.btn_watch))
    }

    @Test
    fun liveTvListsCategoriesAndChannelsPreviewsEpgPlaysOnSecondClickAndKeepsFavourites() {
        main = Host.mainScreen()
        click(R.id.nav_tv)
        count(R.id.rv_categories, 4)
        // Two fixed entries, favourites and then ALL, come before the server's two categories. The
        // fourth row holds a category name and its channel count.
        assertEquals(listOf("★ FAVORITOS", "ALL"), listOf(0, 1).map { rowText(R.id.rv_categories, it)[0] })
        assertEquals(listOf("Esportes", "3"), rowText(R.id.rv_categories, 3))
        count(R.id.rv_content_list, 6)
        // The first channel is previewed without any click. Its on-air programme depends on the
        // clock, so any of the listed titles is accepted.
        assertTrue(settle { text(R.id.tv_epg_channel_name) == "Notícias 24h" })
        val titles = listOf("Jornal da Manhã", "Giro Econômico", "Mundo Agora", "Entrevista")
        assertTrue(settle { text(R.id.tv_epg_current_title) in titles })
        count(R.id.rv_epg_sidebar, 3)
        assertTrue(rowText(R.id.rv_epg_sidebar, 0)[1] in titles)

        list(R.id.rv_categories).row(3).performClick()
        // The row count and the first name are awaited together, so a stale list that happens to
        // have three rows cannot pass.
        assertTrue(settle { list(R.id.rv_content_list).adapter!!.itemCount == 3 && rowText(R.id.rv_content_list, 0)[1] == "Esporte Total" })
        val arena = list(R.id.rv_content_list).row(1)
        // The first click only previews the channel in the EPG panel and starts nothing. A second
        // click on the same row opens the player.
        arena.performClick()
        assertTrue(settle { text(R.id.tv_epg_channel_name) == "Arena Tênis" })
        assertNull(shadowOf(main).peekNextStartedActivity())
        arena.performClick()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        // The URL joins the panel URL, the live path, demo, p2p-panel and channel id 202 with a
        // .ts extension.
        assertEquals("${Host.panelUrl}live/demo/p2p-panel/202.ts", play.getStringExtra("STREAM_URL"))
        assertTrue(play.getBooleanExtra("IS_LIVE", false))

        // A long click toggles the favourite. Here it adds the channel, and the later long click
        // in the favourites list removes it and empties that list.
        arena.performLongClick()
        assertEquals("Adicionado aos Favoritos", ShadowToast.getTextOfLatestToast())
        list(R.id.rv_categories).row(0).performClick()
        assertTrue(settle { list(R.id.rv_content_list).adapter!!.itemCount == 1 })
        assertEquals("Arena Tênis", rowText(R.id.rv_content_list, 0)[1])
        list(R.id.rv_content_list).row(0).performLongClick()
        count(R.id.rv_content_list, 0)
    }

    @Test
    fun moviesListByCategoryShowServerDetailsAndWatchOpensThePlayer() {
        main = Host.mainScreen()
        click(R.id.nav_movies)
        count(R.id.rv_content_list, 6)
        list(R.id.rv_categories).row(3).performClick()
        assertTrue(settle { list(R.id.rv_content_list).adapter!!.itemCount == 3 && rowText(R.id.rv_content_list, 0)[0] == "Casamento Trocado" })
        list(R.id.rv_content_list).row(2).performClick()
        assertTrue(settle { text(R.id.tv_featured_description).startsWith("Um vizinho barulhento") })
        assertEquals("Comédia", text(R.id.tv_genre))
        // Genre and rating come from the server's details for this movie.
        assertEquals("5.9", text(R.id.tv_rating))

        // Once the movie is a favourite, the button label changes to the remove text.
        click(R.id.btn_favorite)
        assertEquals("REMOVER FAVORITO", text(R.id.btn_favorite))
        click(R.id.btn_watch)
        val play = shadowOf(main).nextStartedActivity
        // Movie URLs use the movie path with the container extension, here avi, and STREAM_ID
        // carries the id as an int.
        assertEquals("${Host.panelUrl}movie/demo/p2p-panel/313.avi", play.getStringExtra("STREAM_URL"))
        assertEquals(313, play.getIntExtra("STREAM_ID", 0))
        assertFalse(play.getBooleanExtra("IS_LIVE", true))

        // Back from the details returns to the movie list with its sub navigation. There, the
        // favourites category holds the movie added above.
        main.onBackPressed()
        assertTrue(shown(R.id.cl_sub_nav))
        list(R.id.rv_categories).row(0).performClick()
        assertTrue(settle { list(R.id.rv_content_list).adapter!!.itemCount == 1 && rowText(R.id.rv_content_list, 0)[0] == "O Vizinho" })
    }

    @Test
    fun seriesListSeasonsAndEpisodesAndAnEpisodeOpensThePlayer() {
        main = Host.mainScreen()
        click(R.id.nav_series)
        count(R.id.rv_content_list, 2)
        list(R.id.rv_content_list).row(0).performClick()
        count(R.id.rv_seasons, 2)
        // The first season's episodes load along with the seasons, and each row gives episode
        // number, title and duration.
        assertEquals(listOf("1", "Plantão", "00:42:00"), rowText(R.id.rv_episodes, 0))
        list(R.id.rv_seasons).row(1).performClick()
        assertTrue(settle { rowText(R.id.rv_episodes, 0)[1] == "Recomeço" })
        // Only the season row just clicked is selected, and the previously selected row loses its
        // selection.
        assertTrue(settle { list(R.id.rv_seasons).row(1).isSelected && !list(R.id.rv_seasons).row(0).isSelected })
        list(R.id.rv_episodes).row(1).performClick()
        val play = shadowOf(main).nextStartedActivity
        // Episode URLs use the series path with the episode id and extension, and the episode
        // title is passed as TITLE.
        assertEquals("${Host.panelUrl}series/demo/p2p-panel/5004.mkv", play.getStringExtra("STREAM_URL"))
        assertEquals("Decisões", play.getStringExtra("TITLE"))

        main.onBackPressed()
        list(R.id.rv_content_list).row(1).performClick()
        // The second series has a single season, so the seasons list is rebuilt with one Temporada
        // 1 row.
        assertTrue(settle { list(R.id.rv_seasons).adapter!!.itemCount == 1 && rowText(R.id.rv_seasons, 0) == listOf("Temporada 1") })
        count(R.id.rv_episodes, 2)
    }

    @Test
    fun episodesAreFoundByTheirSeasonFieldWhenTheKeyIsNotTheSeasonNumber() {
        // The episodes map is keyed a and b rather than by season number, so episodes must be
        // grouped by each one's season field. Season 1 gets Um, and season 2 gets Dois from a and
        // Três from b.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"seasons":[{"name":"T1","season_number":1},{"name":"T2","season_number":2}],
                "episodes":{"a":[{"id":"7","title":"Um","season":1},{"id":"8","title":"Dois","season":2}],"b":[{"id":"9","title":"Três","season":2}]}}"""))
            // Seeded before the activity is built, so the series list shows this single entry.
            DataRepository.allSeriesStreams = listOf(stream("Serie", 1))
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Switched after setup and before the series click, so the info request made by the
            // click receives the enqueued body.
            RetrofitClient.updateBaseUrl(server.url("/").toString())
            click(R.id.nav_series)
            list(R.id.rv_content_list).row(0).performClick()
            count(R.id.rv_seasons, 2)
            count(R.id.rv_episodes, 1)
            assertEquals("Um", rowText(R.id.rv_episodes, 0)[0])
            list(R.id.rv_seasons).row(1).performClick()
            count(R.id.rv_episodes, 2)
            assertEquals(listOf("Dois", "Três"), (0 until 2).map { rowText(R.id.rv_episodes, it)[0] })
        }
    }

    @Test
    fun aMovieWithTheIdOfACachedSeriesStaysAMovie() {
        // Both lists hold id 7. The movie must still open with the watch button and no seasons
        // panel, so the open section decides the item type and the shared id does not.
        DataRepository.allVodStreams = listOf(stream("Filme", 7))
        DataRepository.allSeriesStreams = listOf(stream("Serie", 7))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(R.id.nav_movies)
        list(R.id.rv_content_list).row(0).performClick()
        assertTrue(shown(R.id.btn_watch) && !shown(R.id.cl_series_seasons))
    }

    @Test
    fun searchFiltersTheOpenSectionOverAllItsCategories() {
        main = Host.mainScreen()
        click(R.id.nav_movies)
        list(R.id.rv_categories).row(3).performClick()
        count(R.id.rv_content_list, 3)
        // RESGATE must match Resgate na Montanha regardless of case, across every movie category
        // and not only the one chosen on row 3.
        main.findViewById<TextView>(R.id.et_search).text = "RESGATE"
        assertTrue(settle { list(R.id.rv_content_list).adapter!!.itemCount == 1 && rowText(R.id.rv_content_list, 0)[0] == "Resgate na Montanha" })
    }

    @Test
    fun listLoaderFilters() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Alpha is in category 7, while beta and a nameless stream are both in category 8. Only id
        // 2, beta, becomes a favourite.
        DataRepository.allVodStreams = listOf(stream("Alpha", 1, "7"), stream("beta", 2, "8"), stream(null, 3, "8"))
        DataRepository.toggleFavorite(main, 2)
        fun names(category: String?, query: String? = null): List<String?> {
            // runBlocking waits for the load to finish, and rows are then read from the content
            // adapter. A row with no text maps to null.
            runBlocking { fetchListContent("get_vod_streams", main, query, category) }
            return (0 until main.contentAdapter.itemCount).map { rowText(R.id.rv_content_list, it).firstOrNull() }
        }
        click(R.id.nav_movies)
        count(R.id.rv_content_list, 3)
        // FAV lists only favourites, and the query zzz does not filter them out.
        assertEquals(listOf("beta"), names("FAV", "zzz"))
        // ALL, 0, an empty string and null each mean no category filter, so all three streams come
        // back.
        for (all in listOf("ALL", "0", "", null)) assertEquals(3, names(all).size)
        // Category 8 keeps the streams in order and includes the nameless one, which reads as
        // null.
        assertEquals(listOf("beta", null), names("8"))
        // Query matching ignores case.
        assertEquals(listOf("Alpha"), names("ALL", "aLP"))
        // Category and query combine, and only beta is both in category 8 and a match for BET.
        assertEquals(listOf("beta"), names("8", "BET"))
    }

    @Test
    fun profileShowsUserAndExpiryAndLogoutReturnsToLogin() {
        main = Host.mainScreen()
        click(R.id.nav_profile)
        assertEquals("demo", text(R.id.tv_profile_username_card))
        // The card puts Expira em in front of the stored expiry date.
        assertEquals("Expira em: 2100-01-01", text(R.id.tv_profile_expiry_card))
        click(R.id.btn_logout_card)
        // Logout removes the is_logged_in key entirely, opens login and finishes the activity.
        assertFalse(Host.prefs.contains("is_logged_in"))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun backGoesFromDetailsToListToDashboardAndThenLeaves() {
        main = Host.mainScreen()
        list(R.id.rv_movies).row(0).performClick()
        main.onBackPressed()
        // Details opened from the dashboard return straight to the dashboard lists.
        assertTrue(shown(R.id.dashboard_lists) && !shown(R.id.cl_sub_nav))
        click(R.id.nav_movies)
        list(R.id.rv_content_list).row(0).performClick()
        assertTrue(shown(R.id.main_content_scroll))
        main.onBackPressed()
        assertTrue(shown(R.id.cl_sub_nav) && !shown(R.id.main_content_scroll))
        main.onBackPressed()
        assertTrue(shown(R.id.dashboard_lists) && !shown(R.id.cl_sub_nav))
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /**
     * Builds a stream with only name, id and category set, and all seven remaining fields null.
     */
    private fun stream(name: String?, id: Int, category: String = "1") =
        LiveStream(name, id, category, null, null, null, null, null, null, null)
}
