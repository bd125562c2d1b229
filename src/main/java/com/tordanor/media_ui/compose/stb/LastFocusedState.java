/*
 * Records which focus requester to return to and two flags about the previous and current focus.
 * It compares, hashes and prints by all three values.
 */
package com.tordanor.media_ui.compose.stb;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.internal.Intrinsics;


public final class LastFocusedState {
    public final boolean isButtonsContainerPreviousFocus;
    public final boolean isCurrentFocusOnMiddleScreenComponent;
    /**
     * May be null. equals and hashCode both handle that case.
     */
    public final FocusRequester requester;

    public LastFocusedState(FocusRequester focusRequester, boolean isButtonsContainerPreviousFocus, boolean isCurrentFocusOnMiddleScreenComponent) {
        this.requester = focusRequester;
        this.isButtonsContainerPreviousFocus = isButtonsContainerPreviousFocus;
        this.isCurrentFocusOnMiddleScreenComponent = isCurrentFocusOnMiddleScreenComponent;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LastFocusedState(requester=");
        sb.append(this.requester);
        sb.append(", isButtonsContainerPreviousFocus=");
        sb.append(this.isButtonsContainerPreviousFocus);
        sb.append(", isCurrentFocusOnMiddleScreenComponent=");
        return sb.append(this.isCurrentFocusOnMiddleScreenComponent).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LastFocusedState)) {
            return false;
        }
        LastFocusedState lastFocusedState = (LastFocusedState) obj;
        // Intrinsics.areEqual is null-safe: two null requesters are equal, and otherwise the
        // requester's own equals decides.
        if (Intrinsics.areEqual(this.requester, lastFocusedState.requester) && this.isButtonsContainerPreviousFocus == lastFocusedState.isButtonsContainerPreviousFocus && this.isCurrentFocusOnMiddleScreenComponent == lastFocusedState.isCurrentFocusOnMiddleScreenComponent) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        FocusRequester focusRequester = this.requester;
        // A null requester hashes as 0. For example, null with both flags true gives (0*31 +
        // 1231)*31 + 1231 = 39392, since Boolean.hashCode(true) is 1231.
        return Boolean.hashCode(this.isCurrentFocusOnMiddleScreenComponent) + ((focusRequester == null ? 0 : focusRequester.hashCode()) * 31 + Boolean.hashCode(this.isButtonsContainerPreviousFocus)) * 31;
    }
}
