/*
 * Composable content that picks one of three announcements screens by variant and passes each the
 * same controller.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.runtime.Composable
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController

@Suppress("KDocMissingDocumentation")
private class AnnouncementsScreenContent(
    private val announcementsController: AnnouncementsController,
    private val variant: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only 0 and 1 are matched exactly, so any other value, negatives included, shows the
        // tablet screen.
        when (variant) {
            0 -> StbAnnouncementsScreen(announcementsController = announcementsController)
            1 -> MobileAnnouncementsScreen(announcementsController = announcementsController)
            else -> TabletAnnouncementsScreen(announcementsController = announcementsController)
        }
    }
}
