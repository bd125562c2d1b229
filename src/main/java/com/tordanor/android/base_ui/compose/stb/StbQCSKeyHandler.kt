package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

fun StbQCSKeyHandler(qcsController: StbQCSController): (KeyEvent) -> Boolean {
    // The result is true even for keys that do nothing here, so no other handler sees them.
    return { event ->
        val keyEvent = event.nativeKeyEvent
        // Every key event is consumed while the input is active
        val handled = true
        if (Key(keyEvent.keyCode).isValidKeyForNumberKeyboardCompose()) {
            if (event.type == KeyEventType.KeyDown) {
                // Only KeyDown adds a digit, so one press types one character rather than two.
                qcsController.inputAdd(keyEvent.number.toString())
            }
        } else if (Key(keyEvent.keyCode) == Key.Delete) {
            if (event.type == KeyEventType.KeyDown) {
                val currentState = qcsController.qcsState.value.channelNumber
                if (currentState.isNotEmpty()) {
                    // dropLast(1) removes the last digit, so "123" becomes "12". An empty number is
                    // left as it is.
                    qcsController._qcsState.value = QCSState.Input(currentState.dropLast(1))
                }
            }
        }
        handled
    }
}
