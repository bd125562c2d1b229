/*
 * Holds a bundle screen's sub-item, paged items and bundle state in one immutable value, with
 * equality and hashing over all three. Only state is checked for null at construction; subItem and
 * items may both be null, and equals and hashCode handle that.
 */
package com.tordanor.android.base_ui.bundles.stb;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.bundles.BundleItem;
import com.tordanor.android.base_core.domain.bundles.BundleState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class BundlesUiModel {
    public final BaseNameEntity subItem;
    public final PagingSource items;
    public final BundleState state;

    public BundlesUiModel(BundleItem subItem, BundleState state, PagingSource items) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.subItem = subItem;
        this.items = items;
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other type, including the bundle list states, compares unequal.
        if (!(obj instanceof BundlesUiModel)) {
            return false;
        }
        BundlesUiModel model = (BundlesUiModel) obj;
        if (!Intrinsics.areEqual(this.subItem, model.subItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, model.items)) {
            return false;
        }
        if (Intrinsics.areEqual(this.state, model.state)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        BaseNameEntity subItem = this.subItem;
        int subItemHash;
        if (subItem == null) {
            subItemHash = 0;
        } else {
            subItemHash = subItem.hashCode();
        }
        int result = subItemHash * 31;
        PagingSource items = this.items;
        int itemsHash = 0;
        if (items != null) {
            itemsHash = items.hashCode();
        }
        // Example: a subItem hash of 2, an items hash of 3 and a state hash of 5 give ((2 * 31) +
        // 3) * 31 + 5 = 2020; when both nullable fields are null the result is just the state's
        // hash.
        return this.state.hashCode() + ((result + itemsHash) * 31);
    }

    @Override
    public final String toString() {
        return "BundlesUiModel(subItem=" + this.subItem + ", items=" + this.items + ", state=" + this.state + ')';
    }
}
