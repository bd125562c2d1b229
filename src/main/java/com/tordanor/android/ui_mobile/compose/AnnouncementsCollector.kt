/*
 * Copies the controller's current announcement into the given reference only when it is non-null
 * and non-empty; otherwise the reference keeps its earlier element.
 */
package com.tordanor.android.ui_mobile.compose

import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectAnnouncements(
    controller: AnnouncementsController,
    announcementList: Ref.ObjectRef<Any?>
) {
    if (controller.announcement.value?.isNotEmpty() == true) {
        announcementList.element = controller.announcement.value
    }
}
