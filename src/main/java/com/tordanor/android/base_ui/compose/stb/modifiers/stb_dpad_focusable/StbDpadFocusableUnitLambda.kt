/*
 * A singleton () -> Unit whose invoke does nothing when called.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

object StbDpadFocusableUnitLambda : () -> Unit {
    override fun invoke() {}
}
