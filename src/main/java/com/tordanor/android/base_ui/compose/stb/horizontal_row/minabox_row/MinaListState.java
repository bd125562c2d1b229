package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row;

import eu.wewox.minabox.MinaBoxState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * List state built on a MinaBoxState; initialIndex is the item the row opens on. dimensions start null.
 */
public final class MinaListState {
    public final MinaBoxState minaBoxState;
    public final Function1 initialOffset;
    public final int initialIndex;
    public MinaListPxDimensions dimensions;

    public MinaListState(int initialIndex, Function1 initialOffset) {
        Intrinsics.checkNotNullParameter(initialOffset, "initialOffset");
        this.initialOffset = initialOffset;
        // initialOffset is assigned before this object is handed to the MinaBoxState callback, so
        // that field is already set if the callback reads it.
        this.initialIndex = initialIndex;
        this.minaBoxState = new MinaBoxState(initialOffset);
    }
}
