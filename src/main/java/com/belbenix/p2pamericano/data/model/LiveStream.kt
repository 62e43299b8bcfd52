package com.belbenix.p2pamericano.data.model

import com.google.gson.annotations.SerializedName

/**
 * One item of a live, VOD or series list, and the info block of the VOD and series details.
 * Series lists send series_id and cover, read here as streamId and streamIcon.
 */
data class LiveStream(
    val name: String?,
    @SerializedName(value = "stream_id", alternate = ["series_id"]) val streamId: Int?,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName(value = "stream_icon", alternate = ["cover"]) val streamIcon: String?,
    val thumbnail: String?,
    @SerializedName("stream_type") val streamType: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    val plot: String?,
    val genre: String?,
    val rating: String?
)
