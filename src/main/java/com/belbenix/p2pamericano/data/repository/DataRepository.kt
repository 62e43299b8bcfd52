/*
 * Holds the app's catalog of live, VOD and series streams with their categories in one
 * process-wide object, saves it to and restores it from SharedPreferences, and keeps favorite
 * stream ids in a separate preferences file. loadFromCache reads the favorites first, then the
 * three stream lists. Only when at least one list is non-empty does it replace the in-memory lists
 * and categories and rebuild the derived data. rebuildLocalData must run after the stream lists
 * change, because the dashboard slices and categoryCounts are computed from them. clear resets
 * memory and, when given a Context, also wipes both preference files.
 */
package com.belbenix.p2pamericano.data.repository

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belbenix.p2pamericano.data.model.Category
import com.belbenix.p2pamericano.data.model.LiveStream
import com.belbenix.p2pamericano.data.model.SeriesInfoResponse
import java.util.concurrent.ConcurrentHashMap

object DataRepository {
    private const val TAG = "DataRepository"
    
    /**
     * Within this object, set to true only by a successful loadFromCache and set back to false by
     * clear.
     */
    var isDataLoaded = false

    private val gson = Gson()
    
    var liveCategories: List<Category> = emptyList()
    var vodCategories: List<Category> = emptyList()
    var seriesCategories: List<Category> = emptyList()
    var allLiveStreams: List<LiveStream> = emptyList()
    var allVodStreams: List<LiveStream> = emptyList()
    var allSeriesStreams: List<LiveStream> = emptyList()

    // Contadores de itens por categoria
    val categoryCounts = ConcurrentHashMap<String, Int>()
    
    // FAVORITOS
    private val favoriteIds = mutableSetOf<Int>()

    // Dados locais derivados para UI
    var dashboardMovies: List<LiveStream> = emptyList()
    var dashboardSeries: List<LiveStream> = emptyList()

    // CACHE DE DETALHES
    val seriesDetailsCache = ConcurrentHashMap<Int, SeriesInfoResponse>()
    val movieDetailsCache = ConcurrentHashMap<Int, SeriesInfoResponse>()

    /**
     * Replaces the in-memory set with the stored one. A missing key reads as "[]", which gives an
     * empty set, and a null parse result also falls back to an empty set.
     */
    fun loadFavorites(context: Context) {
        val prefs = context.getSharedPreferences("app_favorites", Context.MODE_PRIVATE)
        val json = prefs.getString("favorites_list", "[]")
        val type = object : TypeToken<Set<Int>>() {}.type
        val saved: Set<Int> = gson.fromJson(json, type) ?: emptySet()
        favoriteIds.clear()
        favoriteIds.addAll(saved)
    }

    private fun saveFavorites(context: Context) {
        val prefs = context.getSharedPreferences("app_favorites", Context.MODE_PRIVATE)
        prefs.edit().putString("favorites_list", gson.toJson(favoriteIds)).apply()
    }

    fun isFavorite(streamId: Int?): Boolean = if (streamId == null) false else favoriteIds.contains(streamId)

    /**
     * Flips membership and rewrites the whole set to preferences at once. A null id returns before
     * anything is saved.
     */
    fun toggleFavorite(context: Context, streamId: Int?) {
        if (streamId == null) return
        if (favoriteIds.contains(streamId)) favoriteIds.remove(streamId) else favoriteIds.add(streamId)
        saveFavorites(context)
    }

    /**
     * Any type string other than the three known ones falls back to the live list. Streams with a
     * null streamId never count as favorites.
     */
    fun getFavoriteStreams(type: String): List<LiveStream> {
        val fullList = when (type) {
            "get_live_streams" -> allLiveStreams
            "get_vod_streams" -> allVodStreams
            "get_series" -> allSeriesStreams
            else -> allLiveStreams
        }
        Log.d(TAG, "getFavoriteStreams for type $type: total items in fullList = ${fullList.size}, favoritesCount = ${favoriteIds.size}")
        val favorites = fullList.filter { it.streamId != null && favoriteIds.contains(it.streamId) }
        Log.d(TAG, "Found ${favorites.size} favorites for $type")
        return favorites
    }

    /**
     * Returns early when all three stream lists are empty, so an empty in-memory state never
     * overwrites an existing cache. Categories and streams go into a single editor that apply()
     * commits asynchronously. Serialization exceptions are logged and swallowed.
     */
    fun saveToCache(context: Context) {
        if (allLiveStreams.isEmpty() && allVodStreams.isEmpty() && allSeriesStreams.isEmpty()) {
            Log.w(TAG, "Tentativa de salvar cache vazio abortada.")
            return
        }
        try {
            val prefs = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE)
            prefs.edit().apply {
                putString("live_categories", gson.toJson(liveCategories))
                putString("vod_categories", gson.toJson(vodCategories))
                putString("series_categories", gson.toJson(seriesCategories))
                putString("all_live", gson.toJson(allLiveStreams))
                putString("all_vod", gson.toJson(allVodStreams))
                putString("all_series", gson.toJson(allSeriesStreams))
                putLong("last_cache_time", System.currentTimeMillis())
                apply()
            }
            Log.d(TAG, "Cache salvo com sucesso! Itens: L=${allLiveStreams.size}, V=${allVodStreams.size}, S=${allSeriesStreams.size}")
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao salvar cache: ${e.message}")
        }
    }

    fun loadFromCache(context: Context): Boolean {
        // Runs before the try, so favorites are restored even when the catalog cache is missing,
        // empty or unreadable.
        loadFavorites(context)
        return try {
            val prefs = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE)
            // The all_live key marks that saveToCache has written a cache at least once.
            if (!prefs.contains("all_live")) return false
            val cachedLive: List<LiveStream> = gson.fromJson(prefs.getString("all_live", "[]"), object : TypeToken<List<LiveStream>>() {}.type)
            val cachedVod: List<LiveStream> = gson.fromJson(prefs.getString("all_vod", "[]"), object : TypeToken<List<LiveStream>>() {}.type)
            val cachedSeries: List<LiveStream> = gson.fromJson(prefs.getString("all_series", "[]"), object : TypeToken<List<LiveStream>>() {}.type)
            
            // An empty cache returns false before any field is assigned, so the current in-memory
            // data stays untouched.
            if (cachedLive.isEmpty() && cachedVod.isEmpty() && cachedSeries.isEmpty()) {
                Log.w(TAG, "Cache encontrado mas está vazio.")
                return false
            }

            allLiveStreams = cachedLive
            allVodStreams = cachedVod
            allSeriesStreams = cachedSeries
            liveCategories = gson.fromJson<List<Category>>(prefs.getString("live_categories", "[]"), object : TypeToken<List<Category>>() {}.type)
            vodCategories = gson.fromJson<List<Category>>(prefs.getString("vod_categories", "[]"), object : TypeToken<List<Category>>() {}.type)
            seriesCategories = gson.fromJson<List<Category>>(prefs.getString("series_categories", "[]"), object : TypeToken<List<Category>>() {}.type)
            // Derived data is recomputed from the restored lists before the repository is marked
            // as loaded.
            rebuildLocalData()
            isDataLoaded = true
            Log.d(TAG, "Dados carregados do cache com sucesso!")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao carregar cache: ${e.message}")
            false
        }
    }

    /**
     * The dashboard keeps the first 40 items of each list, for example 40 of 100 VOD streams, or
     * all 10 if there are only 10. Counts are keyed by categoryId across all three lists. If an id
     * appears in several lists, the later loop overwrites the earlier count: series over VOD over
     * live. Streams with a null categoryId are not counted.
     */
    fun rebuildLocalData() {
        // Dashboard: primeiros 40 filmes e séries
        dashboardMovies = allVodStreams.take(40)
        dashboardSeries = allSeriesStreams.take(40)
        
        categoryCounts.clear()
        
        allLiveStreams.groupBy { it.categoryId }.forEach { (id, list) -> 
            id?.let { categoryCounts[it] = list.size } 
        }
        allVodStreams.groupBy { it.categoryId }.forEach { (id, list) -> 
            id?.let { categoryCounts[it] = list.size } 
        }
        allSeriesStreams.groupBy { it.categoryId }.forEach { (id, list) -> 
            id?.let { categoryCounts[it] = list.size } 
        }
    }

    /**
     * Without a Context, only memory is reset. With one, the cache and favorites preference files
     * are cleared as well.
     */
    fun clear(context: Context? = null) {
        liveCategories = emptyList(); vodCategories = emptyList(); seriesCategories = emptyList()
        allLiveStreams = emptyList(); allVodStreams = emptyList(); allSeriesStreams = emptyList()
        categoryCounts.clear()
        seriesDetailsCache.clear(); movieDetailsCache.clear()
        isDataLoaded = false
        if (context != null) {
            context.getSharedPreferences("app_cache", Context.MODE_PRIVATE).edit().clear().apply()
            context.getSharedPreferences("app_favorites", Context.MODE_PRIVATE).edit().clear().apply()
        }
    }
}
