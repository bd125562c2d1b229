/*
 * Handles key events for a settings text button in one of two modes, chosen by which public
 * constructor built it and recorded in classId. Mode 0 consumes Left only while the configuration
 * reports a vertical nav bar, and passes the inner requester to its callback. Mode 1 consumes
 * Back, first requesting focus on the inner requester and then passing
 * StbVodDetailsExpandedState.Common. Both callbacks are stored as (Any) -> Unit through an
 * unchecked cast, so classId is what guarantees each one receives its own argument type.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbVodDetailsExpandedState

class StbSettingsTextButtonKeyLambda private constructor(
    private val classId: Int,
    private val innerFocusRequester: FocusRequester,
    private val onKeyLeft: (Any) -> Unit,
) : (KeyEvent) -> Boolean {

    // Left key: hands the inner requester to onKeyLeft when the navigation bar is vertical
    @Suppress("UNCHECKED_CAST")
    constructor(
        onKeyLeft: (FocusRequester) -> Unit,
        innerFocusRequester: FocusRequester,
    ) : this(0, innerFocusRequester, onKeyLeft as (Any) -> Unit)

    // Back key: requests focus and switches the details state to Common
    @Suppress("UNCHECKED_CAST")
    constructor(
        innerFocusRequester: FocusRequester,
        onKeyLeft: (StbVodDetailsExpandedState) -> Unit,
    ) : this(1, innerFocusRequester, onKeyLeft as (Any) -> Unit)

    override fun invoke(keyEvent: KeyEvent): Boolean {
        val onKeyLeft = onKeyLeft
        val innerFocusRequester = innerFocusRequester
        // Only 0 and 1 can reach here, because the primary constructor is private and each
        // secondary constructor fixes its own id.
        when (classId) {
            0 -> {
                if (keyEvent.key == Key.DirectionLeft && AppConfigProvider.config.isVerticalNavBar) {
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        onKeyLeft.invoke(innerFocusRequester)
                    }
                    // Returns true for both down and up of the matched key so neither event
                    // propagates, although the callback runs only on key down.
                    return true
                }
                return false
            }

            else -> {
                if (keyEvent.key == Key.Back) {
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        // Focus is requested before the state switch, so the requester already
                        // holds focus when the callback changes the details state.
                        innerFocusRequester.requestFocus()
                        onKeyLeft.invoke(StbVodDetailsExpandedState.Common)
                    }
                    return true
                }
                return false
            }
        }
    }
}
