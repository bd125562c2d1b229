/*
 * A composed modifier makes a vertical list of rows one focus target and moves focus between rows
 * by hand from D-pad events. It reports scroll-state changes and focus changes to the component
 * controller as events. On each key event it launches work in the scope of the shared
 * StbKeyEventsEngine. That work posts key-down events to the engine, then scrolls up or down,
 * waits 60 ms and requests focus on the new focused item. At the top it hands focus to the nav
 * bar. The key handler always returns false, so the event is never consumed here.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake

import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalInputModeManager
import com.tordanor.android.base_ui.compose.stb.grids.list.LazyLayoutState
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty0

fun Modifier.stbGlobalFakeFocusModifierWithGridControlNew(
    isDefault: Boolean = true,
    componentController: StbMainScreenVerticalComponentController,
    state: LazyLayoutState,
    focusRequester: FocusRequester,
    scrollingListener: KProperty0<Flow<Boolean>>,
    onExternalKeyAction: (Int) -> Unit,
    mapOfFocusedItem: Map<Long?, FocusItemValues>,
    sharedEvents: StbKeyEventsEngine,
    onClick: () -> Unit,
    isNeedSimulateUpByOkClick: (Int) -> Boolean,
) = composed {
    // remember has no key, so the first focusRequester passed in is kept for the life of the
    // composition and later instances are ignored.
    val focusRequesterCash = remember { focusRequester }

    val interactionSource = remember { MutableInteractionSource() }
    val inputM = LocalInputModeManager.current

    val navBarController = LocalNavBarController.current

    // Also unkeyed, so the position function stays bound to the first state object.
    val selectedPositionFun = remember { selectedPosition(state) }

    // Keyed on Unit, this starts collecting once. collectLatest cancels the previous value's
    // handling when a newer scroll flag arrives.
    LaunchedEffect(Unit) {
        scrollingListener.get().collectLatest {
            componentController.postEvent(MainScreenVerticalComponentEvent.UpdateScrollState(it))
        }
    }

    // Runs again on every input-mode change and takes focus back only when this is the default
    // component and the nav bar does not hold focus.
    LaunchedEffect(inputM.inputMode) {
        if (isDefault && !navBarController.isFocused) {
            focusRequesterCash.requestFocus()
        }
    }

    val onFocusChanged = remember(componentController) {
        { it: FocusState ->
            componentController.postEvent(MainScreenVerticalComponentEvent.ComponentOnFocus(it.hasFocus))
        }
    }

    return@composed this
        .onFocusChanged(onFocusChanged)
        .onKeyEvent {
            val currentItem = selectedPositionFun.invoke()
            // Counts as false when there is no focused item, no id, or no map entry for that id.
            val clickedOnce = (mapOfFocusedItem[state.itemAtFocus?.item?.id]?.clickedOnce) == true

            // For example, with totalItems 5 and currentItem 4, keys are ignored unless
            // isNeedSimulateUpByOkClick(4) is true.
            if (currentItem + 1 == state.totalItems && !isNeedSimulateUpByOkClick.invoke(currentItem)) {
                // Nothing to handle on the last item
            } else if (!navBarController.isFocused) {
                val event = it.nativeKeyEvent
                val action = event.action
                // Read synchronously from the native event before the asynchronous launch below.
                val catchUpWhenClickedOnce = checkUpWhenClickedOnce(event)

                // The scrolling and focus work runs later in the engine's scope, so this handler
                // has already returned false by then.
                sharedEvents.scope.launch {
                    if (action == KeyEvent.ACTION_DOWN) {
                        sharedEvents.postEvent(it)

                        if (event.keyCode == KEYCODE_DPAD_UP) {
                            when {
                                // Without OK simulation, an up press moves on only when a focused
                                // item exists.
                                !isNeedSimulateUpByOkClick.invoke(currentItem) -> {
                                    if (state.itemAtFocus == null) return@launch
                                }
                                catchUpWhenClickedOnce == CatchUpWhenClickedOnceType.InActiveState -> {
                                    onExternalKeyAction(KEYCODE_DPAD_CENTER)
                                    return@launch
                                }
                                catchUpWhenClickedOnce == CatchUpWhenClickedOnceType.ActiveState -> {
                                    onExternalKeyAction(KEYCODE_DPAD_UP)
                                    return@launch
                                }
                            }

                            // onClick runs before any scroll or focus change in both the up and
                            // down paths.
                            onClick()

                            // For example, currentItem 3 scrolls to 2. The 60 ms wait gives
                            // itemAtFocus time to update, and the non-null assertion requires it
                            // to be set by then.
                            if (currentItem > 0) {
                                state.scrollToItem(currentItem - 1)
                                delay(60L)
                                state.itemAtFocus!!.focusRequester.requestFocus()
                                return@launch
                            }

                            // From the first row, up leaves the list: scroll to the top, then
                            // focus the nav bar's HOME item.
                            state.scrollToItem(0)
                            delay(60L)
                            navBarController.requestFocus(NavBarController.NavBarItem.HOME)
                        } else if (!clickedOnce && event.keyCode == KEYCODE_DPAD_DOWN) {
                            when (catchUpWhenClickedOnce) {
                                CatchUpWhenClickedOnceType.InActiveState -> {
                                    onExternalKeyAction(KEYCODE_DPAD_CENTER)
                                    return@launch
                                }

                                CatchUpWhenClickedOnceType.ActiveState -> {
                                    // The active state swallows the down press without scrolling.
                                    return@launch
                                }
                                CatchUpWhenClickedOnceType.NoAction -> {}
                            }
                            onClick()
                            state.scrollToNext()
                            delay(60L)
                            state.itemAtFocus!!.focusRequester.requestFocus()
                        }
                    } else if (event.keyCode == KEYCODE_DPAD_DOWN) {
                        // On key release, only DOWN is handled.
                        if (action == KeyEvent.ACTION_UP) {
                            // This holds only when a cycled item exists but no item has focus. In
                            // every other case the release does nothing.
                            val isKeyUpExecuted: Boolean = state.itemAtFocusCycled != null && state.itemAtFocus == null
                            if (!isKeyUpExecuted) return@launch
                            replayLastKeyEvent(sharedEvents)
                            state.itemAtFocus!!.focusRequester.requestFocus()
                        }
                    }
                }
            }
            false
        }
        .alpha(if (state.isInitialComplete.value) 1f else 0f)
        .focusable(true, interactionSource)
        .focusRequester(focusRequesterCash)
        .focusTarget()
}
