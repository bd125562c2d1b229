/*
 * DisposableEffect body that requests focus from its FocusRequester when the effect starts and
 * returns an empty onDispose, so nothing is undone when the effect leaves.
 */
package com.tordanor.android.base_ui.compose.stb.base_details_screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester

class StbBaseDetailsGridFocusOnDispose(val requester: FocusRequester) :  (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        requester.requestFocus()
        return scope.onDispose { }
    }
}
