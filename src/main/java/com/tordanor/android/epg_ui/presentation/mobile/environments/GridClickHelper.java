package com.tordanor.android.epg_ui.presentation.mobile.environments;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.StructuralEqualityPolicy;

/**
 * Keeps the last clicked program as Compose snapshot state. It starts at null.
 */
public final class GridClickHelper {
    public final ParcelableSnapshotMutableState _clickedProgram;
    public final ParcelableSnapshotMutableState clickedProgram;

    public GridClickHelper() {
        ParcelableSnapshotMutableState mutableStateOf = CardKt.mutableStateOf(null, StructuralEqualityPolicy.INSTANCE);
        this._clickedProgram = mutableStateOf;
        // Both fields point to one state object, so updates are seen through either field.
        this.clickedProgram = mutableStateOf;
    }

    public final void updateClickedProgram(ClickedProgramDto dto) {
        this._clickedProgram.setValue(dto);
    }
}
