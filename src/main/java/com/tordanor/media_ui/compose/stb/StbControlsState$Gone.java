/*
 * A StbControlsState variant that keeps the state it replaced. Equality, hashing and printing use
 * that previous state.
 */
package com.tordanor.media_ui.compose.stb;

import kotlin.jvm.internal.Intrinsics;

public final class StbControlsState$Gone extends StbControlsState {
    public final StbControlsState prevState;

    /**
     * The previous state may be null; the methods below handle that case.
     */
    public StbControlsState$Gone(StbControlsState stbControlsState) {
        this.prevState = stbControlsState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StbControlsState$Gone)) {
            return false;
        }
        // Null-safe: two Gone values with null previous states are equal.
        return Intrinsics.areEqual(this.prevState, ((StbControlsState$Gone) obj).prevState);
    }

    @Override
    public final int hashCode() {
        // A null previous state hashes as 0.
        StbControlsState stbControlsState = this.prevState;
        if (stbControlsState == null) {
            return 0;
        }
        return stbControlsState.hashCode();
    }

    @Override
    public final String toString() {
        // String concatenation prints a null previous state as "null".
        return "Gone(prevState=" + this.prevState + ")";
    }
}
