/*
 * Passes every DASH manifest through MpdFixer before Media3 parses it, using the stream URL and
 * optional default key ID given at construction. If fixing or parsing the fixed text throws, the
 * untouched text is parsed instead.
 */
package com.star.plus.util

import android.net.Uri
import android.util.Log
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * A DASH manifest parser that reads the MPD string, passes it through
 * MpdFixer, and hands the modified manifest to the standard DashManifestParser.
 * If that fails, the original manifest is parsed instead.
 */
class FixedDashManifestParser(
    private val mpdUrl: String,
    private val defaultKid: String? = null
) : ParsingLoadable.Parser<DashManifest> {

    /**
     * One delegate serves both the first attempt and the fallback attempt.
     */
    private val delegateParser = DashManifestParser()

    /**
     * The whole stream is read into a string first because an InputStream can be consumed only
     * once. Keeping the text lets the fallback reparse the original without reading the stream
     * again.
     */
    override fun parse(uri: Uri, inputStream: InputStream): DashManifest {
        // Read the raw XML string from the input stream
        val originalXml = inputStream.bufferedReader().use { it.readText() }

        try {
            // 1. Transform the raw manifest string using MpdFixer logic
            val fixedXml = MpdFixer.fixManifest(mpdUrl, originalXml, defaultKid)

            // 2. Parse the updated string using the standard AndroidX Media3 parser
            return delegateParser.parse(
                uri,
                ByteArrayInputStream(fixedXml.toByteArray(Charsets.UTF_8))
            )
        } catch (e: Exception) {
            // Fallback to original stream parsing on errors
            Log.w("FixedDashManifestParser", "Fixed MPD parse failed, using original XML: ${e.message}")
            // An exception thrown here is not caught and propagates to the caller of parse.
            return delegateParser.parse(
                uri,
                ByteArrayInputStream(originalXml.toByteArray(Charsets.UTF_8))
            )
        }
    }
}
