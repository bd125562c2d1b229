package com.tordanor.android.base_ui.compose.stb.grids.list

/** How the rows grid places its rows: the normal style, or the one that hides the other rows under the preview. */
sealed class GridPlacementStyle {
    /** Two instances, told apart by reference. */
    class DefaultStyle private constructor() : GridPlacementStyle() {
        companion object {
            @JvmField val INSTANCE = DefaultStyle()
            @JvmField val INSTANCE_HIDE_OTHER = DefaultStyle()
        }
    }
}
