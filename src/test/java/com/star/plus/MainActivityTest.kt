/*
 * Starts a fresh MainActivity for each test with StandIn in place, binds its views from the drawer
 * layout, and drives it by tapping rows and navigation buttons. Most tests read the Intent that
 * MainActivity starts and its MEDIA_SERVERS list. Others wait for a toast and then check the
 * loading bar and that nothing was started. StandIn.requests shows which HTTP methods reached a
 * given path.
 */
package com.star.plus

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.star.plus.databinding.ActivityMainBinding
import com.star.plus.model.DrmScheme
import com.star.plus.model.MediaItemModel
import com.star.plus.model.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 1 to 5, 9 and 10 through the real MainActivity against the stand-in in stubs/. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var activity: MainActivity
    private lateinit var views: ActivityMainBinding

    @Before
    fun start() {
        StandIn.use()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // bind() on the existing root gives typed access to the activity's real views without
        // inflating a second copy.
        views = ActivityMainBinding.bind(activity.findViewById(R.id.drawerLayout))
    }

    private fun tap(list: RecyclerView, id: Int, text: String) {
        row(list, rowTexts(list, id).indexOf(text)).performClick()
    }

    private fun nextStarted(): Intent {
        // A start may come from a network callback, so the test waits for one before taking it.
        // nextStartedActivity removes it, so each call sees the next start.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun playerServers(intent: Intent): List<MediaItemModel> {
        // Every playable item goes to PlayerActivity, with its servers passed as a serialized
        // ArrayList under MEDIA_SERVERS.
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        return intent.getSerializableExtra("MEDIA_SERVERS") as ArrayList<MediaItemModel>
    }

    private fun playedUrlAfterTapping(home: String): String {
        tap(views.rvMatches, R.id.tvHomeName, home)
        // The bar is checked right after the tap, before the lookup answers, and it must be gone
        // once the player starts.
        assertEquals(View.VISIBLE, views.pbLoading.visibility)
        val intent = nextStarted()
        // Match titles join the home and away names with the 🆚 sign.
        assertTrue(intent.getStringExtra("title")!!.startsWith("$home 🆚 "))
        waitUntil { views.pbLoading.visibility == View.GONE }
        // These lookups yield exactly one server; single() fails the test on zero or several.
        return playerServers(intent).single().urlOrPath
    }

    /** Taps channel [name] of a Live TV or M3U list: it plays alone, under its name, with ClearKey. */
    private fun playedChannel(list: RecyclerView, name: String): MediaItemModel {
        tap(list, R.id.tvName, name)
        val intent = nextStarted()
        assertEquals(name, intent.getStringExtra("title"))
        val server = playerServers(intent).single()
        assertEquals(MediaType.IPTV_CHANNEL, server.mediaType)
        assertEquals(DrmScheme.CLEARKEY, server.drmScheme)
        return server
    }

    /**
     * Lists the tab containers that are now visible, so a test can assert that exactly one is
     * shown.
     */
    private fun shownTabs() = listOf(views.layoutMatchesContainer, views.layoutYacineContainer,
        views.layoutLiveTVContainer, views.layoutM3UContainer).filter { it.visibility == View.VISIBLE }

    private fun toastAfter(action: () -> Unit): String {
        // Counting toasts before the action keeps an earlier toast's text from being taken for
        // this one.
        val before = ShadowToast.shownToastCount()
        action()
        waitUntil { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun startShowsTheMatchesFeed() {
        // Rows follow the feed's order. The second row's league text joins league and round, as in
        // "LaLiga - 12".
        assertEquals(listOf("Al Ahly", "Real Madrid", "Wydad", "Esperance", "Hilal", "Sfaxien", "Ittihad"),
            rowTexts(views.rvMatches, R.id.tvHomeName))
        val second = row(views.rvMatches, 1)
        assertEquals("LaLiga - 12", second.findViewById<TextView>(R.id.tvLeague).text.toString())
        assertEquals("Barcelona", second.findViewById<TextView>(R.id.tvAwayName).text.toString())
        assertEquals(View.GONE, views.tvEmptyMatches.visibility)
    }

    @Test
    fun aFailedFeedShowsAToastAndTheEmptyText() {
        // A loopback address on port 1 refuses the connection, so the feed request fails. finally
        // calls StandIn.use() again whether or not the asserts pass.
        System.setProperty("yacine.base.url", "http://127.0.0.1:1/api/")
        try {
            val failed = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitUntil { ShadowToast.shownToastCount() > 0 }
            assertEquals("تعذر تحميل المباريات", ShadowToast.getTextOfLatestToast())
            assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.tvEmptyMatches).visibility)
        } finally {
            StandIn.use()
        }
    }

    @Test
    fun aMatchWithServersPlaysAllOfThemWithTheirHeaders() {
        tap(views.rvMatches, R.id.tvHomeName, "Al Ahly")
        val intent = nextStarted()
        assertEquals("Al Ahly 🆚 Zamalek", intent.getStringExtra("title"))
        val servers = playerServers(intent)
        // Both servers of the match are passed in feed order, and only the first carries user
        // agent, referer and extra headers.
        assertEquals(listOf("HD", "SD"), servers.map { it.title })
        assertTrue(servers[0].urlOrPath.endsWith("/streams/live.m3u8"))
        assertEquals("StandInPlayer/1.0", servers[0].userAgent)
        assertEquals("http://referer.test/", servers[0].referer)
        assertEquals(mapOf("X-Token" to "abc"), servers[0].extraHeaders)
        assertNull(servers[1].userAgent)
    }

    @Test
    fun aMatchWithALinkOpensTheWebPlayer() {
        tap(views.rvMatches, R.id.tvHomeName, "Real Madrid")
        val intent = nextStarted()
        assertEquals(WebPlayerActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("url")!!.endsWith("/watch/102.html"))
    }

    @Test
    fun aMatchEventFoundByGetIsPlayed() {
        assertTrue(playedUrlAfterTapping("Wydad").endsWith("?event=103"))
    }

    @Test
    fun aMatchEventThatFailsIsRetriedAsPost() {
        assertTrue(playedUrlAfterTapping("Ittihad").endsWith("?event=107"))
        // The GET for the event fails, then the same path is requested again with POST, which
        // yields the stream.
        assertEquals(listOf("GET", "POST"), StandIn.requests("/api/event/107").map { it.getString("method") })
    }

    @Test
    fun withoutAnEventTheChannelIsFoundByName() {
        // The list holds a blank name and "Sports Two Plus" before the exact "Sports Two".
        assertTrue(playedUrlAfterTapping("Esperance").endsWith("?channel=12"))
    }

    /**
     * When the channel list has no match, category five is searched, and a name contained in a
     * longer one is accepted.
     */
    @Test
    fun aNameMissingFromTheChannelListIsFoundInCategoryFive() {
        // "Arena Three" holds part of "Arena Three HD", after a blank name in the category.
        assertTrue(playedUrlAfterTapping("Hilal").endsWith("?channel=13"))
    }

    @Test
    fun aMatchFoundNowhereEndsInTheCategoryCallbacksToast() {
        // Sfaxien's channel is in no list, so the flow ends in the category lookup's callback with
        // the no-links toast, the loading bar hidden, and no activity started.
        val text = toastAfter { tap(views.rvMatches, R.id.tvHomeName, "Sfaxien") }
        assertEquals("روابط بث المباراة غير متوفرة حالياً", text)
        assertEquals(View.GONE, views.pbLoading.visibility)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun channelsAreBrowsedSortedByOrderAndATapPlaysTheChannel() {
        // The btnNavYacine button hides the matches container and shows its own, with categories
        // sorted by order.
        views.btnNavYacine.performClick()
        assertEquals(View.GONE, views.layoutMatchesContainer.visibility)
        assertEquals(View.VISIBLE, views.layoutYacineContainer.visibility)
        assertEquals(listOf("News", "Sports", "Kids"), rowTexts(views.rvYacineCategories, R.id.tvCatName))

        tap(views.rvYacineCategories, R.id.tvCatName, "News")
        tap(views.rvYacineChannels, R.id.tvName, "News Live")
        val intent = nextStarted()
        assertEquals("News Live", intent.getStringExtra("title"))
        val server = playerServers(intent).single()
        assertTrue(server.urlOrPath.endsWith("/streams/clearkey.mpd"))
        // The channel's ClearKey pair reaches the player as drmKey, in kid:key form.
        assertEquals("0123456789abcdef0123456789abcdef:fedcba9876543210fedcba9876543210", server.drmKey)

        views.btnNavMatches.performClick()
        assertEquals(View.VISIBLE, views.layoutMatchesContainer.visibility)
        assertEquals(View.GONE, views.layoutYacineContainer.visibility)
    }

    @Test
    fun aChannelWithoutServersIsRetriedAsPostAndEachFailureSaysWhy() {
        views.btnNavYacine.performClick()
        tap(views.rvYacineCategories, R.id.tvCatName, "News")
        // The rows are read only for the effect of having the channel list in place before a row
        // is tapped.
        rowTexts(views.rvYacineChannels, R.id.tvName)

        val noServers = toastAfter { tap(views.rvYacineChannels, R.id.tvName, "News Empty") }
        assertEquals("عذراً، لم تتوفر سيرفرات البث حالياً", noServers)
        // A GET answer with no servers leads to one POST retry on the same path before the toast
        // appears.
        assertEquals(listOf("GET", "POST"), StandIn.requests("/api/channel/22").map { it.getString("method") })

        val failed = toastAfter { tap(views.rvYacineChannels, R.id.tvName, "News Down") }
        // An HTTP error is shown with ApiClient's "HTTP code: body" text after the toast's prefix.
        assertTrue(failed, failed.startsWith("فشل جلب سيرفرات القناة: HTTP 404"))
        assertEquals(View.GONE, views.pbLoading.visibility)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun liveTvShowsSortedCategoriesEachWithOnlyItsChannelsAndATapPlaysWithTheKey() {
        views.btnNavLiveTV.performClick()
        assertEquals(listOf(views.layoutLiveTVContainer), shownTabs())
        assertEquals(listOf("News TV", "Sport TV", "Movies TV"), rowTexts(views.rvLiveTvCategories, R.id.tvCatName))

        tap(views.rvLiveTvCategories, R.id.tvCatName, "Movies TV")
        // Movies TV has no channels, so the empty text shows. Picking Sport TV hides it and lists
        // only that category's channels.
        waitUntil { views.tvEmptyLiveTv.visibility == View.VISIBLE }
        tap(views.rvLiveTvCategories, R.id.tvCatName, "Sport TV")
        waitUntil { views.tvEmptyLiveTv.visibility == View.GONE }
        assertEquals(listOf("Sport TV 1", "Sport TV 2"), rowTexts(views.rvLiveTvChannels, R.id.tvName))

        val server = playedChannel(views.rvLiveTvChannels, "Sport TV 2")
        assertTrue(server.urlOrPath.endsWith("/streams/clearkey.mpd?tv=102"))
        assertEquals("00112233445566778899aabbccddeeff:ffeeddccbbaa99887766554433221100", server.drmKey)

        // Leaving Live TV and entering it again must not leave the loading bar showing.
        views.btnNavMatches.performClick()
        views.btnNavLiveTV.performClick()
        assertEquals(View.GONE, views.pbLoading.visibility)
    }

    @Test
    fun m3uPlaylistsAreSortedAndATapParsesOneIntoCategoriesWhoseChannelsPlayWithTheirKey() {
        views.btnNavM3U.performClick()
        assertEquals(listOf(views.layoutM3UContainer), shownTabs())
        // Playlists are sorted by order, not by name.
        assertEquals(listOf("World", "Arabic", "Offline"), rowTexts(views.rvM3U, R.id.tvCatName))

        tap(views.rvM3U, R.id.tvCatName, "World")
        // Tapping a playlist loads it and lists the categories parsed from it.
        assertEquals(listOf("Sports", "News"), rowTexts(views.rvM3UCategories, R.id.tvCatName))
        tap(views.rvM3UCategories, R.id.tvCatName, "Sports")
        assertEquals(listOf("World Sport", "World Sport 2"), rowTexts(views.rvM3UChannels, R.id.tvName))

        val server = playedChannel(views.rvM3UChannels, "World Sport")
        assertTrue(server.urlOrPath.endsWith("/streams/clearkey.mpd?m3u=world-sport"))
        assertEquals("0123456789abcdef0123456789abcdef:fedcba9876543210fedcba9876543210", server.drmKey)
    }

    @Test
    fun aPlaylistThatFailsToLoadEndsInAToast() {
        views.btnNavM3U.performClick()
        // The rows are read first so the playlist list is in place before the tap.
        rowTexts(views.rvM3U, R.id.tvCatName)
        assertEquals("تعذر تحميل القنوات", toastAfter { tap(views.rvM3U, R.id.tvCatName, "Offline") })
        assertEquals(View.GONE, views.pbLoading.visibility)
        // A failed load sets no adapter on the category list.
        assertNull(views.rvM3UCategories.adapter)
    }
}
