/*
 * Turns a Back key event into a return to a stored details state and tells the caller whether the
 * event was consumed.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState

// Consumes Back while there is a state to return to and applies it on key down
internal class BackKeyHandler(
    private val dismissState: StbTvShowsExtendedState?,
    private val updateDetailsContentState: (StbTvShowsExtendedState) -> Unit,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        return if (event.key == Key.Back) {
            // Without a state to return to, Back is not consumed, so it reaches other handlers.
            val state = dismissState ?: return false
            if (event.type == KeyEventType.KeyDown) {
                updateDetailsContentState(state)
            }
            // Key up also returns true, so the release of a handled Back is swallowed as well.
            true
        } else {
            false
        }
    }
}
