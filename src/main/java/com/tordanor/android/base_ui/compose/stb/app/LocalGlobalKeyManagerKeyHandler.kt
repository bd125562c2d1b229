package com.tordanor.android.base_ui.compose.stb.app

import androidx.compose.ui.input.key.KeyEvent

// Default handler: does not consume any key event
object LocalGlobalKeyManagerKeyHandler : (KeyEvent) -> Boolean {
    /**
     * Returning false leaves every event unconsumed.
     */
    override fun invoke(event: KeyEvent): Boolean {
        return false
    }
}
