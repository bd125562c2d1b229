package com.tordanor.android.base_ui.compose.stb.base_details_screen

import kotlinx.collections.immutable.PersistentList

/**
 * As a data class, equality compares every field, including the whole focus list.
 */
internal data class FakeFocusDetailsScreenState(
    val currentSelectedGridIndex: Int,
    val selectedItemId: Int?,
    val isFirst: Boolean,
    val isLast: Boolean,
    val focusItems: PersistentList<BaseUIComposeEntity>?,
    val currentFocusItem: Int?,
    val lastActiveFocusId: Int?,
    val isEnable: Boolean,
    val isAnimate: Boolean
)
