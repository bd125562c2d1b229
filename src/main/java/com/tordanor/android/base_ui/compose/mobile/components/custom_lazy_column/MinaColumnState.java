package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import androidx.compose.ui.node.NodeChainKt$fillVector$1;

import coil.size.Size$Companion;

import com.tordanor.android.base_ui.compose.minabox.MinaBoxState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import kotlinx.collections.immutable.implementations.immutableList.SmallPersistentVector;

public final class MinaColumnState {
    public final Function1 initialOffset;
    public final MinaBoxState minaBoxState;
    public Size$Companion indexMapper;
    public MinaColumnPxDimensions dimensions;
    public LinesHelper linesHelper;

    /**
     * minaBoxState receives this before linesHelper is assigned, so anything it runs during
     * construction sees linesHelper as null. indexMapper and dimensions stay null until they are
     * set from outside.
     */
    public MinaColumnState(int initialIndex, Function1 initialOffset) {
        Intrinsics.checkNotNullParameter(initialOffset, "initialOffset");
        this.initialOffset = initialOffset;
        this.minaBoxState = new MinaBoxState(new NodeChainKt$fillVector$1(this, 20), initialIndex, 4);
        this.linesHelper = new LinesHelper(SmallPersistentVector.EMPTY);
    }
}
