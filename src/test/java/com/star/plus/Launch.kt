/*
 * Drives MainActivity under Robolectric by clicking its navigation buttons and list rows, reading
 * row texts back through rowTexts and row. Each tab is opened with performClick before its lists
 * are read. Each category or playlist row is then tapped in turn, so its channel list is filled
 * before printing.
 */
package com.star.plus

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The start command (README): starts the stand-in, launches MainActivity under Robolectric as the
 * host, and prints what its screen shows: the match rows, then the categories and each one's
 * channel rows of the channels and Live TV tabs, then each M3U playlist's categories and channels.
 * Left out of the test run; `mvn -q test -Dtest=Launch` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        // StandIn.use() is called before the activity is built, so the loading done at startup
        // already runs against it.
        StandIn.use()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("== Matches (${StandIn.baseUrl})")
        rowTexts(activity.findViewById(R.id.rvMatches), R.id.tvHomeName, R.id.tvAwayName, R.id.tvLeague,
            R.id.tvMatchTime, R.id.tvStatus).forEach(::println)

        activity.findViewById<View>(R.id.btnNavYacine).performClick()
        printEach("Channels", activity.findViewById(R.id.rvYacineCategories), activity.findViewById(R.id.rvYacineChannels))

        activity.findViewById<View>(R.id.btnNavLiveTV).performClick()
        printEach("Live TV", activity.findViewById(R.id.rvLiveTvCategories), activity.findViewById(R.id.rvLiveTvChannels))

        activity.findViewById<View>(R.id.btnNavM3U).performClick()
        val playlists = activity.findViewById<RecyclerView>(R.id.rvM3U)
        val categories = activity.findViewById<RecyclerView>(R.id.rvM3UCategories)
        rowTexts(playlists, R.id.tvCatName).forEachIndexed { i, name ->
            categories.adapter = null
            // The toast count taken before the tap lets a failed load end the wait, since that
            // path sets no adapter.
            val toasts = ShadowToast.shownToastCount()
            row(playlists, i).performClick()
            waitUntil { categories.adapter != null || ShadowToast.shownToastCount() > toasts }
            // If there is still no adapter after the wait, the failure toast fired, and its text
            // is printed instead of categories.
            if (categories.adapter == null) println("== M3U $name: ${ShadowToast.getTextOfLatestToast()}")
            else printEach("M3U $name", categories, activity.findViewById(R.id.rvM3UChannels))
        }
    }

    /** Taps each row of [categories] and prints its name, then the channel rows it shows. */
    private fun printEach(label: String, categories: RecyclerView, channels: RecyclerView) {
        rowTexts(categories, R.id.tvCatName).forEachIndexed { i, name ->
            println("== $label: $name")
            // Cleared so that the printed rows come from this category's click and not from the
            // previous one.
            channels.adapter = null
            row(categories, i).performClick()
            // A category with no channel rows prints "(none)".
            rowTexts(channels, R.id.tvName).ifEmpty { listOf("(none)") }.forEach(::println)
        }
    }
}
