/*
 * Tracks the selected position of a list grid and publishes it two ways: as a ListScreenState in a
 * state flow and as a plain index in a Compose int state. updateSelected is the only writer after
 * construction; it also hands the item's focus requester to the shared CustomFocusManager and
 * counts selections arriving within a 3-second window. The public read fields point to the same
 * objects as the underscored ones, so readers see every update.
 */
package com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.ui.focus.FocusRequester;

import com.tordanor.android.base_ui.compose.common.entity.FocusHelper;
import com.tordanor.android.base_ui.compose.stb.CustomFocusManager;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StbBaseListScreenStateListener {
    public long timeForStartCount;
    public int indexesBy5sec;
    public final MutableStateFlow<ListScreenState> _listScreenState;
    public final MutableStateFlow<ListScreenState> listScreenState;
    public final MutableIntState _listGridPosition;
    public final MutableIntState listGridPosition;
    public final CustomFocusManager focusManager;

    public StbBaseListScreenStateListener(int defaultSelectedItemPosition, CustomFocusManager focusManager) {
        this.focusManager = focusManager;
        this.timeForStartCount = System.currentTimeMillis();
        this._listScreenState = StateFlowKt.MutableStateFlow(new ListScreenState(defaultSelectedItemPosition, null, null, 0, false));
        this.listScreenState = this._listScreenState;
        this._listGridPosition = SnapshotIntStateKt.mutableIntStateOf(defaultSelectedItemPosition);
        this.listGridPosition = this._listGridPosition;
        // Runs only when a manager is present and permits activating the init-focus block.
        if (focusManager != null && focusManager.isBlockInitFocusCanBeActivated) {
            // Flip the init-focus block flag
            boolean isBlockInitFocusEnable = focusManager.isBlockInitFocusEnable;
            focusManager.isBlockInitFocusEnable = false;
            if (!isBlockInitFocusEnable) {
                focusManager.isBlockInitFocusEnable = true;
            }
        }
    }

    public final void updateSelected(int index, FocusHelper focusHelper, Integer selectedItemId, boolean waitForItem) {
        // Any update is accepted when no wait is pending; during a wait, only a repeat of the
        // waited index that carries a non-null focus requester gets through, and everything else
        // leaves all state unchanged.
        if (!this.listScreenState.getValue().isNeedWaitIndex
                || this.listScreenState.getValue().isNeedWaitIndex
                && index == this.listScreenState.getValue().currentSelectedGridIndex
                && focusHelper != null
                && focusHelper.focusRequester != null) {
            long frequency = System.currentTimeMillis();
            // Restart counting once the 3 second window has passed
            if (frequency > this.timeForStartCount + (long)3000) {
                // The test is strictly greater: with a window starting at 10000 ms, a call at
                // 12000 raises the count to 1, one at 13000 still counts, and one at 13500 resets
                // it to 0 and starts a new window.
                this.indexesBy5sec = 0;
                this.timeForStartCount = frequency;
            } else {
                ++this.indexesBy5sec;
            }

            if (this.focusManager != null) {
                FocusRequester requester;
                if (focusHelper != null) {
                    requester = focusHelper.focusRequester;
                } else {
                    requester = null;
                }

                // A null helper clears the manager's requester instead of leaving the previous
                // item's in place.
                this.focusManager.focusRequester = requester;
            }

            this._listGridPosition.setValue(index);
            this._listScreenState.setValue(new ListScreenState(index, focusHelper, selectedItemId, this.indexesBy5sec, waitForItem));
        }
    }
}
