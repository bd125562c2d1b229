/*
 * The set of colours that every STB flavour must supply. It has Material-style base/on pairs,
 * where each on* colour is drawn over its base, plus extra surface and on-surface variants. It
 * also has start/end pairs for the button, progress and angular accent gradients. Implementations
 * must provide every property, because none has a default.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.ui.graphics.Color

/** The STB flavour palette that formStbDarkTheme maps onto StbAppColors. */
interface StbFlavorColors {
    val primary: Color
    val onPrimary: Color
    val secondary: Color
    val onSecondary: Color
    val secondaryContainer: Color
    val onSecondaryContainer: Color
    val tertiary: Color
    val onTertiary: Color
    val background: Color
    val onBackground: Color
    val surface: Color
    val onSurface: Color
    val surfaceVariant: Color
    val onSurfaceVariant: Color
    val error: Color
    val onError: Color
    /**
     * The attention and success pairs, and the success container pair, go beyond the Material
     * roles. Like the rest, each on* colour is meant to be drawn over its base.
     */
    val attentionColor: Color
    val onAttentionColor: Color
    val successColor: Color
    val onSuccessColor: Color
    val successContainer: Color
    val onSuccessContainer: Color
    val surfaceVariant2: Color
    val surfaceVariant3: Color
    val surfaceVariant4: Color
    val onSurfaceVariant1: Color
    val onSurfaceVariant2: Color
    val onBackgroundVariant: Color
    val onBackgroundVariant2: Color
    /**
     * Each gradient is given as a start and an end colour, which implementations must supply as a
     * pair.
     */
    val buttonGradientStartColor: Color
    val buttonGradientEndColor: Color
    val progressGradientStartColor: Color
    val progressGradientEndColor: Color
    val accentAngularGradientStartColor: Color
    val accentAngularGradientEndColor: Color
}
