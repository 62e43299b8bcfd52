package com.belbenix.p2pamericano.data.model

import com.google.gson.annotations.SerializedName

data class EpgResponse(@SerializedName("epg_listings") val listings: List<EpgListing>?)

/** Title and description come Base64-encoded; the timestamps are Unix seconds. */
data class EpgListing(
    val title: String?,
    val start: String?,
    val end: String?,
    val description: String?,
    @SerializedName("start_timestamp") val startTimestampLong: Long?,
    @SerializedName("stop_timestamp") val stopTimestampLong: Long?
)
