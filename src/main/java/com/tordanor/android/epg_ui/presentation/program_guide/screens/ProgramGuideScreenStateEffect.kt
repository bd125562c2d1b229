package com.tordanor.android.epg_ui.presentation.program_guide.screens

import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController
import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem

/** Passes the new [GridItem] to the controller and refreshes its focused item. */
internal suspend fun bindGridItem(
    controller: EpgGridController,
    value: GridItem,
) {
    // gridItem must be set before updateFocusItem so the refresh reads the new items. The current
    // focus visibility is kept.
    controller.gridItem = value
    controller.updateFocusItem(controller.globalEpgState.value.isFocusVisible)
}
