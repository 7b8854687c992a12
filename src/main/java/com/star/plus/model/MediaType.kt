package com.star.plus.model

/**
 * Defines the different types of media the player can handle.
 */
enum class MediaType {
    /**
     * NETWORK_STREAM is the default mediaType of MediaItemModel.
     */
    NETWORK_STREAM,
    LOCAL_VIDEO,
    IPTV_CHANNEL
}
