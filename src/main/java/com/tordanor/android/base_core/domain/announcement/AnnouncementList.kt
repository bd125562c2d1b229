package com.tordanor.android.base_core.domain.announcement

/** Announcements the server sends with a response, and the tokens their texts refer to. */
data class AnnouncementList(
    val announcements: List<Announcement>? = null,
    val tokens: HashMap<String, String>? = null,
)

/** An announcement's message with each {token} filled from the tokens sent along with it. */
fun formAnnouncementMessage(message: String?, tokens: Map<String, String>?): String? =
    message?.let { tokens.orEmpty().entries.fold(it) { text, (key, value) -> text.replace("{$key}", value) } }
