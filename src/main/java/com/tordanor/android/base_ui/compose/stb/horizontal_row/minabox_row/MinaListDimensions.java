/*
 * Holds item width, item height, start padding and end padding for a list row, stored as Dp float
 * values and compared and printed through Compose's Dp helpers. The constructor takes a bitmask
 * naming which arguments were left at their defaults and resolves them before storing.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row;

import androidx.camera.core.impl.Config$_CC;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.FontScaling$_CC;

public final class MinaListDimensions {
    public final float itemWidth;
    public final float itemHeight;
    public final float startPadding;
    public final float endPadding;

    // defaultsMask marks parameters left at their default values
    public MinaListDimensions(float itemWidth, float itemHeight, float startPadding, int defaultsMask) {
        // Bit 4 set replaces startPadding with 0. For example, mask 4 with startPadding 16 stores
        // 0, while mask 0 keeps 16.
        float resolvedStartPadding = (defaultsMask & 4) != 0 ? 0 : startPadding;
        float resolvedEndPadding = (defaultsMask & 8) != 0 ? 0 : 0.0f;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.startPadding = resolvedStartPadding;
        this.endPadding = resolvedEndPadding;
    }

    @Override
    public final int hashCode() {
        // The hash starts from floatToIntBits(itemWidth) times 31 and passes itemHeight and then
        // startPadding, each with 31, through helper calls. The bits of endPadding are added last.
        return Float.floatToIntBits(this.endPadding) + Config$_CC.m(this.startPadding, Config$_CC.m(this.itemHeight, Float.floatToIntBits(this.itemWidth) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String itemWidthText = Dp.toString_impl(this.itemWidth);
        String itemHeightText = Dp.toString_impl(this.itemHeight);
        String startPaddingText = Dp.toString_impl(this.startPadding);
        String endPaddingText = Dp.toString_impl(this.endPadding);
        StringBuilder builder = FontScaling$_CC.m("MinaListDimensions(itemWidth=", itemWidthText, ", itemHeight=", itemHeightText, ", startPadding=");
        return FontScaling$_CC.m(builder, startPaddingText, ", endPadding=", endPaddingText, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MinaListDimensions)) {
            return false;
        }
        MinaListDimensions minaListDimensions = (MinaListDimensions) obj;
        // All four values must match as Dp values for two dimensions to be equal.
        return Dp.equals_impl0(this.itemWidth, minaListDimensions.itemWidth) && Dp.equals_impl0(this.itemHeight, minaListDimensions.itemHeight) && Dp.equals_impl0(this.startPadding, minaListDimensions.startPadding) && Dp.equals_impl0(this.endPadding, minaListDimensions.endPadding);
    }
}
