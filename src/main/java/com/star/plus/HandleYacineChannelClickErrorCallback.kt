package com.star.plus

import android.view.View
import android.widget.Toast
import com.star.plus.model.Channel
import com.star.plus.network.ApiClient

/**
 * errorMessage comes from the earlier failure. It is shown only if this request fails too.
 */
class HandleYacineChannelClickErrorCallback(
    private val mainActivity: MainActivity,
    private val channel: Channel,
    private val errorMessage: String
) : ApiClient.ApiCallback {

    override fun onSuccess(postResult: String) {
        mainActivity.runOnUiThread {
            mainActivity.pbLoading.visibility = View.GONE
            if (!parseAndLaunchYacineServers(mainActivity, channel, postResult)) {
                Toast.makeText(mainActivity, "فشل جلب سيرفرات القناة", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onError(postErr: String) {
        mainActivity.runOnUiThread {
            mainActivity.pbLoading.visibility = View.GONE
            // postErr is ignored, so the toast reports the earlier error.
            Toast.makeText(mainActivity, "فشل جلب سيرفرات القناة: $errorMessage", Toast.LENGTH_SHORT).show()
        }
    }
}
