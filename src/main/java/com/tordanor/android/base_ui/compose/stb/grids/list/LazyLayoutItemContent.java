/*
 * Pairs one list entry with the composable lambda that draws it. The list scope stores these, and
 * ItemProvider calls the lambda with the item, the index, the composer and the change flags.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function4;

public final class LazyLayoutItemContent {
    public final Object item;
    /**
     * Held as Function4 so the provider can call invoke with item, index, composer and flags.
     */
    public final Function4 itemContent;

    public LazyLayoutItemContent( Object item,  ComposableLambdaImpl itemContent) {
        this.item = item;
        this.itemContent = itemContent;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) return true;
        if (!(other instanceof LazyLayoutItemContent)) return false;

        LazyLayoutItemContent that = (LazyLayoutItemContent) other;
        // Both fields may be null and are compared null-safely; hashCode maps null to 0 in the
        // same way.
        if (!Intrinsics.areEqual(this.item, that.item)) return false;
        return Intrinsics.areEqual(this.itemContent, that.itemContent);
    }

    @Override
    public final int hashCode() {
        int result = this.item == null ? 0 : this.item.hashCode();
        result = 31 * result + (this.itemContent == null ? 0 : this.itemContent.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "LazyLayoutItemContent(item=" + this.item + ", itemContent=" + this.itemContent + ')';
    }
}
