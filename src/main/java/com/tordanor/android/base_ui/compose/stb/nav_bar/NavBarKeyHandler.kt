/*
 * Handles key events for the navigation bar. Each event is first offered to the optional
 * externalKeyAction in NavBarState, and the bar handles a key itself only when that action does
 * not take it. Back runs the exit callback, and the key that leaves the bar passes focus to the
 * content through focusContent. The result says whether the key was handled.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class NavBarKeyHandler(
    private val navBarController: NavBarController,
    private val exit: (() -> Unit)?,
    private val manager: FocusManager,
    private val navState: State<NavBarState>,
    private val classId: Int
) : Function1<KeyEvent, Boolean> {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        return handleNativeKey(
            keyEvent = keyEvent.nativeKeyEvent
        )
    }

    fun handleNativeKey(keyEvent: android.view.KeyEvent): Boolean {

        // A true result from the external action means it took the key, and that decides every
        // branch below.
        val customAction = if (navState.value.externalKeyAction != null) {
            navState.value.externalKeyAction!!.invoke(KeyEvent(keyEvent))
        } else false

        // When the external action took Back, only updateNavBarState(false) runs, on KeyDown; any
        // other key it took falls through to the final return true.
        if (customAction && Key(keyEvent.keyCode) == Key.Back) {
            if (KeyEvent(keyEvent).type == KeyEventType.KeyDown) {
                navBarController.updateNavBarState(false)
            }
        } else {
            if (!customAction) {
                when (Key(keyEvent.keyCode)) {
                    Key.Back -> {
                        // exit runs only on KeyDown, yet both the down and up events of Back
                        // report true, even when exit is null.
                        if (KeyEvent(keyEvent).type == KeyEventType.KeyDown) {
                            exit?.invoke()
                        }
                        return true
                    }

                    else -> {
                        // Variant 0 leaves the bar downwards, the other one to the right
                        when (classId) {
                            0 -> {
                                when (Key(keyEvent.keyCode)) {
                                    Key.DirectionDown -> {
                                        // Only DirectionDown is taken here, with Down as the
                                        // fallback, and this happens for its down and up events
                                        // alike; every other key returns false.
                                        return when (Key(keyEvent.keyCode)) {
                                            Key.DirectionDown -> {
                                                focusContent(FocusDirection.Down)
                                                true
                                            }
                                            else -> {
                                                false
                                            }
                                        }
                                    }
                                    else -> {
                                        return false
                                    }
                                }
                            }

                            else -> {
                                // Right moves focus only on KeyDown, with Exit as the fallback;
                                // its KeyUp still returns true.
                                if (Key(keyEvent.keyCode) == Key.DirectionRight) {
                                    if (KeyEvent(keyEvent).type == KeyEventType.KeyDown) {
                                        focusContent(FocusDirection.Exit)
                                        return true
                                    }
                                    return true
                                } else {
                                    return false
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after the external action returned true, so every key it took is
        // reported as handled.
        return true
    }

    // Without a content requester focus moves down; if focusing it fails, focus moves in fallbackDirection.
    private fun focusContent(fallbackDirection: FocusDirection) {
        val contentRequester = navState.value.contentRequester
            ?: navState.value.defaultContentRequesterForFeature
        // contentRequester takes precedence over defaultContentRequesterForFeature. With neither
        // set, Right in the non-zero variant moves focus Down, not Exit.
        if (contentRequester == null) {
            manager.moveFocus(FocusDirection.Down)
        } else {
            try {
                // requestFocus throws when the requester is not attached through a focusRequester
                // modifier, and the catch turns that into a relative move.
                contentRequester.requestFocus()
            } catch (e: Exception) {
                manager.moveFocus(fallbackDirection)
            }
        }
        // This runs after either path, even when the fallback move found nothing to focus.
        navBarController.updateNavBarState(false)
    }
}
