/*
 * Builds signed request headers and runs the app's verification flow. getSecurityHeaders joins the
 * package name, signing-certificate digest, Unix-seconds timestamp, a random nonce and a
 * normalized request path with pipes. It signs that string with HMAC-SHA256 using a secret from
 * SecureKeyVault and returns everything as header pairs. verifyAppOnline checks the signature
 * locally first, then posts those headers with a JSON body to the verify URL and reports through a
 * callback. A successful reply may store sessionToken, which every later call of
 * getSecurityHeaders then adds as a header.
 */
package com.star.plus.util

import android.content.Context
import android.net.Uri
import android.util.Log
import com.star.plus.network.ApiClient
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

object AppSignatureManager {
    private const val TAG = "AppSignatureManager"
    /**
     * A single generator is shared by every nonce this object creates.
     */
    private val SECURE_RANDOM = SecureRandom()
    
    // Session token received from server upon successful verification
    @Volatile
    var sessionToken: String? = null
        private set

    /**
     * Generates a random hex nonce (16 chars) to prevent replay attacks
     */
    fun generateNonce(): String {
        // Each of the 8 bytes becomes two hex digits, giving 16 characters; a negative byte such
        // as -1 formats as "ff", so every byte is exactly two digits.
        val bytes = ByteArray(8) // 16 chars
        SECURE_RANDOM.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Extracts path and query from string (e.g. "https://host/api/verify.php?a=1" -> "/api/verify.php?a=1")
     */
    fun extractPath(urlStr: String): String {
        return try {
            val uri = Uri.parse(urlStr)
            // The path is part of the signed payload, so the client and the verifier must derive
            // the same string. For example, "/x/verify.php" with query "a=1" becomes
            // "/api/verify.php?a=1".
            var path = uri.path ?: "/"
            
            // Any verification path is signed as /api/verify.php, whatever the URL looks like
            if (path.contains("verify.php")) {
                path = "/api/verify.php"
            }

            // Uri.getQuery returns the decoded query, so percent-escapes are signed in decoded
            // form.
            val query = uri.query
            if (!query.isNullOrEmpty()) {
                path += "?$query"
            }
            path
        } catch (e: Exception) {
            // If parsing throws, the input string is signed unchanged.
            urlStr
        }
    }

    /**
     * Calculates HMAC-SHA256 of the given data using the key/secret string
     */
    fun computeHmacSha256(data: String, key: String): String {
        // The result is lowercase hex, 64 characters for the 32-byte MAC; on any exception the
        // error is logged and an empty string is returned.
        return try {
            val sha256Hmac = Mac.getInstance("HmacSHA256")
            val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256")
            sha256Hmac.init(secretKey)
            val macData = sha256Hmac.doFinal(data.toByteArray(Charsets.UTF_8))
            macData.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            Log.e(TAG, "HMAC error: ${e.message}")
            ""
        }
    }

    /**
     * Generates security headers for a secure request to urlOrPath
     */
    fun getSecurityHeaders(context: Context, urlOrPath: String): Map<String, String> {
        val appPackage = context.packageName
        val appSignature = AppIntegrityGuard.getAppSignatureSha256(context)
        // This is whole seconds, so 12345678 ms becomes "12345".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val nonce = generateNonce()
        val path = extractPath(urlOrPath)

        // Calculate signature payload:
        // "{PackageName}|{SignatureSHA256}|{Timestamp}|{Nonce}|{RequestPath}"
        val secret = SecureKeyVault.getAppSignatureSecret()
        // The field order and the "|" separators must match the verifier exactly, because any
        // change produces a different HMAC.
        val payloadToSign = "$appPackage|$appSignature|$timestamp|$nonce|$path"
        
        val signature = computeHmacSha256(payloadToSign, secret)
        
        // The version is sent as a header but is not in the signed payload; a null versionName or
        // a lookup failure both yield "1.0".
        val version = try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.versionName ?: "1.0"
        } catch (e: Exception) {
            "1.0"
        }

        val headers = mutableMapOf(
            "X-App-Pkg" to appPackage,
            "X-App-Signature" to appSignature,
            "X-Req-Timestamp" to timestamp,
            "X-Req-Nonce" to nonce,
            "X-Req-Sign" to signature,
            "X-App-Version" to version
        )
        
        // The token is present only after a successful verification and, like the version, is not
        // covered by the signature.
        sessionToken?.let {
            headers["X-Session-Token"] = it
        }
        
        return headers
    }
    /**
     * Verifies application signature against official signature.
     * 1. Performs a fast local check to block MT Manager / locally modified signatures.
     * 2. Sends signature to remote backend verification server for online validation.
     */
    fun verifyAppOnline(context: Context, callback: (Boolean, String) -> Unit) {
        // Step 1: Fast local signature verification (Anti-Crack guard)
        if (!AppIntegrityGuard.isOfficialSignature(context)) {
            // On local failure the callback runs at once on the calling thread, and no request is
            // sent.
            Log.e(TAG, "Local signature check failed: APK signed with unauthorized key!")
            callback(false, "توقيع التطبيق غير مصرح به أو تم العبث به (MT Manager / APK Tampered)")
            return
        }

        // Step 2: Remote verification with backend server
        val urlStr = Config.VERIFY_URL
        // The body repeats the signature, timestamp and version from these same headers, so the
        // body and the headers always agree.
        val headers = getSecurityHeaders(context, urlStr)
        val pkg = context.packageName
        
        val jsonBody = JSONObject().apply {
            put("package_name", pkg)
            put("signature_sha256", headers["X-App-Signature"] ?: "")
            put("timestamp", headers["X-Req-Timestamp"] ?: "")
            put("version", headers["X-App-Version"] ?: "")
        }
        
        ApiClient.postJsonRequest(urlStr, jsonBody.toString(), headers, object : ApiClient.ApiCallback {
            override fun onSuccess(result: String) {
                try {
                    val json = JSONObject(result)
                    val status = json.optString("status", "")
                    val code = json.optInt("code", 0)
                    // A reply passes if status is "success" (case-insensitive) or code is 200, but
                    // status "error" always wins; for example, {"status":"error","code":200} is
                    // rejected.
                    val isSuccess = status.equals("success", true) || code == 200
                    val isErrorStatus = status.equals("error", true)
                    
                    val msg = json.optString("message", if (isSuccess && !isErrorStatus) "Verified" else "Verification failed")
                    
                    if (isErrorStatus || !isSuccess) {
                        Log.e(TAG, "Server verification rejected: $msg")
                        callback(false, msg)
                        return
                    }
                    
                    // Save session token if provided
                    val token = json.optString("token", "")
                    if (token.isNotEmpty()) {
                        // The token persists for all later requests in this process.
                        sessionToken = token
                    }
                    
                    callback(true, msg)
                } catch (e: Exception) {
                    // Fallback to local check if response is not JSON
                    val isOfficial = AppIntegrityGuard.isOfficialSignature(context) && !AppIntegrityGuard.isTampered(context)
                    // This path is taken on a non-JSON reply; passing requires both an official
                    // signature and no tampering flag.
                    callback(isOfficial, if (isOfficial) "Local verified" else "Tampered")
                }
            }

            override fun onError(error: String) {
                // Step 3: Check whether the server explicitly rejected the signature
                val isExplicitRejection = error.contains("403") || 
                                         error.contains("401") || 
                                         error.contains("Tampered") || 
                                         error.contains("\"status\":\"error\"") || 
                                         error.contains("غير مصرح") ||
                                         error.contains("Signature")
                // Rejection is detected by substring matching on the error text, so for example
                // "HTTP 403" counts as a rejection. The server message is used only when the text
                // itself starts with "{" and parses as JSON.
                if (isExplicitRejection) {
                    Log.e(TAG, "Online verification server explicitly rejected signature: $error")
                    var serverMsg = "تم رفض توقيع التطبيق من السيرفر (APK Tampered)"
                    try {
                        if (error.trim().startsWith("{")) {
                            val errJson = JSONObject(error)
                            serverMsg = errJson.optString("message", serverMsg)
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                    callback(false, serverMsg)
                    return
                }
                
                // If it is just a network error/timeout, fallback to local signature verification
                Log.w(TAG, "Online verification connection failed ($error), checking local integrity")
                // Any other error falls back to the same two local checks used for a non-JSON
                // reply.
                val isOfficial = AppIntegrityGuard.isOfficialSignature(context) && !AppIntegrityGuard.isTampered(context)
                callback(isOfficial, if (isOfficial) "Offline verified" else "التطبيق معدل (Tampered)")
            }
        })
    }
}
