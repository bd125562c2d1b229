package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color

/**
 * Holds a start color and an end color.
 */
data class DefaultGradientColors(
    val startColor: Color,
    val endColor: Color
)
