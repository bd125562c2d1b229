/*
 * Renders the live events section on a set-top box by switching on the view model's current UI
 * state. The main, list, preview and player states each map their Content, Loading and Empty
 * variants to a screen, a skeleton or a no-content view. One Back key handler is built once and
 * passed to the main, list and preview screens; it reports Back to the view model and drives the
 * nav bar controller. After the screen is chosen, the logo and nav bar defaults are set, an
 * unavailable-content popup is attached, and system back is routed to the same OnBackAction.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.live_events_ui.presentation.stb.compose.player.StbLiveEventsPlayer

import com.tordanor.android.base_ui.compose.stb.StbBaseDetailsScreenSkeleton
import com.tordanor.android.base_ui.compose.stb.StbLoadingPlayerScreen
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseListScreen
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseMainScreen

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.rememberedListScreenState
import com.tordanor.android.base_ui.compose.LocalStbLogoController
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.popups.StbUnAvailableContentPopupDialog
import com.tordanor.android.live_events_ui.presentation.stb.StbLiveEventsViewModel
import com.tordanor.android.live_events_ui.presentation.stb.compose.list.StbLiveEventsListScreenContent
import com.tordanor.android.live_events_ui.presentation.stb.compose.main.StbLiveEventsMainScreen
import com.tordanor.android.live_events_ui.presentation.stb.compose.preview.StbLiveEventsPreviewScreenNew

import com.tordanor.android.live_events_ui.presentation.helpers.getHeader

@Composable
fun StbLiveEventsScreen(model: StbLiveEventsViewModel) {
    // Keyed on model so children get the same function reference across recompositions, unless the
    // model itself changes.
    val onAction = remember(model) { model::onAction }
    // Reading state.value inside the remembered key handler returns the state at the time of the
    // key event, not the state from first composition.
    val state = remember { derivedStateOf { model.uiState.value } }

    val navBarController = LocalNavBarController.current
    // Back on the main screen hands the focus to the menu and is consumed only on key up; elsewhere it navigates back on key down.
    val onExternalKeyEvents = remember<(KeyEvent) -> Boolean> {
        {
            if (it.key == Key.Back) {
                // On the main screen, KeyDown returns false so the event is not consumed, and
                // KeyUp returns true.
                if (state.value is StbLiveEventsMainUiState) {
                    if (it.type == KeyEventType.KeyDown) navBarController.updateNavBarState(true)
                    it.type != KeyEventType.KeyDown
                } else {
                    // The back action and nav bar update run once per press, on key down; key up
                    // is still consumed by the true below.
                    if (it.type == KeyEventType.KeyDown) {
                        onAction(LiveEventsAction.OnBackAction(false))
                        navBarController.updateNavBarState(false, null, null)
                    }
                    true
                }
            } else {
                // Non-Back keys return false so the screens' own focus and key handling still
                // receive them.
                false
            }
        }
    }
    // Runs on every recomposition; the default is visible for any main state (Content, Loading or
    // Empty) and hidden otherwise.
    LocalNavBarController.current.updateBarDefaultVisibility(state.value is StbLiveEventsMainUiState)

    when (val currentState = state.value) {
        is StbLiveEventsMainUiState.Content -> StbLiveEventsMainScreen(
            onActionFunc = onAction,
            currentNavigationItems = NavigationItems.LIVE_EVENTS_MAIN,
            uiState = currentState,
            onExternalKeyEvents = onExternalKeyEvents
        )
        is StbLiveEventsListUiState.Content -> {
            // These remember calls have no keys, so the list, selected id and position are
            // computed when this branch first composes and are kept while it stays composed.
            val dataList = remember { currentState.pagingSourceItems.dataList }
            // Fallback order: the selected item's id, then the first loaded item's id, then 0. For
            // example, with no selection and a first item whose id is 42, the result is 42.
            val selectedItemId = remember { currentState.selectedItem?.id ?: dataList?.first()?.id ?: 0 }
            val followItemPosition = remember {
                // Example: if id 42 is at index 3, the result is 3. If the id is not found or
                // dataList is null, the result is 0.
                return@remember if (selectedItemId != -1 && dataList != null) {
                    dataList.indexOfFirst { it?.id == selectedItemId }
                        .let { index ->
                            return@let if (index == -1) {
                                0
                            } else {
                                index
                            }
                        }
                } else {
                    0
                }
            }
            // The list's scroll state starts at followItemPosition, so the selected item is in
            // view on entry.
            val scrollState = rememberedListScreenState(followItemPosition)
            StbLiveEventsListScreenContent(
                pagingSourceItems = currentState.pagingSourceItems,
                selectedId = selectedItemId,
                onAction = onAction,
                eventsType = currentState.state.eventStatus,
                streamsType = currentState.state.type,
                searchItem = getHeader(
                    currentState.state.eventStatus,
                    currentState.state.q.searchString
                ),
                navItem = NavigationItems.LIVE_EVENTS_LIST,
                scrollState = scrollState,
                followItemPosition = followItemPosition,
                onExternalKeyEvents = onExternalKeyEvents
            )
        }

        is StbLiveEventsPreviewUiState.Content -> StbLiveEventsPreviewScreenNew(currentState, onAction, onExternalKeyEvents)
        is StbLiveEventsPlayerUiState.Content -> StbLiveEventsPlayer(currentState, onAction, remember(model) { model::linkPlayerItemStateFlow }, remember(model) { model::getMediaInfoEngine })
        // The player, list, main and preview loading states each get their own skeleton or loading
        // screen.
        StbLiveEventsPlayerUiState.Loading -> StbLoadingPlayerScreen()

        StbLiveEventsListUiState.Loading -> StbSkeletonBaseListScreen()
        StbLiveEventsMainUiState.Loading -> StbSkeletonBaseMainScreen()
        StbLiveEventsPreviewUiState.Loading -> StbBaseDetailsScreenSkeleton()

        // All Empty variants share the default no-content view.
        StbLiveEventsListUiState.Empty -> StbNoContentDefault()
        StbLiveEventsMainUiState.Empty -> StbNoContentDefault()
        StbLiveEventsPreviewUiState.Empty -> StbNoContentDefault()

        else -> {}
    }

    if (state.value is StbLiveEventsMainUiState.Content) {
        LocalStbLogoController.current.updateLogoVisibility(true)
    } else {
        LocalStbLogoController.current.updateLogoVisibility(false)
    }

    // Keyed on model so the popup gets a stable reference to the special-event flow getter.
    StbUnAvailableContentPopupDialog(specialEventFlow = remember(model) { model::linkSpecialEventSharedFlow })

    // Always enabled, so system back on every state sends OnBackAction(false) to the view model
    // rather than leaving the screen.
    BackHandler(enabled = true, onBack = remember(onAction) { { onAction(LiveEventsAction.OnBackAction(false)) } })
}
