/*
 * Copies the controller's current announcement value into a shared reference cell that callers
 * read after calling refresh.
 */
package com.tordanor.android.ui_mobile.compose

import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import kotlin.jvm.internal.Ref

class AnnouncementListRefresh (
    private val announcementsController: AnnouncementsController,
    private val announcementList: Ref.ObjectRef<List<com.tordanor.android.base_core.domain.announcement.Announcement>?>,
) {
    fun refresh() {
        @Suppress("UNCHECKED_CAST")
        val list = announcementsController.announcement.value as List<com.tordanor.android.base_core.domain.announcement.Announcement>?
        if (list != null && list.isNotEmpty()) {
            announcementList.element = list
        }
    }
}
