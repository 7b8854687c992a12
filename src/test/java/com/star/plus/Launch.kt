package com.star.plus

import android.view.View
import android.widget.TextView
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

    private fun row(list: RecyclerView, index: Int): View {
        list.scrollToPosition(index)
        waitUntil { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun rows(list: RecyclerView, vararg ids: Int): List<String> {
        waitUntil { list.adapter != null }
        return (0 until list.adapter!!.itemCount).map { i ->
            val row = row(list, i)
            ids.joinToString(" | ") { row.findViewById<TextView>(it).text }
        }
    }

    @Test
    fun start() {
        StandIn.use()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("== Matches (${StandIn.baseUrl})")
        rows(activity.findViewById(R.id.rvMatches), R.id.tvHomeName, R.id.tvAwayName, R.id.tvLeague,
            R.id.tvMatchTime, R.id.tvStatus).forEach(::println)

        activity.findViewById<View>(R.id.btnNavYacine).performClick()
        val categories = activity.findViewById<RecyclerView>(R.id.rvYacineCategories)
        val channels = activity.findViewById<RecyclerView>(R.id.rvYacineChannels)
        rows(categories, R.id.tvCatName).forEachIndexed { i, name ->
            println("== Channels: $name")
            channels.adapter = null
            row(categories, i).performClick()
            rows(channels, R.id.tvName).ifEmpty { listOf("(none)") }.forEach(::println)
        }
    }
}
