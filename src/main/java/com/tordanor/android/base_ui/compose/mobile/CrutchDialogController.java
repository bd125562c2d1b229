package com.tordanor.android.base_ui.compose.mobile;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.StructuralEqualityPolicy;

/**
 * Holds the dialog entity to show, starting at null. Structural equality means setting an equal
 * entity does not notify readers again.
 */
public final class CrutchDialogController {
    public final ParcelableSnapshotMutableState _crutchDialogItem = CardKt.mutableStateOf(null, StructuralEqualityPolicy.INSTANCE);
    public final ParcelableSnapshotMutableState crutchDialogItem = this._crutchDialogItem;

    public final void updateCrutchDialogItem(CrutchDialogWorkaroundContentEntity crutchDialogWorkaroundContentEntity) {
        this._crutchDialogItem.setValue(crutchDialogWorkaroundContentEntity);
    }
}
