/*
 * Login reply: the user and server blocks, each null if absent.
 */
package com.belbenix.p2pamericano.data.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("user_info") val userInfo: UserInfo?,
    @SerializedName("server_info") val serverInfo: ServerInfo?
)
