/*
 * Nullable server connection details that Gson fills from JSON.
 */
package com.belbenix.p2pamericano.data.model

import com.google.gson.annotations.SerializedName

data class ServerInfo(
    val url: String?,
    val port: String?,
    val https_port: String?,
    val server_protocol: String?,
    val rtmp_port: String?,
    val timezone: String?,
    val timestamp: Long?,
    @SerializedName("server_logo") val serverLogo: String?,
    @SerializedName("server_wallpaper") val serverWallpaper: String?,
)
