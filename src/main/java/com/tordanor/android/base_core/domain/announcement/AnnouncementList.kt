package com.tordanor.android.base_core.domain.announcement

/** Announcements the server sends with a response, and the tokens their texts refer to. */
data class AnnouncementList(
    val announcements: List<Announcement>? = null,
    val tokens: HashMap<String, String>? = null,
)
