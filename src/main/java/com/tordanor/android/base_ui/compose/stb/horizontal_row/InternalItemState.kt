package com.tordanor.android.base_ui.compose.stb.horizontal_row

/**
 * What a row of the rows engine tells its items: the index selected in it, whether the row has the real focus
 * (isSelectable), whether it is the selected row (isItemFocused), and whether it may scroll by itself.
 */
data class InternalItemState(
    val selectedIndex: Int,
    val isSelectable: Boolean,
    val isItemFocused: Boolean,
    val isAutoScrollEnable: Boolean,
)
