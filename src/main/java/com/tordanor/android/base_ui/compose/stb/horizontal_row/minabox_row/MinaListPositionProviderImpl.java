/*
 * Adapts a MinaBoxPositionProvider so it can also serve as a MinaListPositionProvider. Offset
 * requests are forwarded to the wrapped provider with every argument unchanged, and its result is
 * returned as is.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row;

import androidx.compose.ui.Alignment;

import com.tordanor.android.base_ui.compose.minabox.MinaBoxPositionProvider;

import kotlin.jvm.internal.Intrinsics;

import okio.Path$Companion;

public final class MinaListPositionProviderImpl implements MinaListPositionProvider, MinaBoxPositionProvider {
    public final MinaBoxPositionProvider positionProvider;

    public MinaListPositionProviderImpl(MinaBoxPositionProvider positionProvider, MinaListPxDimensions dimensions, Path$Companion state) {
        Intrinsics.checkNotNullParameter(positionProvider, "positionProvider");
        this.positionProvider = positionProvider;
    }

    @Override
    public final long getOffset_FU8_E2g(int index, Alignment alignment, float first, float second, float third, float fourth, float fifth, float sixth) {
        // Alignment is null-checked here before forwarding; the index and the six float arguments
        // pass straight through.
        Intrinsics.checkNotNullParameter(alignment, "alignment");
        return this.positionProvider.getOffset_FU8_E2g(index, alignment, first, second, third, fourth, fifth, sixth);
    }
}
