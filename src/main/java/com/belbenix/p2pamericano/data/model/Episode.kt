/*
 * Gson models for one series episode and its info block; every field is nullable, so an absent key
 * stays null.
 */
package com.belbenix.p2pamericano.data.model

import com.google.gson.annotations.SerializedName

data class Episode(
    val id: String?,
    @SerializedName("episode_num") val episodeNum: Int?,
    val title: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    val season: Int?,
    val info: EpisodeInfo?
)

data class EpisodeInfo(val duration: String?)
