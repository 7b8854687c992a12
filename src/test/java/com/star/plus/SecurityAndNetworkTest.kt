/*
 * Exercises the app's key vault, request signing, integrity checks, OK.ru link handling and
 * stream-tuning switch under Robolectric, calling each singleton directly with the test
 * application as context. The tuning switch is global state that every test shares, so the @After
 * hook turns it off after each test and the next one starts inactive. The last test needs
 * StandIn's stub server, and reads back its request log to see which headers went over the wire.
 */
package com.star.plus

import android.net.Uri
import android.os.Looper
import androidx.media3.datasource.DataSpec
import com.star.plus.util.AppIntegrityGuard
import com.star.plus.util.AppSignatureManager
import com.star.plus.util.OkRuExtractor
import com.star.plus.util.SecureKeyVault
import com.star.plus.util.SecurityUtil
import com.star.plus.util.YacineInternalVpn
import com.star.plus.model.MediaItemModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** SecureKeyVault, AppSignatureManager, the integrity checks, OkRuExtractor and YacineInternalVpn. */
@RunWith(RobolectricTestRunner::class)
class SecurityAndNetworkTest {

    /**
     * A getter rather than a stored value, so every access returns the application of the test
     * that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun vpnOff() = YacineInternalVpn.deactivateVpn()

    @Test
    fun aesRoundTripsAndAWrongSecretOrShortInputGivesEmpty() {
        val sealed = SecureKeyVault.encryptAes256("live stream")
        // Two seals of the same text differ, so each call must mix in something that changes per
        // call, yet both still decrypt to the text.
        assertNotEquals(sealed, SecureKeyVault.encryptAes256("live stream"))
        assertEquals("live stream", SecureKeyVault.decryptAes256(sealed))
        assertEquals("live stream", SecureKeyVault.decryptAes256(SecureKeyVault.encryptAes256("live stream", "s"), "s"))
        // Sealed once with "right secret"; "wrong secret" fails its padding check.
        val fixed = "R5p8A8SVr2T1nr3lG9Hd4ZYyKbpdggzpd30E0+4p+ss="
        // The leading space and trailing newline show that decryption trims its input before
        // decoding it.
        assertEquals("live stream", SecureKeyVault.decryptAes256(" $fixed\n", "right secret"))
        assertEquals("", SecureKeyVault.decryptAes256(fixed, "wrong secret"))
        // Four base64 characters decode to only three bytes; such short input yields an empty
        // string instead of an exception.
        assertEquals("", SecureKeyVault.decryptAes256("AAAA", "right secret"))
        // The first 24 characters of the sealed value decode to 18 bytes, a cut-off value, which
        // also gives an empty string.
        assertEquals("", SecureKeyVault.decryptAes256(fixed.substring(0, 24), "right secret"))
    }

    @Test
    fun signatureManagerPathsHmacHeadersAndTheLocalRefusal() {
        // A "/v2/" path comes back as "/api/" with its query kept, while a path without that
        // segment, on the next line, passes through unchanged.
        assertEquals("/api/verify.php?a=1", AppSignatureManager.extractPath("https://host.test/v2/verify.php?a=1"))
        assertEquals("/x/y", AppSignatureManager.extractPath("https://host.test/x/y"))
        // RFC 4231, test case 2.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
            AppSignatureManager.computeHmacSha256("what do ya want for nothing?", "Jefe"))
        // Sixteen lowercase hex digits, the same shape the X-Req-Nonce header must have below.
        assertTrue(AppSignatureManager.generateNonce().matches(Regex("[0-9a-f]{16}")))

        val headers = AppSignatureManager.getSecurityHeaders(app, "https://host.test/api/verify.php")
        assertEquals(app.packageName, headers["X-App-Pkg"])
        assertEquals(AppIntegrityGuard.getAppSignatureSha256(app), headers["X-App-Signature"])
        assertTrue(headers["X-Req-Nonce"]!!.matches(Regex("[0-9a-f]{16}")))
        // Sixty-four hex digits is the length of a full SHA-256 HMAC written in hex.
        assertTrue(headers["X-Req-Sign"]!!.matches(Regex("[0-9a-f]{64}")))
        // The timestamp is in seconds, not milliseconds, and must lie within five seconds of the
        // test's clock.
        assertTrue(Math.abs(headers["X-Req-Timestamp"]!!.toLong() - System.currentTimeMillis() / 1000) < 5)

        // The answer is read straight after the call with no waiting, so the refusal has to reach
        // the callback before verifyAppOnline returns.
        var answer: Pair<Boolean, String>? = null
        AppSignatureManager.verifyAppOnline(app) { ok, message -> answer = ok to message }
        assertFalse(answer!!.first)
        assertTrue(answer!!.second.contains("MT Manager / APK Tampered"))
    }

    @Test
    fun theGuardRefusesThisSignatureAndAcceptsTheShippedFiles() {
        // The Robolectric application's signature is not one the guard accepts, so the detailed
        // violation reports it, while the resource, certificate and network-config checks must
        // still pass on the files as built.
        assertFalse(AppIntegrityGuard.isOfficialSignature(app))
        assertTrue(AppIntegrityGuard.getDetailedSecurityViolation(app)!!.contains("بصمة التوقيع غير مصرح بها"))
        assertFalse(AppIntegrityGuard.checkNetworkSecurityConfigTampered(app))
        assertFalse(AppIntegrityGuard.checkInjectedCertificates(app))
        assertFalse(AppIntegrityGuard.checkInjectedResources(app))
        assertFalse(SecurityUtil.isRunningInVirtualEnv(app))
    }

    @Test
    fun okRuLinksAreRecognisedAndOneWithoutAVideoIdFailsOnTheMainThread() {
        assertTrue(OkRuExtractor.isOkRuUrl("https://OK.RU/video/123"))
        assertTrue(OkRuExtractor.isOkRuUrl("https://m.odnoklassniki.ru/live/5"))
        assertFalse(OkRuExtractor.isOkRuUrl("https://example.test/video/123"))

        val errors = mutableListOf<Pair<String, Boolean>>()
        // A profile link carries no video id, so both entry points must fail.
        val link = "https://ok.ru/profile/someone"
        OkRuExtractor.extract(link, object : OkRuExtractor.Callback {
            override fun onSuccess(streamUrl: String, title: String) = error("no id, no stream")
            // Records whether the callback ran on the main thread, since the result has to be
            // delivered there.
            override fun onError(error: String) { errors += error to (Looper.myLooper() == Looper.getMainLooper()) }
        })
        OkRuExtractor.extractAllServers(link, object : OkRuExtractor.MultiCallback {
            override fun onSuccess(servers: ArrayList<MediaItemModel>, title: String) = error("no id, no stream")
            override fun onError(error: String) { errors += error to (Looper.myLooper() == Looper.getMainLooper()) }
        })
        // The errors arrive through the main looper, so waitUntil keeps idling it until both are
        // in.
        waitUntil { errors.size == 2 }
        // Both extractors report the same message, and both on the main thread.
        assertEquals(List(2) { "رابط OK.ru غير صالح (تعذر تحديد معرف الفيديو)" to true }, errors)
    }

    @Test
    fun vpnSwitchStreamTestAndUrlTuning() {
        YacineInternalVpn.activateVpn()
        assertTrue(YacineInternalVpn.isVpnActive)
        // While the switch is on, a URL on the tuned host is trimmed, moved to https and to
        // another host; a URL already on that host only gains https, and other hosts stay
        // untouched.
        assertEquals("https://deft.yacinelive.com/live/1.m3u8", YacineInternalVpn.tuneYacineUrlForVpn(" http://ver3.yacinelive.com/live/1.m3u8 "))
        assertEquals("https://deft.yacinelive.com/a", YacineInternalVpn.tuneYacineUrlForVpn("http://deft.yacinelive.com/a"))
        assertEquals("http://other.test/a", YacineInternalVpn.tuneYacineUrlForVpn("http://other.test/a"))
        // toggleVpn flips the switch and returns the new state, here false.
        assertFalse(YacineInternalVpn.toggleVpn())
        // With the switch off, URLs pass through as given.
        assertEquals("http://ver3.yacinelive.com/a", YacineInternalVpn.tuneYacineUrlForVpn("http://ver3.yacinelive.com/a"))
        // Blank input comes back as an empty string.
        assertEquals("", YacineInternalVpn.tuneYacineUrlForVpn("  "))
        assertTrue(YacineInternalVpn.toggleVpn())
        YacineInternalVpn.deactivateVpn()
        assertFalse(YacineInternalVpn.isVpnActive)

        // Either argument may be null or empty; the URL and title checks ignore case, and a title
        // holding the versus emoji also counts.
        assertTrue(YacineInternalVpn.isYacineOrMatchStream("http://DEF.host/x", null))
        assertTrue(YacineInternalVpn.isYacineOrMatchStream(null, "Big MATCH"))
        assertTrue(YacineInternalVpn.isYacineOrMatchStream("", "أ 🆚 ب"))
        assertFalse(YacineInternalVpn.isYacineOrMatchStream("http://other.test/a.m3u8", "News"))
    }

    @Test
    fun vpnDataSourceSendsItsDefaultsOrTheGivenHeaders() {
        // The stub server has to be running, and the app pointed at it, before the data source is
        // built.
        StandIn.use()
        val stream = StandIn.baseUrl.removeSuffix("api/") + "streams/live.m3u8"
        // Each call uses its own query, so the stub's log holds exactly one request for it;
        // single() fails on none or on several.
        fun headersOf(query: String, userAgent: String?, referer: String?): org.json.JSONObject {
            val source = YacineInternalVpn.createVpnHttpDataSourceFactory(userAgent, referer).createDataSource()
            source.open(DataSpec(Uri.parse("$stream?$query")))
            source.close()
            return StandIn.requests("live.m3u8?$query").single().getJSONObject("headers")
        }
        // With a generic okhttp agent the factory keeps that agent but sends its own Referer in
        // place of the given one and adds an api_url header.
        val defaults = headersOf("factory=1", "okhttp/4.12.0", "https://x.com/")
        assertEquals("okhttp/4.12.0", defaults.getString("User-Agent"))
        assertEquals("http://ver3.yacinelive.com", defaults.getString("Referer"))
        assertEquals("http://ver3.yacinelive.com", defaults.getString("api_url"))
        // With other values, both User-Agent and Referer are sent exactly as given.
        val given = headersOf("factory=2", "UA", "http://ref.test/")
        assertEquals("UA", given.getString("User-Agent"))
        assertEquals("http://ref.test/", given.getString("Referer"))
    }
}
