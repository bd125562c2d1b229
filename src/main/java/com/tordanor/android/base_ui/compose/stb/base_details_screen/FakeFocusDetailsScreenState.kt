package com.tordanor.android.base_ui.compose.stb.base_details_screen

/**
 * As a data class, equality compares every field.
 */
data class FakeFocusDetailsScreenState(
    val currentSelectedGridIndex: Int,
    val movedGridIndexChanges: Int = 0,
    val isAnimate: Boolean,
    val isFirstColumnIndex: Boolean,
    val isLastColumnIndex: Boolean,
    val actionIsScroll: Boolean = false,
)
