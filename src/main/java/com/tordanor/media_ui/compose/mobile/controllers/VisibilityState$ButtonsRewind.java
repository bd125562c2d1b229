/*
 * A visibility state for rewinding by the left or right button, defined by isLeft and the previous
 * state it came from. Two states are equal only when both the side and prevState match, and nested
 * prevState values are compared and hashed along the whole chain.
 */
package com.tordanor.media_ui.compose.mobile.controllers;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityState$ButtonsRewind extends VisibilityState {
    public final boolean isLeft;
    public final VisibilityState prevState;

    public VisibilityState$ButtonsRewind(VisibilityState visibilityState, boolean isLeft) {
        // Gives false and the previous state to the superclass; this class does not override
        // isBlockToHide.
        super(false, visibilityState);
        this.isLeft = isLeft;
        this.prevState = visibilityState;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisibilityState$ButtonsRewind)) {
            return false;
        }
        VisibilityState$ButtonsRewind rewind = (VisibilityState$ButtonsRewind) obj;
        boolean otherIsLeft = rewind.isLeft;
        if (this.isLeft != otherIsLeft) {
            return false;
        }
        return Intrinsics.areEqual(this.prevState, rewind.prevState);
    }

    @Override // com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
    public final VisibilityState getPrevState() {
        return this.prevState;
    }

    @Override
    public final int hashCode() {
        // isLeft contributes 1231*31 = 38161 when true and 1237*31 = 38347 when false, then
        // prevState's hash is added (0 for null). So a left rewind with no previous state hashes
        // to 38161.
        int leftHash = (this.isLeft ? 1231 : 1237) * 31;
        VisibilityState visibilityState = this.prevState;
        return leftHash + (visibilityState == null ? 0 : visibilityState.hashCode());
    }

    @Override
    public final java.lang.String toString() {
        return "ButtonsRewind(isLeft=" + this.isLeft + ", prevState=" + this.prevState + ")";
    }
}
