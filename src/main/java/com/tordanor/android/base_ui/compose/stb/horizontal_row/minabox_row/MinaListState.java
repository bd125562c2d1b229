package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row;

import androidx.compose.ui.node.NodeChainKt$fillVector$1;

import com.tordanor.android.base_ui.compose.minabox.MinaBoxState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import okio.Path$Companion;

/**
 * List state built on a MinaBoxState. indexMapper and dimensions start null.
 */
public final class MinaListState {
    public final MinaBoxState minaBoxState;
    public final Function1 initialOffset;
    public Path$Companion indexMapper;
    public MinaListPxDimensions dimensions;

    public MinaListState(int initialIndex, Function1 initialOffset) {
        Intrinsics.checkNotNullParameter(initialOffset, "initialOffset");
        this.initialOffset = initialOffset;
        // initialOffset is assigned before this object is handed to the MinaBoxState callback, so
        // that field is already set if the callback reads it.
        this.minaBoxState = new MinaBoxState(new NodeChainKt$fillVector$1(this, 25), initialIndex, 4);
    }
}
