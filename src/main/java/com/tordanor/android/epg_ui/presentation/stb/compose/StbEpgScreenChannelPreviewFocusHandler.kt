/*
 * Routes remote-control focus on the channel preview between the channel grid and the category
 * list, using two focus requesters supplied by the caller. Three invoke overloads share these
 * requesters. One handles raw key events. One calls saveRequest on the requester matching a
 * CheckingState. One requests focus at once for a JumpFocus.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_ui.compose.stb.keyboard.JumpFocus

internal class StbEpgScreenChannelPreviewFocusHandler(private val gridRequester: FocusRequester, private val categoryFocusRequester: FocusRequester) {

    // Down moves focus to the grid, Back to the categories; both keys are consumed
    operator fun invoke(event: KeyEvent): Boolean {
        return when (event.key) {
            Key.DirectionDown -> {
                // Focus moves only on the press, but the key-up also returns true, so neither half
                // of the key press reaches other handlers.
                if (event.type == KeyEventType.KeyDown) {
                    // Any exception from requestFocus, such as the one thrown when the requester
                    // is not attached, is swallowed, and the key still counts as handled.
                    try {
                        gridRequester.requestFocus()
                    } catch (e: Exception) {
                    }
                }
                true
            }

            Key.Back -> {
                if (event.type == KeyEventType.KeyDown) {
                    try {
                        categoryFocusRequester.requestFocus()
                    } catch (e: Exception) {
                    }
                }
                true
            }

            else -> false
        }
    }

    operator fun invoke(focus: CheckingState) {
        when (focus) {
            CheckingState.Channel -> {
                gridRequester.saveRequest()
            }

            CheckingState.Category -> {
                categoryFocusRequester.saveRequest()
            }

            else -> {

            }
        }
    }

    /**
     * Unlike the key path, these requestFocus calls are not wrapped, so an exception from an
     * unattached requester reaches the caller.
     */
    operator fun invoke(focus: JumpFocus) {
        when (focus) {
            JumpFocus.Video -> {
                gridRequester.requestFocus()
            }

            JumpFocus.Category -> {
                categoryFocusRequester.requestFocus()
            }

            else -> {

            }
        }
    }
}
