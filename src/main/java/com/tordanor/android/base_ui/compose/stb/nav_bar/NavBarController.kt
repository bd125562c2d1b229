/*
 * Keeps the navigation bar's Compose state as one immutable NavBarState snapshot, replaced through
 * copy on every change so readers of navBarState see each update. Two coroutines started in init
 * on the given scope feed it: one applies Disable and Activate events, the other mirrors the list
 * of bar items. UI code then calls the public methods to change focus, focus requesters, default
 * visibility and the key handler. updateNavBarState cannot focus the bar until an Activate event
 * carrying an item has unblocked it. With a null scope nothing is collected and preExit schedules
 * nothing.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent

import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems

import kotlin.reflect.KProperty0

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NavBarController(
    private val scope: CoroutineScope?,
    barEvents: KProperty0<SharedFlow<StbNavBarUiEvent>?>?,
    barStateFlow: KProperty0<StateFlow<PersistentList<NavigationBarItems>>?>?,
) {
    /**
     * Pending delayed unfocus started by preExit; it is cancelled before a new one starts, so at
     * most one is pending.
     */
    private var ticker: Job? = null

    /**
     * Every write builds a new NavBarState with copy, so fields not named in a copy keep their
     * current values.
     */
    private val _navBarState: MutableState<NavBarState> =
        mutableStateOf(
            NavBarState(
                isFocused = false,
                contentRequester = null,
                navBarItem = null,
                barItems = persistentListOf(),
                barItemSelectedRequester = null,
                defaultContentRequesterForFeature = null,
                externalKeyAction = null,
                isVisibleByDefault = false,
            )
        )

    val navBarState: State<NavBarState> = _navBarState

    val isFocused get() = navBarState.value.isFocused

    /** The room the drawn bar takes at the screen's edge (its measured width, or height for the horizontal bar). */
    val barPadding: MutableState<PaddingValues> = mutableStateOf(PaddingValues())

    // The bar cannot take focus until an Activate event with an item arrives
    private var isBarBlocked: Boolean = true

    init {
        // Skipped entirely when scope is null, as for the default controller from
        // LocalNavBarController.
        scope?.launch {
            // The property is read once when this coroutine starts; if it yields null, no events
            // are ever handled.
            barEvents?.get()
                ?.collect {
                    when (it) {
                        StbNavBarUiEvent.Disable -> disable()
                        is StbNavBarUiEvent.Activate -> {
                            // An Activate with a null value falls through to disable() below, the
                            // same as a Disable event.
                            it.value
                                ?.let { navBarItem ->
                                    isBarBlocked = false
                                    // When isNeedShow is true, the bar takes focus and its
                                    // selected-item requester is cleared; otherwise only the item
                                    // changes, and focus and that requester stay as they were.
                                    if (it.isNeedShow) {
                                        _navBarState.value = navBarState.value.copy(
                                            isFocused = true,
                                            contentRequester = null,
                                            navBarItem = navBarItem,
                                            barItemSelectedRequester = null,
                                            defaultContentRequesterForFeature = null
                                        )
                                    } else {
                                        _navBarState.value = navBarState.value.copy(
                                            contentRequester = null,
                                            navBarItem = navBarItem,
                                            defaultContentRequesterForFeature = null
                                        )
                                    }

                                }
                                ?: run {
                                    disable()
                                }
                        }
                    }
                }
        }

        scope?.launch {
            barStateFlow?.get()
                ?.collect {
                    // Only barItems is replaced; focus and requesters are untouched.
                    _navBarState.value = navBarState.value.copy(barItems = it)
                }
        }
    }

    /**
     * Clears focus, the active item and all requesters, but keeps barItems, externalKeyAction and
     * isVisibleByDefault. It does not block the bar again.
     */
    fun disable() {
        _navBarState.value = navBarState.value.copy(
            isFocused = false,
            contentRequester = null,
            navBarItem = null,
            barItemSelectedRequester = null,
            defaultContentRequesterForFeature = null
        )
    }

    /**
     * Calling preExit(true) and then preExit(false) within 250 ms cancels the timer, so the bar
     * stays focused.
     */
    fun preExit(isExit: Boolean) {
        if (isExit) {
            ticker?.cancel()
            ticker = scope?.launch(Dispatchers.Main) {
                delay(250)
                // Checked when the delay ends, because focus may have changed during the wait; the
                // default arguments also clear contentRequester and externalKeyAction.
                if (isFocused) {
                    updateNavBarState(false)
                }
            }
        } else {
            ticker?.cancel()
        }
    }

    fun setBasicContentRequesterForFeature(contentRequester: FocusRequester) {
        _navBarState.value = navBarState.value.copy(
            defaultContentRequesterForFeature = contentRequester
        )
    }

    fun updateBarDefaultVisibility(visible: Boolean) {
        // Writes only when the value differs, so repeated calls with the same flag leave the state
        // as it is.
        if (navBarState.value.isVisibleByDefault != visible) {
            _navBarState.value = navBarState.value.copy(
                isVisibleByDefault = visible
            )
        }
    }

    fun updateBarSelectedRequester(focusRequester: FocusRequester) {
        _navBarState.value = navBarState.value.copy(barItemSelectedRequester = focusRequester)
    }

    fun updateNavBarState(
        isFocused: Boolean,
        contentRequester: FocusRequester? = null,
        externalKeyAction: ((KeyEvent) -> Boolean)? = null
    ) {
        // While the bar is blocked, the arguments are ignored and the call only makes sure the bar
        // is unfocused.
        if (isBarBlocked) {
            if (navBarState.value.isFocused) {
                _navBarState.value = navBarState.value.copy(
                    isFocused = false,
                    contentRequester = null,
                    externalKeyAction = null
                )
            }
        } else {
            // Passing only isFocused resets contentRequester and externalKeyAction to null through
            // their defaults.
            _navBarState.value = navBarState.value.copy(
                isFocused = isFocused,
                contentRequester = contentRequester,
                externalKeyAction = externalKeyAction
            )
        }
    }
}
