/*
 * Remembers one focus requester for a grid and can later ask it to take focus again. An update
 * either always overwrites it or, with keepExisting, only fills it when it is empty.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.internal.Intrinsics;

public final class StbGridFocusController {

    public FocusRequester lastFocusRequester;
    public Integer lastFocusedIndex;
    public boolean isNeedRestore;

    public final void requestLastFocus() {
        // Any exception from the focus request is caught and dropped, so a failed request does not
        // propagate and leaves the stored requester as it was.
        try {
            FocusRequester focusRequester = this.lastFocusRequester;
            if (focusRequester != null) {
                focusRequester.focus$ui_release();
            }
        } catch (Exception e) {
        }
    }

    // When keepExisting is set, an already stored requester is not replaced.
    public final void updateLastFocusRequester(FocusRequester focusRequester, boolean keepExisting) {
        Intrinsics.checkNotNullParameter(focusRequester, "focusRequester");
        if (this.lastFocusRequester == null || !keepExisting) {
            this.lastFocusRequester = focusRequester;
        }
    }
}
