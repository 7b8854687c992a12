package com.star.plus

import android.view.View
import android.widget.Toast
import com.star.plus.model.Match
import com.star.plus.network.ApiClient
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Picks the "data" entry named channelName, else the first whose name matches loosely, and
 * launches its id. If none matches, it shows a toast and stops.
 */
class FetchYacineCategoryChannelsAndMatchCallback(
    private val channelName: String,
    private val mainActivity: MainActivity,
    private val match: Match
) : ApiClient.ApiCallback {

    override fun onSuccess(result: String) {
        try {
            val json = JSONObject(result)
            val channelsArr = json.optJSONArray("data") ?: JSONArray()
            var bestId = ""
            // An exact match wins, even after a substring hit; else the first substring hit is
            // kept. Blank names are skipped, since an empty name would pass the third test.
            for (i in 0 until channelsArr.length()) {
                val ch = channelsArr.optJSONObject(i) ?: continue
                val chName = ch.optString("name")
                if (chName.isBlank()) continue
                if (chName.trim().equals(channelName.trim(), ignoreCase = true)) {
                    bestId = ch.optString("id"); break
                }
                if (bestId.isEmpty() && chName.lowercase(Locale.ROOT).contains(channelName.lowercase(Locale.ROOT))) {
                    bestId = ch.optString("id")
                }
                if (bestId.isEmpty() && channelName.lowercase(Locale.ROOT).contains(chName.lowercase(Locale.ROOT))) {
                    bestId = ch.optString("id")
                }
            }
            // A matching entry without an "id" leaves this empty, so it counts as not found.
            if (bestId.isNotEmpty()) {
                mainActivity.fetchYacineChannelApiAndLaunch(match, bestId)
            } else {
                mainActivity.runOnUiThread {
                    mainActivity.pbLoading.visibility = View.GONE
                    Toast.makeText(mainActivity, "روابط بث المباراة غير متوفرة حالياً", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            // Reached for invalid JSON or for anything thrown by the launch call.
            mainActivity.runOnUiThread {
                mainActivity.pbLoading.visibility = View.GONE
                Toast.makeText(mainActivity, "روابط بث المباراة غير متوفرة حالياً", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onError(error: String) {
        mainActivity.runOnUiThread {
            mainActivity.pbLoading.visibility = View.GONE
            Toast.makeText(mainActivity, "تعذر جلب قنوات المباراة", Toast.LENGTH_SHORT).show()
        }
    }
}
