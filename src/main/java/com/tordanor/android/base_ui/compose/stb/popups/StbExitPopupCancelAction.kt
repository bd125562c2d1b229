/*
 * Function object whose invoke simply forwards to the wrapped cancel callback.
 */
package com.tordanor.android.base_ui.compose.stb.popups

private class StbExitPopupCancelAction(private val clickCancel: () -> Unit) : () -> Unit {
    override fun invoke() {
        clickCancel.invoke()
    }
}
