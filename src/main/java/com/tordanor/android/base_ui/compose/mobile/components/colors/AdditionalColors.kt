package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color

/** Ten additional (static) colours. */
data class AdditionalColors(
    val color: Color,
    val color2: Color,
    val color3: Color,
    val color4: Color,
    val color5: Color,
    val color6: Color,
    val color7: Color,
    val color8: Color,
    val color9: Color,
    val color10: Color
)
