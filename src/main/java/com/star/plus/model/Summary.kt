/*
 * Turns a news item JSON object into a mutable Summary through fromJson, where missing keys become
 * empty strings or zero. The date comes from created_at, either a nested object's date or a plain
 * string, and formatDisplayDate reparses it as yyyy-MM-dd HH:mm:ss and rewrites it in an Arabic
 * locale.
 */
package com.star.plus.model

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONObject

/**
 * Data class to hold summary information for a news item.
 */
data class Summary(
    var id: String = "",
    var title: String = "",
    var img: String = "",
    var desc: String = "",
    var date: String = "",
    var fullNews: String = "",
    var likes: Int = 0,
    var dislikes: Int = 0,
    var replies: Int = 0
) {
    companion object {
        /**
         * Factory method to create a Summary object from a JSONObject.
         */
        fun fromJson(obj: JSONObject?): Summary {
            val s = Summary() 
            // A null object yields a Summary with every field at its default value.
            if (obj == null) return s

            s.id = obj.optString("id")
            s.title = obj.optString("title")
            s.img = obj.optString("image_url")
            // When image_url is absent or empty, the image key is used instead.
            if (s.img.isEmpty()) s.img = obj.optString("image")
            s.desc = obj.optString("news_desc")
            s.fullNews = obj.optString("full_news") 
            s.likes = obj.optInt("likes_count")
            s.dislikes = obj.optInt("dislikes_count")
            s.replies = obj.optInt("replies_count")

            val createdAt = obj.optJSONObject("created_at")
            if (createdAt != null) {
                val rawDate = createdAt.optString("date")
                s.date = formatDisplayDate(rawDate)
            } else {
                s.date = formatDisplayDate(obj.optString("created_at"))
            }

            return s
        }

        /**
         * Helper to format date and time into a readable Arabic format.
         */
        private fun formatDisplayDate(rawDate: String?): String {
            if (rawDate.isNullOrEmpty()) return ""
            return try {
                // Cuts off any fractional seconds, so a time like 12:30:45.000000 becomes 12:30:45
                // and matches the parse pattern.
                val cleanDate = if (rawDate.contains(".")) rawDate.substring(0, rawDate.indexOf(".")) else rawDate
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val d = sdf.parse(cleanDate)
                SimpleDateFormat("dd MMMM yyyy - hh:mm a", Locale("ar")).format(d!!)
            } catch (e: Exception) {
                // Any parse failure returns the input text unchanged rather than an empty string.
                rawDate
            }
        }
    }
}
