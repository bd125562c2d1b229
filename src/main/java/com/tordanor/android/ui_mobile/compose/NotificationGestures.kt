package com.tordanor.android.ui_mobile.compose

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.tordanor.android.base_core.domain.NotificationDTO
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A tap or a drag on the notification clears notificationData; both detectors run side by side.
 */
suspend fun PointerInputScope.detectNotificationGestures(notificationData: MutableState<NotificationDTO?>) = coroutineScope {
    launch { detectTapGestures(onTap = { notificationData.value = null }) }
    launch { detectDragGestures { _, _ -> notificationData.value = null } }
}
