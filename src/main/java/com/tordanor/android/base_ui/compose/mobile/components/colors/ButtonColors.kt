package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color

/** A button's colours by state; a state not given takes the regular colour. */
data class ButtonColors(
    val default_: Color,
    val pressed: Color = default_,
    val hover: Color = default_,
    val disabled: Color = default_,
    val active: Color = default_,
    val focusPressed: Color = default_,
    val focus: Color = default_
)
