/*
 * Collects list entries, each paired with the same composable content lambda, into one ordered
 * list that other code reads through the items field.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CustomLazyListScopeImpl implements CustomLazyListScope {
    public final ArrayList _items = new ArrayList();
    /**
     * Same list object as _items, not a copy, so it sees every entry added later.
     */
    public final ArrayList items = this._items;

    public final void items(List items, ComposableLambdaImpl content) {
        Intrinsics.checkNotNullParameter(items, "items");

        for (Object item : items) {
            _items.add(new LazyLayoutItemContent(item, content));
        }
    }
}
