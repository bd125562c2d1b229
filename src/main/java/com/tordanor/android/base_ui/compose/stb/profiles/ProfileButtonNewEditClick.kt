/*
 * Binds an edit callback to one FocusRequester, giving a no-argument function that passes that
 * requester on.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.ui.focus.FocusRequester

class ProfileButtonNewEditClick(
    private val editClick: (FocusRequester) -> Unit,
    private val requester: FocusRequester
) : () -> Unit {

    override fun invoke() {
        editClick.invoke(requester)
    }
}
