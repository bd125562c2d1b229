/*
 * Popup position provider that centres popup content in the window and then shifts it by the x and
 * y fields, which are always 0 here. The anchor bounds and layout direction are checked for null
 * but do not affect the result.
 */
package com.tordanor.android.base_ui.compose.stb.popups;

import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.internal.Intrinsics;

import okio.Okio;

public final class WindowCenterOffsetPositionProvider implements PopupPositionProvider {
    public final int x;
    public final int y;

    public WindowCenterOffsetPositionProvider() {
        this.x = 0;
        this.y = 0;
    }

    public final long calculatePosition_llwVHH4(IntRect anchorBounds, long windowSize, LayoutDirection layoutDirection, long popupContentSize) {
        Intrinsics.checkNotNullParameter(anchorBounds, "anchorBounds");
        Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
        // Each size packs width in the high 32 bits and height in the low 32; for example, a
        // window of 1920 by 1080 and content of 800 by 600 give an offset of (560, 240), and
        // integer division rounds odd gaps toward zero.
        return Okio.IntOffset(this.x + ((((int) (windowSize >> 32)) - ((int) (popupContentSize >> 32))) / 2), this.y + ((((int) (windowSize & 4294967295L)) - ((int) (popupContentSize & 4294967295L))) / 2));
    }
}
