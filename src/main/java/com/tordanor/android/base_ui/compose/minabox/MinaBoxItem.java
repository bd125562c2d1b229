/*
 * Holds one item's placement: its x and y position, its width and height as MinaBoxItem$Value, and
 * whether each axis is locked. The float-size constructors wrap the sizes in
 * MinaBoxItem$Value$Absolute and pass everything to the first constructor.
 */
package com.tordanor.android.base_ui.compose.minabox;

public final class MinaBoxItem {
    public final float x;
    public final float y;
    public final MinaBoxItem$Value width;
    public final MinaBoxItem$Value height;
    /**
     * A locked axis makes the position provider keep the gesture offset on that axis instead of
     * scrolling to the item.
     */
    public final boolean lockHorizontally;
    public final boolean lockVertically;

    public MinaBoxItem(float x, float y, MinaBoxItem$Value width, MinaBoxItem$Value height, boolean lockHorizontally, boolean lockVertically) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.lockHorizontally = lockHorizontally;
        this.lockVertically = lockVertically;
    }

    // Bits 16 and 32 of defaultsMask replace the lock flags with false.
    public MinaBoxItem(float x, float y, float width, float height, boolean lockHorizontally, boolean lockVertically, int defaultsMask) {
        // Other mask bits are ignored, so a mask of 48 clears both locks and a mask of 0 keeps the
        // flags as passed.
        this(x, y, width, height, (defaultsMask & 16) != 0 ? false : lockHorizontally, (defaultsMask & 32) != 0 ? false : lockVertically);
    }

    public MinaBoxItem(float x, float y, float width, float height, boolean lockHorizontally, boolean lockVertically) {
        this(x, y, new MinaBoxItem$Value$Absolute(width), new MinaBoxItem$Value$Absolute(height), lockHorizontally, lockVertically);
    }
}
