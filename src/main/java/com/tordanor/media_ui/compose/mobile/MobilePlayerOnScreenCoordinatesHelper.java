package com.tordanor.media_ui.compose.mobile;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.StructuralEqualityPolicy;
import androidx.compose.ui.geometry.Rect;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt___MapsJvmKt;

public final class MobilePlayerOnScreenCoordinatesHelper {
    /**
     * The map is pre-seeded with a "thumb" entry at Rect.Zero, so that tag always has a state
     * object to observe.
     */
    public final LinkedHashMap coordinates = MapsKt___MapsJvmKt.mutableMapOf(new Pair("thumb", CardKt.mutableStateOf(Rect.Zero, StructuralEqualityPolicy.INSTANCE)));
    public final ParcelableSnapshotMutableState _millisState = CardKt.mutableStateOf(null, StructuralEqualityPolicy.INSTANCE);
    public final ParcelableSnapshotMutableState millisState;

    public MobilePlayerOnScreenCoordinatesHelper() {
        // millisState is the same object as _millisState, not a copy.
        this.millisState = this._millisState;
    }

    /**
     * An unknown tag gets a new observable state. A known tag is updated in place, so anyone
     * already holding that state object sees the new Rect.
     */
    public final void updateExtendedStateCoordinates$media_ui_release(Rect rect, String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        LinkedHashMap coordinates = this.coordinates;
        MutableState state = (MutableState) coordinates.get(tag);
        if (state == null) {
            coordinates.put(tag, CardKt.mutableStateOf(rect, StructuralEqualityPolicy.INSTANCE));
        } else {
            state.setValue(rect);
        }
    }
}
