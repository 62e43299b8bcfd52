package com.belbenix.p2pamericano.data.api

import com.belbenix.p2pamericano.util.Constants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the API for the current base URL. The default base URL is Constants.BASE_URL unless the
 * system property "p2pamericano.base_url" points elsewhere; it is read at each reset.
 */
object RetrofitClient {
    const val BASE_URL_PROPERTY = "p2pamericano.base_url"

    lateinit var instance: ApiService
        private set

    init {
        resetToDefault()
    }

    fun resetToDefault() {
        updateBaseUrl(System.getProperty(BASE_URL_PROPERTY) ?: Constants.BASE_URL)
    }

    /** Retrofit needs a trailing slash, so one is added when the URL has none. */
    fun updateBaseUrl(url: String) {
        instance = Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
