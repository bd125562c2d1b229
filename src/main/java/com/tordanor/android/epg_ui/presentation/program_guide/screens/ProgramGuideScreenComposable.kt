/*
 * Wraps ProgramGuideScreen in an internal composable that forwards the controller, focus
 * requester, grid data, hour list, paging callbacks, dimensions, day range, scroll state and
 * selection ids unchanged.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController
import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem

import kotlinx.collections.immutable.PersistentList

@Composable
internal fun ProgramGuideScreenComposable(
    controller: EpgGridController,
    gridRequester: FocusRequester,
    gridItem: GridItem,
    hoursValues: PersistentList<Long>,
    loadPageIfNeed: (Any) -> Unit,
    holdLoadPage: (Any) -> Unit,
    dimensions: ProgramGuidePxDimensions,
    daysPoint: Pair<Long, Long>,
    state: ProgramGuideState,
    selectedId: Int?,
    initialSelectedId: Int?,
    isScrollingActive: () -> Boolean,
) {
    // Arguments are positional, so their order must follow ProgramGuideScreen's parameters;
    // swapping a same-typed pair such as selectedId and initialSelectedId would still compile.
    ProgramGuideScreen(
        controller,
        gridRequester,
        gridItem,
        hoursValues,
        loadPageIfNeed,
        holdLoadPage,
        dimensions,
        daysPoint,
        state,
        selectedId,
        initialSelectedId,
        isScrollingActive,
    )
}
