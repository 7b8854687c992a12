/*
 * Turns an ok.ru video or live link into a list of playable stream entries and delivers them
 * through callbacks on the main thread. extractAllServers pulls a numeric id from the link. On a
 * new background thread it reads player metadata from the embed page's data-options attribute, or,
 * failing that, from a POST to the metadata endpoint. From that JSON it builds entries for the HLS
 * master playlist, each variant listed inside that playlist and each direct MP4 file, all carrying
 * the same user agent and the embed page as referer. Successful lists are kept in a process-wide
 * map keyed by the exact input URL, and extract narrows a list to one URL by quality name.
 */
package com.star.plus.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.star.plus.model.MediaItemModel
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * Utility class to parse and extract direct video URLs from Odnoklassniki (ok.ru) embeds.
 * It supports both standard VOD video IDs and live.ok.ru streaming IDs.
 */
object OkRuExtractor {
    private const val TAG = "OkRuExtractor"
    /**
     * Sent on every request here and stored on each returned entry, so the player fetches the
     * streams with the same user agent used to discover them.
     */
    const val OK_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36"
    
    /**
     * Bound to the main looper. Every result and error in this object is posted through it, so
     * callers' callbacks run on the main thread, even when a cached list is returned.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Maps the caller's URL string, exactly as given, to the server list and title. It is written
     * from worker threads, hence the concurrent map. Nothing in this object removes entries, and
     * two different links for the same id are cached separately.
     */
    private val okRuCache = ConcurrentHashMap<String, Pair<ArrayList<MediaItemModel>, String>>()

    /**
     * Single-URL result used by extract, invoked on the main thread.
     */
    interface Callback {
        fun onSuccess(streamUrl: String, title: String)
        fun onError(error: String)
    }

    /**
     * Full-list result from extractAllServers, also invoked on the main thread.
     */
    interface MultiCallback {
        fun onSuccess(servers: ArrayList<MediaItemModel>, title: String)
        fun onError(error: String)
    }

    /**
     * Checks if the given link is an Odnoklassniki or live.ok.ru URL.
     */
    fun isOkRuUrl(url: String): Boolean {
        val lower = url.lowercase()
        // Substring test on the lowercased text, so the match can fall anywhere in the URL, path
        // and query included, not only in the host.
        return lower.contains("ok.ru") || lower.contains("odnoklassniki.ru")
    }

    /**
     * Extracts a direct video URL from ok.ru based on the preferred quality.
     */
    fun extract(videoUrl: String, callback: Callback) {
        // Delegates with "auto", which takes the first server in the list.
        extract(videoUrl, "auto", callback)
    }

    /**
     * Resolves through extractAllServers and picks one entry. "auto" takes the first; otherwise it
     * takes the first entry whose title contains the quality text, case-insensitively, and falls
     * back to the first.
     */
    fun extract(videoUrl: String, targetQuality: String, callback: Callback) {
        extractAllServers(videoUrl, object : MultiCallback {
            override fun onSuccess(servers: ArrayList<MediaItemModel>, title: String) {
                if (servers.isEmpty()) {
                    callback.onError("لم يتم العثور على أي رابط بث")
                    return
                }
                if ("auto".equals(targetQuality, ignoreCase = true)) {
                    callback.onSuccess(servers[0].urlOrPath, title)
                    return
                }
                // Example: with targetQuality "hd" and variant titles ending in "(SD)" and "(HD)",
                // the lowercase check picks the HD entry. With no match, servers[0] is used, which
                // is the auto HLS entry when one exists and otherwise the first MP4.
                val selected = servers.firstOrNull { it.title.lowercase().contains(targetQuality.lowercase()) } ?: servers[0]
                callback.onSuccess(selected.urlOrPath, title)
            }

            override fun onError(error: String) {
                callback.onError(error)
            }
        })
    }

    /**
     * Extracts ALL available servers (stream sources / sub-streams) and returns them as a list.
     */
    fun extractAllServers(videoUrl: String, callback: MultiCallback) {
        // Return from cache if available
        val cached = okRuCache[videoUrl]
        if (cached != null) {
            // Posted rather than called directly, so a cache hit reaches the callback
            // asynchronously on the main thread, the same way a fresh result does.
            mainHandler.post { callback.onSuccess(cached.first, cached.second) }
            return
        }

        // Network work runs on a new thread per call, so concurrent calls for the same uncached
        // URL each fetch independently.
        Thread {
            try {
                // Step 1: Extract the video ID from the URL
                var videoId: String? = null
                
                // Match ID from patterns like /video/12345, /videoembed/12345, /live/12345, /v/12345, /movie/12345
                val mIdPattern = Pattern.compile("(?:video|videoembed|live|v|movie)?/(\\d+)")
                val mIdMatcher = mIdPattern.matcher(videoUrl)
                if (mIdMatcher.find()) {
                    videoId = mIdMatcher.group(1)
                } else {
                    // Try to match any long sequence of digits if no prefix directory matches
                    val mDigitPattern = Pattern.compile("\\b(\\d{8,})\\b")
                    // Reached only when the URL has no slash followed by digits. It needs at least
                    // eight digits bounded by word breaks, such as the value in id=12345678.
                    val mDigitMatcher = mDigitPattern.matcher(videoUrl)
                    if (mDigitMatcher.find()) {
                        videoId = mDigitMatcher.group(1)
                    }
                }

                // A digits-only id is required because it is placed directly into the embed URL
                // and the metadata request.
                if (videoId.isNullOrEmpty()) {
                    postMultiError("رابط OK.ru غير صالح (تعذر تحديد معرف الفيديو)", callback)
                    return@Thread
                }

                // Also used as the Referer for every later request and stored on each entry.
                val embedUrl = "https://ok.ru/videoembed/$videoId"
                var metadataJsonObj: JSONObject? = null

                // Approach A: Fetch the embed page HTML and extract data-options
                try {
                    // The embed page is sent as its own referer.
                    val embedHtml = httpGet(embedUrl, embedUrl)
                    
                    val dataOptionsPattern = Pattern.compile("data-options=[\"']([^\"']+)[\"']")
                    val dataOptionsMatcher = dataOptionsPattern.matcher(embedHtml)
                    var optionsEscaped: String? = null
                    if (dataOptionsMatcher.find()) {
                        optionsEscaped = dataOptionsMatcher.group(1)
                    } else {
                        val othersPattern = Pattern.compile("data-module=\"OKVideo\".*?data-options=[\"']([^\"']+)[\"']", Pattern.DOTALL)
                        val otherMatcher = othersPattern.matcher(embedHtml)
                        if (otherMatcher.find()) {
                            optionsEscaped = otherMatcher.group(1)
                        }
                    }

                    if (!optionsEscaped.isNullOrEmpty()) {
                        // Decoding "&quot;" before "&amp;" keeps a double-escaped "&amp;quot;" as
                        // the text "&quot;" instead of turning it into a quote. The
                        // "flashvars.metadata" value is itself a JSON string, so it is parsed a
                        // second time.
                        val optionsRaw = unescapeHtml(optionsEscaped)
                        val optionsJson = JSONObject(optionsRaw)
                        // A missing flashvars object or an empty metadata string leaves
                        // metadataJsonObj null, which sends control to Approach B.
                        val flashvars = optionsJson.optJSONObject("flashvars")
                        if (flashvars != null) {
                            val metadataStr = flashvars.optString("metadata", "")
                            if (metadataStr.length > 0) {
                                metadataJsonObj = JSONObject(metadataStr)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Network, regex and JSON failures here are only logged, so the API fallback
                    // still runs.
                    Log.w(TAG, "Embed HTML fetch failed: ${e.message}")
                }

                // Approach B: Fetch videoPlayerMetadata API (fallback)
                if (metadataJsonObj == null) {
                    try {
                        val apiUrl = "https://ok.ru/dk?cmd=videoPlayerMetadata&mid=$videoId"
                        // The id goes in both the query string and the form body.
                        val apiResponse = httpPostForm(apiUrl, "mid=$videoId", embedUrl)
                        // Only a body starting with an opening brace is parsed. An HTML page, an
                        // empty reply or leading whitespace leaves metadata null, which leads to
                        // the error below instead of a JSON exception.
                        if (apiResponse.length > 0 && apiResponse.startsWith("{")) {
                            metadataJsonObj = JSONObject(apiResponse)
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "Metadata API fetch failed: ${e.message}")
                    }
                }

                if (metadataJsonObj == null) {
                    postMultiError("لم يتم العثور على بيانات الفيديو في صفحة OK.ru", callback)
                    return@Thread
                }

                val movieObj = metadataJsonObj.optJSONObject("movie")
                // The fallback title containing the id is used when there is no movie object or it
                // lacks a title.
                val title = movieObj?.optString("title", "فيديو OK.ru $videoId") ?: "فيديو OK.ru $videoId"

                val extractedServers = ArrayList<MediaItemModel>()

                // 1. Extract HLS Playlist (m3u8) streams
                var hlsMasterUrl = metadataJsonObj.optString("hlsMasterPlaylistUrl", "")
                // Three keys are tried in order, and the first non-empty value becomes the master
                // playlist URL.
                if (hlsMasterUrl.isEmpty()) {
                    hlsMasterUrl = metadataJsonObj.optString("hlsPlaybackMasterPlaylistUrl", "")
                }
                if (hlsMasterUrl.isEmpty()) {
                    hlsMasterUrl = metadataJsonObj.optString("hlsManifestUrl", "")
                }
                
                // Entries are added as auto HLS, then each playlist variant, then MP4 files;
                // extract relies on index 0 being the auto entry when HLS exists.
                if (hlsMasterUrl.isNotEmpty()) {
                    // Server 0: Primary Auto HLS
                    extractedServers.add(
                        MediaItemModel(
                            id = "ok_auto_0",
                            title = "سيرفر رئيسي (تلقائي Auto HLS)",
                            urlOrPath = hlsMasterUrl,
                            userAgent = OK_USER_AGENT,
                            referer = embedUrl
                        )
                    )
                    
                    // Parse all sub-qualities from this master playlist
                    val subStreams = parseAllMasterPlaylistQualities(hlsMasterUrl, embedUrl)
                    // A failed or empty playlist fetch yields no variants but keeps the auto
                    // entry.
                    for (i in subStreams.indices) {
                        val sub = subStreams[i]
                        extractedServers.add(
                            MediaItemModel(
                                id = "ok_sub_$i",
                                title = "سيرفر ${i + 1} (${sub.first})",
                                urlOrPath = sub.second,
                                userAgent = OK_USER_AGENT,
                                referer = embedUrl
                            )
                        )
                    }
                }

                // 2. Extract direct MP4 VOD files
                val videosArray = metadataJsonObj.optJSONArray("videos")
                if (videosArray != null && videosArray.length() > 0) {
                    for (i in 0 until videosArray.length()) {
                        // getJSONObject throws for a non-object element, which aborts the whole
                        // extraction through the outer catch.
                        val vObj = videosArray.getJSONObject(i)
                        val vName = vObj.optString("name", "جودة ${i+1}").uppercase()
                        val vUrl = vObj.optString("url", "")
                        // Entries without a URL are skipped but keep their index, so the ok_mp4
                        // ids can have gaps.
                        if (vUrl.isNotEmpty()) {
                            extractedServers.add(
                                MediaItemModel(
                                    id = "ok_mp4_$i",
                                    title = "سيرفر MP4 (${vName})",
                                    urlOrPath = vUrl,
                                    userAgent = OK_USER_AGENT,
                                    referer = embedUrl
                                )
                            )
                        }
                    }
                }

                if (extractedServers.isEmpty()) {
                    postMultiError("تعذر استخراج أي سيرفر بث من OK.ru", callback)
                    return@Thread
                }

                // Cache the resolved servers
                okRuCache[videoUrl] = Pair(extractedServers, title)

                // The same list instance that was cached is handed to the callback.
                mainHandler.post { callback.onSuccess(extractedServers, title) }

            } catch (e: Exception) {
                Log.e(TAG, "Extraction error: ${e.message}", e)
                // Any exception not handled earlier is reported with its message, or with a fixed
                // text when the message is null.
                postMultiError(e.message ?: "خطأ أثناء استخراج سيرفرات OK.ru", callback)
            }
        }.start()
    }

    // Helper to fetch text via HTTP GET
    private fun httpGet(urlString: String, referer: String): String {
        val url = URL(urlString)
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.instanceFollowRedirects = true
        conn.setRequestProperty("User-Agent", OK_USER_AGENT)
        conn.setRequestProperty("Referer", referer)
        // Connect and read each allow up to 12 seconds, so one call can block longer than 12
        // seconds in total.
        conn.connectTimeout = 12000
        conn.readTimeout = 12000
        
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(conn.inputStream, "UTF-8"))
            val sb = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                // Lines are rejoined with a newline, so CR LF endings become newlines and any
                // non-empty result ends in one.
                sb.append(line).append("\n")
                line = reader.readLine()
            }
            return sb.toString()
        } finally {
            // An error status or a failed read releases the stream and connection too.
            reader?.close()
            conn.disconnect()
        }
    }

    // Helper to POST text via form data (application/x-www-form-urlencoded)
    private fun httpPostForm(urlString: String, body: String, referer: String): String {
        val url = URL(urlString)
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.instanceFollowRedirects = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.setRequestProperty("User-Agent", OK_USER_AGENT)
        conn.setRequestProperty("Referer", referer)
        conn.connectTimeout = 12000
        conn.readTimeout = 12000
        
        // Kotlin's toByteArray encodes the body as UTF-8. The use block closes the output stream
        // before the response is read.
        conn.outputStream.use { os ->
            os.write(body.toByteArray())
        }
        
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(conn.inputStream, "UTF-8"))
            val sb = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                sb.append(line).append("\n")
                line = reader.readLine()
            }
            return sb.toString()
        } finally {
            reader?.close()
            conn.disconnect()
        }
    }

    /**
     * Downloads the master playlist and returns quality label and absolute URL pairs in playlist
     * order. Any failure is logged, and whatever was collected so far is returned, possibly an
     * empty list.
     */
    private fun parseAllMasterPlaylistQualities(masterUrl: String, embedUrl: String): List<Pair<String, String>> {
        val results = ArrayList<Pair<String, String>>()
        try {
            val content = httpGet(masterUrl, embedUrl)
            val lines = content.split("\n")
            var lastQuality: String? = null
            for (line in lines) {
                val l = line.trim()
                if (l.isEmpty()) continue
                if (l.startsWith("#EXT-X-STREAM-INF:")) {
                    val qMatcher = Pattern.compile("QUALITY=(\\w+)").matcher(l)
                    // QUALITY=hd yields HD, because the word match stops at the next comma or
                    // quote. A tag without QUALITY gets a fixed label.
                    lastQuality = if (qMatcher.find()) {
                        qMatcher.group(1).uppercase()
                    } else {
                        "جودة غير معروفة"
                    }
                } else if (!l.startsWith("#") && lastQuality != null) {
                    // Each URI line is paired with the stream tag just before it. lastQuality is
                    // reset after use, so a URI with no preceding stream tag is ignored.
                    val absoluteUrl = if (l.startsWith("http://") || l.startsWith("https://")) {
                        l
                    } else {
                        // Resolved against the master URL, so its query and root-relative paths
                        // are handled.
                        URL(URL(masterUrl), l).toString()
                    }
                    results.add(Pair(lastQuality, absoluteUrl))
                    lastQuality = null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "parseAllMasterPlaylistQualities error: ${e.message}")
        }
        return results
    }

    /**
     * Plain string replacement of a few entities plus the JSON escaped slash; a null input gives
     * an empty string.
     */
    private fun unescapeHtml(text: String?): String {
        if (text == null) return ""
        return text.replace("&quot;", "\"")
            .replace("&amp;", "&")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&apos;", "'")
            .replace("&#39;", "'")
            .replace("\\/", "/")
    }

    private fun postMultiError(msg: String, callback: MultiCallback) {
        // Routes every failure path to the callback on the main thread.
        mainHandler.post { callback.onError(msg) }
    }
}
