package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import androidx.compose.foundation.lazy.LazyListState;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import kotlinx.collections.immutable.ExtensionsKt;

public final class MinaColumnState {
    public final Function1 initialOffset;
    public final LazyListState minaBoxState;
    public final int initialIndex;
    public Object indexMapper;
    public MinaColumnPxDimensions dimensions;
    public LinesHelper linesHelper;

    /**
     * The list opens at its top; MinaColumn scrolls it to the line of initialIndex once the lines
     * are known. indexMapper and dimensions stay null until they are set from outside.
     */
    public MinaColumnState(int initialIndex, Function1 initialOffset) {
        Intrinsics.checkNotNullParameter(initialOffset, "initialOffset");
        this.initialOffset = initialOffset;
        this.initialIndex = initialIndex;
        this.minaBoxState = new LazyListState(0, 0);
        this.linesHelper = new LinesHelper(ExtensionsKt.persistentListOf());
    }

    /** The index of the last item on the last line in view (rows 0 and 1 are the top and middle items). */
    public final int getLastVisibleItemIndex() {
        java.util.List<androidx.compose.foundation.lazy.LazyListItemInfo> visible = minaBoxState.getLayoutInfo().getVisibleItemsInfo();
        int line = visible.isEmpty() ? -1 : visible.get(visible.size() - 1).getIndex() - 2;
        return line < 0 || line >= linesHelper.lines.size() ? 0 : ((LineParams) linesHelper.lines.get(line)).indexRange.getLast();
    }
}
