/*
 * Turns the configured flavour's named colours into the phone app's colour set and hands that set
 * to composables through a composition local. formMobileDarkTheme copies CurrentFlavorColor
 * properties into the AccentColors and DynamicColors groups and pairs them with a Material dark
 * scheme built only from md_theme_dark constants. LocalMobileLocalColors uses that function as its
 * fallback value, so getMobileAppColors returns a complete set even where no theme provides one.
 * getMobileAppTypography gives the matching type scale from MobileLocalType. Data moves one way:
 * config, then formMobileDarkTheme, then the local, then the getters; nothing here writes back to
 * the config.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.common.FlavorColors
import com.tordanor.android.base_ui.compose.mobile.components.colors.AccentColors
import com.tordanor.android.base_ui.compose.mobile.components.colors.ButtonColors
import com.tordanor.android.base_ui.compose.mobile.components.colors.DefaultColors
import com.tordanor.android.base_ui.compose.mobile.components.colors.DefaultGradientColors
import com.tordanor.android.base_ui.compose.mobile.components.colors.DynamicColors
import com.tordanor.android.base_ui.compose.mobile.components.colors.NoNamedDefaultColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.MobileLocalType
import com.tordanor.android.base_ui.compose.mobile.components.typography.MobileTypography
import com.tordanor.android.colors.CurrentFlavorColor

/**
 * Fallback used when a composable reads this local with no provider above it; compositionLocalOf
 * runs the lambda only when such a read happens, so AppConfigProvider.config must be ready by
 * then. The configured flavourColor must be a FlavorColors, and formMobileDarkTheme then narrows
 * it to CurrentFlavorColor, so both casts must hold or that read throws ClassCastException. A
 * value given through a provider replaces this default, and because this is compositionLocalOf
 * rather than staticCompositionLocalOf, only the composables that read current recompose when that
 * value changes.
 */
val LocalMobileLocalColors =
    compositionLocalOf { formMobileDarkTheme(colors = AppConfigProvider.config.flavourColor as FlavorColors) }

/**
 * Builds a new MobileAppColorsNew on every call from one flavour palette and reads no composition
 * state, so it does not have to run inside a composable. The parameter is typed FlavorColors, but
 * only a CurrentFlavorColor works: the first line casts to it, and any other implementation throws
 * ClassCastException before anything is built. The result has three parts with different sources:
 * accentColors and dynamicColors are filled from the flavour, while material ignores the argument
 * entirely and comes out the same for every flavour.
 */
fun formMobileDarkTheme(
    colors: FlavorColors,
): MobileAppColorsNew {
    // Colours are copied as they are, with nothing blended or computed, so changing the look of a
    // flavour means changing its palette, not this mapping. The ButtonColors groups set different
    // numbers of slots: onSurface5Colors is the only one given focusPressed and sets seven slots,
    // buttonColors4 and buttonColors5 add active to the four base slots, and onButtonColors6 sets
    // focus instead of disabled. Any Material role not passed to darkColorScheme keeps that
    // function's own dark default.
    val flavourColors = colors as CurrentFlavorColor
    // Any slot left out takes the default of its color class, for example pressed and hover for
    // the on-colours, or active on most buttons. In onDynamicColors and dynamicOverlayColors,
    // color5 repeats the regular color.
    return MobileAppColorsNew(
        accentColors = AccentColors(
            primaryColors = DefaultColors(
                default_ = flavourColors.Primary,
                pressed = flavourColors.Primary_pressed,
                hover = flavourColors.Primary_hover,
                disabled = flavourColors.Primary_disabled
            ),
            secondaryColors = DefaultColors(
                default_ = flavourColors.Secondary,
                pressed = flavourColors.Secondary_pressed,
                hover = flavourColors.Secondary_hover,
                disabled = flavourColors.Secondary_disabled
            ),
            tertiaryColors = DefaultColors(
                default_ = flavourColors.Tertiary,
                pressed = flavourColors.Tertiary_pressed,
                hover = flavourColors.Tertiary_hover,
                disabled = flavourColors.Tertiary_disabled
            ),
            onTertiaryColors = DefaultColors(
                default_ = flavourColors.On_primary,
                disabled = flavourColors.On_primary_disabled
            ),
            onPrimaryColors = DefaultColors(
                default_ = flavourColors.On_primary,
                disabled = flavourColors.On_primary_disabled
            ),
            onSecondaryColors = DefaultColors(
                default_ = flavourColors.On_secondary,
                disabled = flavourColors.On_secondary_disabled
            ),
            onPrimaryGradientDefault = DefaultGradientColors(
                startColor = flavourColors.Pr_gr_default_start_color,
                endColor = flavourColors.Pr_gr_default_end_color
            ),
            onPrimaryGradientHover = DefaultGradientColors(
                startColor = flavourColors.Pr_gr_hover_start_color,
                endColor = flavourColors.Pr_gr_hover_end_color
            ),
            onPrimaryGradientPressed = DefaultGradientColors(
                startColor = flavourColors.Pr_gr_pressed_start_color,
                endColor = flavourColors.Pr_gr_hover_end_color
            ),
            onPrimaryGradientDisabled = DefaultGradientColors(
                startColor = flavourColors.Pr_gr_disabled_start_color,
                endColor = flavourColors.Pr_gr_disabled_end_color
            ),
            buttonGradient = DefaultGradientColors(
                startColor = flavourColors.Mobile_button_gradient_start_color,
                endColor = flavourColors.Mobile_button_gradient_end_color
            ),
            progressGradient = DefaultGradientColors(
                startColor = flavourColors.Mobile_progress_gradient_start_color,
                endColor = flavourColors.Mobile_progress_gradient_end_color
            ),
            accentAngular = DefaultGradientColors(
                startColor = flavourColors.Accent_angular_gradient_start_color,
                endColor = flavourColors.Accent_angular_gradient_end_color
            )
        ),
        material = darkColorScheme(
            primary = md_theme_dark_primary,
            onPrimary = md_theme_dark_onPrimary,
            primaryContainer = md_theme_dark_primaryContainer,
            onPrimaryContainer = md_theme_dark_onPrimaryContainer,
            secondary = md_theme_dark_secondary,
            onSecondary = md_theme_dark_onSecondary,
            secondaryContainer = md_theme_dark_secondaryContainer,
            onSecondaryContainer = md_theme_dark_onSecondaryContainer,
            tertiary = md_theme_dark_tertiary,
            onTertiary = md_theme_dark_onTertiary,
            tertiaryContainer = md_theme_dark_tertiaryContainer,
            onTertiaryContainer = md_theme_dark_onTertiaryContainer,
            error = md_theme_dark_error,
            errorContainer = md_theme_dark_errorContainer,
            onError = md_theme_dark_onError,
            onErrorContainer = md_theme_dark_onErrorContainer,
            background = md_theme_dark_background,
            onBackground = md_theme_dark_onBackground,
            outline = md_theme_dark_outline,
            inverseOnSurface = md_theme_dark_inverseOnSurface,
            inverseSurface = md_theme_dark_inverseSurface,
            inversePrimary = md_theme_dark_inversePrimary,
            surfaceTint = md_theme_dark_surfaceTint,
            outlineVariant = md_theme_dark_outlineVariant,
            scrim = md_theme_dark_scrim,
            surface = md_theme_dark_surface,
            onSurface = md_theme_dark_onSurface,
            surfaceVariant = md_theme_dark_surfaceVariant,
            onSurfaceVariant = md_theme_dark_onSurfaceVariant
        ),
        dynamicColors = DynamicColors(
            onDynamicColors = NoNamedDefaultColors(
                color = flavourColors.On_dynamic, color2 = flavourColors.On_dynamic_2,
                color3 = flavourColors.On_dynamic_3, color4 = flavourColors.On_dynamic_4, color5 = flavourColors.On_dynamic
            ),
            background = flavourColors.Back,
            background2 = flavourColors.Back_2,
            surfaceColors = NoNamedDefaultColors(
                color = flavourColors.Surface,
                color2 = flavourColors.Surface_2,
                color3 = flavourColors.Surface_3,
                color4 = flavourColors.Surface_4,
                color5 = flavourColors.Surface_5
            ),
            onSurface5Colors = ButtonColors(
                default_ = flavourColors.On_surface_5,
                pressed = flavourColors.On_surface_5_presed,
                hover = flavourColors.On_surface_5_hover,
                disabled = flavourColors.On_surface_5_disabled,
                active = flavourColors.On_surface_5_active,
                focusPressed = flavourColors.On_surface_5_focus_pressed,
                focus = flavourColors.On_surface_5_focus
            ),
            buttonColors = ButtonColors(
                default_ = flavourColors.Button,
                pressed = flavourColors.Button_pressed,
                hover = flavourColors.Button_hover,
                disabled = flavourColors.Button_disabled
            ),
            buttonColors2 = ButtonColors(
                default_ = flavourColors.Button_2,
                pressed = flavourColors.Button_2_pressed,
                hover = flavourColors.Button_2_hover,
                disabled = flavourColors.Button_2_disabled
            ),
            buttonColors3 = ButtonColors(
                default_ = flavourColors.Button_3,
                pressed = flavourColors.Button_3_pressed,
                hover = flavourColors.Button_3_hover,
                disabled = flavourColors.Button_3_disabled
            ),
            buttonColors4 = ButtonColors(
                default_ = flavourColors.Button_4,
                pressed = flavourColors.Button_4_pressed,
                hover = flavourColors.Button_4_hover,
                disabled = flavourColors.Button_4_disabled,
                active = flavourColors.Button_4_active
            ),
            buttonColors5 = ButtonColors(
                default_ = flavourColors.Button_5,
                pressed = flavourColors.Button_5_presssed,
                hover = flavourColors.Button_5_hover,
                disabled = flavourColors.Button_5_disabled,
                active = flavourColors.Button_5_active
            ),
            buttonColors6 = ButtonColors(
                default_ = flavourColors.Button_6,
                pressed = flavourColors.Button_6_pressed,
                hover = flavourColors.Button_6_hover,
                disabled = flavourColors.Button_6_disabled
            ),
            onButtonColors6 = ButtonColors(
                default_ = flavourColors.On_button_6_colors,
                pressed = flavourColors.On_button_6_colors_pressed,
                hover = flavourColors.On_button_6_colors_hover,
                focus = flavourColors.On_button_6_colors_focus
            ),
            dynamicOverlayColors = NoNamedDefaultColors(
                color = flavourColors.Dynamic_overlay,
                color2 = flavourColors.Dynamic_overlay_2,
                color3 = flavourColors.Dynamic_overlay_3,
                color4 = flavourColors.Dynamic_overlay_4,
                color5 = flavourColors.Dynamic_overlay
            ),
            dynamicOutlineColors = NoNamedDefaultColors(
                color = flavourColors.Dynamic_outline,
                color2 = flavourColors.Dynamic_outline_2,
                color3 = flavourColors.Dynamic_outline_3,
                color4 = flavourColors.Dynamic_outline_4,
                color5 = flavourColors.Dynamic_outline_5
            )
        )
    )
}

/**
 * Read point for the colour set and must be called during composition. It returns the
 * MobileAppColorsNew from the nearest provider of LocalMobileLocalColors, or the flavour-based
 * default when none exists, and registers the caller as a reader, so a provider that later
 * supplies a different value recomposes that caller. The full-size background box in
 * ComposableSingletons$MobileVerticalGridWithExtrasComponentKt reads dynamicColors.background
 * through this function.
 */
@Composable
fun getMobileAppColors(): MobileAppColorsNew = LocalMobileLocalColors.current

/** The phone's type scale (MobileLocalType; its default where no theme provides one). */
@Composable
fun getMobileAppTypography(): MobileTypography = MobileLocalType.current
