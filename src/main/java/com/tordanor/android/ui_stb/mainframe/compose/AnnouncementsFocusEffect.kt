/*
 * Suspend effect that requests focus and then copies the controller's current announcements into a
 * shared reference cell if there are any.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

@Suppress("KDocMissingDocumentation")
internal class AnnouncementsFocusEffect(
    private val requester: FocusRequester,
    private val announcementsController: AnnouncementsController,
    private val announcementList: Ref.ObjectRef<List<*>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requester.requestFocus()
        // Null or empty announcements leave announcementList.element unchanged, so a list stored
        // earlier is kept; the value is cast, so a non-list value throws.
        if (!(announcementsController.announcement.value as List<*>?).isNullOrEmpty()) {
            announcementList.element = announcementsController.announcement.value as List<*>?
        }
    }
}
