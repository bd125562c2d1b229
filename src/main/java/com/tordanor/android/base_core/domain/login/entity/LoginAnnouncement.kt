package com.tordanor.android.base_core.domain.login.entity

import com.tordanor.android.base_core.domain.announcement.AnnouncementButtonType

/** Terms-of-agreement announcement: its text and subject, the buttons it offers, the tokens its text refers to. */
data class LoginAnnouncement(
    val message: String?,
    val subject: String?,
    val buttonType: AnnouncementButtonType = AnnouncementButtonType.OK_CANCEL,
    val tokens: HashMap<String, String>? = null
)
