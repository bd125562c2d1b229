/*
 * Requests focus through the given requester only when the item is flagged as default.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.ui.focus.FocusRequester

internal fun requestFocusIfDefault(
    isDefault: Boolean,
    focusRequester: FocusRequester
) {
    if (isDefault) {
        focusRequester.requestFocus()
    }
}
