/*
 * Supplies a Left-key callback that does nothing, for callers that must provide one.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.ui.focus.FocusRequester

object StbSettingsTextButtonKeyLeftNoOp : (FocusRequester) -> Unit {
    override fun invoke(requester: FocusRequester) {}
}
