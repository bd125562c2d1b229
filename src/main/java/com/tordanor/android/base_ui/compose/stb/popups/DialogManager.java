/*
 * Tracks the dialog currently shown as two Compose snapshot states, one for a PopupDto and one for
 * a StbDefaultDialogDto, both starting null. Each update clears the other state before setting its
 * own, so once an update has run at most one of the two holds a dialog.
 */
package com.tordanor.android.base_ui.compose.stb.popups;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;

import com.tordanor.android.base_ui.compose.stb.PopupDto;

public final class DialogManager {
    public final MutableState<StbDefaultDialogDto> _dialogDefaultDto;
    public final MutableState<PopupDto> _dialogDto;
    public final MutableState<StbDefaultDialogDto> dialogDefaultDto;
    public final MutableState<PopupDto> dialogDto;

    public DialogManager() {
        MutableState<PopupDto> dialogDtoState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this._dialogDto = dialogDtoState;
        this.dialogDto = dialogDtoState;
        MutableState<StbDefaultDialogDto> dialogDefaultDtoState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this._dialogDefaultDto = dialogDefaultDtoState;
        this.dialogDefaultDto = dialogDefaultDtoState;
    }

    public final void updateDefaultDialogDto(StbDefaultDialogDto stbDefaultDialogDto) {
        // Clearing the popup first keeps the two dialog kinds from being set together.
        this._dialogDto.setValue(null);
        this._dialogDefaultDto.setValue(stbDefaultDialogDto);
    }

    public final void updateDialogDto(PopupDto popupDto) {
        // Same rule in reverse: the default dialog is cleared before the popup is stored.
        this._dialogDefaultDto.setValue(null);
        this._dialogDto.setValue(popupDto);
    }
}
