/*
 * Feeds hand-written JSON and M3U text straight into the parsers and comparators, with no network,
 * and asserts field by field what comes out, including each fallback key and default. Robolectric
 * supplies the Android implementation of org.json for these calls.
 */
package com.star.plus

import com.star.plus.model.Category
import com.star.plus.model.M3UItem
import com.star.plus.model.Match
import com.star.plus.model.Summary
import com.star.plus.util.M3UParser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M3UParser, the models' fromJson and the four comparators. */
@RunWith(RobolectricTestRunner::class)
class ParsingTest {

    @Test
    fun m3uGroupsChannelsAndCarriesTheKeyToTheNextChannelOnly() {
        // Text before #EXTM3U is ignored. The channel name is what follows the last comma of the
        // EXTINF line, so "Name, with comma" yields "with comma".
        val (categories, channels) = M3UParser.parseM3U("""
            http://before.test/ignored.m3u8
            #EXTM3U
            #EXTINF:-1 tvg-logo="http://logo.test/a.png" group-title="Sports HD",Name, with comma
            #KODIPROP:inputstream.adaptive.license_key=kid1:key1
            http://stream.test/a.mpd
            #EXTINF:-1 group-title="Sports HD",Second
            http://stream.test/b.m3u8
            #EXTINF:-1,Plain
            http://stream.test/c.m3u8
        """.trimIndent())
        // The group-title "Sports HD" becomes the id sports_hd. A channel with no group falls into
        // one shared default category whose id and name are the same text.
        assertEquals(listOf("sports_hd" to "Sports HD", "عامة" to "عامة"), categories.map { it.id to it.name })
        // The category takes its logo from a tvg-logo among its channels.
        assertEquals("http://logo.test/a.png", categories[0].logo)
        assertEquals(listOf(" with comma", "Second", "Plain").map(String::trim), channels.map { it.name })
        assertEquals(listOf("kid1:key1", "", ""), channels.map { it.key })
        // Channels without their own tvg-logo get an empty logo, not their category's logo.
        assertEquals(listOf("http://logo.test/a.png", "", ""), channels.map { it.logo })
        assertEquals(listOf("sports_hd", "sports_hd", "عامة"), channels.map { it.categoryId })
        assertEquals("http://stream.test/a.mpd", channels[0].streamUrl)
    }

    @Test
    fun matchFromTeamObjectsWithChampionsAndServers() {
        // team_1 supplies the home name and logo, while team_2 gives only the away name, so logo2
        // fills the away logo. champions becomes the league on its own, without the round.
        val match = Match.fromJson(JSONObject("""{"id": 7, "team_1": {"name": "A", "logo": "la"}, "team_2": {"name": "B"},
            "logo2": "lb", "champions": "Cup", "round": "5", "channel": "  Ch 1 ", "mic": "Voice",
            "servers": [{"title": "T1", "link": "http://s/1", "headers": {"Referer": "r"}, "drm_key": "k:v"},
                        {"name": "no url"}, {"stream": "http://s/3", "key": "g", "clearkey": "c"}]}"""))
        assertEquals(listOf("7", "A", "la", "B", "lb", "Cup", "Ch 1", "Voice"),
            listOf(match.id, match.homeTeam, match.homeLogo, match.awayTeam, match.awayLogo, match.league, match.channel, match.commentary))
        // The entry with no URL is dropped, leaving two of three. link and stream both count as
        // the server URL, and drm_key is stored as drmkey.
        assertEquals(2, match.servers.size)
        assertEquals("T1", match.servers[0].getString("name"))
        assertEquals("http://s/1", match.servers[0].getString("url"))
        assertEquals("r", match.servers[0].getJSONObject("headers").getString("Referer"))
        assertEquals("k:v", match.servers[0].getString("drmkey"))
        // The third entry is named from its index, and clearkey wins over the generic key.
        assertEquals("سيرفر 3", match.servers[1].getString("name"))
        assertEquals("c", match.servers[1].getString("drmkey"))
    }

    @Test
    fun matchFallbacksLeagueRoundAndServersInAString() {
        // Fallback keys are match_id, home_team and awayTeam, with league joined to round as "L -
        // 3", link as channel and time_m as time. links arrives as a JSON array inside a string.
        val match = Match.fromJson(JSONObject("""{"match_id": "m", "home_team": "H", "awayTeam": "W", "league": "L",
            "round": "3", "link": "http://x/page", "time_m": "20:00", "status": "Soon",
            "links": "[{\"url\": \"http://s/1\", \"label\": \"\"}]"}"""))
        assertEquals(listOf("m", "H", "W", "L - 3", "http://x/page", "20:00", "Soon"),
            listOf(match.id, match.homeTeam, match.awayTeam, match.league, match.channel, match.time, match.status))
        // An empty label stays empty instead of falling back to a name built from the index.
        assertEquals("", match.servers.single().getString("name"))
        // A data array is read as servers too, taking both url and src as the address.
        assertEquals(2, Match.fromJson(JSONObject("""{"data": [{"url": "a"}, {"src": "b"}]}""")).servers.size)
    }

    @Test
    fun matchStatusFollowsStartAndEndTimes() {
        // start_time is in seconds since the epoch, so the test works from the current second.
        val now = System.currentTimeMillis() / 1000
        fun status(json: String) = Match.fromJson(JSONObject(json)).status
        // A start_time overrides the status field, so a start one minute ago shows the live text.
        assertEquals("🔴 مباشر", status("""{"start_time": ${now - 60}, "status": "ignored"}"""))
        assertEquals("🔴 مباشر", status("""{"start_time": ${now - 7000}}"""))
        // 7000 seconds after the start still counts as live, but 7300 no longer does. With no
        // end_time the status falls back to not started, and an end_time in the past gives the
        // ended text.
        assertEquals("لم تبدأ بعد", status("""{"start_time": ${now - 7300}}"""))
        assertEquals("انتهت", status("""{"start_time": ${now - 7300}, "end_time": ${now - 60}}"""))
        assertEquals("لم تبدأ بعد", status("""{"start_time": ${now + 600}}"""))
        assertTrue(Match.fromJson(JSONObject("""{"start_time": $now}""")).time.isNotEmpty())
        // A null object gives an all-default Match.
        assertEquals(Match(), Match.fromJson(null))
    }

    @Test
    fun m3uItemAndSummaryFromJson() {
        // cat fills categoryName and rank fills order, with 2.9 truncated to 2.
        val item = M3UItem.fromJson(JSONObject("""{"id": "1", "name": "N", "cat": "C", "url": "u", "logo": "l", "rank": 2.9}"""))
        assertEquals(M3UItem("1", "N", "C", "u", "l", 2), item)
        // A non-numeric sort_order leaves order at Int.MAX_VALUE, and a missing category gets the
        // default name.
        val plain = M3UItem.fromJson(JSONObject("""{"sort_order": "x"}"""))
        assertEquals("قنوات ترفيهية ورياضية", plain.categoryName)
        assertEquals(Int.MAX_VALUE, plain.order)

        val nested = Summary.fromJson(JSONObject("""{"id": "s", "title": "T", "image": "i", "likes_count": 4,
            "created_at": {"date": "2024-03-05 14:07:00.000000"}}"""))
        assertEquals(listOf("s", "T", "i"), listOf(nested.id, nested.title, nested.img))
        assertEquals(4, nested.likes)
        assertTrue(nested.date, nested.date.contains("مارس"))
        assertEquals(nested.date, Summary.fromJson(JSONObject("""{"created_at": "2024-03-05 14:07:00"}""")).date)
        assertEquals("yesterday", Summary.fromJson(JSONObject("""{"created_at": "yesterday"}""")).date)
    }

    @Test
    fun comparatorsSortByOrderWithUnorderedLast() {
        // Unordered entries carry Int.MAX_VALUE, so ascending order puts them last, and all three
        // category comparators agree.
        val categories = listOf(Category("c", order = Int.MAX_VALUE), Category("b", order = 2), Category("a", order = 1))
        for (comparator in listOf(YacineCategoryComparator(), LiveTvCategoryComparator(), CustomSiteCategoryComparator())) {
            assertEquals(listOf("a", "b", "c"), categories.sortedWith(comparator).map { it.id })
        }
        // A negative order sorts before a positive one, and M3UItem's default order puts z last.
        val items = listOf(M3UItem("z"), M3UItem("y", order = 5), M3UItem("x", order = -1))
        assertEquals(listOf("x", "y", "z"), items.sortedWith(M3UItemComparator()).map { it.id })
    }
}
