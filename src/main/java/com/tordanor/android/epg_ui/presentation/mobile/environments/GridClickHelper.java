/*
 * Keeps the last clicked program as one Compose snapshot state, which starts as null.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class GridClickHelper {
    public final MutableState<ClickedProgramDto> _clickedProgram;
    public final MutableState<ClickedProgramDto> clickedProgram;

    public GridClickHelper() {
        // Both fields point to this one object. Under the structural policy, storing a dto equal
        // to the current one is not a change.
        MutableState<ClickedProgramDto> mutableStateOf = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this._clickedProgram = mutableStateOf;
        this.clickedProgram = mutableStateOf;
    }

    public final void updateClickedProgram(ClickedProgramDto dto) {
        this._clickedProgram.setValue(dto);
    }
}
