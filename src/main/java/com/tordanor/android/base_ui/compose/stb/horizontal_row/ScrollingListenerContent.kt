/*
 * Builds, without composing it, a composable lambda that runs ScrollingListener with the given
 * scroll-state reader and item controller.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.runtime.Composable

fun ScrollingListenerContent(
    isScrollingActive: () -> Boolean,
    controller: StbBaseHorizontalRowItemStateController,
): @Composable () -> Unit = {
    ScrollingListener(
        isScrollingActive = isScrollingActive,
        itemStateController = controller
    )
}
