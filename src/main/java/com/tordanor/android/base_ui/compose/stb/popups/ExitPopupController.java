package com.tordanor.android.base_ui.compose.stb.popups;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.StructuralEqualityPolicy;

public final class ExitPopupController {
    public final ParcelableSnapshotMutableState _isVisible;
    public final ParcelableSnapshotMutableState isVisible;

    /**
     * The popup starts hidden. This class has no setter, so changes go through _isVisible.
     */
    public ExitPopupController() {
        ParcelableSnapshotMutableState parcelableSnapshotMutableState = CardKt.mutableStateOf(false, StructuralEqualityPolicy.INSTANCE);
        this._isVisible = parcelableSnapshotMutableState;
        this.isVisible = parcelableSnapshotMutableState;
    }
}
