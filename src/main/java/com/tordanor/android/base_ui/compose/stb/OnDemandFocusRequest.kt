/*
 * Wraps a FocusRequester so calling the instance requests focus on it.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.focus.FocusRequester

class OnDemandFocusRequest(private val requester: FocusRequester) {

    suspend operator fun invoke() {
        requester.requestFocus()
    }
}
