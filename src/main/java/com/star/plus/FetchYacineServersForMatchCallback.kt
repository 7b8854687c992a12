/*
 * Matches one channel name against the "data" entries of a server listing and launches the chosen
 * entry's id. When nothing matches, it passes the same match and name to
 * fetchYacineCategoryChannelsAndMatch with category 5, so the search widens before giving up. A
 * body that fails to parse, or a failed request, stops the chain. In both cases it hides pbLoading
 * and shows a toast on the UI thread.
 */
package com.star.plus

import android.view.View
import android.widget.Toast
import com.star.plus.model.Match
import com.star.plus.network.ApiClient
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class FetchYacineServersForMatchCallback(
    private val channelName: String,
    private val mainActivity: MainActivity,
    private val match: Match
) : ApiClient.ApiCallback {

    override fun onSuccess(result: String) {
        try {
            val json = JSONObject(result)
            // A missing or non-array "data" acts as an empty list. The loop is skipped and control
            // goes to the category fallback.
            val channelsArr = json.optJSONArray("data") ?: JSONArray()
            var bestId = ""
            // An exact match wins; else the first entry whose name holds, or is held in,
            // channelName. Blank names are skipped. The exact test trims both names; the substring
            // tests do not.
            for (i in 0 until channelsArr.length()) {
                val ch = channelsArr.optJSONObject(i) ?: continue
                val chName = ch.optString("name")
                if (chName.isBlank()) continue
                // Example: with channelName "beIN 1" and entries "beIN 1 HD" then "beIN 1", the
                // first sets bestId by substring. The second matches exactly, replaces it, and
                // ends the loop.
                if (chName.trim().equals(channelName.trim(), ignoreCase = true)) {
                    bestId = ch.optString("id"); break
                }
                if (bestId.isEmpty() && chName.lowercase(Locale.ROOT).contains(channelName.lowercase(Locale.ROOT))) {
                    bestId = ch.optString("id")
                }
                // This reverse test catches entries shorter than the wanted name, such as "beIN"
                // inside "beIN 1".
                if (bestId.isEmpty() && channelName.lowercase(Locale.ROOT).contains(chName.lowercase(Locale.ROOT))) {
                    bestId = ch.optString("id")
                }
            }
            if (bestId.isNotEmpty()) {
                mainActivity.fetchYacineChannelApiAndLaunch(match, bestId)
            } else {
                mainActivity.fetchYacineCategoryChannelsAndMatch(match, 5, channelName)
            }
        } catch (e: Exception) {
            mainActivity.runOnUiThread {
                mainActivity.pbLoading.visibility = View.GONE
                Toast.makeText(mainActivity, "روابط بث المباراة غير متوفرة حالياً", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A failed request shows its own toast and does not fall back.
     */
    override fun onError(error: String) {
        mainActivity.runOnUiThread {
            mainActivity.pbLoading.visibility = View.GONE
            Toast.makeText(mainActivity, "تعذر جلب قنوات المباراة", Toast.LENGTH_SHORT).show()
        }
    }
}
