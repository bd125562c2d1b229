/*
 * Long-click handler for a key. It opens the extra letters for the symbol at the stored position,
 * but only when the key has special symbols.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import kotlin.jvm.internal.Ref

class `StbKeyboardHorizontalKt$StbKeyboardButton$disabledModifier$4`(
    val isHasSpecialSymbols: Boolean,
    val onKeyboardButtonClick: (KeyboardAction, String?) -> Unit,
    val x: Ref.FloatRef,
    val y: Ref.FloatRef,
    val symbol: String,
) : () -> Unit {
    override fun invoke() {
        // Without special symbols, a long click does nothing. Otherwise x and y are read from the
        // refs when the long click happens.
        if (isHasSpecialSymbols) {
            onKeyboardButtonClick.invoke(
                KeyboardAction.AdditionalLetters(symbol, x.element, y.element),
                symbol,
            )
        }
    }
}
