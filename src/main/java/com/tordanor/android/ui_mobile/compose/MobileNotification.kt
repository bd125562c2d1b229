package com.tordanor.android.ui_mobile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_core.domain.NotificationDTO
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14

/**
 * The phone's notification banner (added to favourites, profile saved …): the latest notification of
 * NotificationEngine for two seconds; a tap or a drag dismisses it.
 */
@Composable
fun MobileNotification() {
    val notificationData = remember { mutableStateOf<NotificationDTO?>(null) }
    LaunchedEffect(Unit) { collectNotifications(notificationData) }
    LaunchedEffect(notificationData.value) { clearNotificationAfterDelay(notificationData) }
    val dto = notificationData.value ?: return
    Row(
        // the frame's Surface passes its full size down as the least size: the banner keeps its own height at the top
        Modifier.fillMaxWidth().wrapContentHeight(Alignment.Top).padding(getAppDimens().value16dp)
            .background(getMobileAppColors().dynamicColors.surfaceColors.color2)
            .pointerInput(Unit) { detectNotificationGestures(notificationData) }
            .padding(getAppDimens().value16dp),
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(dto.icon), null, tint = getMobileAppColors().dynamicColors.onDynamicColors.color)
        TextBodyB1Size14(text = stringResource(dto.textResId))
    }
}
