/*
 * Renders the set-top-box TV-show section by reading a single ui state from the view model and
 * passing it through five `when` blocks in turn: main, category content, list, preview and player.
 * Each block draws only for its own state types and ignores the rest. User intents go back through
 * the view model's onAction. Every screen gets the same key handler, so Back behaves the same
 * across them. Nav bar visibility, logo visibility and the system back handler are updated from
 * the current state on each recomposition.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.LocalStbLogoController
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseMainScreen
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseListScreen
import com.tordanor.android.base_ui.compose.stb.StbBaseDetailsScreenSkeleton
import com.tordanor.android.base_ui.compose.stb.StbLoadingPlayerScreen
import com.tordanor.android.vod_ui.presentation.stb.common.StbTrailerPlayerScreen
import com.tordanor.android.vod_ui.presentation.stb.common.category_content.StbTvShowCategoryContent
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.popups.StbUnAvailableContentPopupDialog
import com.tordanor.android.vod_ui.presentation.stb.common.list.StbVodListVerticalGrid
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.StbTvShowViewModel
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details.StbTvShowsDetailsScreen
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main.StbTvShowMainScreenContent
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsPlayerScreen
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowuiStateKt.getHeaderString

@Composable
fun StbTvShowsScreen(viewModel: StbTvShowViewModel) {
    // Keying the remember on viewModel keeps the same function reference across recompositions, so
    // child screens are not handed a new lambda each time.
    val onAction = remember(viewModel) { viewModel::onAction }
    val context = LocalContext.current
    // Reading through derivedStateOf and the `by` delegate makes recomposition follow
    // viewModel.uiState, and any later read of uiState gets the current value.
    val uiState by remember {
        derivedStateOf { viewModel.uiState.value }
    }

    val navBarController = LocalNavBarController.current
    // The handler is remembered once, but uiState is a delegated local, so the lambda reads the
    // current state each time it runs. A true result marks the key as consumed, and any key other
    // than Back returns false.
    val onExternalKeyEvents = remember {
        { keyEvent: KeyEvent ->
            // On the main screen a Back key-down passes through; elsewhere Back navigates back on key-down
            var consumed = false
            if (keyEvent.key == Key.Back) {
                if (uiState is TvShowMainUiState) {
                    // For example, on any main state a Back key-down returns false, while the
                    // matching key-up returns true.
                    if (keyEvent.type != KeyEventType.KeyDown) consumed = true
                } else {
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        // Only key-down sends OnBackAction and hides the nav bar. Both key-down
                        // and key-up return true, so neither half of the press reaches other
                        // handlers.
                        onAction.invoke(TvShowAction.OnBackAction(null, false))
                        navBarController.updateNavBarState(false, null, null)
                    }
                    consumed = true
                }
            }
            consumed
        }
    }

    // Runs on every recomposition. The bar is visible by default for any TvShowMainUiState
    // subtype, which includes the empty and loading states as well as content.
    LocalNavBarController.current.updateBarDefaultVisibility(visible = uiState is TvShowMainUiState)

    when (val content = uiState) {
        is TvShowMainUiState.UiMainEmpty -> StbNoContentDefault()
        is TvShowMainUiState.UiMainLoading -> StbSkeletonBaseMainScreen()
        is TvShowMainUiState.Content -> StbTvShowMainScreenContent(
            onAction,
            NavigationItems.TV_SHOW,
            content,
            onExternalKeyEvents
        )
        else -> {}
    }

    when (val mainCategoryContent = uiState) {
        is TvShowCategoryContentUiState.Empty -> StbNoContentDefault()

        is TvShowCategoryContentUiState.Loading -> StbSkeletonBaseMainScreen()

        is TvShowCategoryContentUiState.Content -> StbTvShowCategoryContent(
            onAction,
            NavigationItems.TV_SHOW_CATEGORY_CONTENT,
            mainCategoryContent,
            onExternalKeyEvents
        )
        else -> {}
    }

    when (val listContent = uiState) {
        is TvShowListUiState.UiListLoading -> StbSkeletonBaseListScreen()

        is TvShowListUiState.UiListEmpty -> StbNoContentDefault()

        is TvShowListUiState.Content -> StbVodListVerticalGrid(
            listContent.selectedMainCategory,
            listContent.state.type,
            listContent.pagingSourceItems as PagingSource<BaseNameEntity>,
            listContent.selectedItem?.id,
            onAction,
            getHeaderString(listContent.selectedSubCategory, listContent.state.type, context),
            NavigationItems.TV_SHOW_LIST,
            onExternalKeyEvents,
            listContent.selectedSubCategory,
        )

        else -> {}
    }

    when (val previewContent = uiState) {
        is TvShowPreviewUiState.Empty -> StbNoContentDefault()

        is TvShowPreviewUiState.Loading -> StbBaseDetailsScreenSkeleton()

        is TvShowPreviewUiState.Content -> StbTvShowsDetailsScreen(
            onAction,
            previewContent,
            onExternalKeyEvents,
            remember(viewModel) { viewModel::linkEnvironmentStateFlow },
        )

        else -> {}
    }

    when (val playerContent = uiState) {
        is TvShowPlayerUiState.UiPlayerLoading -> StbLoadingPlayerScreen()

        is TvShowPlayerUiState.Trailer -> {
            // Leaving the trailer sends the same OnBackAction as the key handler and system Back,
            // so the view model decides where back leads.
            val backAction = remember { { onAction(TvShowAction.OnBackAction(null, false)) } }
            StbTrailerPlayerScreen(
                onAction = onAction,
                linkPlayerStateFlow = remember(viewModel) { viewModel::linkPlayerItemStateFlow },
                exitAction = backAction,
                trailerHeader = playerContent.selectedItem.name
            )
        }

        is TvShowPlayerUiState.Content -> StbTvShowsPlayerScreen(
            onAction,
            playerContent,
            remember(viewModel) { viewModel::linkPlayerItemStateFlow },
            remember(viewModel) { viewModel::linkEnvironmentStateFlow },
        )

        else -> {}
    }

    // The logo follows a narrower rule than the nav bar: it shows only for main Content. For
    // example, UiMainLoading keeps the bar visible but hides the logo.
    if (uiState is TvShowMainUiState.Content) {
        LocalStbLogoController.current.updateLogoVisibility(true)
    } else {
        LocalStbLogoController.current.updateLogoVisibility(false)
    }

    // The popup gets the view model's special-event shared flow link, remembered per viewModel.
    StbUnAvailableContentPopupDialog(remember(viewModel) { viewModel::linkSpecialEventSharedFlow })

    // BackHandler is always enabled, so a system back in any state, the main screen included,
    // sends OnBackAction with the same arguments the key handler uses.
    BackHandler(
        enabled = true,
        onBack = remember(onAction) {
            { onAction(TvShowAction.OnBackAction(null, false)) }
        },
    )
}
