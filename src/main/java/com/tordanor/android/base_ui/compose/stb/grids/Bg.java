/*
 * Pairs the background for the normal state with the one for the focused state, each a BgValues.
 * Two Bg are equal only when both pairs match, and the hash is defaultBg * 31 + focusedBg, so the
 * position of each value matters.
 */
package com.tordanor.android.base_ui.compose.stb.grids;

import kotlin.jvm.internal.Intrinsics;

public final class Bg {
    public final BgValues defaultBg;
    public final BgValues focusedBg;

    public Bg(BgValues defaultBg, BgValues focusedBg) {
        this.defaultBg = defaultBg;
        this.focusedBg = focusedBg;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Bg)) {
            return false;
        } else {
            Bg bg = (Bg)other;
            return !Intrinsics.areEqual(this.defaultBg, bg.defaultBg) ? false : Intrinsics.areEqual(this.focusedBg, bg.focusedBg);
        }
    }

    public int hashCode() {
        return this.defaultBg.hashCode() * 31 + this.focusedBg.hashCode();
    }

    public String toString() {
        return "Bg(defaultBg=" + this.defaultBg + ", focusedBg=" + this.focusedBg + ')';
    }
}
