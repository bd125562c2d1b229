/*
 * Holds the Content state of a bundle list: the paged items, the bundle state and an optional
 * sub-item, with value equality over all three fields. The constructor rejects a null items or
 * state, while subItem may be null.
 */
package com.tordanor.android.base_ui.bundles.stb;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.bundles.BundleState;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class BundleUiStateList$Content extends BundleUiStateList {
    public final PagingSource items;
    public final BundleState state;
    public final BaseNameEntity subItem;

    public BundleUiStateList$Content(BaseNameEntity subItem, BundleState state, PagingSource items) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(state, "state");
        super();
        this.items = items;
        this.state = state;
        this.subItem = subItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BundleUiStateList$Content)) {
            return false;
        }
        BundleUiStateList$Content content = (BundleUiStateList$Content) obj;
        if (!Intrinsics.areEqual(this.items, content.items)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, content.state)) {
            return false;
        }
        if (Intrinsics.areEqual(this.subItem, content.subItem)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: an items hash of 1, a state hash of 2 and a null subItem give (2 + 1 * 31) * 31
        // + 0 = 1023; equal objects hash alike because equals compares the same three fields.
        int result = (this.state.hashCode() + (this.items.hashCode() * 31)) * 31;
        BaseNameEntity subItem = this.subItem;
        int subItemHash;
        // A null subItem adds 0, which matches equals treating two null subItems as equal.
        if (subItem == null) {
            subItemHash = 0;
        } else {
            subItemHash = subItem.hashCode();
        }
        return result + subItemHash;
    }

    @Override
    public final String toString() {
        return "Content(items=" + this.items + ", state=" + this.state + ", subItem=" + this.subItem + ')';
    }
}
