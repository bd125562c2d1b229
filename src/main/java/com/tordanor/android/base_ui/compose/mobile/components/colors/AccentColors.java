/*
 * Bundles six DefaultColors sets and seven DefaultGradientColors pairs into one value object, with
 * equality and hashing that are structural over all thirteen references. All fields are final and
 * assigned once by the single constructor, so two instances built from equal parts compare equal
 * and hash alike, and they can be used as hash keys. equals and hashCode delegate to each part's
 * own equals and hashCode, which for both part types shown here compare and hash raw color longs.
 * toString nests each part's own toString.
 */
package com.tordanor.android.base_ui.compose.mobile.components.colors;

import kotlin.jvm.internal.Intrinsics;

public final class AccentColors {
    /**
     * The thirteen fields are stored without checks; hashCode calls hashCode on each one with no
     * null test, so every argument must be non-null for hashing, while equals alone tolerates
     * nulls.
     */
    public final DefaultColors primaryColors;
    public final DefaultColors secondaryColors;
    public final DefaultColors tertiaryColors;
    public final DefaultColors onTertiaryColors;
    public final DefaultColors onPrimaryColors;
    public final DefaultColors onSecondaryColors;
    public final DefaultGradientColors onPrimaryGradientDefault;
    public final DefaultGradientColors onPrimaryGradientHover;
    public final DefaultGradientColors onPrimaryGradientPressed;
    public final DefaultGradientColors onPrimaryGradientDisabled;
    public final DefaultGradientColors buttonGradient;
    public final DefaultGradientColors progressGradient;
    public final DefaultGradientColors accentAngular;

    /**
     * Arguments are stored in order without copying; because DefaultColors and
     * DefaultGradientColors expose only final primitive fields, one part instance shared by
     * several AccentColors cannot change under any of them.
     */
    public AccentColors(DefaultColors primaryColors, DefaultColors secondaryColors, DefaultColors tertiaryColors, DefaultColors onTertiaryColors, DefaultColors onPrimaryColors, DefaultColors onSecondaryColors, DefaultGradientColors onPrimaryGradientDefault, DefaultGradientColors onPrimaryGradientHover, DefaultGradientColors onPrimaryGradientPressed, DefaultGradientColors onPrimaryGradientDisabled, DefaultGradientColors buttonGradient, DefaultGradientColors progressGradient, DefaultGradientColors accentAngular) {
        this.primaryColors = primaryColors;
        this.secondaryColors = secondaryColors;
        this.tertiaryColors = tertiaryColors;
        this.onTertiaryColors = onTertiaryColors;
        this.onPrimaryColors = onPrimaryColors;
        this.onSecondaryColors = onSecondaryColors;
        this.onPrimaryGradientDefault = onPrimaryGradientDefault;
        this.onPrimaryGradientHover = onPrimaryGradientHover;
        this.onPrimaryGradientPressed = onPrimaryGradientPressed;
        this.onPrimaryGradientDisabled = onPrimaryGradientDisabled;
        this.buttonGradient = buttonGradient;
        this.progressGradient = progressGradient;
        this.accentAngular = accentAngular;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut: the same reference is equal without touching any field.
        if (this == other) {
            return true;
        } else if (!(other instanceof AccentColors)) {
            return false;
        } else {
            AccentColors colors = (AccentColors)other;
            // Intrinsics.areEqual is Kotlin's null-aware equality (two nulls match, one null does
            // not, otherwise the field's equals decides); fields are checked in declaration order
            // and the first mismatch returns false, so later fields are never compared.
            if (!Intrinsics.areEqual(this.primaryColors, colors.primaryColors)) {
                return false;
            } else if (!Intrinsics.areEqual(this.secondaryColors, colors.secondaryColors)) {
                return false;
            } else if (!Intrinsics.areEqual(this.tertiaryColors, colors.tertiaryColors)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onTertiaryColors, colors.onTertiaryColors)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onPrimaryColors, colors.onPrimaryColors)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onSecondaryColors, colors.onSecondaryColors)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onPrimaryGradientDefault, colors.onPrimaryGradientDefault)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onPrimaryGradientHover, colors.onPrimaryGradientHover)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onPrimaryGradientPressed, colors.onPrimaryGradientPressed)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onPrimaryGradientDisabled, colors.onPrimaryGradientDisabled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.buttonGradient, colors.buttonGradient)) {
                return false;
            } else if (!Intrinsics.areEqual(this.progressGradient, colors.progressGradient)) {
                return false;
            } else {
                // The last comparison's result is returned directly, so true means all thirteen
                // fields matched.
                return Intrinsics.areEqual(this.accentAngular, colors.accentAngular);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each field's hash is taken up front and folded below in the same order that equals
        // compares, which keeps equal instances hashing alike.
        int primaryHash = this.primaryColors.hashCode();
        int secondaryHash = this.secondaryColors.hashCode();
        int tertiaryHash = this.tertiaryColors.hashCode();
        int onTertiaryHash = this.onTertiaryColors.hashCode();
        int onPrimaryHash = this.onPrimaryColors.hashCode();
        int onSecondaryHash = this.onSecondaryColors.hashCode();
        int gradientDefaultHash = this.onPrimaryGradientDefault.hashCode();
        int gradientHoverHash = this.onPrimaryGradientHover.hashCode();
        int gradientPressedHash = this.onPrimaryGradientPressed.hashCode();
        int gradientDisabledHash = this.onPrimaryGradientDisabled.hashCode();
        int buttonGradientHash = this.buttonGradient.hashCode();
        int progressGradientHash = this.progressGradient.hashCode();
        // Nested form of the usual fold result = result * 31 + next, with int overflow wrapping
        // silently; with only two parts hashing to 1 and 2 it would give 1 * 31 + 2 = 33, and here
        // the first part's hash is multiplied by 31 twelve times, so swapping two parts normally
        // changes the result.
        return ((((((((((((primaryHash * 31 + secondaryHash) * 31 + tertiaryHash) * 31 + onTertiaryHash) * 31 + onPrimaryHash) * 31 + onSecondaryHash) * 31 + gradientDefaultHash) * 31 + gradientHoverHash) * 31 + gradientPressedHash) * 31 + gradientDisabledHash) * 31 + buttonGradientHash) * 31 + progressGradientHash) * 31) + this.accentAngular.hashCode();
    }

    @Override
    public String toString() {
        // Relies on each part's toString, which for the shown part types formats colors with
        // Color.toString_impl rather than as bare numbers.
        return "AccentColors(primaryColors=" + this.primaryColors + ", secondaryColors=" + this.secondaryColors + ", tertiaryColors=" + this.tertiaryColors + ", onTertiaryColors=" + this.onTertiaryColors + ", onPrimaryColors=" + this.onPrimaryColors + ", onSecondaryColors=" + this.onSecondaryColors + ", onPrimaryGradientDefault=" + this.onPrimaryGradientDefault + ", onPrimaryGradientHover=" + this.onPrimaryGradientHover + ", onPrimaryGradientPressed=" + this.onPrimaryGradientPressed + ", onPrimaryGradientDisabled=" + this.onPrimaryGradientDisabled + ", buttonGradient=" + this.buttonGradient + ", progressGradient=" + this.progressGradient + ", accentAngular=" + this.accentAngular + ')';
    }
}
