/*
 * Holds selection and scroll state for the custom list: the selected position with its placement
 * style and the action that set it, whether a scroll is running, whether the first scroll has
 * finished, and the last action that completed. scrollAction starts a move and marks scrolling
 * active. updateIsScrollingActive(false) must follow when the motion ends: it sets the
 * initial-complete flag, calls the paging callback with the new index and publishes the completed
 * action. Scroll activity is exposed both as snapshot state and as a StateFlow.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;

import com.tordanor.android.base_ui.compose.stb.base_rows.ScrollAction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LazyLayoutState {
    /**
     * Given an index, tells whether the hide-other placement style applies there.
     */
    public final Function1 isNeedHideOtherLambda;
    public final boolean isNeedTopAlignForSecondPosition;
    public final Function1 pagingLambda;
    public final MutableState<Boolean> _isInitialComplete;
    /**
     * Each public alias is the same object as its underscored field, not a read-only view, so
     * writes through either one are shared.
     */
    public final MutableState<Boolean> isInitialComplete;
    public final MutableState<Boolean> _isScrollActiveFlow;
    public final MutableState<Boolean> isScrollActiveFlow;
    public final MutableStateFlow<Boolean> _isScrollActiveStateFlow;
    public final MutableStateFlow<Boolean> isScrollActiveStateFlow;
    public final MutableStateFlow<ScrollAction> _lastCompleteScrollAction;
    public final MutableStateFlow<ScrollAction> lastCompleteScrollAction;
    public final MutableState<SelectedData> _internalSelectedStateFlow;
    public final MutableState<SelectedData> internalStateFlow;
    public int totalCount;
    public boolean scrollIsBlockedByUpdateData;

    public LazyLayoutState(int defaultNewIndex, Function1 isNeedHideOtherLambda, boolean isNeedTopAlignForSecondPosition, Function1 pagingLambda) {
        Intrinsics.checkNotNullParameter(isNeedHideOtherLambda, "isNeedHideOtherLambda");
        Intrinsics.checkNotNullParameter(pagingLambda, "pagingLambda");
        this.isNeedHideOtherLambda = isNeedHideOtherLambda;
        this.isNeedTopAlignForSecondPosition = isNeedTopAlignForSecondPosition;
        this.pagingLambda = pagingLambda;
        MutableState<Boolean> state = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this._isInitialComplete = state;
        this.isInitialComplete = this._isInitialComplete;
        state = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this._isScrollActiveFlow = state;
        this.isScrollActiveFlow = this._isScrollActiveFlow;
        this._isScrollActiveStateFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.isScrollActiveStateFlow = this._isScrollActiveStateFlow;
        // Both indices of the initial action are the default index, so the first completed action
        // reports that index until a scroll completes.
        this._lastCompleteScrollAction = StateFlowKt.MutableStateFlow(new ScrollAction.Initial(defaultNewIndex, defaultNewIndex));
        this.lastCompleteScrollAction = this._lastCompleteScrollAction;
        // Example: with defaultNewIndex 3 the first selection is position 3 with previous position
        // 2. With 0 the previous position is clamped to 0 rather than -1. The hide-other lambda is
        // called once here to choose the style.
        this._internalSelectedStateFlow = SnapshotStateKt.mutableStateOf(new SelectedData(defaultNewIndex, ((Boolean) isNeedHideOtherLambda.invoke(Integer.valueOf(defaultNewIndex))).booleanValue() ? GridPlacementStyle.DefaultStyle.INSTANCE_HIDE_OTHER : GridPlacementStyle.DefaultStyle.INSTANCE, defaultNewIndex > 0 ? defaultNewIndex - 1 : 0, new ScrollAction.Initial(defaultNewIndex, defaultNewIndex)), SnapshotStateKt.structuralEqualityPolicy());
        this.internalStateFlow = this._internalSelectedStateFlow;
    }

    public final void updateIsScrollingActive(boolean isScrollingActive) {
        this._isScrollActiveFlow.setValue(isScrollingActive);
        this._isScrollActiveStateFlow.setValue(isScrollingActive);
        // Only the end of a scroll does completion work; passing true just updates the two
        // activity flags.
        if (!isScrollingActive) {
            if (!this.isInitialComplete.getValue().booleanValue()) {
                this._isInitialComplete.setValue(Boolean.TRUE);
            }

            // Paging receives the target index of the action that began this scroll, read from the
            // selection that scrollAction stored.
            this.pagingLambda.invoke(Integer.valueOf(this.internalStateFlow.getValue().lastScrollAction.getNewIndex()));
            ScrollAction lastScrollAction = this.internalStateFlow.getValue().lastScrollAction;
            // Published last, after the paging callback returns.
            this._lastCompleteScrollAction.setValue(lastScrollAction);
        }

    }

    public final boolean scrollAction(ScrollAction action) {
        // Ignore actions while scrolling, to the current position, or within 100 ms of the previous one
        if (!this.isScrollActiveFlow.getValue().booleanValue() && action.getNewIndex() != this.internalStateFlow.getValue().position && System.currentTimeMillis() - this.internalStateFlow.getValue().lastScrollAction.getActionTime() > 100L) {
            // Scrolling is marked active before the selection changes, so later calls are refused
            // until updateIsScrollingActive(false) clears the flag.
            this._isScrollActiveFlow.setValue(Boolean.TRUE);
            this._isScrollActiveStateFlow.setValue(Boolean.TRUE);
            int newIndex = action.getNewIndex();
            // The old position becomes prevSelectedPosition, and the style is chosen again for the
            // new index.
            SelectedData data = new SelectedData(newIndex, ((Boolean) this.isNeedHideOtherLambda.invoke(Integer.valueOf(action.getNewIndex()))).booleanValue() ? GridPlacementStyle.DefaultStyle.INSTANCE_HIDE_OTHER : GridPlacementStyle.DefaultStyle.INSTANCE, this.internalStateFlow.getValue().position, action);
            this._internalSelectedStateFlow.setValue(data);
            // True means the action was accepted and a scroll has begun; false means it was
            // ignored.
            return true;
        }

        return false;
    }
}
