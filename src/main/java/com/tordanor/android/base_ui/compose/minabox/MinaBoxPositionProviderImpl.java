/*
 * Computes the scroll offset that brings an indexed item into view, aligned inside the box minus
 * its padding. The item's width and height are resolved against 0 and truncated to ints. They are
 * aligned by BiasAlignment within the padded box for the current layout direction. That aligned
 * offset and the leading padding are then subtracted from the item's coordinates. Gesture offsets
 * pass through unchanged on locked axes.
 */
package com.tordanor.android.base_ui.compose.minabox;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.LayoutDirection;

import coil.util._FileSystems;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MinaBoxPositionProviderImpl implements MinaBoxPositionProvider {
    public final Map items;
    public final LayoutDirection layoutDirection;
    public final long size;

    public MinaBoxPositionProviderImpl(Map items, LayoutDirection layoutDirection, long size) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
        this.items = items;
        this.layoutDirection = layoutDirection;
        this.size = size;
    }

    @Override // com.tordanor.android.base_ui.compose.minabox.MinaBoxPositionProvider
    public final long getOffset_FU8_E2g(int index, Alignment alignment, float left, float top, float right, float bottom, float xGestureOffset, float yGestureOffset) {
        Intrinsics.checkNotNullParameter(alignment, "alignment");
        // Items are looked up by index, and an index with no entry yields Offset.Zero.
        MinaBoxItem minaBoxItem = (MinaBoxItem) this.items.get(index);
        if (minaBoxItem == null) {
            return Offset.Zero;
        }
        long itemSize = _FileSystems.IntSize((int) minaBoxItem.width.resolve(0.0f), (int) minaBoxItem.height.resolve(0.0f));
        // Width is unpacked from the upper 32 bits and height from the lower 32 bits, so this
        // holds the same size as itemSize.
        long alignedSize = _FileSystems.IntSize((int) (itemSize >> 32), (int) (itemSize & 4294967295L));
        long boxSize = this.size;
        // Example: a box 1000 wide with left and right padding of 16 leaves 968 to align within.
        long availableSize = _FileSystems.IntSize((int) ((Size.getWidth_impl(boxSize) - left) - right), (int) ((Size.getHeight_impl(boxSize) - top) - bottom));
        // The cast requires a BiasAlignment, so any other Alignment throws ClassCastException.
        long align_KFBX0sM = ((BiasAlignment) alignment).align_KFBX0sM(alignedSize, availableSize, this.layoutDirection);
        // Unlocked axes scroll to the item's aligned position; locked axes keep the gesture offset.
        if (!minaBoxItem.lockHorizontally) {
            int offsetClassInit = IntOffset.$r8$clinit;
            // Example: item x 500, aligned x 100 and left padding 16 give an offset of 384.
            xGestureOffset = (minaBoxItem.x - ((int) (align_KFBX0sM >> 32))) - left;
        }
        if (!minaBoxItem.lockVertically) {
            int offsetClassInit = IntOffset.$r8$clinit;
            yGestureOffset = (minaBoxItem.y - ((int) (align_KFBX0sM & 4294967295L))) - top;
        }
        return _FileSystems.Offset(xGestureOffset, yGestureOffset);
    }
}
