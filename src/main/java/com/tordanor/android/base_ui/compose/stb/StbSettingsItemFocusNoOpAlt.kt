/*
 * Holds a second shared focus requester callback that also ignores its argument.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.focus.FocusRequester

internal object StbSettingsItemFocusNoOpAlt : (FocusRequester) -> Unit {
    override fun invoke(requester: FocusRequester) = Unit
}
