/*
 * Suspend block that runs once the additional row is shown. When focus is required, it first sets
 * the long-click state and then moves focus to the button. In every case it then reports
 * AdditionalRowIsNowVisible with no symbol.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class `StbKeyboardHorizontalKt$StbAdditionalRowButton$1$1`(
    val requireFocus: Boolean,
    val isLanguageRow: Boolean,
    val focusRequester: FocusRequester,
    val onKeyboardButtonClick: (KeyboardAction, String?) -> Unit,
    val isLongClick: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (requireFocus) {
            // Gets the inverse of isLanguageRow, so it is false on the language row and true on
            // any other row. It is written before focus moves.
            isLongClick.value = !isLanguageRow
            focusRequester.requestFocus()
        }
        onKeyboardButtonClick(KeyboardAction.AdditionalRowIsNowVisible, null)
    }
}
