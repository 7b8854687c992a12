/*
 * Turns one loosely shaped JSON match record into a Match by trying several alternative key names
 * for each field and keeping the first non-empty value. The result is a mutable Match whose fields
 * start as empty strings and an empty server list. fromJson fills it in a fixed order: id, teams
 * and logos, league, channel and commentary, time and status, then servers. Because errors are
 * caught, parsing stops partway and returns whatever fields were filled before the failure.
 */
package com.star.plus.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each server entry is a normalized JSONObject with "name" and "url", plus "headers" and "drmkey"
 * only when the source had them.
 */
data class Match(
    var id: String = "",
    var homeTeam: String = "", 
    var awayTeam: String = "", 
    var homeLogo: String = "", 
    var awayLogo: String = "", 
    var time: String = "",     
    var league: String = "",   
    var status: String = "", 
    var channel: String = "",
    var commentary: String = "",
    var servers: MutableList<JSONObject> = mutableListOf()
) {
    companion object {
        /**
         * Never throws to the caller. A null input gives a Match with every field at its default.
         */
        fun fromJson(obj: JSONObject?): Match {
            val match = Match()
            if (obj == null) return match
            
            try {
                // 0. استخراج الـ ID
                if (obj.has("id")) match.id = obj.opt("id").toString()
                else if (obj.has("match_id")) match.id = obj.opt("match_id").toString()
                
                // 1. استخراج أسماء وشعارات الفرق (team_1 / team_2)
                val team1Obj = obj.optJSONObject("team_1")
                // The nested team objects are read first. The flat keys below are only consulted
                // for fields still empty afterwards.
                val team2Obj = obj.optJSONObject("team_2")
                
                if (team1Obj != null) {
                    match.homeTeam = team1Obj.optString("name")
                    match.homeLogo = team1Obj.optString("logo")
                }
                if (team2Obj != null) {
                    match.awayTeam = team2Obj.optString("name")
                    match.awayLogo = team2Obj.optString("logo")
                }
                
                // Fallback للأسماء المجاورة
                if (match.homeTeam.isEmpty()) {
                    match.homeTeam = obj.optString("name1")
                    if (match.homeTeam.isEmpty()) match.homeTeam = obj.optString("home_team")
                    if (match.homeTeam.isEmpty()) match.homeTeam = obj.optString("homeTeam")
                    if (match.homeTeam.isEmpty()) match.homeTeam = obj.optString("team1")
                }
                if (match.homeLogo.isEmpty()) {
                    match.homeLogo = obj.optString("logo1")
                    if (match.homeLogo.isEmpty()) match.homeLogo = obj.optString("home_logo")
                    if (match.homeLogo.isEmpty()) match.homeLogo = obj.optString("homeLogo")
                }
                if (match.awayTeam.isEmpty()) {
                    match.awayTeam = obj.optString("name2")
                    if (match.awayTeam.isEmpty()) match.awayTeam = obj.optString("away_team")
                    if (match.awayTeam.isEmpty()) match.awayTeam = obj.optString("awayTeam")
                    if (match.awayTeam.isEmpty()) match.awayTeam = obj.optString("team2")
                }
                if (match.awayLogo.isEmpty()) {
                    match.awayLogo = obj.optString("logo2")
                    if (match.awayLogo.isEmpty()) match.awayLogo = obj.optString("away_logo")
                    if (match.awayLogo.isEmpty()) match.awayLogo = obj.optString("awayLogo")
                }
                
                // 2. استخراج البطولة (champions / champion / league + round)
                val champions = obj.optString("champions")
                // A non-empty "champions" value is used as is, and "round" is not appended.
                // Otherwise, "champion" = "X" and "round" = "5" give "X - 5". An empty league with
                // round "5" gives " - 5".
                if (champions.isNotEmpty()) {
                    match.league = champions
                } else {
                    match.league = obj.optString("champion")
                    if (match.league.isEmpty()) match.league = obj.optString("league")
                    
                    val round = obj.optString("round")
                    if (round.isNotEmpty()) {
                        match.league += " - $round"
                    }
                }
                
                // 3. استخراج القناة الناقلة + معلق (channel_name / channel / url)
                match.channel = obj.optString("channel_name")
                // Only the "channel" key is trimmed. The other channel keys are stored as read.
                if (match.channel.isEmpty()) match.channel = obj.optString("channel").trim()
                if (match.channel.isEmpty()) match.channel = obj.optString("channel_url")
                if (match.channel.isEmpty()) match.channel = obj.optString("link")
                if (match.channel.isEmpty()) match.channel = obj.optString("url")
                
                match.commentary = obj.optString("mic")
                if (match.commentary.isEmpty()) match.commentary = obj.optString("commentary")
                if (match.commentary.isEmpty()) match.commentary = obj.optString("commentator")
                
                // 4. توقيت المباراة (start_time / time_m / time)
                val startTime = obj.optLong("start_time", 0L)
                val endTime = obj.optLong("end_time", 0L)
                
                if (startTime > 0) {
                    try {
                        val date = Date(startTime * 1000L)
                        // Uses a 12-hour clock with an AM/PM marker, formatted for the Arabic
                        // locale in the device's default time zone.
                        val sdf = SimpleDateFormat("hh:mm a", Locale("ar"))
                        sdf.timeZone = TimeZone.getDefault()
                        match.time = sdf.format(date)
                    } catch (e: Exception) {
                        match.time = obj.optString("time_m") // Fallback if time format throws errors
                    }
                    
                    try {
                        // Live until end_time, or two hours after start when no end_time is given
                        val nowSec = System.currentTimeMillis() / 1000
                        // The live window ends at end_time when it is given, else two hours after
                        // the start. Example: start 1000 with no end_time makes the match live for
                        // nowSec from 1000 to 8200 inclusive. Any time outside that window with no
                        // end_time falls through to the last branch.
                        if (nowSec in startTime..(if (endTime > 0) endTime else startTime + 7200)) {
                            match.status = "🔴 مباشر"
                        } else if (endTime > 0 && nowSec > endTime) {
                            match.status = "انتهت"
                        } else {
                            match.status = "لم تبدأ بعد"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Returning here skips the server parsing further down, so the Match would
                        // have no servers.
                        return match
                    }
                } else {
                    // Without a numeric start time, time and status are copied as plain strings
                    // from the input.
                    match.time = obj.optString("time_m")
                    if (match.time.isEmpty()) match.time = obj.optString("time")
                    match.status = obj.optString("status")
                }
                
                // 5. استخراج السيرفرات والروابط (servers / links / data) + DRM (drmkey)
                var arr: JSONArray? = obj.optJSONArray("servers")
                
                if (arr == null) {
                    arr = obj.optJSONArray("links")
                }
                
                if (arr == null) {
                    arr = obj.optJSONArray("data")
                }
                
                // بحث في الـ string versions (لو السيرفرات جاية كـ string بدل array)
                if (arr == null) {
                    // Some payloads carry the server list as a JSON string rather than an array.
                    // It is parsed only if it starts with "[" after trimming. A parse failure
                    // leaves arr null, so no servers are added.
                    var linksStr = obj.optString("links")
                    if (linksStr.isEmpty()) linksStr = obj.optString("servers")
                    if (linksStr.trim().startsWith("[")) {
                        try {
                            arr = JSONArray(linksStr)
                        } catch (e: Exception) {
                            // Not valid JSON
                        }
                    }
                }
                
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        // getJSONObject throws if an element is not an object. The outer catch
                        // then ends the loop and keeps only the servers added before it.
                        val linkObj = arr.getJSONObject(i)
                        val serverObj = JSONObject()
                        
                        // Server Name Scanner
                        var sName = linkObj.optString("name")
                        if (sName.isEmpty()) sName = linkObj.optString("title")
                        // The numbered default applies only when "label" is absent. For example, i
                        // = 0 gives server number 1.
                        if (sName.isEmpty()) sName = linkObj.optString("label", "سيرفر ${i+1}")
                        serverObj.put("name", sName)
                        
                        // URL Scanner: يدعم url / link / stream_url / src / stream
                        var sUrl = linkObj.optString("url")
                        if (sUrl.isEmpty()) sUrl = linkObj.optString("link")
                        if (sUrl.isEmpty()) sUrl = linkObj.optString("stream_url")
                        if (sUrl.isEmpty()) sUrl = linkObj.optString("src")
                        if (sUrl.isEmpty()) sUrl = linkObj.optString("stream")
                        serverObj.put("url", sUrl)

                        // Headers Scanner
                        val headersObj = linkObj.optJSONObject("headers")
                        if (headersObj != null) {
                            serverObj.put("headers", headersObj)
                        }

                        // DRM Key Scanner: يدعم الكلمات المتعددة
                        var key = linkObj.optString("drmkey")
                        if (key.isEmpty()) key = linkObj.optString("drm_key")
                        if (key.isEmpty()) key = linkObj.optString("clearkey")
                        if (key.isEmpty()) key = linkObj.optString("clear_key")
                        // Whichever of the five key spellings is found first is stored under the
                        // single name "drmkey".
                        if (key.isEmpty()) key = linkObj.optString("key")
                        
                        if (key.isNotEmpty()) {
                            serverObj.put("drmkey", key)
                        }
                        
                        // Entries with no URL under any of the five keys are dropped, even though
                        // a name was built for them.
                        if (sUrl.isNotEmpty()) {
                            match.servers.add(serverObj)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any other failure is only printed. The partly filled Match is still returned
                // below.
                e.printStackTrace()
            }
            return match
        }
    }
}
