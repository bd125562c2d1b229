/*
 * Holds the arguments for one additional-row button and, when invoked in a composition, calls
 * StbAdditionalRowButton with them unchanged.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class `StbKeyboardHorizontalKt$StbAdditionalRowButton$6`(
    val width: Dp,
    val isCapsLock: Boolean,
    val requireFocus: Boolean,
    val symbol: String,
    val keyboardAction: KeyboardAction,
    val onKeyboardButtonClick: (KeyboardAction, String?) -> Unit,
    val isLanguageRow: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so their order must match the parameters of
        // StbAdditionalRowButton; swapping two of the Booleans would still compile.
        StbAdditionalRowButton(
            width,
            isCapsLock,
            requireFocus,
            symbol,
            keyboardAction,
            onKeyboardButtonClick,
            isLanguageRow,
        )
    }
}
