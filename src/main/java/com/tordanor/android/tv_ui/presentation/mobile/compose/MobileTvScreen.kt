package com.tordanor.android.tv_ui.presentation.mobile.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import coil.util._FileSystems
import coil.util._Logs
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.isTopBarEnable
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsBundleGridScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsGridScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsMainGridScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsMainScreenSkeleton
import com.tordanor.android.tv_ui.presentation.TvListUiState
import com.tordanor.android.tv_ui.presentation.TvMainUiState
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.TvUiState
import com.tordanor.android.tv_ui.presentation.TvUiStateKt
import com.tordanor.android.tv_ui.presentation.mobile.MobileTvViewModel
import com.tordanor.android.tv_ui.presentation.mobile.compose.list.MobileTvListScreen
import com.tordanor.android.tv_ui.presentation.mobile.compose.main.MobileTvMainScreen
import com.tordanor.android.tv_ui.presentation.mobile.compose.main.grid_component.MobileTvMainGridScreen
import org.jsoup.Jsoup

@Composable
fun MobileTvScreen(
  viewModel: MobileTvViewModel,
  viewModelFactory: () -> ViewModelProvider.Factory,
  exitDialog: () -> Unit,
) {
  Box(modifier = Modifier.fillMaxSize()) {
    val action: (Action) -> Unit = viewModel::onAction
    // Computed once while this screen stays in composition. Only the main screen states use it;
    // the list states always hide the top bar.
    val isTopBarEnable: Boolean = remember { isTopBarEnable(NavigationItems.TV_MAIN_SCREEN) }
    // Reading localState.value below makes this screen recompose on each uiState change. The same
    // State object goes to the back handler, so a press acts on the current state rather than on
    // one captured earlier.
    val localState: State<TvUiState> = remember { derivedStateOf { viewModel.uiState.value } }

    // Rebuilt only when exitDialog or action stop comparing equal. It receives localState itself,
    // not its value, so the back decision uses the state at press time.
    val backHandlerAction: () -> Unit = remember(exitDialog, action) {
      { skeletonBackHandlerAction(exitDialog, action, localState) }
    }

    BackHandler(onBack = backHandlerAction)
    // Remembered with no keys, so it keeps the action from the first composition. Both list
    // skeletons use it as their back press.
    val backClick = remember { { action(TvAction.OnBackAction) } }

    when (val value: TvUiState = localState.value) {
      is TvMainUiState.LoadingRowsType -> {
        // Each state sets the bar visibility during composition. The player states leave the bars
        // untouched, so they keep whatever the previous state set.
        LocalTopBarController.current.updateBarVisibility(isTopBarEnable)
        LocalBottomBarController.current.ChangeCurrentVisibility(true)
        MobileChannelsMainScreenSkeleton(isTopBarEnable)
      }
      is TvMainUiState.LoadingGridType -> {
        LocalTopBarController.current.updateBarVisibility(isTopBarEnable)
        LocalBottomBarController.current.ChangeCurrentVisibility(true)
        MobileChannelsMainGridScreenSkeleton(isTopBarEnable)
      }
      is TvMainUiState.Empty -> {
        LocalTopBarController.current.updateBarVisibility(isTopBarEnable)
        LocalBottomBarController.current.ChangeCurrentVisibility(true)
        Jsoup.MobileNoContentDefault(isEmptyListGrid = false, isFullScreen = true)
      }
      is TvMainUiState.ContentRowType -> {
        LocalTopBarController.current.updateBarVisibility(isTopBarEnable)
        LocalBottomBarController.current.ChangeCurrentVisibility(true)
        // The nav item is set only for content states. Loading and Empty keep the item from the
        // previous state.
        LocalBottomBarController.current.setNavItem(className = value.state.getNavValue())
        MobileTvMainScreen(
          action = action,
          screenType = NavigationItems.TV_MAIN_SCREEN,
          tvState = value,
          isTopBarEnable = isTopBarEnable,
        )
      }
      is TvMainUiState.ContentGridType -> {
        LocalTopBarController.current.updateBarVisibility(isTopBarEnable)
        LocalBottomBarController.current.ChangeCurrentVisibility(true)
        LocalBottomBarController.current.setNavItem(className = value.state.getNavValue())
        MobileTvMainGridScreen(
          state = value,
          action = action,
          navItem = NavigationItems.TV_MAIN_SCREEN,
          isTopBarEnable = isTopBarEnable,
        )
      }
      is TvListUiState.Loading -> {
        LocalTopBarController.current.updateBarVisibility(false)
        LocalBottomBarController.current.ChangeCurrentVisibility(true)
        // The bundle skeleton gets an empty header. Other types build their header from the
        // selected category and source type.
        if (value.state.getType() is SourceDataType.ChannelsBundleType) {
          MobileChannelsBundleGridScreenSkeleton(
            name = "",
            backClick = backClick,
          )
        } else {
          MobileChannelsGridScreenSkeleton(
            name = TvUiStateKt.getHeaderString(value.selectedCategory, value.state.getType(), LocalContext.current),
            backClick = backClick,
          )
        }
      }
      is TvListUiState.Content -> {
        LocalTopBarController.current.updateBarVisibility(false)
        LocalBottomBarController.current.ChangeCurrentVisibility(true)
        LocalBottomBarController.current.setNavItem(className = NavigationItems.TV_LIST)
        MobileTvListScreen(state = value, action = action)
      }
      is TvListUiState.Empty -> {
        LocalTopBarController.current.updateBarVisibility(false)
        LocalBottomBarController.current.ChangeCurrentVisibility(true)
        Jsoup.MobileNoContentDefault(isEmptyListGrid = true, isFullScreen = true)
      }
      is TvPlayerUiState.UiPlayer -> {
        CoilLoader.MobileTvPlayerScreen(
          uiState = value,
          pipAction = action,
          mediaInfoActionListener = viewModel::getMediaInfoEngine,
          linkPlayerItemStateFlow = viewModel::linkPlayerItemStateFlow,
          viewModelFactory = viewModelFactory,
          linkPlayerListenerFlow = viewModel::getMediaListPresenter,
        )
      }
      is TvPlayerUiState.UiPlayerLoading -> {
        // While the player loads, only a progress indicator is shown. The bars stay as they were.
        _FileSystems.MobileCircularProgress(progressVisible = true)
      }
      else -> {
      }
    }
  }
  // Shown outside the content box so it overlays every screen state
  _Logs.MobileUnAvailableContentPopupDialog(
    linkSpecialEvent = viewModel::linkSpecialEventSharedFlow,
  )
}

/** Back on the main screens asks before leaving; on the list and player screens it steps back. */
private fun skeletonBackHandlerAction(exitDialog: () -> Unit, action: (Action) -> Unit, state: State<TvUiState>) {
  if (state.value is TvMainUiState) exitDialog() else action(TvAction.OnBackAction)
}
