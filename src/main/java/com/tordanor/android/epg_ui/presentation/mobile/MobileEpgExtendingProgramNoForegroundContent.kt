/*
 * Holds the start and end positions, a click callback and a selection flag, and its composable
 * invoke operator forwards them in that order to MobileEpgExtendingProgramNoForeground, so an
 * instance is called like a composable.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composable

internal class MobileEpgExtendingProgramNoForegroundContent(private val startX: Float,
                                                            private val endX: Float,
                                                            private val click: () -> Unit,
                                                            private val isSelected: Boolean,
) {
    @Composable
    operator fun invoke() {
        MobileEpgExtendingProgramNoForeground(startX,
            endX,
            click,
            isSelected
        )
    }
}
