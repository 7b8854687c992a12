package com.star.plus.model

/**
 * A TV channel. key holds a ClearKey "kid:key" pair when the source supplies one.
 */
data class Channel(
    val id: String = "",
    val name: String = "",
    val logo: String = "",
    val streamUrl: String = "",
    val categoryId: String = "",
    val key: String = ""
)
