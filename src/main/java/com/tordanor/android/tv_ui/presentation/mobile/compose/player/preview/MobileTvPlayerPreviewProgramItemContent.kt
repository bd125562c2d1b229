/*
 * Wraps the MobileTvPlayerPreviewProgramItem composable in a private class that stores a
 * programme, its live, first and last flags, the click handler and timeWidth.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem

private class MobileTvPlayerPreviewProgramItemContent(
    private val program: SmartCatchUpProgrammeItem,
    private val isLive: Boolean,
    private val click: () -> Unit,
    private val isLast: Boolean,
    private val isFirst: Boolean,
    private val timeWidth: Dp
) {
    /**
     * Called as an operator from composable code, each invocation draws one item from the stored
     * values, passed through unchanged.
     */
    @Composable
    operator fun invoke() {
        com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview.MobileTvPlayerPreviewProgramItem(
            program = program,
            isLive = isLive,
            click = click,
            isLast = isLast,
            isFirst = isFirst,
            timeWidth = timeWidth
        )
    }
}
