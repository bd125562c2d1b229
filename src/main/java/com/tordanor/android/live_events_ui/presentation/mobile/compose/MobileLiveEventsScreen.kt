package com.tordanor.android.live_events_ui.presentation.mobile.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import androidx.lifecycle.ViewModelProvider

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.isTopBarEnable
import com.tordanor.android.live_events_ui.presentation.mobile.MobileLiveEventsViewModel
import com.tordanor.android.live_events_ui.presentation.mobile.compose.list.MobileLiveEventsListScreen
import com.tordanor.android.live_events_ui.presentation.mobile.compose.main.MobileLiveEventsMainScreen

import com.tordanor.android.live_events_ui.presentation.helpers.getHeader
import com.tordanor.android.base_ui.compose.mobile.components.MobileCircularProgress
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileExtrasGridScreenSkeleton
import com.tordanor.android.live_events_ui.presentation.mobile.compose.player.MobileLiveEventsPlayer
import com.tordanor.android.live_events_ui.presentation.mobile.compose.preview.MobileLiveEventsDetailsScreen

@Composable
fun MobileLiveEventsScreen(
    viewModel: MobileLiveEventsViewModel,
    viewModelFactory: () -> ViewModelProvider.Factory,
    exitDialog: () -> Unit,
) {
    // Keyed on viewModel so children get the same function reference across recompositions and a
    // new one only when the view model changes.
    val action = remember(viewModel) { viewModel::onAction }

    // Computed once and kept for the life of this composition; a later change in the setting is
    // not picked up here.
    val topBarEnable = remember {
        isTopBarEnable(NavigationItems.LIVE_EVENTS_MAIN)
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Reads the view model state inside derivedStateOf, so both the when below and the back
        // handler see the current value.
        val screenState: State<MobileLiveEventsUiState> = remember {
            derivedStateOf {
                viewModel.uiState.value
            }
        }

        val popUpBack: () -> Unit = remember {
            { action(LiveEventsAction.OnBackAction(false)) }
        }

        // Each branch sets both bars during composition; states that fall to else leave the bars
        // as the last branch set them.
        when (val state = screenState.value) {
            is MobileLiveEventsListUiState.Content -> {
                LocalTopBarController.current.updateBarVisibility(false)
                LocalBottomBarController.current.ChangeCurrentVisibility(true)
                MobileLiveEventsListScreen(state, action)
            }

            is MobileLiveEventsListUiState.Empty -> {
                LocalTopBarController.current.updateBarVisibility(false)
                LocalBottomBarController.current.ChangeCurrentVisibility(true)
                MobileNoContentDefault(
                    true,
                    popUpBack,
                    getHeader(state.state.eventStatus, state.state.q.searchString),
                )
            }

            is MobileLiveEventsListUiState.Loading -> {
                LocalTopBarController.current.updateBarVisibility(false)
                LocalBottomBarController.current.ChangeCurrentVisibility(true)
                MobileExtrasGridScreenSkeleton(
                    getHeader(state.state.eventStatus, state.state.q.searchString),
                    popUpBack,
                )
            }

            is MobileLiveEventsMainUiState.Content -> {
                // Only the main content lets the top bar show, and the same flag tells the main
                // screen whether the bar is there.
                LocalTopBarController.current.updateBarVisibility(topBarEnable)
                LocalBottomBarController.current.ChangeCurrentVisibility(true)
                MobileLiveEventsMainScreen(state, action, topBarEnable)
            }

            is MobileLiveEventsPreviewUiState.Content -> {
                LocalTopBarController.current.updateBarVisibility(false)
                LocalBottomBarController.current.ChangeCurrentVisibility(true)
                MobileLiveEventsDetailsScreen(action, state)
            }

            is MobileLiveEventsPreviewUiState.Empty -> {
                LocalTopBarController.current.updateBarVisibility(false)
                LocalBottomBarController.current.ChangeCurrentVisibility(true)
                MobileNoContentDefault(
                    true,
                    popUpBack,
                    getHeader(state.state.eventStatus, state.state.q.searchString),
                )
            }

            is MobileLiveEventsPreviewUiState.Loading -> {
                // Preview loading only hides the top bar and shows the bottom bar; nothing else is
                // drawn for it.
                LocalTopBarController.current.updateBarVisibility(false)
                LocalBottomBarController.current.ChangeCurrentVisibility(true)
            }

            is MobileLiveEventsPlayerUiState.Content -> {
                LocalTopBarController.current.updateBarVisibility(false)
                LocalBottomBarController.current.ChangeCurrentVisibility(false)
                val playerItemStateFlow = remember(viewModel) { viewModel::linkPlayerItemStateFlow }
                val mediaInfoEngine = remember(viewModel) { viewModel::getMediaInfoEngine }
                val mediaListPresenter = remember(viewModel) { viewModel::getMediaListPresenter }
                MobileLiveEventsPlayer(
                    action,
                    state,
                    playerItemStateFlow,
                    viewModelFactory,
                    mediaInfoEngine,
                    mediaListPresenter,
                )
            }

            // Matched by equality rather than type, unlike the other branches.
            MobileLiveEventsPlayerUiState.Loading -> {
                LocalBottomBarController.current.ChangeCurrentVisibility(false)
                LocalTopBarController.current.updateBarVisibility(false)
                MobileCircularProgress(true)
            }

            else -> {}
        }

        // Composed after the when, so the popup sits above whichever screen is shown, in every
        // state.
        val specialEventFlow = remember(viewModel) { viewModel::linkSpecialEventSharedFlow }
        MobileUnAvailableContentPopupDialog(specialEventFlow)

        // The main screen asks before leaving; every other screen steps back.
        val onBack: () -> Unit = remember(exitDialog, action) {
            {
                // Checks the state when back is pressed, not when this lambda was built.
                if (screenState.value is MobileLiveEventsMainUiState.Content) {
                    exitDialog()
                } else {
                    action(LiveEventsAction.OnBackAction(false))
                }
            }
        }
        // Always enabled, so back never reaches an outer handler while this screen is shown.
        BackHandler(enabled = true, onBack = onBack)
    }
}
