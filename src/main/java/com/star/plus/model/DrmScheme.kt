/*
 * Marks whether a server plays in the clear or with ClearKey.
 */
package com.star.plus.model

/**
 * DRM scheme of a [MediaItemModel]. CLEARKEY servers carry their "kid:key" pair in drmKey.
 */
enum class DrmScheme {
    NONE,
    CLEARKEY
}
