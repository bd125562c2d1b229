/*
 * Draws the mobile TV-show section by reading the view model's current UI state and composing one
 * screen per state, from the main rails through category content, lists, details, player and
 * trailer. Each branch first sets the shared top and bottom bar controllers from composition
 * locals, then hands the state and the view model's action callback to the child screen. User
 * input flows back to the view model as `TvShowAction` values through `onAction`. A popup for
 * unavailable content and a system back handler sit on top of whichever branch is shown.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.isTopBarEnable
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.MobileTvShowViewModel
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details.MobileTvShowDetailsScreen
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.list.MobileTvShowsListScreen
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.main.MobileTvShowsMainScreen
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowCategoryContentUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowListUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowMainUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowuiStateKt.getHeaderString
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseVerticalGridLoadingScreen
import com.tordanor.android.base_ui.compose.mobile.components.MobileDetailsVerticalTypeSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.MobileVodCategoryContentLoading
import com.tordanor.android.base_ui.compose.mobile.components.popups.MobileUnAvailableContentPopupDialog
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.category_content.MobileTvShowsCategoryContentScreen
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player.MobileTvShowPlayerScreen
import com.tordanor.media_ui.compose.mobile.MobileTrailerScreen

/**
 * Composes the TV-show host screen; `viewModelFactory` is only passed on to the player and trailer
 * screens, and `exitDialog` runs when back is pressed while a main state is shown.
 */
@Composable
fun MobileTvShowsScreen(viewModel: MobileTvShowViewModel, viewModelFactory: () -> ViewModelProvider.Factory, exitDialog: () -> Unit) {

    // Keyed on the view model, so every child screen gets the same callback instance across
    // recompositions until the view model changes.
    val onAction = remember(viewModel) { viewModel::onAction }

    val context = LocalContext.current
    // Computed once for this composition with no key; only the main-state branches use it, and the
    // other branches force the top bar off.
    val isTopBarEnable = remember { isTopBarEnable(NavigationItems.TV_SHOW) }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Reading `uiState.value` in the `when` below subscribes this scope, so a new state from
        // the view model re-runs the branch choice.
        val uiState = remember { derivedStateOf { viewModel.uiState.value } }

        // Shared back callback for the empty, loading and preview branches; it sends the same
        // navigation action that the system back handler uses outside the main states.
        val backClick = remember { { onAction(TvShowAction.OnBackAction(null, false)) } }

        // The states come from five sealed families (main, category content, list, preview,
        // player); a state that matches no branch draws nothing here, though the popup and back
        // handler below are still composed.
        when (val localUiState = uiState.value) {
            is TvShowMainUiState.UiMainEmpty -> {
                // Main states show the top bar only if TV-show navigation enables it, and always
                // show the bottom bar.
                LocalTopBarController.current?.updateBarVisibility(isTopBarEnable)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                MobileNoContentDefault()
            }
            is TvShowMainUiState.UiMainLoading -> {
                LocalTopBarController.current?.updateBarVisibility(isTopBarEnable)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                // Main loading has no title and no back callback, unlike category loading below,
                // which passes the category name, `backClick` and `true`.
                MobileVodCategoryContentLoading("", null, false)
            }
            is TvShowMainUiState.Content -> {
                LocalTopBarController.current?.updateBarVisibility(isTopBarEnable)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                // Only the Content branches update the bottom bar's selected item, using the nav
                // item carried in their state.
                LocalBottomBarController.current?.setNavItem(localUiState.state.navItem)
                MobileTvShowsMainScreen(onAction, NavigationItems.TV_SHOW, localUiState, isTopBarEnable)
            }

            is TvShowCategoryContentUiState.Content -> {
                // From category content onward the top bar is hidden, and these screens draw their
                // own back button through `backClick`.
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                LocalBottomBarController.current?.setNavItem(localUiState.state.navItem)
                MobileTvShowsCategoryContentScreen(onAction, NavigationItems.TV_SHOW_CATEGORY_CONTENT, localUiState)
            }

            is TvShowCategoryContentUiState.Empty -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                MobileNoContentDefault(true, backClick, localUiState.selectedCategory.name)
            }
            is TvShowCategoryContentUiState.Loading -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                MobileVodCategoryContentLoading(localUiState.selectedCategory.name, backClick, true)
            }
            is TvShowListUiState.Content -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                LocalBottomBarController.current?.setNavItem(localUiState.state.navItem)
                MobileTvShowsListScreen(localUiState, onAction)
            }
            is TvShowListUiState.UiListEmpty -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                // The title is built by `getHeaderString` from the selected subcategory, the
                // list's source type and the Android context for resources.
                MobileNoContentDefault(true, backClick, getHeaderString(localUiState.selectedSubCategory, localUiState.state.type, context))
            }
            is TvShowListUiState.UiListLoading -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                // A bundle source shows the details-style skeleton titled with the bundle item's
                // name, or an empty title if that item is null; any other source shows a grid
                // skeleton under the computed header.
                when (val sourceType = localUiState.state.type) {
                    is SourceDataType.TvShowBundleType -> {
                        MobileDetailsVerticalTypeSkeleton(sourceType.bundleItem?.name ?: "", backClick)
                    }
                    else -> {
                        MobileBaseVerticalGridLoadingScreen(getHeaderString(localUiState.selectedSubCategory, localUiState.state.type, context), backClick)
                    }
                }
            }
            is TvShowPreviewUiState.Content -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                LocalBottomBarController.current?.setNavItem(localUiState.state.navItem)
                // The bound reference is remembered per view model, so the details screen gets the
                // same function instance across recompositions.
                MobileTvShowDetailsScreen(onAction, localUiState, remember(viewModel) { viewModel::linkEnvironmentStateFlow })
            }
            is TvShowPreviewUiState.Empty -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                MobileNoContentDefault(true, backClick)
            }
            is TvShowPreviewUiState.Loading -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(true)
                MobileDetailsVerticalTypeSkeleton("", backClick)
            }
            is TvShowPlayerUiState.UiPlayerLoading -> {
                // Both player states hide both bars for full-screen playback; while the player
                // loads, nothing is drawn in the box.
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(false)
            }
            is TvShowPlayerUiState.Content -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(false)
                // The player gets the action callback plus view-model hooks for the player item
                // flow, the environment flow and the media list presenter, all remembered per view
                // model.
                MobileTvShowPlayerScreen(onAction, localUiState, remember(viewModel) { viewModel::linkPlayerItemStateFlow }, viewModelFactory, remember(viewModel) { viewModel::linkEnvironmentStateFlow }, remember(viewModel) { viewModel::getMediaListPresenter })
            }
            is TvShowPlayerUiState.Trailer -> {
                LocalTopBarController.current?.updateBarVisibility(false)
                LocalBottomBarController.current?.ChangeCurrentVisibility(false)
                // Same action as `backClick`, remembered again inside this branch for the trailer
                // screen.
                val backAction = remember { { onAction(TvShowAction.OnBackAction(null, false)) } }
                MobileTrailerScreen(viewModelFactory, onAction, remember(viewModel) { viewModel::linkPlayerItemStateFlow }, backAction, localUiState.selectedItem.name, remember(viewModel) { viewModel::getMediaListPresenter })
            }
        }
        // Placed after the `when`, so inside the box the popup draws over any branch's content; it
        // is driven by the view model's special-event shared flow.
        MobileUnAvailableContentPopupDialog(remember(viewModel) { viewModel::linkSpecialEventSharedFlow })
        // On the main screen back asks to exit; elsewhere it navigates back
        val topLevelBack = remember(exitDialog, onAction) {
            {
                // Checks the state when back is pressed rather than at composition, so any of the
                // main Empty, Loading or Content states opens the exit dialog.
                if (uiState.value is TvShowMainUiState) {
                    exitDialog()
                } else {
                    onAction(TvShowAction.OnBackAction(null, false))
                }
            }
        }
        // Enabled for as long as this screen is composed, so system back never reaches outer
        // handlers; it either opens the exit dialog or sends a back action.
        BackHandler(true, topLevelBack)
    }
}
