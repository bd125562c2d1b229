/*
 * Handles a normal click on a key. The language button sends a Language action built from the
 * stored x and y coordinates. Every other key sends its own keyboardAction. Both cases pass the
 * key's symbol.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import kotlin.jvm.internal.Ref

/**
 * Обычный клик по фукциональной клавише или символу
 */
class StbKeyboardButtonClick(
    val isLanguageButton: Boolean,
    val onKeyboardButtonClick: (KeyboardAction, String?) -> Unit,
    val x: Ref.FloatRef,
    val y: Ref.FloatRef,
    val symbol: String,
    val keyboardAction: KeyboardAction,
) : () -> Unit {
    override fun invoke() {
        if (isLanguageButton) {
            // x and y are read from the refs when the click happens, so the last position stored
            // there is sent, not the one from construction.
            onKeyboardButtonClick.invoke(
                KeyboardAction.Language(x.element, y.element),
                symbol,
            )
        } else {
            onKeyboardButtonClick.invoke(
                keyboardAction,
                symbol,
            )
        }
    }
}
