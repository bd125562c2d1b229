/*
 * Sends a selected menu item's left edge in the window and its width in pixels to
 * NavSelectedController.updateXPosition whenever new layout coordinates arrive; an unselected item
 * sends nothing.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

class MenuItemBoundsCallback(
    private val navSelectedController: NavSelectedController,
    private val isSelected: Boolean,
    private val classId: Int
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Ids 0, 1 and 2 pass false as the last argument and every other id passes true; the
        // position and width are the same in both branches.
        when (classId) {
            0, 1, 2 -> {
                if (isSelected) {
                    navSelectedController.updateXPosition(
                        coordinates.boundsInWindow().left,
                        coordinates.size.width.toFloat(),
                        false
                    )
                }
            }

            else -> {
                if (isSelected) {
                    navSelectedController.updateXPosition(
                        coordinates.boundsInWindow().left,
                        coordinates.size.width.toFloat(),
                        true
                    )
                }
            }
        }

    }

}
