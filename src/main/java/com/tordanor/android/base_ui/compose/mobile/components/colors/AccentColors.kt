package com.tordanor.android.base_ui.compose.mobile.components.colors

import androidx.compose.ui.graphics.Color

/** The accent colour groups and gradients. */
data class AccentColors(
    val primaryColors: DefaultColors,
    val secondaryColors: DefaultColors,
    val tertiaryColors: DefaultColors,
    val onTertiaryColors: DefaultColors,
    val onPrimaryColors: DefaultColors,
    val onSecondaryColors: DefaultColors,
    val onPrimaryGradientDefault: DefaultGradientColors,
    val onPrimaryGradientHover: DefaultGradientColors,
    val onPrimaryGradientPressed: DefaultGradientColors,
    val onPrimaryGradientDisabled: DefaultGradientColors,
    val buttonGradient: DefaultGradientColors,
    val progressGradient: DefaultGradientColors,
    val accentAngular: DefaultGradientColors
)
