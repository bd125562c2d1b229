/*
 * Consumes a DirectionUp key-down by calling returnToScroll and returning true. Every other key or
 * event type, including a DirectionUp key-up, returns false so the event keeps propagating.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class StbNoSubscriptionKeyHandler(
    private val returnToScroll: () -> Unit,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) {
            if (event.key == Key.DirectionUp) {
                returnToScroll.invoke()
                return true
            }
        }

        return false
    }
}
