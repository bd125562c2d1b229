/*
 * A visibility state for rewinding by the bar that always blocks hiding and keeps the state it was
 * entered from in prevState. Equality and hash depend only on prevState, so nested states are
 * compared and hashed through the whole prevState chain.
 */
package com.tordanor.media_ui.compose.mobile.controllers;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityState$BarRewind extends VisibilityState {
    public final VisibilityState prevState;

    /**
     * Passes true and the previous state to the superclass; prevState may be null.
     */
    public VisibilityState$BarRewind(VisibilityState visibilityState) {
        super(true, visibilityState);
        this.prevState = visibilityState;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisibilityState$BarRewind)) {
            return false;
        }
        VisibilityState$BarRewind rewind = (VisibilityState$BarRewind) obj;
        rewind.getClass();
        return Intrinsics.areEqual(this.prevState, rewind.prevState);
    }

    @Override // com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
    public final VisibilityState getPrevState() {
        return this.prevState;
    }

    @Override
    public final int hashCode() {
        VisibilityState visibilityState = this.prevState;
        // 38161 is the hash of isBlockToHide == true (1231 * 31)
        return 38161 + (visibilityState == null ? 0 : visibilityState.hashCode());
    }

    /**
     * Always true, matching the value given to the superclass and the isBlockToHide=true shown by
     * toString.
     */
    @Override // com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
    public final boolean isBlockToHide() {
        return true;
    }

    @Override
    public final java.lang.String toString() {
        return "BarRewind(isBlockToHide=true, prevState=" + this.prevState + ")";
    }
}
