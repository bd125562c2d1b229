/*
 * Holds a shared focus requester callback that ignores its argument.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.focus.FocusRequester

internal object StbSettingsItemFocusNoOp : (FocusRequester) -> Unit {
    override fun invoke(requester: FocusRequester) = Unit
}
