package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color

/** The additional colours with their overlays, outlines and the colours drawn on them. */
data class StaticAdditionalColors(
    val additional: AdditionalColors,
    val overlay: NoNamedDefaultColors,
    val outline1: Color,
    val outline2: Color,
    val onAdditionalColors: NoNamedDefaultColors
)
