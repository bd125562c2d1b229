package com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.StructuralEqualityPolicy;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class ShimmerController {
    public final ParcelableSnapshotMutableState<ShimmerState> _shimmerState;
    public final ParcelableSnapshotMutableState<ShimmerState> shimmerState;

    /**
     * The scope is null-checked but not kept. Both fields point at one state that starts as
     * ShimmerState(false).
     */
    public ShimmerController(CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        // Under structural equality, writing a ShimmerState equal to the current one is not
        // treated as a change.
        ParcelableSnapshotMutableState<ShimmerState> mutableStateOf = CardKt.mutableStateOf(new ShimmerState(false), StructuralEqualityPolicy.INSTANCE);
        this._shimmerState = mutableStateOf;
        this.shimmerState = mutableStateOf;
    }
}
