/*
 * Sends GET and JSON POST requests through one shared OkHttp client and reports each outcome to an
 * ApiCallback as a string. The two public methods differ only in the lambda that sets the HTTP
 * method. enqueue builds the request, queues it, and turns the response into onSuccess or onError.
 */
package com.star.plus.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * HTTP calls of the app. Requests run on OkHttp's threads and the callback is called there;
 * callers hop to the UI thread themselves. A non-2xx answer reaches onError as "HTTP code: body".
 */
object ApiClient {

    interface ApiCallback {
        fun onSuccess(result: String)
        fun onError(error: String)
    }

    /**
     * Every call shares this client, so connections are pooled. Connecting may take up to 15
     * seconds and each read up to 20.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    fun getRequest(url: String, headers: Map<String, String>, callback: ApiCallback) {
        enqueue(url, headers, callback) { it.get() }
    }

    fun postJsonRequest(url: String, body: String, headers: Map<String, String>, callback: ApiCallback) {
        enqueue(url, headers, callback) { it.post(body.toRequestBody("application/json; charset=utf-8".toMediaType())) }
    }

    private fun enqueue(
        url: String,
        headers: Map<String, String>,
        callback: ApiCallback,
        method: (Request.Builder) -> Request.Builder
    ) {
        // Request.Builder throws IllegalArgumentException for a malformed URL or header. That
        // error reaches onError at once, on the calling thread rather than an OkHttp thread, and
        // nothing is sent.
        val request = try {
            val builder = Request.Builder().url(url)
            // header() replaces any earlier value under the same name, so each name is sent once.
            headers.forEach { (name, value) -> builder.header(name, value) }
            method(builder).build()
        } catch (e: IllegalArgumentException) {
            callback.onError(e.message ?: "Invalid URL: $url")
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onError(e.message ?: e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response even if reading fails, and a missing body becomes an
                // empty string.
                val body = response.use { it.body?.string().orEmpty() }
                if (response.isSuccessful) callback.onSuccess(body) else callback.onError("HTTP ${response.code}: $body")
            }
        })
    }
}
