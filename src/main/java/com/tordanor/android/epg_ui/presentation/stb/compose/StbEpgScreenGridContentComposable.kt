/*
 * Wraps the arguments for StbEpgScreenGridContent in a composable function object, so the grid
 * content can be passed around and invoked later with no arguments. Values are captured once in
 * the constructor and read on each composition. classId is checked, but both branches make the
 * same call with the same arguments, so the output is the same for any classId.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions

import kotlin.Pair

import kotlinx.collections.immutable.PersistentList

/**
 * daysPoint, a pair of Ints, and hoursValues, a persistent list, are passed through untouched. Any
 * meaning given to them is decided inside StbEpgScreenGridContent.
 */
private class StbEpgScreenGridContentComposable(
    private val classId: Int,
    private val epgLoadingState: EpgLoadingState,
    private val daysPoint: Pair<Int, Int>,
    private val dimensions: ProgramGuidePxDimensions,
    private val hoursValues: PersistentList<HoursValue>,
    private val gridRequester: FocusRequester,
    private val previewRequester: FocusRequester,
    private val selectedId: Int?,
    private val onAction: (Action) -> Unit,
    private val updateSelectFunc: (Int) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId) {
            // Arguments are passed by name, so their order here, which differs from the
            // constructor's order, has no effect.
            0 -> StbEpgScreenGridContent(
                epgLoadingState = epgLoadingState,
                selectedId = selectedId,
                gridRequester = gridRequester,
                updateSelectFunc = updateSelectFunc,
                dimensions = dimensions,
                hoursValues = hoursValues,
                daysPoint = daysPoint,
                previewRequester = previewRequester,
                onAction = onAction,
            )

            else -> StbEpgScreenGridContent(
                epgLoadingState = epgLoadingState,
                selectedId = selectedId,
                gridRequester = gridRequester,
                updateSelectFunc = updateSelectFunc,
                dimensions = dimensions,
                hoursValues = hoursValues,
                daysPoint = daysPoint,
                previewRequester = previewRequester,
                onAction = onAction,
            )
        }
    }
}
