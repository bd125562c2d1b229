/*
 * Groups three parts into one immutable value: an AdditionalColors set, two NoNamedDefaultColors
 * sets named overlay and onAdditionalColors, and two packed outline colors. The nested objects are
 * compared and hashed through their own equals and hashCode. The two outline longs use
 * Color.equals_impl0 and ULong.hashCode_impl, so equality runs deep across all five members.
 */
package com.tordanor.android.base_ui.compose.mobile.components.colors;

import androidx.compose.ui.graphics.Color;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ULong;

public final class StaticAdditionalColors {
    public final AdditionalColors additional;
    public final NoNamedDefaultColors onAdditionalColors;
    public final NoNamedDefaultColors overlay;
    public final long outline1;
    public final long outline2;

    /**
     * The parameter order (additional, overlay, outline1, outline2, onAdditionalColors) differs
     * from the field declaration order. Nothing is null-checked, so a null nested set is stored;
     * equals tolerates it through Intrinsics.areEqual, but hashCode would throw
     * NullPointerException.
     */
    public StaticAdditionalColors(AdditionalColors additional, NoNamedDefaultColors overlay, long outline1, long outline2, NoNamedDefaultColors onAdditionalColors) {
        this.additional = additional;
        this.overlay = overlay;
        this.outline1 = outline1;
        this.outline2 = outline2;
        this.onAdditionalColors = onAdditionalColors;
    }

    @Override
    public final int hashCode() {
        return (((((((this.additional.hashCode() * 31) + this.overlay.hashCode()) * 31) + ULong.hashCode_impl(this.outline1)) * 31) + ULong.hashCode_impl(this.outline2)) * 31) + this.onAdditionalColors.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StaticAdditionalColors) || !Intrinsics.areEqual(this.additional, ((StaticAdditionalColors) other).additional) || !Intrinsics.areEqual(this.overlay, ((StaticAdditionalColors) other).overlay) || !Color.equals_impl0(this.outline1, ((StaticAdditionalColors) other).outline1) || !Color.equals_impl0(this.outline2, ((StaticAdditionalColors) other).outline2) || !Intrinsics.areEqual(this.onAdditionalColors, ((StaticAdditionalColors) other).onAdditionalColors)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "StaticAdditionalColors(additional=" + this.additional + ", overlay=" + this.overlay + ", outline1=" + Color.toString_impl(this.outline1) + ", outline2=" + Color.toString_impl(this.outline2) + ", onAdditionalColors=" + this.onAdditionalColors + ")";
    }
}
