package com.tordanor.android.ui_mobile.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.tordanor.android.base_ui.compose.mobile.CrutchDialogController

/**
 * The frame's dialog over every screen: the controller's item on a dimmed full-screen scrim. A tap on the scrim
 * dismisses it where the item allows that; back always closes it.
 */
@Composable
fun CrutchDialogComponent(dialogController: CrutchDialogController) {
    val item = dialogController.crutchDialogItem.value ?: return
    @Suppress("UNCHECKED_CAST")
    val content = item.content as @Composable BoxScope.() -> Unit
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.32f))
            .clickable(remember { MutableInteractionSource() }, null, onClick = remember(item) { CrutchDialogActions.Dismiss(item, dialogController) }),
    ) { content() }
    BackHandler(onBack = CrutchDialogActions.Close(item, dialogController))
}
