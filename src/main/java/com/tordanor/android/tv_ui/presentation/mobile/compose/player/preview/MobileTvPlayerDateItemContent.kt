/*
 * Wraps the MobileTvPlayerDateItem composable in a private class whose invoke forwards the four
 * stored constructor values unchanged.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.Composable

private class MobileTvPlayerDateItemContent(
    private val value: Long,
    private val isSelected: Boolean,
    private val currentDay: Long,
    private val click: () -> Unit
) {
    /**
     * Because invoke is an operator, an instance is drawn by calling it like a function inside
     * composition.
     */
    @Composable
    operator fun invoke() {
        com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview.MobileTvPlayerDateItem(
            value = value,
            isSelected = isSelected,
            currentDay = currentDay,
            click = click
        )
    }
}
