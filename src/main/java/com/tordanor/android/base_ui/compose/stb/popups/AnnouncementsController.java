package com.tordanor.android.base_ui.compose.stb.popups;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.StructuralEqualityPolicy;

import java.util.List;

public final class AnnouncementsController {
    public final ParcelableSnapshotMutableState _announcement;
    public final ParcelableSnapshotMutableState _isVisible;
    public final ParcelableSnapshotMutableState announcement;
    public final ParcelableSnapshotMutableState isVisible;

    /**
     * Each public field shares one state object with its underscore twin. The popup starts hidden
     * with a null list.
     */
    public AnnouncementsController() {
        ParcelableSnapshotMutableState parcelableSnapshotMutableState = CardKt.mutableStateOf(false, StructuralEqualityPolicy.INSTANCE);
        this._isVisible = parcelableSnapshotMutableState;
        ParcelableSnapshotMutableState parcelableSnapshotMutableState2 = CardKt.mutableStateOf(null, StructuralEqualityPolicy.INSTANCE);
        this._announcement = parcelableSnapshotMutableState2;
        this.isVisible = parcelableSnapshotMutableState;
        this.announcement = parcelableSnapshotMutableState2;
    }

    /**
     * Visibility is written before the list. Each write is a separate state change, so a reader
     * between them sees the new flag with the old list.
     */
    public final void updateAnnouncementState(List list, boolean isVisible) {
        this._isVisible.setValue(Boolean.valueOf(isVisible));
        // A null list is accepted and stored as is.
        this._announcement.setValue(list);
    }
}
