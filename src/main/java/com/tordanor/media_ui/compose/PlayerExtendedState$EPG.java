/*
 * EPG variant of the extended player state; it carries the FocusRequester to give focus back to
 * when the state is left. Equality, hashing and toString depend only on that requester, which may
 * be null.
 */
package com.tordanor.media_ui.compose;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerExtendedState$EPG extends PlayerExtendedState {
    /**
     * The same reference is also passed to the superclass constructor; getPrevRequester returns
     * this field.
     */
    public final FocusRequester prevRequester;

    public PlayerExtendedState$EPG(FocusRequester prevRequester) {
        super(prevRequester);
        this.prevRequester = prevRequester;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerExtendedState$EPG)) {
            return false;
        }
        PlayerExtendedState$EPG epg = (PlayerExtendedState$EPG) o;
        return Intrinsics.areEqual(prevRequester, epg.prevRequester);
    }

    @Override
    public final FocusRequester getPrevRequester() {
        return prevRequester;
    }

    @Override
    public final int hashCode() {
        // A null requester hashes to 0, matching the null-safe comparison in equals.
        return prevRequester == null ? 0 : prevRequester.hashCode();
    }

    @Override
    public final String toString() {
        return "EPG(prevRequester=" + prevRequester + ")";
    }
}
