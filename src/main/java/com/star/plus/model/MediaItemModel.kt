/*
 * Holds one media entry as a serializable data class: its identity, location, media type, request
 * headers and cookie, DRM settings, display details, favorite flag and creation time. Every
 * parameter has a default, and only urlOrPath and isFavorite can change after construction.
 */
package com.star.plus.model

import java.io.Serializable

data class MediaItemModel(
    val id: String = "",
    val title: String = "",
    var urlOrPath: String = "",
    val mediaType: MediaType = MediaType.NETWORK_STREAM,

    // حقول الشبكة الأساسية
    val userAgent: String? = null,
    val referer: String? = null,
    val origin: String? = null,
    val cookie: String? = null,

    // حقول الحماية (DRM)
    val drmScheme: DrmScheme = DrmScheme.NONE,
    val drmLicenseUrl: String? = null,
    val drmKey: String? = null,

    // رؤوس مخصصة إضافية
    val customHeaders: String? = null,
    val extraHeaders: HashMap<String, String>? = null,

    // حقول العرض الأخرى
    val thumbnailUri: String? = null,
    val durationText: String? = null,
    val category: String? = "الكل",

    var isFavorite: Boolean = false,
    val timestamp: Long = System.currentTimeMillis()
) : Serializable
