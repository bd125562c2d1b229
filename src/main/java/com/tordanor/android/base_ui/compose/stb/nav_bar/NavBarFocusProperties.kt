/*
 * Sets the navigation bar's focus properties from NavBarController state. canFocus follows
 * isFocused, entry goes through invokeDirection, and exit is a TvPlayerScreenExit. Its number
 * argument, 2 for id 0 and 4 otherwise, is the only difference between the ids.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.runtime.State
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.tv_ui.presentation.stb.compose.player.TvPlayerScreenExit

@OptIn(ExperimentalComposeUiApi::class)
class NavBarFocusProperties(
    private val navBarController: NavBarController,
    private val navState: State<NavBarState>,
    private val classId: Int
) : Function1<FocusProperties, Unit> {
    override fun invoke(properties: FocusProperties) {
        when (classId) {
            0 -> {
                properties.enter = { direction ->
                    invokeDirection(direction)
                }
                properties.exit = TvPlayerScreenExit(navBarController, 2)
                if (navState.value.isFocused) properties.canFocus = true
                else properties.canFocus = false
            }

            else -> {
                properties.enter = { direction ->
                    invokeDirection(direction)
                }
                properties.exit = TvPlayerScreenExit(navBarController, 4)
                if (navState.value.isFocused) properties.canFocus = true
                else properties.canFocus = false
            }
        }


    }

    private fun invokeDirection(direction: FocusDirection): FocusRequester {
        navBarController.preExit(false)
        // preExit(false) runs on every entry attempt. After that, FocusRequester.Default lets
        // focus enter as usual, while FocusRequester.Cancel stops the move, so a bar not marked
        // focused cannot be entered.
        return if (navState.value.isFocused) FocusRequester.Default
        else FocusRequester.Cancel
    }

    fun invokeRequester(requester: FocusRequester) {
        // Records the bar as focused with the given requester and a null third argument, but only
        // when it is not focused already.
        if (!navState.value.isFocused) {
            navBarController.updateNavBarState(true, requester, null)
        }
    }
}
