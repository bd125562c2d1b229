/*
 * Filters key events for one row of a track list, returning true for events it consumes and false
 * to let them pass on.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent

class StbTrackKeyHandler(
    private val isFirst: Boolean,
    private val isLast: Boolean,
) : (KeyEvent) -> Boolean {

    // Consumes moves past the list edges and all horizontal moves
    override fun invoke(event: KeyEvent): Boolean {
        var toReturnValue = false

        event.nativeKeyEvent.let {
            // The native key code is wrapped in Key so it can be compared with the Compose key
            // constants; any other key, or up and down on inner rows, leaves the result false.
            if (Key(it.keyCode) == Key.DirectionDown && isLast) {
                toReturnValue = true
            } else if (Key(it.keyCode) == Key.DirectionUp && isFirst) {
                toReturnValue = true
            } else if (Key(it.keyCode) == Key.DirectionLeft) {
                toReturnValue = true
            } else if (Key(it.keyCode) == Key.DirectionRight) {
                toReturnValue = true
            }
        }
        return toReturnValue
    }
}
