/*
 * Immutable value holder for the background modifiers a D-pad focusable element uses in its
 * default, focused and selected states. Equality, hashing and text output are all built from the
 * three modifier fields, so two instances with equal modifiers behave as the same value.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable;

import androidx.compose.ui.Modifier;

import kotlin.jvm.internal.Intrinsics;

public final class StbDpadColors {

    public final Modifier defaultBgMod;
    public final Modifier focusedBgMod;
    public final Modifier selectedBgMod;

    public StbDpadColors(Modifier defaultBgMod, Modifier focusedBgMod) {
        // Null parameters are rejected before any field is assigned, so every field of a built
        // instance is non-null.
        Intrinsics.checkNotNullParameter(defaultBgMod, "defaultBgMod");
        Intrinsics.checkNotNullParameter(focusedBgMod, "focusedBgMod");
        Intrinsics.checkNotNullParameter(defaultBgMod, "selectedBgMod");
        this.defaultBgMod = defaultBgMod;
        this.focusedBgMod = focusedBgMod;
        this.selectedBgMod = defaultBgMod;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StbDpadColors)) {
            return false;
        }
        StbDpadColors stbDpadColors = (StbDpadColors) other;
        return Intrinsics.areEqual(this.defaultBgMod, stbDpadColors.defaultBgMod) && Intrinsics.areEqual(this.focusedBgMod, stbDpadColors.focusedBgMod) && Intrinsics.areEqual(this.selectedBgMod, stbDpadColors.selectedBgMod);
    }

    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and the fields match those in
        // equals, so equal instances give equal hashes.
        return this.selectedBgMod.hashCode() + ((this.focusedBgMod.hashCode() + (this.defaultBgMod.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "StbDpadColors(defaultBgMod=" + this.defaultBgMod + ", focusedBgMod=" + this.focusedBgMod + ", selectedBgMod=" + this.selectedBgMod + ")";
    }
}
