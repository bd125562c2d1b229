package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.input.key.KeyEvent

// Default key handler: never consumes the event.
object CustomGradientButtonFakeFocusKeyFilter : Function1<KeyEvent, Boolean> {
    /**
     * Returning false leaves the key event to other handlers.
     */
    override fun invoke(event: KeyEvent): Boolean {
        return false
    }
}
