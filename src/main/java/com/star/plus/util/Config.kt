/*
 * Lists the endpoint URLs, each recomputed on every read so that a system property set at runtime
 * redirects later requests. Fixed file names are appended to BASE_URL and endpoint names to
 * YACINE_BASE_URL.
 */
package com.star.plus.util

object Config {
    // Base URL comes from SecureKeyVault; the system property "base.url" points it at another
    // server, such as the stand-in in stubs/.
    val BASE_URL: String
        get() {
            return System.getProperty("base.url") ?: SecureKeyVault.getBaseUrl()
        }

    // The system property "yacine.base.url" points the API at another server, such as the
    // stand-in in stubs/.
    val YACINE_BASE_URL: String
        get() = System.getProperty("yacine.base.url") ?: SecureKeyVault.getYacineBaseUrl()

    /**
     * Names are appended with no separator, so the base must end in "/"; a base ending "/api/"
     * gives ".../api/maintenance.json".
     */
    val MAINTENANCE_URL: String
        get() = BASE_URL + "maintenance.json"
    val CATEGORIES_URL: String
        get() = BASE_URL + "categories.json"
    val CHANNELS_URL: String
        get() = BASE_URL + "channels.json"
    val M3U_URL: String
        get() = BASE_URL + "m3u.json"
    val UPDATE_URL: String
        get() = BASE_URL + "update.json"

    // Verification URL comes from SecureKeyVault
    val VERIFY_URL: String
        get() = SecureKeyVault.getVerifyUrl()

    // News feed source
    const val NEWS_URL = "http://media.example/img"

    val YACINE_CATEGORIES_URL: String
        get() = YACINE_BASE_URL + "categories"

    val MATCHES_URL: String
        get() = YACINE_BASE_URL + "events"
}
