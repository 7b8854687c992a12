package com.star.plus.util

import android.util.Log
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Internal VPN switch and helpers for Yacine & match streams:
 * 1. DNS-over-HTTPS (DoH) resolving through a list of public resolvers.
 * 2. HTTP to HTTPS upgrades of known stream hosts while the VPN is active.
 */
object YacineInternalVpn {

    private const val TAG = "YacineInternalVpn"
    
    // Whether the internal VPN is active
    @Volatile
    var isVpnActive: Boolean = false
        private set

    // List of trusted DoH Endpoints to try in order
    private val DOH_ENDPOINTS = listOf(
        "https://1.1.1.1/dns-query",
        "https://dns.google/resolve",
        "https://dns.quad9.net/dns-query",
        "https://dns.adguard-dns.com/resolve"
    )

    fun activateVpn() {
        isVpnActive = true
        Log.i(TAG, "🟢 Yacine & Matches Internal VPN Activated")
    }

    fun deactivateVpn() {
        isVpnActive = false
        Log.i(TAG, "🔴 Yacine & Matches Internal VPN Deactivated")
    }

    fun toggleVpn(): Boolean {
        isVpnActive = !isVpnActive
        return isVpnActive
    }

    /**
     * Checks if a given URL or Title belongs to a Yacine or match stream.
     */
    fun isYacineOrMatchStream(url: String?, title: String?): Boolean {
        // Null url or title counts as empty; ROOT locale keeps lowercasing independent of the
        // device locale.
        val u = url.orEmpty().lowercase(Locale.ROOT)
        val t = title.orEmpty().lowercase(Locale.ROOT)
        // Any single substring match is enough; the Arabic and emoji checks are unaffected by
        // lowercasing.
        return u.contains("yacinelive") ||
                u.contains("yacine") ||
                u.contains("ver3") ||
                u.contains("deft") ||
                u.contains("def.") ||
                t.contains("ياسين") ||
                t.contains("yacine") ||
                t.contains("🆚") ||
                t.contains("مباراة") ||
                t.contains("match")
    }

    /**
     * Resolves a hostname to a list of IPv4 addresses via DNS-over-HTTPS,
     * trying each endpoint in order until one yields addresses.
     */
    fun resolveHostDoH(hostname: String): List<InetAddress> {
        val resolvedList = mutableListOf<InetAddress>()
        for (dohUrl in DOH_ENDPOINTS) {
            try {
                // type=A asks the JSON API for IPv4 records only.
                val url = "$dohUrl?name=$hostname&type=A"
                val request = Request.Builder()
                    .url(url)
                    .header("Accept", "application/dns-json")
                    .get()
                    .build()

                // Each endpoint gets its own 4-second connect and read limits.
                val client = OkHttpClient.Builder()
                    .connectTimeout(4, TimeUnit.SECONDS)
                    .readTimeout(4, TimeUnit.SECONDS)
                    .build()

                client.newCall(request).execute().use { res ->
                    if (res.isSuccessful) {
                        // A missing or non-JSON body throws here and falls through to the next
                        // endpoint.
                        val bodyStr = res.body?.string().orEmpty()
                        val json = JSONObject(bodyStr)
                        // No Answer array means this endpoint contributed nothing.
                        val answers = json.optJSONArray("Answer")
                        if (answers != null) {
                            for (i in 0 until answers.length()) {
                                val ansObj = answers.getJSONObject(i)
                                val ipAddress = ansObj.optString("data")
                                // Only A records (type 1) hold an address: a CNAME's data is a
                                // hostname, which getByName would hand to the system resolver.
                                // Data containing ':' is skipped, and entries that fail to parse
                                // are ignored.
                                if (ansObj.optInt("type") == 1 && ipAddress.isNotEmpty() && !ipAddress.contains(":")) {
                                    try {
                                        resolvedList.add(InetAddress.getByName(ipAddress))
                                    } catch (e: Exception) {
                                        // IP parse failed
                                    }
                                }
                            }
                        }
                    }
                }
                // Only a non-empty result stops the loop; non-2xx responses and empty answers move
                // on.
                if (resolvedList.isNotEmpty()) {
                    // If we found IPs, return them
                    return resolvedList
                }
            } catch (e: Exception) {
                // Try the next endpoint
            }
        }
        // Callers get an empty list when every endpoint fails.
        return emptyList()
    }

    /**
     * Rewrites Yacine streaming URLs while the internal VPN is active:
     * plain-HTTP deft.yacinelive.com and ver3.yacinelive.com URLs are
     * pointed at https://deft.yacinelive.com.
     */
    fun tuneYacineUrlForVpn(rawUrl: String): String {
        var url = rawUrl.trim()
        // Blank input comes back as an empty string, not rewritten.
        if (url.isEmpty()) return ""

        // Upgrade HTTP to HTTPS if internal VPN is active
        if (isVpnActive) {
            if (url.startsWith("http://deft.yacinelive.com")) {
                url = url.replace("http://deft.yacinelive.com", "https://deft.yacinelive.com")
            } else if (url.startsWith("http://ver3.yacinelive.com")) {
                url = url.replace("http://ver3.yacinelive.com", "https://deft.yacinelive.com")
            }
        }
        return url
    }

    /**
     * Creates an HttpDataSource.Factory with the Yacine headers.
     */
    fun createVpnHttpDataSourceFactory(userAgent: String?, referer: String?): HttpDataSource.Factory {
        // Default user agent and referer
        val TUNED_UA = "okhttp/4.12.0"
        val TUNED_REFERER = "http://ver3.yacinelive.com"

        val effectiveUserAgent = if (!userAgent.isNullOrEmpty() && userAgent != TUNED_UA) userAgent else TUNED_UA
        val effectiveReferer = if (!referer.isNullOrEmpty() && referer != "https://x.com/") referer else TUNED_REFERER

        // These headers go on every request the factory's sources make.
        val headers = hashMapOf<String, String>().apply {
            put("Referer", effectiveReferer)
            put("api_url", "http://ver3.yacinelive.com")
            put("Accept", "*/*")
            put("Connection", "keep-alive")
        }

        // Cross-protocol redirects let HTTP and HTTPS hops follow each other.
        return DefaultHttpDataSource.Factory()
            .setUserAgent(effectiveUserAgent)
            .setDefaultRequestProperties(headers)
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(20_000)
            .setReadTimeoutMs(20_000)
    }
}
