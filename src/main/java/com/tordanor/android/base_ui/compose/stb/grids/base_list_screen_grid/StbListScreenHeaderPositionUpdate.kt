/*
 * Writes derivedIsNeedShowHeader into the listener's _state as a new PositionValues, copying the
 * current height from state, so only the visibility flag changes.
 */
package com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid

import androidx.compose.runtime.State

internal fun updateHeaderPosition(
    listener: StbListScreenHeaderPositionListener,
    derivedIsNeedShowHeader: State<Boolean>,
) {
    if (derivedIsNeedShowHeader.value) {
        listener._state.value = PositionValues(
            listener.state.value.height,
            true
        )
    } else {
        listener._state.value = PositionValues(
            listener.state.value.height,
            false
        )
    }
}
