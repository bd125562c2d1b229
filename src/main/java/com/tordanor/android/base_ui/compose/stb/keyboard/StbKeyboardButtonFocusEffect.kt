/*
 * Suspend focus effect for one key: it requests focus only when the key is selected and otherwise
 * does nothing.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class `StbKeyboardHorizontalKt$StbKeyboardButton$2$1`(
    val isSelected: Boolean,
    val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isSelected) focusRequester.requestFocus()
    }
}
