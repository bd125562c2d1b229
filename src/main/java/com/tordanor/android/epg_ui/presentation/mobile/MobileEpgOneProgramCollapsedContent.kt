/*
 * Holds start and end positions, a click callback and a selection flag, and its composable invoke
 * operator passes them unchanged to MobileEpgOneProgramCollapsed.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.Composable

internal class MobileEpgOneProgramCollapsedContent(
    private val startX: Float,
    private val endX: Float,
    private val click: () -> Unit,
    private val isSelected: Boolean,
) {
    @Composable
    operator fun invoke() {
        MobileEpgOneProgramCollapsed(startX,
            endX,
            click,
            isSelected
        )
    }
}
