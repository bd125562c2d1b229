/*
 * Shows or hides a timeline item by setting its layer alpha to 1 or 0 from a shared flag.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class TimelineItemAlphaScope(
    private val isVisible: MutableState<Boolean>,
) {
    fun apply(scope: GraphicsLayerScope) {
        scope.alpha = if (isVisible.value) 1f else 0f
    }
}
