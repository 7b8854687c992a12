/*
 * Turns M3U playlist text into a list of categories and a list of channels in a single pass. It
 * acts as a small state machine: #EXTINF and license-key lines set pending name, logo, group and
 * key values, and the next non-comment line is taken as the stream URL that consumes them.
 * Categories are created on first sight of a group and kept in first-seen order.
 */
package com.star.plus.util

import com.star.plus.model.Category
import com.star.plus.model.Channel

object M3UParser {
    /**
     * Parses M3U file content into Categories and Channels lists.
     */
    fun parseM3U(m3uContent: String): Pair<List<Category>, List<Channel>> {
        val categoriesList = mutableListOf<Category>()
        val channelsList = mutableListOf<Channel>()
        val categoryMap = mutableMapOf<String, Category>()
        
        val lines = m3uContent.lines()
        var currentChannelName = ""
        var currentLogo = ""
        var currentGroup = "عامة"
        var currentKey = ""
        
        for (line in lines) {
            val trimmedLine = line.trim()
            
            // The group falls back to the default whenever the attribute is missing; the regex
            // requires a non-empty quoted value, so group-title="" also falls back.
            if (trimmedLine.startsWith("#EXTINF:", ignoreCase = true)) {
                // Parse attributes group-title and tvg-logo
                val groupTitleMatch = Regex("""group-title="([^"]+)"""", RegexOption.IGNORE_CASE).find(trimmedLine)
                currentGroup = if (groupTitleMatch != null) {
                    groupTitleMatch.groupValues[1]
                } else {
                    "عامة"
                }
                
                val tvgLogoMatch = Regex("""tvg-logo="([^"]+)"""", RegexOption.IGNORE_CASE).find(trimmedLine)
                currentLogo = tvgLogoMatch?.groupValues?.get(1) ?: ""
                
                // Channel name is everything after the LAST comma in the EXTINF line
                val commaIndex = trimmedLine.lastIndexOf(',')
                if (commaIndex != -1) {
                    currentChannelName = trimmedLine.substring(commaIndex + 1).trim()
                } else {
                    currentChannelName = "قناة بدون اسم"
                }
            } else if (trimmedLine.startsWith("#KODIPROP:inputstream.adaptive.license_key=", ignoreCase = true)) {
                // Extract ClearKey kid:key pair
                currentKey = trimmedLine.substringAfter('=').trim()
            } else if (trimmedLine.isNotEmpty() && !trimmedLine.startsWith("#")) {
                // This is the streaming URL
                val streamUrl = trimmedLine
                
                // A URL line with no pending name is skipped, which covers a URL before any
                // #EXTINF and a second URL after one channel.
                if (currentChannelName.isNotEmpty()) {
                    // Ensure category is registered
                    val catId = currentGroup.lowercase().replace(" ", "_")
                    if (!categoryMap.containsKey(catId)) {
                        val newCat = Category(catId, currentGroup, currentLogo)
                        categoryMap[catId] = newCat
                        categoriesList.add(newCat)
                    }
                    
                    // Register channel
                    val newChannel = Channel(
                        id = "${System.currentTimeMillis()}_${channelsList.size}",
                        name = currentChannelName,
                        logo = currentLogo,
                        streamUrl = streamUrl,
                        categoryId = catId,
                        key = currentKey
                    )
                    channelsList.add(newChannel)
                    
                    // Reset temp vars for next channel
                    currentChannelName = ""
                    currentLogo = ""
                    currentKey = ""
                }
            }
        }
        
        return Pair(categoriesList, channelsList)
    }
}
