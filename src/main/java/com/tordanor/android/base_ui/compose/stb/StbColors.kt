/*
 * Builds the STB colour set from the flavour palette held in the app config. It also exposes that
 * colour set to composables through a composition local. `formStbDarkTheme` turns a
 * `StbFlavorColors` into `StbAppColors`: a Material `ColorScheme` whose unmatched slots reuse
 * related palette colours, plus extra gradients and variants. `LocalColors` uses that result as
 * its default. `getStbAppColors` reads `LocalColors` from the composition, so screens such as the
 * locked PIN screen receive either a provided colour set or the one built from the config.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.common.StbFlavorColors
import com.tordanor.android.base_ui.compose.mobile.components.colors.DefaultGradientColors

/**
 * The default factory runs only when `LocalColors` is read with no provided value above it. It
 * requires `config.stbFlavourColor` to be a `StbFlavorColors`, otherwise the cast throws
 * `ClassCastException`.
 */
val LocalColors = compositionLocalOf {
    com.tordanor.android.base_ui.compose.stb.formStbDarkTheme(
        AppConfigProvider.config.stbFlavourColor as StbFlavorColors
    )
}

/**
 * A fixed colour that does not come from the flavour palette, so it stays the same across
 * flavours.
 */
val stbNavBarUnFocus = Color(0xFFB3B3B3)

/**
 * Maps the flavour palette onto a Material ColorScheme plus the extra STB colours. Material slots
 * with no flavour colour of their own reuse a related one. Each container takes its base colour,
 * surfaceTint and both inverse surfaces take surfaceVariant, and outline, outlineVariant and scrim
 * take onSurface. surfaceWhite is always white, whatever the flavour.
 */
fun formStbDarkTheme(colors: StbFlavorColors) = com.tordanor.android.base_ui.compose.stb.StbAppColors(
    material = ColorScheme(
        primary = colors.primary,
        onPrimary = colors.onPrimary,
        primaryContainer = colors.primary,
        inversePrimary = colors.onPrimary,
        onPrimaryContainer = colors.onPrimary,

        secondary = colors.secondary,
        onSecondary = colors.onSecondary,
        secondaryContainer = colors.secondaryContainer,
        onSecondaryContainer = colors.onSecondaryContainer,

        tertiary = colors.tertiary,
        onTertiary = colors.onTertiary,
        tertiaryContainer = colors.tertiary,
        onTertiaryContainer = colors.onTertiary,

        background = colors.background,
        onBackground = colors.onBackground,

        surface = colors.surface,
        onSurface = colors.onSurface,

        surfaceVariant = colors.surfaceVariant,
        onSurfaceVariant = colors.onSurfaceVariant,
        surfaceTint = colors.surfaceVariant,
        inverseSurface = colors.surfaceVariant,
        inverseOnSurface = colors.surfaceVariant,

        error = colors.error,
        onError = colors.onError,
        errorContainer = colors.error,
        onErrorContainer = colors.onError,

        outline = colors.onSurface,
        outlineVariant = colors.onSurface,
        scrim = colors.onSurface
    ),
    attentionColor = colors.attentionColor,
    onAttentionColor = colors.onAttentionColor,
    successColor = colors.successColor,
    onSuccessColor = colors.onSuccessColor,
    successContainer = colors.successContainer,
    onSuccessContainer = colors.onSuccessContainer,
    surfaceVariant2 = colors.surfaceVariant2,
    surfaceVariant3 = colors.surfaceVariant3,
    surfaceVariant4 = colors.surfaceVariant4,
    onSurfaceVariant1 = colors.onSurfaceVariant1,
    onSurfaceVariant2 = colors.onSurfaceVariant2,
    onBackgroundVariant = colors.onBackgroundVariant,
    onBackgroundVariant2 = colors.onBackgroundVariant2,
    buttonGradient = DefaultGradientColors(colors.buttonGradientStartColor, colors.buttonGradientEndColor),
    progressGradient = DefaultGradientColors(colors.progressGradientStartColor, colors.progressGradientEndColor),
    accentAngular = DefaultGradientColors(colors.accentAngularGradientStartColor, colors.accentAngularGradientEndColor),
    surfaceWhite = Color.White
)

/**
 * Must be called during composition. It returns the nearest provided `StbAppColors`, falling back
 * to the default built from the app config.
 */
@Composable
fun getStbAppColors(): StbAppColors = LocalColors.current
