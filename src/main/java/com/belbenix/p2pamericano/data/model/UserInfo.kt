/*
 * Nullable account details; counts and expiry stay strings, while auth alone is Int.
 */
package com.belbenix.p2pamericano.data.model

data class UserInfo(
    val username: String?,
    val status: String?,
    val exp_date: String?,
    val is_trial: String?,
    val active_cons: String?,
    val max_connections: String?,
    val rev_share: String?,
    val message: String?,
    val auth: Int?
)
