/*
 * Supplies the STB flavour palette for the StbFlavorColors interface by reading each colour from
 * the app's resources. Every property is resolved against the constructor's context while the
 * object is built, in declaration order. Later changes to that context's configuration do not
 * reach an existing instance. All lookups go through the companion's getColorFromRes, so a missing
 * resource stops construction with an exception.
 */
package com.tordanor.android.colors

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.StbFlavorColors

/**
 * The STB flavour palette, read from the app's colour resources once, in the constructor (a missing
 * resource throws); a theme or configuration change is seen only by a new instance.
 */
class CurrentStbFlavorColor(context: Context) : StbFlavorColors {
    /**
     * Each property does its own resource lookup, so building one instance costs one lookup per
     * colour.
     */
    override val primary: Color = getColorFromRes(R.color.stb_primary, context)
    override val onPrimary: Color = getColorFromRes(R.color.stb_on_primary, context)
    override val background: Color = getColorFromRes(R.color.stb_background, context)
    override val onBackground: Color = getColorFromRes(R.color.stb_on_background, context)
    override val secondaryContainer: Color = getColorFromRes(R.color.stb_secondary_container, context)
    override val secondary: Color = getColorFromRes(R.color.stb_secondary, context)
    override val onSecondary: Color = getColorFromRes(R.color.stb_on_secondary, context)
    override val onSecondaryContainer: Color = getColorFromRes(R.color.stb_on_secondary_container, context)
    override val tertiary: Color = getColorFromRes(R.color.stb_tertiary, context)
    override val onTertiary: Color = getColorFromRes(R.color.stb_on_tertiary, context)
    override val surface: Color = getColorFromRes(R.color.stb_surface, context)
    override val onSurface: Color = getColorFromRes(R.color.stb_on_surface, context)
    override val surfaceVariant: Color = getColorFromRes(R.color.stb_surface_variant, context)
    override val onSurfaceVariant: Color = getColorFromRes(R.color.stb_on_surface_variant, context)
    override val error: Color = getColorFromRes(R.color.stb_error, context)
    override val onError: Color = getColorFromRes(R.color.stb_on_error, context)
    /**
     * The attention and success pairs pair a colour with the colour drawn on it, like the other
     * on-properties.
     */
    override val attentionColor: Color = getColorFromRes(R.color.stb_attention, context)
    override val onAttentionColor: Color = getColorFromRes(R.color.stb_on_attention, context)
    override val successColor: Color = getColorFromRes(R.color.stb_success, context)
    override val onSuccessColor: Color = getColorFromRes(R.color.stb_on_success, context)
    override val successContainer: Color = getColorFromRes(R.color.stb_success_container, context)
    override val onSuccessContainer: Color = getColorFromRes(R.color.stb_on_success_container, context)
    /**
     * The numbered variants are separate resources, each read on its own rather than derived from
     * the base variant.
     */
    override val surfaceVariant2: Color = getColorFromRes(R.color.stb_surface_variant_2, context)
    override val surfaceVariant3: Color = getColorFromRes(R.color.stb_surface_variant_3, context)
    override val surfaceVariant4: Color = getColorFromRes(R.color.stb_surface_variant_4, context)
    override val onSurfaceVariant1: Color = getColorFromRes(R.color.stb_on_surface_variant_1, context)
    override val onSurfaceVariant2: Color = getColorFromRes(R.color.stb_on_surface_variant_2, context)
    override val onBackgroundVariant: Color = getColorFromRes(R.color.stb_on_background_variant, context)
    override val onBackgroundVariant2: Color = getColorFromRes(R.color.stb_on_background_variant_2, context)
    /**
     * The gradient colours come in start and end pairs, each end read from its own resource.
     */
    override val buttonGradientStartColor: Color = getColorFromRes(R.color.stb_button_gradient_start_color, context)
    override val buttonGradientEndColor: Color = getColorFromRes(R.color.stb_button_gradient_end_color, context)
    override val progressGradientStartColor: Color = getColorFromRes(R.color.stb_progress_gradient_start_color, context)
    override val progressGradientEndColor: Color = getColorFromRes(R.color.stb_progress_gradient_end_color, context)
    override val accentAngularGradientStartColor: Color = getColorFromRes(R.color.stb_accent_angular_gradient_start_color, context)
    override val accentAngularGradientEndColor: Color = getColorFromRes(R.color.stb_accent_angular_gradient_end_color, context)

    /**
     * The companion lets the conversion be used without an instance.
     */
    companion object {
        // ContextCompat.getColor returns a packed ARGB int that honours the context's theme, and
        // Color(Int) reads it as ARGB, so 0xFF112233 gives an opaque colour.
        fun getColorFromRes(colorRes: Int, context: Context): Color = Color(ContextCompat.getColor(context, colorRes))
    }
}
