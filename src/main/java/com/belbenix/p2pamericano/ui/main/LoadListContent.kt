/*
 * Builds the stream list that MainActivity shows. Off the main thread, it takes either the
 * favourites or the full list for the action, then narrows that list by category and by a
 * case-insensitive name search. It sends the result to the channel adapter for live streams and to
 * the content adapter for everything else. For live lists that have no search query, it also
 * selects and previews the first channel.
 */
package com.belbenix.p2pamericano.ui.main

import com.belbenix.p2pamericano.data.model.LiveStream
import com.belbenix.p2pamericano.data.repository.DataRepository
import com.belbenix.p2pamericano.util.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun fetchListContent(action: String, activity: MainActivity, query: String?, categoryId: String?) =
    activity.loadListContent(action, query, categoryId)

// Filtra a lista em Dispatchers.Default e atualiza o adapter correspondente.
suspend fun MainActivity.loadListContent(action: String, query: String?, categoryId: String?) {
    // Waits 200 ms first, so a caller that cancels the coroutine during the wait skips the work.
    delay(200)

    val list = withContext(Dispatchers.Default) {
        when {
            // Favourites skip both the category filter and the query filter.
            categoryId == "FAV" ->
                DataRepository.getFavoriteStreams(action)
            else -> {
                // Any action other than live or VOD, including series, falls back to
                // allSeriesStreams.
                val fullList: List<LiveStream> = when (action) {
                    Constants.ACTION_LIVE_STREAMS -> DataRepository.allLiveStreams
                    Constants.ACTION_VOD_STREAMS -> DataRepository.allVodStreams
                    else -> DataRepository.allSeriesStreams
                }
                // A null, empty, "ALL" or "0" category means no category filter; for example, "5"
                // keeps only streams whose categoryId is "5".
                val filtered = if (!categoryId.isNullOrEmpty() && categoryId != "ALL" && categoryId != "0") {
                    fullList.filter { it.categoryId == categoryId }
                } else {
                    fullList
                }
                // Streams with a null name never match a non-blank query.
                if (!query.isNullOrBlank()) {
                    filtered.filter { it.name?.contains(query, true) == true }
                } else {
                    filtered
                }
            }
        }
    }

    if (action == Constants.ACTION_LIVE_STREAMS) {
        channelAdapter.setChannels(list)
        // Only a list without a search query selects its first channel, so search results leave
        // the current selection unchanged.
        if (list.isNotEmpty() && query.isNullOrBlank()) {
            selectedChannelId = list[0].streamId
            debounceChannelPreview(list[0])
        }
    } else {
        contentAdapter.setMovies(list)
    }
}
