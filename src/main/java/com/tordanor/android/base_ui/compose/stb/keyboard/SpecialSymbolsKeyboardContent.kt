/*
 * Captures six values and, when invoked inside a composition, passes them unchanged to
 * StbSpecialSymbolsKeyboard. The values are fixed per instance, so new state needs a new instance.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composable

class SpecialSymbolsKeyboardContent(
    private val keyboardBaseSettings: KeyboardBaseSettings,
    private val onKeyboardButtonClick: (keyboardAction: KeyboardAction, symbolRepresentation: String?) -> Unit,
    private val isCapsLock: Boolean,
    private val isAdditionalRowVisible: Boolean,
    private val defaultFocusSymbol: String,
    private val inputString: String,
) {
    @Composable
    operator fun invoke() {
        StbSpecialSymbolsKeyboard(
            keyboardBaseSettings,
            onKeyboardButtonClick,
            isCapsLock,
            isAdditionalRowVisible,
            defaultFocusSymbol,
            inputString,
        )
    }
}
