/*
 * Value record of where one list entry is placed: whether it is on screen, its Y coordinate, an
 * optional animated translation, its height, its placeables, its index and its summaryYValue.
 * Equality and hashing cover all seven fields.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceableInfo {
    public final boolean isOnScreen;
    public final float y;
    public final AnimatedValue translationValue;
    public final int height;
    public final List placeable;
    public final int index;
    public final int summaryYValue;

    /**
     * Only placeable must be non-null; translationValue may be null, and equals and hashCode both
     * handle that (a null hashes to 0).
     */
    public PlaceableInfo(boolean isOnScreen, float y, AnimatedValue translationValue, int height, List placeable, int index, int summaryYValue) {
        Intrinsics.checkNotNullParameter(placeable, "placeable");
        this.isOnScreen = isOnScreen;
        this.y = y;
        this.translationValue = translationValue;
        this.height = height;
        this.placeable = placeable;
        this.index = index;
        this.summaryYValue = summaryYValue;
    }

    @Override
    public final int hashCode() {
        // Starts from Boolean's hash values for isOnScreen, then adds y by its raw float bits so
        // the hash agrees with the Float.compare check in equals.
        int result = isOnScreen ? 1231 : 1237;
        result = 31 * result + Float.floatToIntBits(y);
        result = 31 * result + (translationValue == null ? 0 : translationValue.hashCode());
        result = 31 * result + height;
        result = 31 * result + placeable.hashCode();
        result = 31 * result + index;
        result = 31 * result + summaryYValue;
        return result;
    }

    @Override
    public final String toString() {
        return "PlaceableInfo(isOnScreen=" + isOnScreen + ", y=" + y + ", translationValue=" + translationValue +
                ", height=" + height + ", placeable=" + placeable + ", index=" + index + ", summaryYValue=" + summaryYValue + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlaceableInfo)) return false;

        PlaceableInfo that = (PlaceableInfo) other;
        if (this.isOnScreen != that.isOnScreen) return false;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // matching floatToIntBits in hashCode.
        if (Float.compare(this.y, that.y) != 0) return false;
        if (!Intrinsics.areEqual(translationValue, that.translationValue)) return false;
        if (this.height != that.height) return false;
        if (!Intrinsics.areEqual(this.placeable, that.placeable)) return false;
        if (this.index != that.index) return false;
        return this.summaryYValue == that.summaryYValue;
    }
}
