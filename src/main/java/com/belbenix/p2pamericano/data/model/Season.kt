/*
 * Gson model of one season's metadata; SerializedName maps the snake_case keys, and any missing
 * value stays null.
 */
package com.belbenix.p2pamericano.data.model

import com.google.gson.annotations.SerializedName

data class Season(
    @SerializedName("air_date") val airDate: String?,
    @SerializedName("episode_count") val episodeCount: Int?,
    val id: Int?,
    val name: String?,
    val overview: String?,
    @SerializedName("season_number") val seasonNumber: Int?,
    val cover: String?
)
