package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color

/** Five shades of one role, from the regular one down. */
data class NoNamedDefaultColors(
    val color: Color,
    val color2: Color,
    val color3: Color,
    val color4: Color,
    val color5: Color
)
