package com.tordanor.android.base_ui.compose.stb.horizontal_row

/** How a row's card is to be drawn: focused, and selected (the item the row remembers). */
data class BaseHorizontalRowItemStyledEvent(val isFocused: Boolean, val isSelected: Boolean)
