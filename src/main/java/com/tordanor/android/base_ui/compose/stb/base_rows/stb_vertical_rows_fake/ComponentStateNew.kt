/*
 * Immutable snapshot of a vertical rows component's focus, preview, selection and hide flags.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake

data class ComponentStateNew(
    val focusItem: FocusItemValues?,
    val isPreviewCanBeShow: Boolean,
    val selectedIndex: Int,
    val hasRealFocus: Boolean,
    val needHideOther: Boolean,
)
