/*
 * Handles the channel-server request for a clicked channel. Both outcomes hide pbLoading on the UI
 * thread. A body is passed to parseAndLaunchYacineServers, which runs on the UI thread too. A
 * false return and a failed request show the same toast.
 */
package com.star.plus

import android.view.View
import android.widget.Toast
import com.star.plus.model.Channel
import com.star.plus.network.ApiClient

class HandleYacineChannelClickSuccessCallback(
    private val mainActivity: MainActivity,
    private val channel: Channel
) : ApiClient.ApiCallback {

    override fun onSuccess(result: String) {
        mainActivity.runOnUiThread {
            mainActivity.pbLoading.visibility = View.GONE
            if (!parseAndLaunchYacineServers(mainActivity, channel, result)) {
                Toast.makeText(mainActivity, "عذراً، لم تتوفر سيرفرات البث حالياً", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onError(error: String) {
        mainActivity.runOnUiThread {
            mainActivity.pbLoading.visibility = View.GONE
            Toast.makeText(mainActivity, "عذراً، لم تتوفر سيرفرات البث حالياً", Toast.LENGTH_SHORT).show()
        }
    }
}
