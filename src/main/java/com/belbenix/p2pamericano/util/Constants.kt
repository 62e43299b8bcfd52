package com.belbenix.p2pamericano.util

object Constants {
    const val KEY_USERNAME = "username"
    const val KEY_PASSWORD = "dynamic_password" // Senha Dinâmica
    const val KEY_EXPIRY = "expiry_date"
    const val KEY_LOGGED_IN = "is_logged_in"
    const val KEY_LOGO = "server_logo"
    const val KEY_WALLPAPER = "server_wallpaper"

    const val PREFS_NAME = "iptv_prefs"

    const val APP_PASSWORD = "APP_PASSWORD_PLACEHOLDER"

    // URL Base do servidor
    const val BASE_URL = "https://media-server.example/"

    const val ACTION_LIVE_CATEGORIES = "get_live_categories"
    const val ACTION_VOD_CATEGORIES = "get_vod_categories"
    const val ACTION_SERIES_CATEGORIES = "get_series_categories"

    const val ACTION_LIVE_STREAMS = "get_live_streams"
    const val ACTION_VOD_STREAMS = "get_vod_streams"
    const val ACTION_SERIES = "get_series"

    /**
     * Garante que URLs de imagem/stream tenham o domínio completo.
     * Se a URL já for completa (http/https), retorna ela mesma.
     * Se for um caminho relativo (ex: /imagens/canal.png), anexa o BASE_URL.
     */
    fun getFullUrl(url: String?): String? {
        // Null or empty input returns null, never the bare base URL.
        if (url.isNullOrEmpty()) return null

        // Se já começa com http ou https, não toca!
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url
        }

        // Se for relativo, limpa as barras para evitar duplicidade e anexa
        val cleanBase = BASE_URL.removeSuffix("/")
        val cleanPath = url.removePrefix("/")

        return "$cleanBase/$cleanPath"
    }
}
