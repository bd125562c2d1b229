/*
 * Holds a fixed set of arguments for the DrawMultiplyProgram composable so it can be rendered
 * later just by calling the object. Because invoke is @Composable, it must run inside composition.
 * timeFlow is passed as a factory, so DrawMultiplyProgram decides when to obtain the flow.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import kotlinx.coroutines.flow.Flow

/**
 * Only this file can create it, and its properties are immutable, so every call renders the same
 * arguments.
 */
private class DrawMultiplyProgramContent(
    private val intervalIndex: Int,
    private val dimensions: ProgramGuidePxDimensions,
    private val programmes: List<SmartCatchUpProgrammeItem>,
    private val hourWidth: Dp,
    private val gridStartPoint: Long,
    private val isInEpgPreview: Boolean,
    private val isFocusedValue: Boolean,
    private val isRowFocused: Boolean,
    private val timeFocused: Long,
    private val liveLabel: String,
    private val timeFlow: () -> Flow<Long>,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed on in the same order.
        DrawMultiplyProgram(
            intervalIndex,
            dimensions,
            programmes,
            hourWidth,
            gridStartPoint,
            isInEpgPreview,
            isFocusedValue,
            isRowFocused,
            timeFocused,
            liveLabel,
            timeFlow,
        )
    }

}
