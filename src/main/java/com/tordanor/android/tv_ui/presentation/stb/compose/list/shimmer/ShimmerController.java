/*
 * Holds the shimmer loading state as Compose snapshot state, starting from a ShimmerState built
 * with false.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list.shimmer;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class ShimmerController {
    public final MutableState<ShimmerState> _shimmerState;
    public final MutableState<ShimmerState> shimmerState;

    public ShimmerController(CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        // With structural equality, writing a ShimmerState equal to the current one does not count
        // as a change. The scope is null-checked but not kept.
        MutableState<ShimmerState> state = SnapshotStateKt.mutableStateOf(new ShimmerState(false), SnapshotStateKt.structuralEqualityPolicy());
        this._shimmerState = state;
        // Both fields refer to the same state object, so a write through _shimmerState is seen by
        // readers of shimmerState.
        this.shimmerState = state;
    }
}
