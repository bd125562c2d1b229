/*
 * Pushes an incoming announcement list to the controller after filling each message with that
 * list's tokens.
 */
package com.tordanor.android.ui_mobile.compose

import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.announcement.formAnnouncementMessage
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController

class AnnouncementStateUpdater(
    private val announcementsController: AnnouncementsController,
) {
    fun collect(it: AnnouncementList?) {
        // Null or empty lists are ignored, so the controller keeps its earlier state; the
        // announcements field itself must be non-null.
        if (it != null && it.announcements!!.isNotEmpty()) {
            announcementsController.updateAnnouncementState(
                it.announcements.map { item -> item.copy(message = formAnnouncementMessage(item.message, it.tokens)) },
                true,
            )
        }
    }
}
