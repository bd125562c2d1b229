/*
 * Turns notification events from NotificationEngine into a string and icon pair held in a shared
 * MutableState, and empties that state again after a pause. collectNotifications only writes the
 * state and clearNotificationAfterDelay only resets it. The caller decides when each one runs.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.NotificationDTO
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_core.domain.NotificationType
import com.thundernettvgo.android.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends for as long as the flow stays active. Types without a branch leave the current value in
 * place.
 */
internal suspend fun collectNotifications(
    notificationData: MutableState<NotificationDTO?>
) {
    NotificationEngine.notificationFlow.collectLatest { notificationAction ->
        when (notificationAction.type) {
            NotificationType.FAVORITE_ADDED ->
                notificationData.value = NotificationDTO(R.string.v3_notification_add_favorites, R.drawable.ic_v3_mobile_plus)

            NotificationType.FAVORITE_REMOVED ->
                notificationData.value = NotificationDTO(R.string.v3_notification_remove_favorites, R.drawable.ic_v3_mobile_checkmark)

            NotificationType.PROFILE_CHANGED ->
                notificationData.value = NotificationDTO(R.string.profile_set_active, R.drawable.ic_v3_mobile_checkmark)

            NotificationType.PROFILE_ADDED ->
                notificationData.value = NotificationDTO(R.string.v3_profile_created, R.drawable.ic_v3_mobile_plus)

            NotificationType.PROFILE_DELETED ->
                notificationData.value = NotificationDTO(R.string.profile_was_deleted, R.drawable.ic_v3_mobile_checkmark)

            NotificationType.USERNAME_CHANGED ->
                notificationData.value = NotificationDTO(R.string.username_changed, R.drawable.ic_v3_mobile_checkmark)

            NotificationType.PASSWORD_CHANGED ->
                notificationData.value = NotificationDTO(R.string.password_changed_success, R.drawable.ic_v3_mobile_checkmark)

            else -> Unit
        }
    }
}

/**
 * Returns at once when nothing is shown. Otherwise it waits two seconds and then sets null,
 * whatever the value is by then; if the coroutine is cancelled during the wait, the value is kept.
 */
internal suspend fun clearNotificationAfterDelay(notificationData: MutableState<NotificationDTO?>) {
    if (notificationData.value != null) {
        delay(2000)
        notificationData.value = null
    }
}
