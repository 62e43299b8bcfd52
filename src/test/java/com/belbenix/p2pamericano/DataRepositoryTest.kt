/*
 * Robolectric tests of DataRepository's favourites, cache and category counts. Each test starts
 * from a cleared repository with favourites reloaded from storage, so state from an earlier test
 * does not carry over.
 */
package com.belbenix.p2pamericano

import android.content.Context
import com.belbenix.p2pamericano.data.model.LiveStream
import com.belbenix.p2pamericano.data.repository.DataRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataRepositoryTest {
    private val app get() = Host.app

    /**
     * Builds a stream named S followed by its id, with only the id and the category set.
     */
    private fun stream(id: Int, category: String?) = LiveStream("S$id", id, category, null, null, null, null, null, null, null)

    @Before
    fun setUp() {
        DataRepository.clear(app)
        DataRepository.loadFavorites(app)
    }

    @Test
    fun favouritesToggleAndPersistAndANullIdChangesNothing() {
        DataRepository.toggleFavorite(app, 5)
        DataRepository.toggleFavorite(app, 7)
        DataRepository.toggleFavorite(app, 7)
        // A null id is ignored, so the stored list ends as [5]: 7 was added and then removed.
        DataRepository.toggleFavorite(app, null)
        assertTrue(DataRepository.isFavorite(5))
        assertFalse(DataRepository.isFavorite(7))
        assertFalse(DataRepository.isFavorite(null))
        val stored = app.getSharedPreferences("app_favorites", Context.MODE_PRIVATE)
        assertEquals("[5]", stored.getString("favorites_list", null))
        // Overwriting the stored list and reloading shows that loadFavorites replaces the
        // in-memory favourites: 5 drops out even though its stream exists, and only 6 is returned.
        stored.edit().putString("favorites_list", "[6]").commit()
        DataRepository.loadFavorites(app)
        DataRepository.allLiveStreams = listOf(stream(5, "1"), stream(6, "1"))
        assertEquals(listOf(6), DataRepository.getFavoriteStreams("get_live_streams").map { it.streamId })
    }

    @Test
    fun anAllEmptyCacheIsNeitherSavedNorLoaded() {
        DataRepository.saveToCache(app)
        val cache = app.getSharedPreferences("app_cache", Context.MODE_PRIVATE)
        assertFalse(cache.contains("all_live"))
        // Three stored empty lists count as no cache, so loading returns false and the data stays
        // unloaded.
        cache.edit().putString("all_live", "[]").putString("all_vod", "[]").putString("all_series", "[]").commit()
        assertFalse(DataRepository.loadFromCache(app))
        assertFalse(DataRepository.isDataLoaded)
    }

    @Test
    fun categoryCountsShareOneMapAndSkipStreamsWithoutCategory() {
        DataRepository.allLiveStreams = listOf(stream(1, "1"), stream(2, "1"), stream(3, null))
        DataRepository.allVodStreams = listOf(stream(4, "2"))
        DataRepository.allSeriesStreams = listOf(stream(5, "1"))
        DataRepository.rebuildLocalData()
        // Category 1 has two live streams and one series stream yet is expected to count 1, so
        // counts from different lists are not summed; stream 3, with no category, adds no key.
        assertEquals(mapOf("1" to 1, "2" to 1), DataRepository.categoryCounts.toMap())
        assertEquals(1, DataRepository.dashboardMovies.size)
    }
}
