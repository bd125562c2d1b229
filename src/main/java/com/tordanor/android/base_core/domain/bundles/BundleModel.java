/*
 * Keeps bundle browsing state: the current BundleState, the selected BundleItem and a stack of
 * earlier NavigationItems. Callers push with addPreviousGlobalState, peek with getPreviousNavItem
 * and pop with removeStateLastFromStack. clear resets all three together.
 */
package com.tordanor.android.base_core.domain.bundles;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.SourceDataTypeKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class BundleModel {

    /**
     * Navigation history with the newest entry last; no two neighbouring entries are the same
     * object, because pushes skip repeats and pops only take the top.
     */
    private List<NavigationItems> navItemsHistoryStack = new ArrayList<>();

    private BundleItem selectedItem;
    /**
     * Starts as a List state of the default channels bundle type, and clear restores that same
     * starting value.
     */
    private BundleState state = new BundleState.List(SourceDataTypeKt.getDefaultChannelsBundleType());

    public BundleModel() {
    }

    public final void addPreviousGlobalState(NavigationItems state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Pushes only when the new state differs by reference from the current top, so pushing A,
        // A, B leaves [A, B]; an empty stack accepts any state.
        if (state != (navItemsHistoryStack.isEmpty() ? null : (NavigationItems) CollectionsKt.last(navItemsHistoryStack))) {
            navItemsHistoryStack.add(state);
        }
    }

    public final NavigationItems getPreviousNavItem() {
        // Looks at the top entry without removing it, and gives null when the stack is empty.
        return navItemsHistoryStack.isEmpty() ? null : (NavigationItems) CollectionsKt.last(navItemsHistoryStack);
    }

    public final void clearHistoryStack() {
        navItemsHistoryStack.clear();
    }

    public final void removeStateLastFromStack() {
        // Popping an empty stack does nothing.
        if (!navItemsHistoryStack.isEmpty()) {
            navItemsHistoryStack.remove(CollectionsKt.getLastIndex(navItemsHistoryStack));
        }
    }

    public final void clear() {
        state = new BundleState.List(SourceDataTypeKt.getDefaultChannelsBundleType());
        selectedItem = null;
        clearHistoryStack();
    }

    public final BundleItem getSelectedItem() {
        return selectedItem;
    }

    public final BundleState getState() {
        return state;
    }

    public final void setSelectedItem(BundleItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public final void setState(BundleState state) {
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.state = state;
    }
}
