/*
 * Handles a retried channel-server request for one channel. It carries errorMessage from its
 * creator, and the error toast shows that message. On success it hides the spinner on the UI
 * thread. The body goes to parseAndLaunchYacineServers, and a toast appears only when that returns
 * false.
 */
package com.star.plus

import android.view.View
import android.widget.Toast
import com.star.plus.model.Channel
import com.star.plus.network.ApiClient

class HandleYacineChannelClickErrorCallback(
    private val mainActivity: MainActivity,
    private val channel: Channel,
    private val errorMessage: String
) : ApiClient.ApiCallback {

    override fun onSuccess(result: String) {
        mainActivity.runOnUiThread {
            mainActivity.pbLoading.visibility = View.GONE
            if (!parseAndLaunchYacineServers(mainActivity, channel, result)) {
                Toast.makeText(mainActivity, "فشل جلب سيرفرات القناة", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onError(error: String) {
        mainActivity.runOnUiThread {
            mainActivity.pbLoading.visibility = View.GONE
            // This request's own error is ignored, so the toast reports the earlier one.
            Toast.makeText(mainActivity, "فشل جلب سيرفرات القناة: $errorMessage", Toast.LENGTH_SHORT).show()
        }
    }
}
