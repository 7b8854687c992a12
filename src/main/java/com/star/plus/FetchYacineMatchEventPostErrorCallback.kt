/*
 * Handles the match-event request for one match. A successful body goes straight to
 * launchYacineMatchEvent. On failure it falls back on the UI thread. If the match has a channel
 * name, it searches servers by that name. Otherwise it hides the spinner and shows a toast.
 */
package com.star.plus

import android.view.View
import android.widget.Toast
import com.star.plus.model.Match
import com.star.plus.network.ApiClient

class FetchYacineMatchEventPostErrorCallback(
    private val mainActivity: MainActivity,
    private val match: Match
) : ApiClient.ApiCallback {

    override fun onSuccess(result: String) {
        mainActivity.launchYacineMatchEvent(match, result)
    }

    override fun onError(error: String) {
        mainActivity.runOnUiThread {
            // Trimming means a channel made only of spaces counts as missing and ends in the
            // toast.
            val chName = match.channel.trim()
            if (chName.isNotEmpty()) {
                mainActivity.fetchYacineServersForMatch(match, chName)
            } else {
                mainActivity.pbLoading.visibility = View.GONE
                Toast.makeText(mainActivity, "فشل جلب سيرفرات المباراة", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
