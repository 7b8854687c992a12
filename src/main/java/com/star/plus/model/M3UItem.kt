/*
 * Builds an M3UItem from a JSON object, taking each field from the first non-empty of several
 * alternative keys and falling back to defaults when none is present.
 */
package com.star.plus.model

import org.json.JSONObject

data class M3UItem(
    var id: String = "",
    var name: String = "",
    var categoryName: String = "",
    var url: String = "",
    var image: String = "",
    var order: Int = Int.MAX_VALUE
) {
    companion object {
        fun fromJson(obj: JSONObject?): M3UItem {
            val item = M3UItem()
            // A null object yields empty strings and an order of Int.MAX_VALUE.
            if (obj == null) return item
            
            item.id = obj.optString("id")
            item.name = obj.optString("name")
            
            // optString gives an empty string for a missing key, so each fallback also covers keys
            // that are absent.
            var cat = obj.optString("category_name")
            if (cat.isEmpty()) cat = obj.optString("category")
            if (cat.isEmpty()) cat = obj.optString("cat")
            if (cat.isEmpty()) cat = "قنوات ترفيهية ورياضية"
            
            item.categoryName = cat
            item.url = obj.optString("url")
            
            val img = obj.optString("image")
            item.image = if (img.isEmpty()) obj.optString("logo") else img

            // Parsing the order/ranking field dynamically
            val oVal = obj.opt("order") 
                ?: obj.opt("sort_order") 
                ?: obj.opt("sortOrder") 
                ?: obj.opt("position")
                ?: obj.opt("rank")
                ?: obj.opt("sort")

            // The chain above stops at the first key present, so "order":"x" with "rank":2 still
            // gives Int.MAX_VALUE. A number 3.7 becomes 3, and the string "5" becomes 5.
            item.order = when (oVal) {
                is Number -> oVal.toInt()
                is String -> oVal.toIntOrNull() ?: Int.MAX_VALUE
                else -> Int.MAX_VALUE
            }

            return item
        }
    }
}
