package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color

/** A colour with its pressed, hover and disabled states; a state not given takes the regular colour. */
data class DefaultColors(
    val default_: Color,
    val pressed: Color = default_,
    val hover: Color = default_,
    val disabled: Color = default_,
    val onDisabled: Color = disabled
)
