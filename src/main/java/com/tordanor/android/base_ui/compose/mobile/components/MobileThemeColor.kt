/*
 * Exposes each colour of one default Material 3 dark ColorScheme as a top-level value named after
 * its role. The scheme is built once, when the file's values are first initialised. Every value
 * below is read from that same instance, so each equals the library's default for its role.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.material3.darkColorScheme

// The Material 3 dark scheme that formMobileDarkTheme uses for every flavour (the library's dark baseline).
private val darkScheme = darkColorScheme()
val md_theme_dark_primary = darkScheme.primary
val md_theme_dark_onPrimary = darkScheme.onPrimary
val md_theme_dark_primaryContainer = darkScheme.primaryContainer
val md_theme_dark_onPrimaryContainer = darkScheme.onPrimaryContainer
val md_theme_dark_secondary = darkScheme.secondary
val md_theme_dark_onSecondary = darkScheme.onSecondary
val md_theme_dark_secondaryContainer = darkScheme.secondaryContainer
val md_theme_dark_onSecondaryContainer = darkScheme.onSecondaryContainer
val md_theme_dark_tertiary = darkScheme.tertiary
val md_theme_dark_onTertiary = darkScheme.onTertiary
val md_theme_dark_tertiaryContainer = darkScheme.tertiaryContainer
val md_theme_dark_onTertiaryContainer = darkScheme.onTertiaryContainer
/**
 * The error group runs error, errorContainer, onError, onErrorContainer, unlike the pairs above,
 * but each value still reads the property its name ends with.
 */
val md_theme_dark_error = darkScheme.error
val md_theme_dark_errorContainer = darkScheme.errorContainer
val md_theme_dark_onError = darkScheme.onError
val md_theme_dark_onErrorContainer = darkScheme.onErrorContainer
val md_theme_dark_background = darkScheme.background
val md_theme_dark_onBackground = darkScheme.onBackground
val md_theme_dark_outline = darkScheme.outline
val md_theme_dark_inverseOnSurface = darkScheme.inverseOnSurface
val md_theme_dark_inverseSurface = darkScheme.inverseSurface
val md_theme_dark_inversePrimary = darkScheme.inversePrimary
val md_theme_dark_surfaceTint = darkScheme.surfaceTint
val md_theme_dark_outlineVariant = darkScheme.outlineVariant
val md_theme_dark_scrim = darkScheme.scrim
/**
 * These are plain vals read once, so changing a colour means changing darkScheme or this single
 * read.
 */
val md_theme_dark_surface = darkScheme.surface
val md_theme_dark_onSurface = darkScheme.onSurface
val md_theme_dark_surfaceVariant = darkScheme.surfaceVariant
val md_theme_dark_onSurfaceVariant = darkScheme.onSurfaceVariant
