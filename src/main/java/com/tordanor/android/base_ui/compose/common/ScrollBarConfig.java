/*
 * Holds the look of a scroll bar indicator as an immutable value: thickness in Dp, a packed
 * colour, an optional alpha, an optional alpha animation spec and padding. A bit mask in the
 * constructor swaps chosen arguments for defaults, and equals, hashCode and toString all cover the
 * same five fields.
 */
package com.tordanor.android.base_ui.compose.common;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.ui.Modifier$_CC;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.FontScaling$_CC;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollBarConfig {
    public final float indicatorThickness;
    public final long indicatorColor;
    public final Float alpha;
    public final AnimationSpec alphaAnimationSpec;
    public final PaddingValues padding;

    /**
     * Each set bit in i replaces an argument: 2 gives LightGray, 4 gives a null alpha and 16 gives
     * zero padding, while bit 1 picks thickness 8 and a clear bit 1 gives 0. For example i = 22
     * (2+4+16) yields thickness 0, LightGray, null alpha and zero padding whatever was passed.
     */
    public ScrollBarConfig(long indicatorColor, Float alpha, PaddingValuesImpl padding, int i) {
        indicatorColor = (i & 2) != 0 ? Color.LightGray : indicatorColor;
        alpha = (i & 4) != 0 ? null : alpha;
        if ((i & 16) != 0) {
            padding = new PaddingValuesImpl(0, 0, 0, 0);
        }
        // The check runs after the default step, so a null padding is accepted only when bit 16 is
        // set; otherwise it throws.
        Intrinsics.checkNotNullParameter(padding, "padding");
        this.indicatorThickness = (i & 1) != 0 ? 8 : 0.0F;
        this.indicatorColor = indicatorColor;
        this.alpha = alpha;
        // No constructor argument reaches this field, so every instance built here has a null
        // animation spec.
        this.alphaAnimationSpec = null;
        this.padding = padding;
    }

    /**
     * Folds the fields in declaration order, multiplying the running value by 31 at each step and
     * counting a null alpha or animation spec as 0, so it agrees with the fields equals compares.
     */
    public final int hashCode() {
        int iFloatToIntBits = Float.floatToIntBits(this.indicatorThickness) * 31;
        int i = Color.$r8$clinit;
        int iM = Modifier$_CC.m(this.indicatorColor, iFloatToIntBits, 31);
        Float f = this.alpha;
        int iHashCode = (iM + (f == null ? 0 : f.hashCode())) * 31;
        AnimationSpec animationSpec = this.alphaAnimationSpec;
        return this.padding.hashCode() + ((iHashCode + (animationSpec != null ? animationSpec.hashCode() : 0)) * 31);
    }

    public final String toString() {
        StringBuilder sbM = FontScaling$_CC.m("ScrollBarConfig(indicatorThickness=", Dp.toString_impl(this.indicatorThickness), ", indicatorColor=", Color.toString_impl(this.indicatorColor), ", alpha=");
        sbM.append(this.alpha);
        sbM.append(", alphaAnimationSpec=");
        sbM.append(this.alphaAnimationSpec);
        sbM.append(", padding=");
        sbM.append(this.padding);
        sbM.append(")");
        return sbM.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollBarConfig)) {
            return false;
        }
        ScrollBarConfig scrollBarConfig = (ScrollBarConfig) obj;
        if (!Dp.equals_impl0(this.indicatorThickness, scrollBarConfig.indicatorThickness) || !Color.equals_impl0(this.indicatorColor, scrollBarConfig.indicatorColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alpha, scrollBarConfig.alpha)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alphaAnimationSpec, scrollBarConfig.alphaAnimationSpec)) {
            return false;
        }
        return Intrinsics.areEqual(this.padding, scrollBarConfig.padding);
    }
}
