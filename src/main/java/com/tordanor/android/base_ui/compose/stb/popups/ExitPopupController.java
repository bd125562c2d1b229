/*
 * Holds the exit popup's visibility as a Compose snapshot state starting false; _isVisible and
 * isVisible are the same state object.
 */
package com.tordanor.android.base_ui.compose.stb.popups;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;

public final class ExitPopupController {
    public final MutableState<Boolean> _isVisible;
    public final MutableState<Boolean> isVisible;

    public ExitPopupController() {
        MutableState<Boolean> isVisibleState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        this._isVisible = isVisibleState;
        this.isVisible = isVisibleState;
    }
}
