/*
 * Starts a Python stub API server once per test JVM, hands its address to the app through system
 * properties, and reads back the requests it logged. Tests call use() before running code that
 * reads those properties. The helpers below drive Robolectric's main looper, so that posted work
 * and RecyclerView layout finish before the test asserts anything.
 */
package com.star.plus

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** Runs stubs/api_server.py on a free loopback port for the tests and points the app at it. */
object StandIn {
    /**
     * Lazy, so the server starts only on first use and only once.
     */
    val baseUrl: String by lazy {
        // Port 0 lets the system pick a free port; the server reports its address on its first
        // output line.
        val process = ProcessBuilder("python3", "stubs/api_server.py", "--port", "0").redirectErrorStream(true).start()
        // Kills the server when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val out = process.inputStream.bufferedReader()
        val first = out.readLine() ?: error("the stand-in did not start")
        // Draining the rest of the output on a daemon thread keeps the server from blocking on a
        // full pipe, and it does not hold the JVM open.
        Thread { out.forEachLine { } }.apply { isDaemon = true }.start()
        // The base URL ends in "api/", which the other helpers strip to reach the server root.
        first.substringAfter("listening on ")
    }

    fun use() {
        System.setProperty("yacine.base.url", baseUrl)
        // The second property points at the tv/ path under the same root.
        System.setProperty("base.url", baseUrl.removeSuffix("api/") + "tv/")
    }

    /** The requests the stand-in saw whose path contains [pathPart], oldest first. */
    fun requests(pathPart: String): List<JSONObject> {
        // The stub serves every request it has recorded as one JSON array at _requests.
        val all = JSONArray(URL(baseUrl.removeSuffix("api/") + "_requests").readText())
        return (0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("path").contains(pathPart) }
    }
}

/** Runs the main looper until [condition] holds, for up to ten seconds. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Work posted to the main looper only runs when the test idles it, so each round idles
        // before checking.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Throws once ten seconds have passed; the short sleep gives background threads time to
        // make progress.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Row [index] of [list], scrolled into view. */
fun row(list: RecyclerView, index: Int): View {
    list.scrollToPosition(index)
    // The view holder exists only after the list has laid out the scrolled-to row.
    waitUntil { list.findViewHolderForAdapterPosition(index) != null }
    return list.findViewHolderForAdapterPosition(index)!!.itemView
}

/** Each row's texts of the views [ids], joined with " | ", once the list has its adapter. */
fun rowTexts(list: RecyclerView, vararg ids: Int): List<String> {
    waitUntil { list.adapter != null }
    return (0 until list.adapter!!.itemCount).map { i ->
        val row = row(list, i)
        ids.joinToString(" | ") { row.findViewById<TextView>(it).text }
    }
}
