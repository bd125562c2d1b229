/*
 * Adapts a Compose State that holds a list of LazyLayoutItemContent entries to the lazy layout
 * item provider contract. The item count is the current list size, and keys are default keys built
 * from the index. Item composes the entry at an index by calling its stored content lambda with
 * the item and the index. getItemCount and Item both read the state on each call, so they always
 * follow the state's current list.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.Lazy_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;

public final class ItemProvider implements LazyLayoutItemProvider {
    public final State itemsState;
    public final LinkedHashMap itemCoordinates;

    public ItemProvider(State itemsState) {
        this.itemsState = itemsState;
        LinkedHashMap coordinates = new LinkedHashMap();
        this.itemCoordinates = coordinates;
    }

    @Override
    public final int getItemCount() {
        return ((List) this.itemsState.getValue()).size();
    }

    @Override
    public final Object getKey(int i) {
        // Keys depend only on position, so an entry that moves to a new index gets a different
        // key.
        return Lazy_androidKt.getDefaultLazyLayoutKey(i);
    }

    @Override
    public final int getIndex(Object key) {
        // Returns -1 for every key, so no key is ever mapped back to an index.
        return -1;
    }

    @Override
    public final Object getContentType(int i) {
        return null;
    }

    @Override
    public final void Item(int index, Object key, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(key, "key");
        Composer impl = composer.startRestartGroup(-1772832183);
        // Compose change flags: mark which parameters changed so the group can be skipped
        int dirty;
        if ((changed & 14) == 0) {
            dirty = (impl.changed(index) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        if ((changed & 896) == 0) {
            dirty |= impl.changed(this) ? 256 : 128;
        }

        // The body is skipped only when the change bits show nothing new and the composer allows
        // skipping.
        if ((dirty & 651) == 130 && impl.getSkipping()) {
            impl.skipToGroupEnd();

        } else {
            List items = (List) this.itemsState.getValue();
            // getOrNull gives null for an index outside the current list, so an out-of-range index
            // composes nothing instead of throwing.
            LazyLayoutItemContent content = (LazyLayoutItemContent) CollectionsKt.getOrNull(items, index);
            Function4 itemContent;
            if (content != null) {
                itemContent = content.itemContent;
            } else {
                itemContent = null;
            }
            if (itemContent != null) {
                itemContent.invoke(content.item, Integer.valueOf(index), impl, Integer.valueOf(dirty << 3 & 112 | 8));
            }
        }

        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // Registers a restart so Compose can recompose this one item with the same index and
            // key, passing changed with bit 1 set.
            scope.updateScope((c, f) -> { Item(index, key, c, changed | 1); return Unit.INSTANCE; });
        }

    }

}
