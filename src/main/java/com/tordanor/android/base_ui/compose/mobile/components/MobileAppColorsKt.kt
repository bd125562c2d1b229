package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.material3.ColorScheme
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
import com.tordanor.android.colors.CurrentFlavorColor

/**
 * This default applies only when no provider supplies colors; it builds the dark theme from the
 * configured flavour colors. The cast throws ClassCastException if the config holds anything other
 * than a FlavorColors.
 */
val LocalMobileLocalColors =
    compositionLocalOf { formMobileDarkTheme(colors = AppConfigProvider.config.flavourColor as FlavorColors) }

/**
 * Maps a flavour palette onto the app color model. Only accentColors and dynamicColors depend on
 * the argument. materialColors is always the fixed md_theme_dark_* scheme, so every flavour gets
 * the same Material colors.
 */
fun formMobileDarkTheme(
    colors: FlavorColors,
): MobileAppColorsNew {
    // Precondition: colors must be a CurrentFlavorColor. Any other FlavorColors makes this cast
    // throw ClassCastException before anything is built.
    val flavourColors = colors as CurrentFlavorColor
    // Any slot left out takes the default of its color class, for example pressed and hover for
    // success, error and info, or active on most buttons. Button slot numbers do not match the
    // flavour names: button5 reads On_surface_5, button6 reads Button_5, button7 reads Button_6
    // and button8 reads On_button_6_colors, so check both names when editing one. In textColors
    // and overlay, selected repeats the regular color.
    return MobileAppColorsNew(
        accentColors = AccentColors(
            primary = DefaultColors(
                regular = flavourColors.Primary,
                pressed = flavourColors.Primary_pressed,
                hover = flavourColors.Primary_hover,
                disable = flavourColors.Primary_disabled
            ),
            secondary = DefaultColors(
                regular = flavourColors.Secondary,
                pressed = flavourColors.Secondary_pressed,
                hover = flavourColors.Secondary_hover,
                disable = flavourColors.Secondary_disabled
            ),
            tertiary = DefaultColors(
                regular = flavourColors.Tertiary,
                pressed = flavourColors.Tertiary_pressed,
                hover = flavourColors.Tertiary_hover,
                disable = flavourColors.Tertiary_disabled
            ),
            success = DefaultColors(
                regular = flavourColors.On_primary,
                disable = flavourColors.On_primary_disabled
            ),
            error = DefaultColors(
                regular = flavourColors.On_primary,
                disable = flavourColors.On_primary_disabled
            ),
            info = DefaultColors(
                regular = flavourColors.On_secondary,
                disable = flavourColors.On_secondary_disabled
            ),
            primaryGradient = DefaultGradientColors(
                startColor = flavourColors.Pr_gr_default_start_color,
                endColor = flavourColors.Pr_gr_default_end_color
            ),
            primaryGradientHover = DefaultGradientColors(
                startColor = flavourColors.Pr_gr_hover_start_color,
                endColor = flavourColors.Pr_gr_hover_end_color
            ),
            primaryGradientPressed = DefaultGradientColors(
                startColor = flavourColors.Pr_gr_pressed_start_color,
                endColor = flavourColors.Pr_gr_hover_end_color
            ),
            primaryGradientDisabled = DefaultGradientColors(
                startColor = flavourColors.Pr_gr_disabled_start_color,
                endColor = flavourColors.Pr_gr_disabled_end_color
            ),
            primaryButton = DefaultGradientColors(
                startColor = flavourColors.Mobile_button_gradient_start_color,
                endColor = flavourColors.Mobile_button_gradient_end_color
            ),
            progressGradient = DefaultGradientColors(
                startColor = flavourColors.Mobile_progress_gradient_start_color,
                endColor = flavourColors.Mobile_progress_gradient_end_color
            ),
            accentAngularGradient = DefaultGradientColors(
                startColor = flavourColors.Accent_angular_gradient_start_color,
                endColor = flavourColors.Accent_angular_gradient_end_color
            )
        ),
        materialColors = ColorScheme(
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
            textColors = NoNamedDefaultColors(
                regular = flavourColors.On_dynamic, medium = flavourColors.On_dynamic_2,
                high = flavourColors.On_dynamic_3, low = flavourColors.On_dynamic_4, selected = flavourColors.On_dynamic
            ),
            background = flavourColors.Back,
            backgroundGradient = flavourColors.Back_2,
            surface = NoNamedDefaultColors(
                regular = flavourColors.Surface,
                medium = flavourColors.Surface_2,
                high = flavourColors.Surface_3,
                low = flavourColors.Surface_4,
                selected = flavourColors.Surface_5
            ),
            button5 = ButtonColors(
                regular = flavourColors.On_surface_5,
                pressed = flavourColors.On_surface_5_presed,
                hover = flavourColors.On_surface_5_hover,
                disable = flavourColors.On_surface_5_disabled,
                active = flavourColors.On_surface_5_active,
                selected = flavourColors.On_surface_5_focus_pressed,
                onSelected = flavourColors.On_surface_5_focus
            ),
            button = ButtonColors(
                regular = flavourColors.Button,
                pressed = flavourColors.Button_pressed,
                hover = flavourColors.Button_hover,
                disable = flavourColors.Button_disabled
            ),
            button2 = ButtonColors(
                regular = flavourColors.Button_2,
                pressed = flavourColors.Button_2_pressed,
                hover = flavourColors.Button_2_hover,
                disable = flavourColors.Button_2_disabled
            ),
            button3 = ButtonColors(
                regular = flavourColors.Button_3,
                pressed = flavourColors.Button_3_pressed,
                hover = flavourColors.Button_3_hover,
                disable = flavourColors.Button_3_disabled
            ),
            button4 = ButtonColors(
                regular = flavourColors.Button_4,
                pressed = flavourColors.Button_4_pressed,
                hover = flavourColors.Button_4_hover,
                disable = flavourColors.Button_4_disabled,
                active = flavourColors.Button_4_active
            ),
            button6 = ButtonColors(
                regular = flavourColors.Button_5,
                pressed = flavourColors.Button_5_presssed,
                hover = flavourColors.Button_5_hover,
                disable = flavourColors.Button_5_disabled,
                active = flavourColors.Button_5_active
            ),
            button7 = ButtonColors(
                regular = flavourColors.Button_6,
                pressed = flavourColors.Button_6_pressed,
                hover = flavourColors.Button_6_hover,
                disable = flavourColors.Button_6_disabled
            ),
            button8 = ButtonColors(
                regular = flavourColors.On_button_6_colors,
                pressed = flavourColors.On_button_6_colors_focus,
                hover = flavourColors.On_button_6_colors_hover,
                disable = flavourColors.On_button_6_colors_pressed
            ),
            overlay = NoNamedDefaultColors(
                regular = flavourColors.Dynamic_overlay,
                medium = flavourColors.Dynamic_overlay_2,
                high = flavourColors.Dynamic_overlay_3,
                low = flavourColors.Dynamic_overlay_4,
                selected = flavourColors.Dynamic_overlay
            ),
            indicators = NoNamedDefaultColors(
                regular = flavourColors.Dynamic_outline,
                medium = flavourColors.Dynamic_outline_2,
                high = flavourColors.Dynamic_outline_3,
                low = flavourColors.Dynamic_outline_4,
                selected = flavourColors.Dynamic_outline_5
            )
        )
    )
}

@Composable
fun getMobileAppColors(): MobileAppColorsNew = LocalMobileLocalColors.current
