/*
 * Adapts a MinaBoxPositionProvider so it also serves as a MinaColumnPositionProvider, forwarding
 * getOffset_FU8_E2g with all its arguments unchanged to the wrapped provider.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import androidx.compose.ui.Alignment;

import coil.size.Size$Companion;

import com.tordanor.android.base_ui.compose.minabox.MinaBoxPositionProvider;

import kotlin.jvm.internal.Intrinsics;

public final class MinaListPositionProviderImpl implements MinaColumnPositionProvider, MinaBoxPositionProvider {
    public final MinaBoxPositionProvider positionProvider;

    /**
     * Only positionProvider is kept; the dimensions and companion arguments are not stored, and a
     * null positionProvider throws at construction.
     */
    public MinaListPositionProviderImpl(MinaBoxPositionProvider positionProvider, MinaColumnPxDimensions dimensions, Size$Companion companion) {
        Intrinsics.checkNotNullParameter(positionProvider, "positionProvider");
        this.positionProvider = positionProvider;
    }

    @Override
    public final long getOffset_FU8_E2g(int i, Alignment alignment, float f, float f2, float f3, float f4, float f5, float f6) {
        // A null alignment throws here, before the wrapped provider is reached.
        Intrinsics.checkNotNullParameter(alignment, "alignment");
        return this.positionProvider.getOffset_FU8_E2g(i, alignment, f, f2, f3, f4, f5, f6);
    }
}
