/*
 * Builds the set-top-box color palette for Compose from Android color resources. The constructor
 * reads every color once through the static converter and stores it in a final field, so an
 * instance holds the colors as they resolved for the given context at construction time and never
 * re-reads them. A new instance is needed to pick up a different context, for example after a
 * theme or configuration change. Callers read the public fields directly and need no further
 * calls.
 */
package com.tordanor.android.colors;

import android.content.Context;

import androidx.compose.ui.graphics.ColorKt;
import androidx.core.content.ContextCompat;

import com.tordanor.android.base_ui.compose.common.StbFlavorColors;
import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentStbFlavorColor implements StbFlavorColors {
    /**
     * Every field holds a Compose Color in its packed long form, not a raw ARGB int, so it can be
     * wrapped as a Color without another resource lookup.
     */
    public final long accentAngularGradientEndColor;
    public final long accentAngularGradientStartColor;
    public final long attentionColor;
    public final long background;
    public final long buttonGradientEndColor;
    public final long buttonGradientStartColor;
    public final long error;
    public final long onAttentionColor;
    public final long onBackground;
    public final long onBackgroundVariant;
    public final long onBackgroundVariant2;
    public final long onError;
    public final long onPrimary;
    public final long onSecondary;
    public final long onSecondaryContainer;
    public final long onSuccessColor;
    public final long onSuccessContainer;
    public final long onSurface;
    public final long onSurfaceVariant;
    public final long onSurfaceVariant1;
    public final long onSurfaceVariant2;
    public final long onTertiary;
    /**
     * Base palette roles come in pairs, where an on-prefixed field is the color meant for content
     * drawn over its partner, such as onPrimary over primary.
     */
    public final long primary;
    /**
     * Gradient colors come as start and end pairs and are read from separate resources, so the two
     * ends can differ.
     */
    public final long progressGradientEndColor;
    public final long progressGradientStartColor;
    public final long secondary;
    public final long secondaryContainer;
    public final long successColor;
    public final long successContainer;
    public final long surface;
    public final long surfaceVariant;
    public final long surfaceVariant2;
    public final long surfaceVariant3;
    public final long surfaceVariant4;
    public final long tertiary;

    /**
     * Each assignment is an independent lookup, so their order does not matter. A color resource
     * missing from the context's resources makes the lookup throw, and no instance is created.
     */
    public CurrentStbFlavorColor(Context context) {
        // The context is used only during construction and is not kept, so the instance does not
        // hold on to it.
        Intrinsics.checkNotNullParameter(context, "context");
        this.primary = getColorFromRes_WaAFU9c(R.color.stb_primary, context);
        this.onPrimary = getColorFromRes_WaAFU9c(R.color.stb_on_primary, context);
        this.background = getColorFromRes_WaAFU9c(R.color.stb_background, context);
        this.onBackground = getColorFromRes_WaAFU9c(R.color.stb_on_background, context);
        this.secondaryContainer = getColorFromRes_WaAFU9c(R.color.stb_secondary_container, context);
        this.secondary = getColorFromRes_WaAFU9c(R.color.stb_secondary, context);
        this.onSecondary = getColorFromRes_WaAFU9c(R.color.stb_on_secondary, context);
        this.onSecondaryContainer = getColorFromRes_WaAFU9c(R.color.stb_on_secondary_container, context);
        this.tertiary = getColorFromRes_WaAFU9c(R.color.stb_tertiary, context);
        this.onTertiary = getColorFromRes_WaAFU9c(R.color.stb_on_tertiary, context);
        this.surface = getColorFromRes_WaAFU9c(R.color.stb_surface, context);
        this.onSurface = getColorFromRes_WaAFU9c(R.color.stb_on_surface, context);
        this.surfaceVariant = getColorFromRes_WaAFU9c(R.color.stb_surface_variant, context);
        this.onSurfaceVariant = getColorFromRes_WaAFU9c(R.color.stb_on_surface_variant, context);
        this.error = getColorFromRes_WaAFU9c(R.color.stb_error, context);
        this.onError = getColorFromRes_WaAFU9c(R.color.stb_on_error, context);
        this.attentionColor = getColorFromRes_WaAFU9c(R.color.stb_attention, context);
        this.onAttentionColor = getColorFromRes_WaAFU9c(R.color.stb_on_attention, context);
        this.successColor = getColorFromRes_WaAFU9c(R.color.stb_success, context);
        this.onSuccessColor = getColorFromRes_WaAFU9c(R.color.stb_on_success, context);
        this.successContainer = getColorFromRes_WaAFU9c(R.color.stb_success_container, context);
        this.onSuccessContainer = getColorFromRes_WaAFU9c(R.color.stb_on_success_container, context);
        this.surfaceVariant2 = getColorFromRes_WaAFU9c(R.color.stb_surface_variant_2, context);
        this.surfaceVariant3 = getColorFromRes_WaAFU9c(R.color.stb_surface_variant_3, context);
        this.surfaceVariant4 = getColorFromRes_WaAFU9c(R.color.stb_surface_variant_4, context);
        this.onSurfaceVariant1 = getColorFromRes_WaAFU9c(R.color.stb_on_surface_variant_1, context);
        this.onSurfaceVariant2 = getColorFromRes_WaAFU9c(R.color.stb_on_surface_variant_2, context);
        this.onBackgroundVariant = getColorFromRes_WaAFU9c(R.color.stb_on_background_variant, context);
        this.onBackgroundVariant2 = getColorFromRes_WaAFU9c(R.color.stb_on_background_variant_2, context);
        this.buttonGradientStartColor = getColorFromRes_WaAFU9c(R.color.stb_button_gradient_start_color, context);
        this.buttonGradientEndColor = getColorFromRes_WaAFU9c(R.color.stb_button_gradient_end_color, context);
        this.progressGradientStartColor = getColorFromRes_WaAFU9c(R.color.stb_progress_gradient_start_color, context);
        this.progressGradientEndColor = getColorFromRes_WaAFU9c(R.color.stb_progress_gradient_end_color, context);
        this.accentAngularGradientStartColor = getColorFromRes_WaAFU9c(R.color.stb_accent_angular_gradient_start_color, context);
        this.accentAngularGradientEndColor = getColorFromRes_WaAFU9c(R.color.stb_accent_angular_gradient_end_color, context);
    }

    /**
     * Converts a color resource into the long stored in each field. ContextCompat.getColor yields
     * the ARGB int, and ColorKt.Color turns it into that long. The method is static, so callers
     * need no instance.
     */
    public static long getColorFromRes_WaAFU9c(int colorRes, Context context) {
        // The resource is resolved against the given context, so theme-dependent colors follow
        // that context's theme. An opaque ARGB int such as 0xFFFF0000 becomes the same opaque red
        // in Compose's packed form.
        Intrinsics.checkNotNullParameter(context, "context");
        return ColorKt.Color(ContextCompat.getColor(context, colorRes));
    }
}
