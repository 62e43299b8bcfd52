/*
 * Declares the Retrofit endpoints: one fetch of app_config.json from the config server, and
 * several GETs on player_api.php. Each player_api.php call sends username and password as query
 * parameters, and the action parameter selects the operation. Every method is a suspend function
 * that returns a Retrofit Response, so an HTTP error status reaches the caller as a response to
 * check, not as an exception. The base URL comes from the ApiService instance that RetrofitClient
 * last built.
 */
package com.belbenix.p2pamericano.data.api

import com.belbenix.p2pamericano.data.model.AppConfig
import com.belbenix.p2pamericano.data.model.Category
import com.belbenix.p2pamericano.data.model.EpgResponse
import com.belbenix.p2pamericano.data.model.LiveStream
import com.belbenix.p2pamericano.data.model.LoginResponse
import com.belbenix.p2pamericano.data.model.SeriesInfoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The config server's call and the panel's player_api.php calls. */
interface ApiService {
    @GET("app_config.json")
    suspend fun getAppConfig(): Response<AppConfig>

    /**
     * Login sends no action, so the panel answers with the user and server blocks.
     */
    @GET("player_api.php")
    suspend fun login(@Query("username") username: String, @Query("password") password: String): Response<LoginResponse>

    @GET("player_api.php")
    suspend fun getCategories(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Response<List<Category>>

    /**
     * The action picks the list, such as get_live_streams, and every list decodes as LiveStream.
     */
    @GET("player_api.php")
    suspend fun getStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Response<List<LiveStream>>

    /**
     * Series items carry series_id and cover, which LiveStream reads as streamId and streamIcon.
     */
    @GET("player_api.php")
    suspend fun getSeries(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_series"
    ): Response<List<LiveStream>>

    /**
     * VOD details also decode into SeriesInfoResponse, and the id goes out as vod_id.
     */
    @GET("player_api.php")
    suspend fun getMovieInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_vod_info",
        @Query("vod_id") movieId: Int
    ): Response<SeriesInfoResponse>

    @GET("player_api.php")
    suspend fun getSeriesInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_series_info",
        @Query("series_id") seriesId: Int
    ): Response<SeriesInfoResponse>

    @GET("player_api.php")
    suspend fun getShortEpg(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_short_epg",
        @Query("stream_id") streamId: Int
    ): Response<EpgResponse>
}
