/*
 * Feeds the view model's link announcement flow into the announcements controller through an
 * updater.
 */
package com.tordanor.android.ui_mobile.compose

import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel

import kotlinx.coroutines.flow.collectLatest

class LinkAnnouncementCollection(
    private val appViewModel: MobileMainFrameViewModel,
    private val announcementsController: AnnouncementsController,
) {
    /**
     * Suspends while collecting; collectLatest cancels an unfinished handler when a newer value
     * arrives.
     */
    suspend fun run() {
        appViewModel.linkAnnouncementState.collectLatest(AnnouncementStateUpdater(announcementsController)::collect)
    }
}
