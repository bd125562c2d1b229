package com.tordanor.android.base_ui.compose.stb

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

import com.tordanor.android.base_ui.compose.mobile.components.colors.DefaultGradientColors

/**
 * Theme color set. material holds the Material3 scheme, the other colors are the extra STB ones,
 * and the three gradients are DefaultGradientColors.
 */
data class StbAppColors(
    val material: ColorScheme,
    val attentionColor: Color,
    val onAttentionColor: Color,
    val successColor: Color,
    val onSuccessColor: Color,
    val successContainer: Color,
    val onSuccessContainer: Color,
    val surfaceVariant2: Color,
    val surfaceVariant3: Color,
    val surfaceVariant4: Color,
    val onSurfaceVariant1: Color,
    val onSurfaceVariant2: Color,
    val onBackgroundVariant: Color,
    val onBackgroundVariant2: Color,
    val buttonGradient: DefaultGradientColors,
    val progressGradient: DefaultGradientColors,
    val accentAngular: DefaultGradientColors,
    val surfaceWhite: Color
)
