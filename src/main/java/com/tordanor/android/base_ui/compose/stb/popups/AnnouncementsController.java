/*
 * Holds announcement popup state as two Compose snapshot states: a visibility flag starting false
 * and an announcement list starting null. updateAnnouncementState writes both together.
 */
package com.tordanor.android.base_ui.compose.stb.popups;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;

import java.util.List;

public final class AnnouncementsController {
    /**
     * Raw MutableState; the value it holds is the list passed to updateAnnouncementState, or null.
     */
    public final MutableState _announcement;
    public final MutableState<Boolean> _isVisible;
    public final MutableState announcement;
    public final MutableState<Boolean> isVisible;

    public AnnouncementsController() {
        MutableState<Boolean> isVisibleState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        this._isVisible = isVisibleState;
        MutableState announcementState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this._announcement = announcementState;
        this.isVisible = isVisibleState;
        this.announcement = announcementState;
    }

    /**
     * Visibility is written before the list; both are written on every call, and the list may be
     * null.
     */
    public final void updateAnnouncementState(List list, boolean isVisible) {
        this._isVisible.setValue(Boolean.valueOf(isVisible));
        this._announcement.setValue(list);
    }
}
