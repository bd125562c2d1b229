/*
 * Offers one shared no-argument callback instance that does nothing when invoked.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

class RemoteInputHandler : () -> Unit {

    override fun invoke() {
        // no op
    }

    companion object {
        val instance = RemoteInputHandler()
    }
}
