/*
 * Pairs the persistent list of top bar items with the selected navigation entry and defines
 * equality, hashing and text form over both.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar;

import com.tordanor.android.base_core.domain.NavigationItems;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class CustomTopBarParams {
    public final PersistentList items;
    public final NavigationItems selected;

    /**
     * The constructor throws if either argument is null, so hashCode can call both without checks.
     */
    public CustomTopBarParams(PersistentList items, NavigationItems selected) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(selected, "selected");
        this.items = items;
        this.selected = selected;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomTopBarParams)) {
            return false;
        }
        CustomTopBarParams customTopBarParams = (CustomTopBarParams) obj;
        // items is compared with equals through Intrinsics.areEqual, but selected is compared by
        // reference, so equal params need the same NavigationItems instance.
        return Intrinsics.areEqual(this.items, customTopBarParams.items) && this.selected == customTopBarParams.selected;
    }

    public final int hashCode() {
        // Computes items.hashCode()*31 + selected.hashCode(), covering the same two fields as
        // equals.
        return this.selected.hashCode() + (this.items.hashCode() * 31);
    }

    public final String toString() {
        return "CustomTopBarParams(items=" + this.items + ", selected=" + this.selected + ")";
    }
}
