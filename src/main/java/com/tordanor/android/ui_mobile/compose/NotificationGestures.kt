package com.tordanor.android.ui_mobile.compose

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import com.tordanor.android.epg_ui.presentation.program_guide.`StbEpgItemsKt$TimelineItemCell$2$1`

/**
 * The casts to typed function types are unchecked because the lambdas are declared over Any?.
 */
@Suppress("UNCHECKED_CAST")
suspend fun PointerInputScope.detectNotificationGestures(notificationData: MutableState<Any?>) {
    // The tap handler uses id 26. The drag handler uses id 0, which clears notificationData.
    detectTapGestures(
        onTap = `StbEpgItemsKt$TimelineItemCell$2$1`(26, notificationData) as (Offset) -> Unit
    )
    detectDragGestures(
        onDrag = MobileNotificationLambda(0, notificationData) as (PointerInputChange, Offset) -> Unit
    )
}
