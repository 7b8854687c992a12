package com.star.plus

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): starts the stand-in, launches MainActivity under Robolectric as the
 * host, and prints what its screen shows: the match rows, then the categories and each one's
 * channel rows. Left out of the test run; `mvn -q test -Dtest=Launch` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        StandIn.use()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("== Matches (${StandIn.baseUrl})")
        rowTexts(activity.findViewById(R.id.rvMatches), R.id.tvHomeName, R.id.tvAwayName, R.id.tvLeague,
            R.id.tvMatchTime, R.id.tvStatus).forEach(::println)

        activity.findViewById<View>(R.id.btnNavYacine).performClick()
        val categories = activity.findViewById<RecyclerView>(R.id.rvYacineCategories)
        val channels = activity.findViewById<RecyclerView>(R.id.rvYacineChannels)
        rowTexts(categories, R.id.tvCatName).forEachIndexed { i, name ->
            println("== Channels: $name")
            channels.adapter = null
            row(categories, i).performClick()
            rowTexts(channels, R.id.tvName).ifEmpty { listOf("(none)") }.forEach(::println)
        }
    }
}
