/*
 * Captures the empty-slot bounds and selection, so MobileEpgEmptyPlace is emitted by invoking this
 * object as a composable.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class MobileEpgEmptyPlaceLambda(private val startX: Dp, private val endX: Dp, private val isSelected: Boolean) {
    @Composable
    operator fun invoke() {
        MobileEpgEmptyPlace(startX = startX, endX = endX, isSelected = isSelected)
    }
}
