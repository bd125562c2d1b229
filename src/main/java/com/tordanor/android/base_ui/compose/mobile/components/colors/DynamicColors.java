/*
 * Aggregates fourteen color entries: two bare Compose colors stored as raw longs, eight
 * ButtonColors sets and four NoNamedDefaultColors sets. All fields are final and set once by the
 * constructor; the two long fields go through the static Color and ULong helpers, while the object
 * fields defer to their own equals, hashCode and toString. equals and hashCode visit the fields in
 * declaration order, which keeps equal instances hashing alike. Only onDynamicColors also has a
 * getter next to its public field.
 */
package com.tordanor.android.base_ui.compose.mobile.components.colors;

import androidx.compose.ui.graphics.Color;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ULong;

public final class DynamicColors {
    public final NoNamedDefaultColors onDynamicColors;
    /**
     * Raw packed Color values, unlike the neighbouring object references, which is why every
     * method below handles these two with the Color and ULong helpers.
     */
    public final long background;
    public final long background2;
    public final NoNamedDefaultColors surfaceColors;
    public final ButtonColors onSurface5Colors;
    public final ButtonColors buttonColors;
    public final ButtonColors buttonColors2;
    public final ButtonColors buttonColors3;
    public final ButtonColors buttonColors4;
    public final ButtonColors buttonColors5;
    public final ButtonColors buttonColors6;
    public final ButtonColors onButtonColors6;
    public final NoNamedDefaultColors dynamicOverlayColors;
    public final NoNamedDefaultColors dynamicOutlineColors;

    /**
     * Returns the same reference as the public field, so both access paths see one shared object.
     */
    public final NoNamedDefaultColors getOnDynamicColors() {
        return this.onDynamicColors;
    }

    @Override
    public String toString() {
        // The two long fields are turned into text with Color.toString_impl first; concatenating
        // them directly would print the bare number instead of a color.
        String backgroundText = Color.toString_impl(this.background);
        String background2Text = Color.toString_impl(this.background2);
        return "DynamicColors(onDynamicColors=" + this.onDynamicColors + ", background=" + backgroundText + ", background2=" + background2Text + ", surfaceColors=" + this.surfaceColors + ", onSurface5Colors=" + this.onSurface5Colors + ", buttonColors=" + this.buttonColors + ", buttonColors2=" + this.buttonColors2 + ", buttonColors3=" + this.buttonColors3 + ", buttonColors4=" + this.buttonColors4 + ", buttonColors5=" + this.buttonColors5 + ", buttonColors6=" + this.buttonColors6 + ", onButtonColors6=" + this.onButtonColors6 + ", dynamicOverlayColors=" + this.dynamicOverlayColors + ", dynamicOutlineColors=" + this.dynamicOutlineColors + ')';
    }

    /**
     * Eight parameters share the type ButtonColors and four share NoNamedDefaultColors, so
     * swapping two of them compiles without error; arguments are stored as given with no null or
     * value checks.
     */
    public DynamicColors(NoNamedDefaultColors onDynamicColors, long background, long background2, NoNamedDefaultColors surfaceColors, ButtonColors onSurface5Colors, ButtonColors buttonColors, ButtonColors buttonColors2, ButtonColors buttonColors3, ButtonColors buttonColors4, ButtonColors buttonColors5, ButtonColors buttonColors6, ButtonColors onButtonColors6, NoNamedDefaultColors dynamicOverlayColors, NoNamedDefaultColors dynamicOutlineColors) {
        this.onDynamicColors = onDynamicColors;
        this.background = background;
        this.background2 = background2;
        this.surfaceColors = surfaceColors;
        this.onSurface5Colors = onSurface5Colors;
        this.buttonColors = buttonColors;
        this.buttonColors2 = buttonColors2;
        this.buttonColors3 = buttonColors3;
        this.buttonColors4 = buttonColors4;
        this.buttonColors5 = buttonColors5;
        this.buttonColors6 = buttonColors6;
        this.onButtonColors6 = onButtonColors6;
        this.dynamicOverlayColors = dynamicOverlayColors;
        this.dynamicOutlineColors = dynamicOutlineColors;
    }

    @Override
    public int hashCode() {
        // Starts the fold with onDynamicColors, mixes in the two longs with ULong.hashCode_impl
        // (the Long.hashCode fold of the 64 bits), then continues with result * 31 + next over the
        // remaining eleven object fields.
        int onDynamicHash = this.onDynamicColors.hashCode();
        int backgroundHash = ULong.hashCode_impl(this.background) + onDynamicHash * 31;
        backgroundHash = ULong.hashCode_impl(this.background2) + backgroundHash * 31;
        // Each object field is hashed without a null check, so all must be non-null here; int
        // overflow wraps silently.
        return ((((((((((backgroundHash * 31 + this.surfaceColors.hashCode()) * 31 + this.onSurface5Colors.hashCode()) * 31 + this.buttonColors.hashCode()) * 31 + this.buttonColors2.hashCode()) * 31 + this.buttonColors3.hashCode()) * 31 + this.buttonColors4.hashCode()) * 31 + this.buttonColors5.hashCode()) * 31 + this.buttonColors6.hashCode()) * 31 + this.onButtonColors6.hashCode()) * 31 + this.dynamicOverlayColors.hashCode()) * 31 + this.dynamicOutlineColors.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DynamicColors)) {
            return false;
        } else {
            DynamicColors colors = (DynamicColors)other;
            // Object fields use the null-aware Intrinsics.areEqual, while background and
            // background2 use Color.equals_impl0 on their raw bits; the first mismatch returns
            // false.
            if (!Intrinsics.areEqual(this.onDynamicColors, colors.onDynamicColors)) {
                return false;
            } else if (!Color.equals_impl0(this.background, colors.background)) {
                return false;
            } else if (!Color.equals_impl0(this.background2, colors.background2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.surfaceColors, colors.surfaceColors)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onSurface5Colors, colors.onSurface5Colors)) {
                return false;
            } else if (!Intrinsics.areEqual(this.buttonColors, colors.buttonColors)) {
                return false;
            } else if (!Intrinsics.areEqual(this.buttonColors2, colors.buttonColors2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.buttonColors3, colors.buttonColors3)) {
                return false;
            } else if (!Intrinsics.areEqual(this.buttonColors4, colors.buttonColors4)) {
                return false;
            } else if (!Intrinsics.areEqual(this.buttonColors5, colors.buttonColors5)) {
                return false;
            } else if (!Intrinsics.areEqual(this.buttonColors6, colors.buttonColors6)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onButtonColors6, colors.onButtonColors6)) {
                return false;
            } else if (!Intrinsics.areEqual(this.dynamicOverlayColors, colors.dynamicOverlayColors)) {
                return false;
            } else {
                // Returned directly, so true means all fourteen fields matched.
                return Intrinsics.areEqual(this.dynamicOutlineColors, colors.dynamicOutlineColors);
            }
        }
    }
}
