package com.star.plus.model

/**
 * A channel category. Entries without an order sort last, as M3UItem.order does.
 */
data class Category(
    val id: String = "",
    val name: String = "",
    val logo: String = "",
    val order: Int = Int.MAX_VALUE
)
