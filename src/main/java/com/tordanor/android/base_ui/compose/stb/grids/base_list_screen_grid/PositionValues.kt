package com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid

/** Where a list screen's header stands: its measured height in pixels, and whether it is shown. */
data class PositionValues(@JvmField val height: Int, @JvmField val isNeedShow: Boolean)
