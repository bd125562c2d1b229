package com.tordanor.android.base_ui.compose.stb.popups;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.StructuralEqualityPolicy;

import com.tordanor.android.base_ui.compose.stb.PopupDto;

public final class DialogManager {
    public final ParcelableSnapshotMutableState _dialogDefaultDto;
    public final ParcelableSnapshotMutableState _dialogDto;
    public final ParcelableSnapshotMutableState dialogDefaultDto;
    public final ParcelableSnapshotMutableState dialogDto;

    /**
     * Both DTO states start null, meaning no dialog of either kind.
     */
    public DialogManager() {
        ParcelableSnapshotMutableState parcelableSnapshotMutableState = CardKt.mutableStateOf(null, StructuralEqualityPolicy.INSTANCE);
        this._dialogDto = parcelableSnapshotMutableState;
        this.dialogDto = parcelableSnapshotMutableState;
        ParcelableSnapshotMutableState parcelableSnapshotMutableState2 = CardKt.mutableStateOf(null, StructuralEqualityPolicy.INSTANCE);
        this._dialogDefaultDto = parcelableSnapshotMutableState2;
        this.dialogDefaultDto = parcelableSnapshotMutableState2;
    }

    /**
     * The other DTO is cleared first, so after either update at most one of the two states is
     * non-null.
     */
    public final void updateDefaultDialogDto(StbDefaultDialogDto stbDefaultDialogDto) {
        this._dialogDto.setValue(null);
        this._dialogDefaultDto.setValue(stbDefaultDialogDto);
    }

    /**
     * A null popupDto clears both states.
     */
    public final void updateDialogDto(PopupDto popupDto) {
        this._dialogDefaultDto.setValue(null);
        this._dialogDto.setValue(popupDto);
    }
}
