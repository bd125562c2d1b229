/*
 * InfoExtended variant of the extended player state; it stores a possibly null FocusRequester that
 * the controller focuses when this state is closed or backed out of. Two instances are equal
 * exactly when their requesters are equal.
 */
package com.tordanor.media_ui.compose;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerExtendedState$InfoExtended extends PlayerExtendedState {
    /**
     * The same reference is also passed to the superclass constructor; getPrevRequester returns
     * this field.
     */
    public final FocusRequester prevRequester;

    public PlayerExtendedState$InfoExtended(FocusRequester prevRequester) {
        super(prevRequester);
        this.prevRequester = prevRequester;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerExtendedState$InfoExtended)) {
            return false;
        }
        PlayerExtendedState$InfoExtended extended = (PlayerExtendedState$InfoExtended) o;
        return Intrinsics.areEqual(prevRequester, extended.prevRequester);
    }

    @Override
    public final FocusRequester getPrevRequester() {
        return prevRequester;
    }

    @Override
    public final int hashCode() {
        // A null requester hashes to 0, consistent with areEqual treating two nulls as equal.
        return prevRequester == null ? 0 : prevRequester.hashCode();
    }

    @Override
    public final String toString() {
        return "InfoExtended(prevRequester=" + prevRequester + ")";
    }
}
