/*
 * Starts PlayerActivity with different Intent extras and checks which server is played, and with
 * which headers, through the headers StandIn records for each stream URL. Each server URL carries
 * its own query so requestWith can tell the requests apart. The last two tests call MpdFixer and
 * FixedDashManifestParser directly on a small static manifest with one relative BaseURL and no
 * ContentProtection.
 */
package com.star.plus

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.C
import com.star.plus.model.MediaItemModel
import com.star.plus.util.FixedDashManifestParser
import com.star.plus.util.MpdFixer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 6: what the player asks the stand-in for, and the DASH manifest fix. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    /**
     * baseUrl ends in api/. Dropping that suffix gives the host root, where streams/live.m3u8
     * sits.
     */
    private val stream get() = StandIn.baseUrl.removeSuffix("api/") + "streams/live.m3u8"

    @Before
    fun useStandIn() = StandIn.use()

    private fun start(intent: Intent) =
        Robolectric.buildActivity(PlayerActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(),
            PlayerActivity::class.java)).setup().get()

    private fun requestWith(query: String): org.json.JSONObject {
        // The player fetches on its own threads, so the test waits for a matching request and then
        // reads the headers of the latest one.
        waitUntil { StandIn.requests("live.m3u8?$query").isNotEmpty() }
        return StandIn.requests("live.m3u8?$query").last().getJSONObject("headers")
    }

    @Test
    fun playsTheFirstServerWithItsHeadersAndAPillSwitchesServer() {
        val servers = arrayListOf(
            MediaItemModel(title = "One", urlOrPath = "$stream?pill=1", userAgent = "UA-One", referer = "http://one.test/",
                extraHeaders = hashMapOf("X-Extra" to "1")),
            MediaItemModel(title = "Two", urlOrPath = "$stream?pill=2", userAgent = "UA-Two", referer = "http://two.test/"))
        // As WebPlayerActivity starts it: the list plus the first server as loose extras.
        val activity = start(Intent().putExtra("MEDIA_SERVERS", servers).putExtra("url", servers[0].urlOrPath)
            .putExtra("title", "Web page").putExtra("referer", "http://one.test/").putExtra("useragent", "UA-One"))
        // The title extra is shown even when MEDIA_SERVERS is present.
        assertEquals("Web page", activity.findViewById<TextView>(R.id.txtPlayerTitle).text.toString())

        val first = requestWith("pill=1")
        assertEquals("UA-One", first.getString("User-Agent"))
        assertEquals("http://one.test/", first.getString("Referer"))
        // extraHeaders entries are sent as request headers alongside User-Agent and Referer.
        assertEquals("1", first.getString("X-Extra"))

        val pills = activity.findViewById<LinearLayout>(R.id.containerServersPills)
        // There is one pill per server. Tapping the second starts playback with its URL and
        // headers.
        assertEquals(2, pills.childCount)
        pills.getChildAt(1).performClick()
        val second = requestWith("pill=2")
        assertEquals("UA-Two", second.getString("User-Agent"))
        assertEquals("http://two.test/", second.getString("Referer"))
    }

    @Test
    fun looseExtrasAlonePlayThatUrl() {
        start(Intent().putExtra("url", "$stream?loose=1").putExtra("title", "Loose")
            .putExtra("referer", "http://loose.test/").putExtra("useragent", "UA-Loose"))
        val headers = requestWith("loose=1")
        assertEquals("UA-Loose", headers.getString("User-Agent"))
        assertEquals("http://loose.test/", headers.getString("Referer"))
    }

    @Test
    fun aMatchTitleGoesThroughTheVpnDataSource() {
        // A title with the 🆚 sign alone makes the player send constant Referer, api_url and
        // User-Agent headers, even though the server sets none.
        start(Intent().putExtra("MEDIA_SERVERS", arrayListOf(MediaItemModel(urlOrPath = "$stream?vpn=1")))
            .putExtra("title", "Home 🆚 Away"))
        val headers = requestWith("vpn=1")
        assertEquals("http://ver3.yacinelive.com", headers.getString("Referer"))
        assertEquals("http://ver3.yacinelive.com", headers.getString("api_url"))
        assertEquals("okhttp/4.12.0", headers.getString("User-Agent"))
    }

    private val mpd = """
        <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT4S" minBufferTime="PT2S">
          <BaseURL>media/</BaseURL>
          <Period>
            <AdaptationSet mimeType="video/mp4">
              <Representation id="v1" bandwidth="500000" codecs="avc1.42c01e" width="640" height="360">
                <SegmentBase indexRange="0-100"/>
              </Representation>
            </AdaptationSet>
          </Period>
        </MPD>
    """.trimIndent()

    @Test
    fun mpdFixerAddsTheProtectionAndAnAbsoluteBaseUrlAndLeavesAFixedManifestAlone() {
        // The relative media/ resolves against the directory of the manifest URL, and the 32-digit
        // KID is written in dashed form.
        val fixed = MpdFixer.fixManifest("http://host.test/live/stream.mpd", mpd, "0123456789abcdef0123456789abcdef")
        assertTrue(fixed, fixed.contains("<BaseURL>http://host.test/live/media/</BaseURL>"))
        assertTrue(fixed, fixed.contains("cenc:default_KID=\"01234567-89ab-cdef-0123-456789abcdef\""))
        assertTrue(fixed, fixed.contains("schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\""))
        // The rewritten manifest needs no change a second time, so the very same String instance
        // comes back.
        assertSame(fixed, MpdFixer.fixManifest("http://host.test/live/stream.mpd", fixed, "0123456789abcdef0123456789abcdef"))
        val absolute = mpd.replace("media/", "http://cdn.test/")
        // An absolute BaseURL together with no KID also leaves the input untouched.
        assertSame(absolute, MpdFixer.fixManifest("http://host.test/live/stream.mpd", absolute, null))
    }

    @Test
    fun fixedDashManifestParserGivesTheDrmSchemeData() {
        // The parser takes the manifest URL and the KID, so the added protection and the absolute
        // BaseURL reach the parsed representation.
        val manifest = FixedDashManifestParser("http://host.test/live/stream.mpd", "0123456789abcdef0123456789abcdef")
            .parse(Uri.parse("http://host.test/live/stream.mpd"), mpd.byteInputStream())
        val representation = manifest.getPeriod(0).adaptationSets[0].representations[0]
        val drm = representation.format.drmInitData!!
        assertEquals(1, drm.schemeDataCount)
        // The added CENC element yields one scheme data entry for the common PSSH system ID.
        assertTrue(drm.get(0).matches(C.COMMON_PSSH_UUID))
        assertEquals("http://host.test/live/media/", representation.baseUrls[0].url)
    }
}
