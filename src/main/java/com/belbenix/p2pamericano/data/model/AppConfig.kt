package com.belbenix.p2pamericano.data.model

/** What the config server sends: the panel list, the branding images and the panel password. */
data class AppConfig(
    val dns: List<String>?,
    val logo: String?,
    val background: String?,
    val password: String?
)
