/*
 * Handles key events for one grid item and returns true when an event is consumed, which stops it
 * from reaching other handlers or the default focus search. Back and unmatched keys go to
 * onExternalKeyEvents. Up on the first row and Left on the first column hand focus to the nav bar
 * or the header. Down is swallowed only on the last item. Every position check uses the index and
 * itemsPerLine fixed at construction.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController

internal class StbLazyVerticalGridWithDefaultModNewKeyListener(
    private val isDefaultBack: Boolean,
    private val onExternalKeyEvents: (KeyEvent) -> Boolean,
    private val index: Int,
    private val itemsPerLine: Int,
    private val isNeedBlockFocusOnTopPosition: Boolean,
    private val isBundleBtnEnable: Boolean,
    private val navBarController: NavBarController,
    private val requester: FocusRequester,
    private val headerComponentsRequester: FocusRequester?,
    private val manager: FocusManager,
    private val isNeedIgnoreRequestNavBar: Boolean,
    private val listDelegate: State<List<*>>,
) : Function1<KeyEvent, Boolean> {

    override fun invoke(event: KeyEvent): Boolean {
        val processed =
            when (event.key) {
                Key.Back -> {
                    // With isDefaultBack, only KeyDown is forwarded, but KeyUp is consumed too so
                    // no other handler sees half of the press.
                    if (isDefaultBack) {
                        if (event.type == KeyEventType.KeyDown) onExternalKeyEvents.invoke(event)
                        true
                    } else {
                        false
                    }
                }
                Key.DirectionUp -> {
                    // Matches the first row only: with itemsPerLine 5, indices 0 to 4 match. Up is
                    // consumed here whether or not anything happens, so focus never leaves the top
                    // row through the default search.
                    if (index < itemsPerLine) {
                        if (!isNeedBlockFocusOnTopPosition) {
                            if (event.type == KeyEventType.KeyDown) {
                                if (!isBundleBtnEnable) {
                                    // With a vertical nav bar and no bundle button, Up on the top
                                    // row is consumed and nothing else happens.
                                    if (!AppConfigProvider.config.isVerticalNavBar) {
                                        navBarController.updateNavBarState(
                                            true,
                                            requester,
                                            onExternalKeyEvents
                                        )
                                    }
                                } else {
                                    // requestFocus throws when headerComponentsRequester is not
                                    // attached to a focusRequester modifier; in that case focus is
                                    // cleared with force instead.
                                    try {
                                        headerComponentsRequester?.requestFocus()
                                    } catch (ignore: Exception) {
                                        manager.clearFocus(true)
                                    }
                                }
                            }
                            true
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                }
                Key.DirectionLeft -> {
                    if (AppConfigProvider.config.isVerticalNavBar) {
                        // Matches the first column only: with itemsPerLine 4, indices 0, 4 and 8
                        // match. itemsPerLine must be nonzero, or the remainder throws.
                        if (!isNeedIgnoreRequestNavBar && index % itemsPerLine == 0) {
                            if (event.type == KeyEventType.KeyDown)
                                navBarController.updateNavBarState(
                                    true,
                                    requester,
                                    onExternalKeyEvents
                                )
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
                // Returns at once instead of setting processed. listDelegate is read at event
                // time, so the current size is used; an empty list gives -1, which no index
                // matches.
                Key.DirectionDown -> {
                    // consume down on the last item so focus does not leave the grid
                    return index == listDelegate.value.size - 1
                }
                else -> {
                    // Every other key, KeyDown and KeyUp alike, goes to onExternalKeyEvents, and
                    // its result decides whether the event is consumed.
                    onExternalKeyEvents.invoke(event)
                }
            }
        return processed
    }
}
