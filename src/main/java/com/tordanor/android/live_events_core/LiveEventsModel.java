/*
 * Tracks navigation through the live events screens and builds the matching state object for each
 * screen. A list of previously visited navigation items acts as a stack: addPreviousGlobalVodState
 * pushes onto it, and getPreviousGlobalState reads its top. getStateByNavAndDataType records the
 * requested item as the active one and maps it, with data type, search data and status, to a
 * LiveEventsState subtype. The public fields are shared mutable state, and previousStatesStack
 * must be set before either stack method runs.
 */
package com.tordanor.android.live_events_core;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.global_search.SearchData;
import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus;
import com.tordanor.android.base_core.domain.live_events.LiveEventsState;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;


public final class LiveEventsModel {
    public NavigationItems previousActiveStateItem;
    public LiveEventStatus previousSelectedStatus;
    public ArrayList<NavigationItems> previousStatesStack;
    public LiveEvent selectedItem;
    public LiveEventsState state;

    /**
     * Pushes the state only if it is not already anywhere on the stack. Whenever the top is
     * LIVE_EVENTS_PREVIEW, the first PREVIEW entry is dropped first. Example: [MAIN, PREVIEW] plus
     * LIST becomes [MAIN, LIST]; [MAIN, PREVIEW] plus PREVIEW becomes [MAIN].
     */
    public final void addPreviousGlobalVodState(NavigationItems state) {
        Intrinsics.checkNotNullParameter(state, "state");
        ArrayList<NavigationItems> previousStatesStack = this.previousStatesStack;
        // how often the given state is already on the stack
        int count = 0;
        if (!previousStatesStack.isEmpty()) {
            for (NavigationItems item : previousStatesStack) {
                // The state is compared by identity, and the overflow guard only triggers if the
                // count passes Integer.MAX_VALUE.
                if (state == item && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        // The top is read before any removal, so the push check below compares against the old
        // top.
        NavigationItems lastItem = null;
        if (!previousStatesStack.isEmpty()) {
            lastItem = (NavigationItems) CollectionsKt.last(previousStatesStack);
        }
        NavigationItems previousGlobalState = getPreviousGlobalState();
        NavigationItems preview = NavigationItems.LIVE_EVENTS_PREVIEW;
        // The second half always holds once the first does, because getPreviousGlobalState also
        // returns the last item. ArrayList.remove(Object) drops only the first PREVIEW entry.
        if (previousGlobalState == preview && (lastItem == preview || lastItem == getPreviousGlobalState())) {
            previousStatesStack.remove(preview);
        }
        // Both the old top and a nonzero count block the push, so a state never appears twice
        // through this method.
        if (state != lastItem && count == 0) {
            previousStatesStack.add(state);
        }
    }

    /**
     * Stores navValue as the active item before the switch, so it is recorded even when no state
     * is built.
     */
    public final LiveEventsState getStateByNavAndDataType(NavigationItems navValue, SourceDataType type, SearchData q, LiveEventStatus status) {
        LiveEventsState search;
        Intrinsics.checkNotNullParameter(navValue, "navValue");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(q, "q");
        Intrinsics.checkNotNullParameter(status, "status");
        this.previousActiveStateItem = navValue;
        switch (navValue) {
            case LIVE_EVENTS_MAIN:
                search = new LiveEventsState.Main(status, type, q);
                break;
            case LIVE_EVENTS_LIST:
                String searchString = q.getSearchString();
                String searchText = "";
                if (searchString == null) {
                    searchString = searchText;
                }
                // A search type coming into the list screen is reset to DefaultType with an empty
                // search text. Example: SearchType with "foo" gives List(DefaultType,
                // SearchData("", global flag)). Any other type keeps q's text, or "" if that text
                // is null.
                if (Intrinsics.areEqual(type, SourceDataType.SearchType.INSTANCE)) {
                    type = SourceDataType.DefaultType.INSTANCE;
                } else {
                    searchText = searchString;
                }
                search = new LiveEventsState.List(type, new SearchData(searchText, q.isGlobalSearch()), status);
                break;
            case LIVE_EVENTS_PREVIEW:
                search = new LiveEventsState.Preview(type, q, status);
                break;
            case LIVE_EVENTS_PLAYER:
                search = new LiveEventsState.Player(type, q, status);
                break;
            case LIVE_EVENTS_SEARCH:
                search = new LiveEventsState.Search(type, q, status);
                break;
            // Navigation items without a live events screen give null, so callers must handle a
            // null result.
            default:
                search = null;
                break;
        }
        return search;
    }

    /**
     * Returns null instead of throwing when the stack is empty.
     */
    public final NavigationItems getPreviousGlobalState() {
        if (!this.previousStatesStack.isEmpty()) {
            return (NavigationItems) CollectionsKt.last(this.previousStatesStack);
        }
        return null;
    }
}
