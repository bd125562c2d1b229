/*
 * Draws the set-top-box TV section by matching the view model's current UI state to a screen. The
 * screens cover the category grid, the rows of the main screen, the channel list, the player,
 * loading skeletons and empty states. Every screen receives the same remembered onAction. Key
 * events from the content go to a handler that shares the QCS controller, which turns remote
 * digits into channel picks, and reads the live state. Each composition also sets whether the nav
 * bar and logo are visible, mounts the popup for unavailable content, and registers a back
 * handler.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_ui.compose.common.getAppDimens

import com.tordanor.android.base_ui.compose.LocalStbLogoController
import com.tordanor.android.base_ui.compose.stb.StbLoadingPlayerScreen
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseListScreen
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseMainScreen
import com.tordanor.android.base_ui.compose.stb.StbQCSController
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.popups.StbUnAvailableContentPopupDialog
import com.tordanor.android.tv_ui.presentation.TvListUiState
import com.tordanor.android.tv_ui.presentation.TvMainUiState
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel
import com.tordanor.android.tv_ui.presentation.stb.compose.main.StbTvChannelsGrid
import com.tordanor.android.tv_ui.presentation.stb.compose.main.StbTvMainScreenCategories
import com.tordanor.android.tv_ui.presentation.stb.compose.player.StbTvPlayerScreen
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel

@Composable
fun StbTvScreen(mediaViewModel: StbMediaViewModel, tvViewModel: StbTvViewModel) {
    // Remembered per view model, so recompositions keep the same reference and the screens below
    // are not given a new lambda each time.
    val onAction = remember(tvViewModel) { tvViewModel::onAction }
    // Reads the view model's state inside derivedStateOf, so changes to uiState trigger
    // recomposition here.
    val state = remember { derivedStateOf { tvViewModel.uiState.value } }
    val navBarController = LocalNavBarController.current
    // The scope belongs to this composition, so the QCS controller's coroutines end when the
    // screen leaves.
    val scope = rememberCoroutineScope()
    // Digits typed on the remote pick a channel by its number; the result comes back as a special event.
    val qcsController = remember(tvViewModel) {
        StbQCSController(StbTvScreenQcsActionHandler(onAction), tvViewModel::linkSpecialEventSharedFlow, scope)
    }
    val onExternalKeyEvents = remember(tvViewModel) {
        // Receives the State object rather than its value, so each key event is handled against
        // the state current at that moment.
        StbTvScreenExternalKeyHandler(qcsController, onAction, navBarController, state)
    }
    // Runs on every composition, and the bar is shown by default only on main-screen states.
    navBarController.updateBarDefaultVisibility(state.value is TvMainUiState)

    // The key handler is attached to this modifier, so only the grid and list layouts that use it
    // see these key events. The row-type main screen receives the handler as a separate argument.
    val contentModifier = Modifier.fillMaxSize()
        .padding(start = getAppDimens().value56dp, top = getAppDimens().value80dp)
        .onKeyEvent { onExternalKeyEvents(it) }
    when (val currentState = state.value) {
        is TvMainUiState.ContentGridType -> Row(contentModifier) {
            // The categories column takes 13.75% of the width and marks the selected category by
            // id.
            StbTvMainScreenCategories(
                Modifier.fillMaxWidth(0.1375f).fillMaxHeight(),
                currentState.categories,
                currentState.selectedCategory.id,
                onAction
            )
            Spacer(Modifier.width(getAppDimens().value40dp))
            // Without a channel source, only the categories and the spacer are drawn.
            currentState.pagingSourceChannels?.let {
                StbTvChannelsGrid(Modifier.weight(1f), it, currentState.selectedChannel?.id, currentState.selectedCategory, NavigationItems.TV_MAIN_SCREEN, onAction)
            }
        }
        is TvMainUiState.ContentRowType -> StbTvMainScreen(
            currentState, onAction, NavigationItems.TV_MAIN_SCREEN, mediaViewModel, qcsController,
            { onExternalKeyEvents(it) }, remember(tvViewModel) { tvViewModel::linkPlayerItemStateFlow }
        )
        is TvListUiState.Content -> StbTvChannelsGrid(
            contentModifier,
            currentState.pagingSourceChannels,
            currentState.selectedChannel?.id,
            currentState.selectedCategory,
            NavigationItems.TV_LIST,
            onAction
        )
        is TvPlayerUiState.UiPlayer -> StbTvPlayerScreen(
            currentState,
            onAction,
            remember(tvViewModel) { tvViewModel::linkPlayerItemStateFlow },
            tvViewModel.useCase.mediaInfoEngine
        )
        // Compared by equality, which UiPlayerLoading grants to any instance of its class.
        TvPlayerUiState.UiPlayerLoading.INSTANCE -> StbLoadingPlayerScreen()
        // Both loading layouts of the main screen share one skeleton.
        TvMainUiState.LoadingGridType.INSTANCE, TvMainUiState.LoadingRowsType.INSTANCE -> StbSkeletonBaseMainScreen()
        is TvListUiState.Loading -> StbSkeletonBaseListScreen()
        // Any state not matched by the branches below this one draws nothing.
        TvMainUiState.Empty.INSTANCE -> StbNoContentDefault()
        is TvListUiState.Empty -> StbNoContentDefault()
        else -> {}
    }

    // The logo shows only on the two content layouts of the main screen, and loading, list, player
    // and empty states hide it.
    LocalStbLogoController.current.updateLogoVisibility(
        state.value is TvMainUiState.ContentRowType || state.value is TvMainUiState.ContentGridType
    )

    // Listens on the same special-event flow as the QCS controller.
    StbUnAvailableContentPopupDialog(specialEventFlow = remember(tvViewModel) { tvViewModel::linkSpecialEventSharedFlow })

    // Always enabled, so while this screen is shown, back goes to this handler.
    BackHandler(enabled = true, onBack = remember(tvViewModel) { StbTvScreenOnBackAction(tvViewModel) })
}
