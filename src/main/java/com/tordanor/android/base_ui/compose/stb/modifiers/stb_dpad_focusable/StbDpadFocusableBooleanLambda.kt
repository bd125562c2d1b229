/*
 * A singleton (Boolean) -> Unit that ignores its argument and does nothing.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

object StbDpadFocusableBooleanLambda : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
