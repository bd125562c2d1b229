/*
 * Keeps on-screen rectangles as Compose state keyed by a string tag, so composables that read a
 * tag's state recompose when its Rect changes. "thumb" is registered up front with Rect.Zero. The
 * class also exposes a nullable millis state that starts as null.
 */
package com.tordanor.media_ui.compose.mobile;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.geometry.Rect;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class MobilePlayerOnScreenCoordinatesHelper {
    /**
     * Each value is a MutableState<Rect> with structural equality, so writing an equal Rect does
     * not notify readers.
     */
    public final LinkedHashMap coordinates = (LinkedHashMap) MapsKt.mutableMapOf(new Pair("thumb", SnapshotStateKt.mutableStateOf(Rect.Companion.getZero(), SnapshotStateKt.structuralEqualityPolicy())));
    public final MutableState _millisState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState millisState;

    public MobilePlayerOnScreenCoordinatesHelper() {
        // Both fields point to the same state object, so a write through _millisState is seen by
        // anyone reading millisState.
        this.millisState = this._millisState;
    }

    public final void updateExtendedStateCoordinates(Rect rect, String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        LinkedHashMap coordinates = this.coordinates;
        // Reusing the existing state object, instead of putting a new one, keeps readers that
        // already hold it observing updates. A tag seen for the first time gets fresh state seeded
        // with rect.
        MutableState state = (MutableState) coordinates.get(tag);
        if (state == null) {
            coordinates.put(tag, SnapshotStateKt.mutableStateOf(rect, SnapshotStateKt.structuralEqualityPolicy()));
        } else {
            state.setValue(rect);
        }
    }
}
