/*
 * Holds the dialog entity to show as Compose snapshot state. Composables that read
 * crutchDialogItem recompose when updateCrutchDialogItem sets a new entity or null.
 */
package com.tordanor.android.base_ui.compose.mobile;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class CrutchDialogController {
    /**
     * Starts as null. Structural equality means that setting an equal entity is not treated as a
     * change.
     */
    public final MutableState<CrutchDialogWorkaroundContentEntity> _crutchDialogItem = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<CrutchDialogWorkaroundContentEntity> crutchDialogItem = this._crutchDialogItem;

    public final void updateCrutchDialogItem(CrutchDialogWorkaroundContentEntity crutchDialogWorkaroundContentEntity) {
        this._crutchDialogItem.setValue(crutchDialogWorkaroundContentEntity);
    }
}
