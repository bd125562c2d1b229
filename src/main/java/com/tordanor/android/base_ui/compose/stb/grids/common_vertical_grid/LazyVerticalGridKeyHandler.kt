/*
 * Builds the key handler for one grid card, which returns true when it consumes the event. Back is
 * consumed only when isDefaultBack is set, and then it is forwarded on key down. Up from the first
 * row leaves the grid for the nav bar or the header components. Down is swallowed on the last
 * item, and any other key is left to onExternalKeyEvents.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController

import kotlinx.collections.immutable.PersistentList

private fun LazyVerticalGridKeyHandler(
    manager: FocusManager,
    index: Int,
    itemsPerLine: Int,
    isNeedBlockFocusOnTopPosition: Boolean,
    isBundleBtnEnable: Boolean,
    navBarController: NavBarController,
    requester: FocusRequester,
    headerComponentsRequester: FocusRequester,
    list: PersistentList<BaseNameEntity>,
    isDefaultBack: Boolean,
    onExternalKeyEvents: (event: KeyEvent) -> Boolean,
): (keyEvent: KeyEvent) -> Boolean {
    return { keyEvent: KeyEvent ->
        when {
            keyEvent.key == Key.Back -> {
                if (isDefaultBack) {
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        onExternalKeyEvents.invoke(keyEvent)
                    }
                    true
                } else {
                    false
                }
            }

            keyEvent.key == Key.DirectionUp -> {
                when {
                    // Up on the first row leaves the grid: to the nav bar or to the header components
                    index < itemsPerLine -> {
                        // When blocked, Up on the first row is consumed with no move, so focus
                        // stays where it is.
                        if (isNeedBlockFocusOnTopPosition) {
                            true
                        } else {
                            // Only key down moves focus, but key up also returns true so the
                            // release is not passed on.
                            if (keyEvent.type == KeyEventType.KeyDown) {
                                if (!isBundleBtnEnable) {
                                    navBarController.updateNavBarState(true, requester, onExternalKeyEvents)
                                } else {
                                    // If requestFocus throws, for example when no header is
                                    // attached to this requester, focus is cleared instead.
                                    try {
                                        headerComponentsRequester.requestFocus()
                                    } catch (ex: Exception) {
                                        manager.clearFocus(true)
                                    }
                                }
                                true
                            } else {
                                true
                            }
                        }
                    }

                    else -> {
                        // Rows below the first return false, which leaves the upward move to the
                        // grid's default focus search.
                        false
                    }
                }
            }

            keyEvent.key == Key.DirectionDown -> {
                // With 10 items only index 9 consumes Down; for an empty list lastIndex is -1, so
                // Down is never consumed.
                index == list.lastIndex
            }

            else -> {
                onExternalKeyEvents(keyEvent)
            }
        }
    }
}
