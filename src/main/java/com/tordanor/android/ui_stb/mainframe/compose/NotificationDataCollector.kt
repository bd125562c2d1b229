/*
 * Maps each incoming notification, by the ordinal of its type, to a string resource and an icon,
 * and stores the pair as a NotificationDTO in the shared state.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.Notification
import com.tordanor.android.base_core.domain.NotificationDTO
import com.thundernettvgo.android.R

@Suppress("KDocMissingDocumentation")
internal class NotificationDataCollector(
    private val notificationData: MutableState<NotificationDTO?>,
) : suspend (Notification) -> Unit {
    override suspend fun invoke(value: Notification) {
        // Keyed by NotificationType ordinal
        when (value.type.ordinal) {
            // The branches are not in ordinal order, with 1 listed before 0. This does not change
            // the result, because each branch matches a single value.
            1 -> {
                notificationData.value = NotificationDTO(R.string.v3_notification_remove_favorites, R.drawable.ic_stb_redesign_check)
            }

            0 -> {
                notificationData.value = NotificationDTO(R.string.v3_notification_add_favorites, R.drawable.ic_stb_redesign_plus)
            }

            2 -> {
                notificationData.value = NotificationDTO(R.string.profile_was_deleted, R.drawable.ic_stb_redesign_check)
            }

            3 -> {
                notificationData.value = NotificationDTO(R.string.v3_profile_created, R.drawable.ic_stb_redesign_plus)
            }

            4 -> {
                notificationData.value = NotificationDTO(R.string.profile_set_active, R.drawable.ic_stb_redesign_check)
            }

            5 -> {
                notificationData.value = NotificationDTO(R.string.username_changed, R.drawable.ic_stb_redesign_check)
            }

            6 -> {
                notificationData.value = NotificationDTO(R.string.password_changed_success, R.drawable.ic_stb_redesign_check)
            }

            else -> {}
        }
    }
}
