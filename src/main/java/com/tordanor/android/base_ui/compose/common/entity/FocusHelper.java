/*
 * Pairs a FocusRequester with a flag marking it as the initial focus target, as an immutable value
 * whose equals, hashCode and toString cover both fields.
 */
package com.tordanor.android.base_ui.compose.common.entity;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.internal.Intrinsics;

public final class FocusHelper {
    public final FocusRequester focusRequester;
    public final boolean isInitial;

    public FocusHelper(FocusRequester focusRequester, boolean isInitial) {
        Intrinsics.checkNotNullParameter(focusRequester, "focusRequester");
        this.isInitial = isInitial;
        this.focusRequester = focusRequester;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusHelper)) {
            return false;
        }
        FocusHelper focusHelper = (FocusHelper) obj;
        return this.isInitial == focusHelper.isInitial && Intrinsics.areEqual(this.focusRequester, focusHelper.focusRequester);
    }

    public final int hashCode() {
        // 1231 and 1237 are the hash codes Boolean uses for true and false, so with isInitial true
        // the result is the requester's hash plus 38161.
        return this.focusRequester.hashCode() + ((this.isInitial ? 1231 : 1237) * 31);
    }

    public final String toString() {
        return "FocusHelper(isInitial=" + this.isInitial + ", focusRequester=" + this.focusRequester + ")";
    }
}
