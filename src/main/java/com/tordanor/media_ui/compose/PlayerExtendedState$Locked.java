/*
 * Locked variant of the extended player state; it holds the FocusRequester that should regain
 * focus when this state ends. Instances compare, hash and print by that one requester, which may
 * be null.
 */
package com.tordanor.media_ui.compose;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerExtendedState$Locked extends PlayerExtendedState {
    /**
     * The same reference is also passed to the superclass constructor; getPrevRequester returns
     * this field.
     */
    public final FocusRequester prevRequester;

    public PlayerExtendedState$Locked(FocusRequester prevRequester) {
        super(prevRequester);
        this.prevRequester = prevRequester;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerExtendedState$Locked)) {
            return false;
        }
        PlayerExtendedState$Locked locked = (PlayerExtendedState$Locked) o;
        return Intrinsics.areEqual(prevRequester, locked.prevRequester);
    }

    @Override
    public final FocusRequester getPrevRequester() {
        return prevRequester;
    }

    @Override
    public final int hashCode() {
        // A null requester gives 0, so requester-less Locked states hash alike and are equal.
        return prevRequester == null ? 0 : prevRequester.hashCode();
    }

    @Override
    public final String toString() {
        return "Locked(prevRequester=" + prevRequester + ")";
    }
}
