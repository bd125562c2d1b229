/*
 * Items variant of the extended player state; it keeps the FocusRequester to restore when leaving
 * it. That possibly null requester alone drives equality, hashing and the printed form.
 */
package com.tordanor.media_ui.compose;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerExtendedState$Items extends PlayerExtendedState {
    /**
     * The same reference is also passed to the superclass constructor; getPrevRequester returns
     * this field.
     */
    public final FocusRequester prevRequester;

    public PlayerExtendedState$Items(FocusRequester prevRequester) {
        super(prevRequester);
        this.prevRequester = prevRequester;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerExtendedState$Items)) {
            return false;
        }
        PlayerExtendedState$Items items = (PlayerExtendedState$Items) o;
        return Intrinsics.areEqual(prevRequester, items.prevRequester);
    }

    @Override
    public final FocusRequester getPrevRequester() {
        return prevRequester;
    }

    @Override
    public final int hashCode() {
        // Returns 0 for a null requester, so two requester-less Items states hash and compare
        // equal.
        return prevRequester == null ? 0 : prevRequester.hashCode();
    }

    @Override
    public final String toString() {
        return "Items(prevRequester=" + prevRequester + ")";
    }
}
