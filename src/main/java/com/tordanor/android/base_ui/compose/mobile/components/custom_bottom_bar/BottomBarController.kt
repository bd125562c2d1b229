/*
 * Keeps the bottom bar's Compose state in step with two flows. Navigation events toggle on-screen
 * visibility and selection, while the item-list flow replaces barItems. Both collectors,
 * setNavItem and ChangeCurrentVisibility write the same MutableState by copying its current value,
 * so each changes only its own fields. ChangeCurrentVisibility also recolours the system
 * navigation bar.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.stb.nav_bar.StbNavBarUiEvent
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty0

class BottomBarController(
    scope: CoroutineScope?,
    barStateFlow: KProperty0<StateFlow<PersistentList<NavigationBarItems>>?>?,
    barEvents: KProperty0<SharedFlow<StbNavBarUiEvent>?>?,
) {
    /**
     * Structural equality means that writing a copy equal to the current state, such as a second
     * Disable event, triggers no recomposition. The trailing positional null is navItem.
     */
    private val _bottomBarState: MutableState<BottomBarState> =
        mutableStateOf(
            value = BottomBarState(
                isVisibleOnScreen = false,
                isCurrentlyVisible = false,
                selectedBarItems = null,
                barItems = persistentListOf(),
                null,
            ),
            policy = structuralEqualityPolicy(),
        )

    val bottomBarState: State<BottomBarState> = _bottomBarState

    init {
        // With a null scope neither collector starts, and the state stays hidden and empty. Each
        // KProperty0 is read once at launch, so a flow that is null then is never collected.
        scope?.launch {
            barEvents?.get()?.collect { event ->
                when (event) {
                    is StbNavBarUiEvent.Activate -> {
                        // Activate with no item acts like Disable: the bar is hidden and the
                        // selection is cleared. With an item, the bar is shown with that item
                        // selected.
                        if (event.value == null) {
                            _bottomBarState.value = bottomBarState.value
                                .copy(isVisibleOnScreen = false, selectedBarItems = null)
                        } else {
                            _bottomBarState.value = bottomBarState.value
                                .copy(isVisibleOnScreen = true, selectedBarItems = event.value)

                        }
                    }

                    StbNavBarUiEvent.Disable -> {
                        _bottomBarState.value = bottomBarState.value
                            .copy(isVisibleOnScreen = false, selectedBarItems = null)
                    }
                }
            }
        }

        scope?.launch {
            barStateFlow?.get()?.collect {
                // Only barItems is replaced, so visibility and selection from the event collector
                // are kept.
                _bottomBarState.value = bottomBarState.value.copy(barItems = it)
            }
        }

    }

    @Composable
    fun ChangeCurrentVisibility(visible: Boolean) {
        // Because of this guard, the window call runs only when visibility changes. A visible bar
        // gets background2 and a hidden bar gets a transparent system navigation bar.
        if (bottomBarState.value.isCurrentlyVisible != visible) {
            _bottomBarState.value = bottomBarState.value.copy(isCurrentlyVisible = visible)

            // The context must be an Activity, or this cast throws.
            val window = (LocalContext.current as Activity).window
            window.setNavigationBarColor(
                if (visible) {
                    getMobileAppColors().dynamicColors.background2.toArgb()
                } else {
                    Color.Transparent.toArgb()
                },
            )
        }
    }

    fun setNavItem(items: NavigationItems?) {
        _bottomBarState.value = bottomBarState.value.copy(navItem = items)
    }
}
