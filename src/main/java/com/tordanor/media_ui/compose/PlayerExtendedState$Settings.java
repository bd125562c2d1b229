/*
 * Settings variant of the extended player state; it records the possibly null FocusRequester to
 * focus again on leaving it. Equality, hash and toString all come from that requester only.
 */
package com.tordanor.media_ui.compose;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerExtendedState$Settings extends PlayerExtendedState {
    /**
     * The same reference is also passed to the superclass constructor; getPrevRequester returns
     * this field.
     */
    public final FocusRequester prevRequester;

    public PlayerExtendedState$Settings(FocusRequester prevRequester) {
        super(prevRequester);
        this.prevRequester = prevRequester;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerExtendedState$Settings)) {
            return false;
        }
        PlayerExtendedState$Settings settings = (PlayerExtendedState$Settings) o;
        return Intrinsics.areEqual(prevRequester, settings.prevRequester);
    }

    @Override
    public final FocusRequester getPrevRequester() {
        return prevRequester;
    }

    @Override
    public final int hashCode() {
        // A null requester hashes to 0, matching the null-safe equals above.
        return prevRequester == null ? 0 : prevRequester.hashCode();
    }

    @Override
    public final String toString() {
        return "Settings(prevRequester=" + prevRequester + ")";
    }
}
