/*
 * Collects the item intervals declared in a MinaBox content block. Each items call appends one
 * interval of count entries that share a single MinaBoxItemContent, in call order.
 */
package com.tordanor.android.base_ui.compose.minabox;

import androidx.compose.foundation.lazy.layout.MutableIntervalList;
import androidx.navigation.compose.NavHostKt$NavHost$11;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class MinaBoxScopeImpl implements MinaBoxScope {
    public final MutableIntervalList _intervals = new MutableIntervalList();
    /**
     * Refers to the same list object as _intervals, so it sees every interval added later.
     */
    public final MutableIntervalList intervals = this._intervals;

    public final void items(int count, NavHostKt$NavHost$11 layoutInfo, Function1 key, Function1 contentType, Function3 itemContent) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(itemContent, "itemContent");
        // Interval order follows call order, so each item's global index depends on how many items
        // earlier calls added.
        this._intervals.addInterval(count, new MinaBoxItemContent(layoutInfo, key, contentType, itemContent));
    }
}
