/*
 * Acts as one of several nav bar callbacks, chosen by the classId fixed at construction. invoke
 * casts its argument to the type that id expects and routes it to a key event handler, a key event
 * type handler or a disposable effect body; an argument of the wrong type throws
 * ClassCastException. The key handlers read AppConfigProvider.config.isVerticalNavBar on every
 * event: Up leads to a horizontal nav bar and Left to a vertical one. They either open the nav bar
 * through navBarController or move focus to requester, and they return whether the event was
 * consumed.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController

/**
 * Nav bar lambdas sharing one body, picked by [classId]:
 * 0 - key event type handler, 3 and 4 - disposable effects,
 * any other value - key event handlers.
 */
class StbNoContentDefaultCallNavBarLambda(
    private val navBarController: NavBarController,
    private val requester: FocusRequester,
    private val classId: Int,
) : (Any?) -> Any? {

    /**
     * Registers requester with the controller each time the effect starts; the dispose callback is
     * empty, so the registration stays after the effect leaves.
     */
    private fun invokeDisposable(scope: DisposableEffectScope): DisposableEffectResult {
        navBarController.setBasicContentRequesterForFeature(requester)
        return scope.onDispose { }
    }

    /**
     * For id 1, the matching direction is consumed on both KeyDown and KeyUp, but only KeyDown
     * opens the nav bar; any other key returns false.
     */
    private fun invokeKeyEvent(event: KeyEvent): Boolean {
        when (classId) {
            1 -> {
                return if (event.key == Key.DirectionUp && !AppConfigProvider.config.isVerticalNavBar) {
                    if (event.type == KeyEventType.KeyDown) {
                        navBarController.updateNavBarState(true, requester)
                    }
                    true
                } else if (event.key == Key.DirectionLeft && AppConfigProvider.config.isVerticalNavBar) {
                    if (event.type == KeyEventType.KeyDown) {
                        navBarController.updateNavBarState(true, requester)
                    }
                    true
                } else {
                    false
                }
            }
            2 -> {
                val key = event.key
                // Starts as true so that every branch which does not set it to false consumes the
                // event.
                var handled = true
                if (key == Key.DirectionUp) {
                    if (!AppConfigProvider.config.isVerticalNavBar) {
                        // With a horizontal nav bar, Up is always consumed, but focus moves only
                        // on KeyDown while the nav bar is not focused.
                        if (event.type == KeyEventType.KeyDown && !navBarController.isFocused) {
                            try {
                                requester.requestFocus()
                            } catch (e: Exception) {
                                // the requester may not be attached yet
                            }
                        }
                    } else if (navBarController.isFocused) {
                        // With a vertical nav bar that already has focus, Up is passed on; without
                        // focus it requests focus on any event type.
                        handled = false
                    } else {
                        try {
                            requester.requestFocus()
                        } catch (e: Exception) {
                            // the requester may not be attached yet
                        }
                    }
                } else if (key != Key.DirectionLeft || !AppConfigProvider.config.isVerticalNavBar) {
                    // Passes on every key except Left, and also passes on Left while the nav bar
                    // is horizontal.
                    handled = false
                } else if (event.type == KeyEventType.KeyDown && !navBarController.isFocused) {
                    try {
                        requester.requestFocus()
                    } catch (e: Exception) {
                        // the requester may not be attached yet
                    }
                }
                return handled
            }
            else -> {
                // Left is consumed even in a horizontal layout, where it changes nothing; for
                // example, a KeyDown with isVerticalNavBar false returns true and makes no call.
                return if (event.key == Key.DirectionLeft) {
                    if (event.type == KeyEventType.KeyDown && AppConfigProvider.config.isVerticalNavBar) {
                        navBarController.updateNavBarState(true, requester)
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun invoke(argument: Any?): Any? {
        return when (classId) {
            0 -> {
                // Id 0 receives only the event type, opens the nav bar on KeyDown and returns Unit
                // rather than a Boolean.
                if ((argument as KeyEventType) == KeyEventType.KeyDown) {
                    navBarController.updateNavBarState(true, requester, null)
                }
                Unit
            }
            1 -> invokeKeyEvent(argument as KeyEvent)
            2 -> invokeKeyEvent(argument as KeyEvent)
            // Ids 3 and 4 run the same body.
            3 -> invokeDisposable(argument as DisposableEffectScope)
            4 -> invokeDisposable(argument as DisposableEffectScope)
            else -> invokeKeyEvent(argument as KeyEvent)
        }
    }
}
