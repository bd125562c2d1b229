/*
 * Jump-focus handler that accepts any JumpFocus value and ignores it.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

object `StbKeyboardHorizontalKt$StbKeyboardButton$1` : (JumpFocus) -> Unit {
    override fun invoke(it: JumpFocus) {}
}
