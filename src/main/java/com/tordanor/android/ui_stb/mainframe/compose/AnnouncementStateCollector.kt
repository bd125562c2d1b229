/*
 * Collects the view model's announcement state and hands each non-empty list to the popup
 * controller, with every message rewritten by formAnnouncementMessage using that state's tokens.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import com.tordanor.android.base_core.domain.announcement.formAnnouncementMessage
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectAnnouncementState(
    appViewModel: StbMainFrameViewModel,
    announcementsController: AnnouncementsController
) {
    appViewModel.linkAnnouncementState.collectLatest { announcementState ->
        if (announcementState != null && announcementState.announcements!!.isNotEmpty()) {
            announcementsController.updateAnnouncementState(announcementState.announcements.map { item ->
                item.copy(message = formAnnouncementMessage(item.message, announcementState.tokens)) }, true)
        }
    }
}
