/*
 * Pairs the current extended player state with the one it replaced, which gives the controller
 * exactly one step to go back. Both parts are required, and equality compares both, so equal pairs
 * can be recognised and skipped by the snapshot state that holds them.
 */
package com.tordanor.media_ui.compose;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerExtendedStateData {
    public final PlayerExtendedState state;
    public final PlayerExtendedState oldState;

    public PlayerExtendedStateData(PlayerExtendedState state, PlayerExtendedState oldState) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        this.state = state;
        this.oldState = oldState;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerExtendedStateData)) {
            return false;
        }
        PlayerExtendedStateData data = (PlayerExtendedStateData) o;
        if (!Intrinsics.areEqual(state, data.state)) {
            return false;
        }
        return Intrinsics.areEqual(oldState, data.oldState);
    }

    @Override
    public final int hashCode() {
        // The hash is state's hash times 31 plus oldState's hash; for example, hashes 2 and 5 give
        // 2*31+5 = 67. No null checks are needed because the constructor rejects null.
        return oldState.hashCode() + state.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "PlayerExtendedStateData(state=" + state + ", oldState=" + oldState + ")";
    }
}
