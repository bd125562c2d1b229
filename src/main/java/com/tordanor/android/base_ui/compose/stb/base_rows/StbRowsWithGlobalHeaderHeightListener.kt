/*
 * Used as an onGloballyPositioned callback, it pushes a layout's measured height in pixels to a
 * StbListScreenHeaderPositionListener after each placement.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows

import androidx.compose.ui.layout.LayoutCoordinates
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbListScreenHeaderPositionListener

class StbRowsWithGlobalHeaderHeightListener(
    private val positionListener: StbListScreenHeaderPositionListener,
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        positionListener.updateHeight(coordinates.size.height)
    }
}
