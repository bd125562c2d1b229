/*
 * Handles key events for the set-top TV screen and returns true for each event it consumes. Digit
 * keys feed the quick channel input. Back sends a back action, and the nav bar focus it sets
 * depends on the current TV UI state. Every other key returns false so it can reach other
 * handlers.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_ui.compose.stb.StbQCSController
import com.tordanor.android.base_ui.compose.stb.isValidKeyForNumberKeyboardCompose
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController
import com.tordanor.android.tv_ui.presentation.TvMainUiState
import com.tordanor.android.tv_ui.presentation.TvUiState

class StbTvScreenExternalKeyHandler(private val qcsController: StbQCSController, private val onAction: (Action) -> Unit, private val localNavBarController: NavBarController, private val uiState:State<TvUiState>) : (KeyEvent) -> Boolean{
    override fun invoke(event: KeyEvent): Boolean {
        var returnValue = false
        val currentEvent = event.nativeKeyEvent

        // A digit is added on KeyDown only, but both down and up return true, so the release is
        // not passed on either.
        if (Key(currentEvent.keyCode).isValidKeyForNumberKeyboardCompose()) {
            if (event.type == KeyEventType.KeyDown) {
                qcsController.inputAdd(currentEvent.number.toString())
            }
            returnValue = true
        } else if (Key(currentEvent.keyCode) == Key.Back) {
            // The state is read when the event arrives, so the handler follows the latest screen
            // without being rebuilt.
            val tvState = uiState.value
            // Grid states give focus back to the nav bar, while states outside TvMainUiState leave
            // it unfocused.
            if (tvState is TvMainUiState.LoadingGridType || tvState is TvMainUiState.ContentGridType) {
                if (event.type == KeyEventType.KeyDown) {
                    onAction(TvAction.OnBackAction)
                    localNavBarController.updateNavBarState(isFocused = true, null, null)
                }
                returnValue = true
            } else if (tvState !is TvMainUiState) {
                if (event.type == KeyEventType.KeyDown) {
                    onAction(TvAction.OnBackAction)
                    localNavBarController.updateNavBarState(isFocused = false, null, null)
                }
                returnValue = true
            } else {
                // Any other main state lets KeyDown pass and consumes only the other event types,
                // such as the matching KeyUp.
                returnValue = event.type != KeyEventType.KeyDown
            }
        }
        return returnValue
    }
}
