/*
 * Renders the movie section by switching on the view model's current UI state and composing one
 * screen per state variant. For each variant it also sets top bar visibility, bottom bar
 * visibility and, for most content states, the bottom bar's nav item. Back is handled two ways: a
 * key-event lambda passed to the category content screen, and an always-enabled BackHandler. Both
 * treat the main states differently from deeper states. The unavailable-content popup is composed
 * on every pass, whatever state is shown.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import com.tordanor.android.base_ui.compose.mobile.components.MobileCircularProgress
import com.tordanor.media_ui.compose.mobile.MobileTrailerScreen
import androidx.activity.compose.BackHandler
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseVerticalGridLoadingScreen
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.category_content.MobileMovieCategoryContentScreen
import com.tordanor.android.base_ui.compose.mobile.components.popups.MobileUnAvailableContentPopupDialog
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.details.MobileMoviesDetailsScreen
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.list.MovieMovieListScreen
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.main.MobileMoviesMainScreen
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieCategoryContentUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieListUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieMainUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieUiStateKt.getHeaderString
import com.tordanor.android.base_ui.compose.mobile.components.MobileDetailsVerticalTypeSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.MobileVodCategoryContentLoading
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.player.MobileMoviePlayerScreen
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault

@Composable
fun MobileMoviesScreenContent(isTopBarEnableForMain: Boolean, onAction: (Action) -> Unit, context: Context, viewModel: MobileMoviesViewModel, viewModelFactory: () -> ViewModelProvider.Factory, exitDialog: () -> Unit) {

    // Reading through a delegated State means the lambdas remembered below read the latest state
    // each time they run, not the value from when they were created.
    val uiState by remember { derivedStateOf { viewModel.uiState.value } }
    val localNavBarController = LocalNavBarController.current
    // Returns true when the event is consumed. Only Back is handled; other keys return false.
    val onExternalKeyEvents = remember {
        { it: KeyEvent ->
            var result = false
            if (it.key == Key.Back) {
                // On a main state, a Back KeyDown returns false so it passes on, while the
                // matching key up returns true.
                if (uiState is MovieMainUiState) {
                    result = it.type != KeyEventType.KeyDown
                } else {
                    // On deeper states the back action fires once on KeyDown. Both down and up
                    // return true, so the whole press is consumed.
                    if (it.type == KeyEventType.KeyDown) {
                        onAction(MovieAction.OnBackAction(null, null, false))
                        // Runs with the back action so the nav bar controller is updated in the
                        // same key press.
                        localNavBarController.updateNavBarState(false, null, null)
                    }
                    result = true
                }
            }
            result
        }
    }

    // The back callback for the empty and loading screens. Since remember has no keys, it keeps
    // the onAction from the first composition.
    val backClick = remember {
        {
            onAction(MovieAction.OnBackAction(null, null, false))
        }
    }

    // A local copy is needed for smart casts in the branches, because the delegated uiState cannot
    // be smart-cast.
    val value = uiState
    val topBar = LocalTopBarController.current
    val bottomBar = LocalBottomBarController.current
    // Main states follow isTopBarEnableForMain; all other states hide the top bar. Only the player
    // states hide the bottom bar. States not listed here fall to else and render nothing.
    when (value) {
        is MovieMainUiState.UiMainEmpty -> {
            topBar?.updateBarVisibility(isTopBarEnableForMain)
            bottomBar?.ChangeCurrentVisibility(true)
            MobileNoContentDefault()
        }

        is MovieMainUiState.UiMainLoading -> {
            topBar?.updateBarVisibility(isTopBarEnableForMain)
            bottomBar?.ChangeCurrentVisibility(true)
            // The main loading screen gets an empty title and false, while category loading passes
            // the category name and true.
            MobileVodCategoryContentLoading("", backClick, false)
        }

        is MovieMainUiState.Content -> {
            topBar?.updateBarVisibility(isTopBarEnableForMain)
            bottomBar?.ChangeCurrentVisibility(true)
            bottomBar?.setNavItem(value.state.navItem)
            MobileMoviesMainScreen(onAction, NavigationItems.MOVIE_MAIN, value, isTopBarEnableForMain)
        }

        is MovieCategoryContentUiState.Empty -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(true)
            MobileNoContentDefault(true, backClick)
        }

        is MovieCategoryContentUiState.Loading -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(true)
            MobileVodCategoryContentLoading(value.selectedCategory.name, backClick, true)
        }

        is MovieCategoryContentUiState.Content -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(true)
            bottomBar?.setNavItem(value.state.navItem)
            MobileMovieCategoryContentScreen(NavigationItems.MOVIE_CATEGORY_CONTENT, value, onExternalKeyEvents, onAction)
        }

        is MovieListUiState.UiListLoading -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(true)
            // Bundle sources get the details-style skeleton with an empty title. Other sources get
            // a grid skeleton whose header getHeaderString builds from the sub-category, the data
            // type and the context.
            if (value.state.dataType is SourceDataType.MovieBundleType) {
                MobileDetailsVerticalTypeSkeleton("", backClick)
            } else {
                MobileBaseVerticalGridLoadingScreen(getHeaderString(value.selectedSubCategory, value.state.dataType, context), backClick)
            }
        }

        is MovieListUiState.UiListEmpty -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(true)
            MobileNoContentDefault(true, backClick)
        }

        is MovieListUiState.Content -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(true)
            bottomBar?.setNavItem(value.state.navItem)
            MovieMovieListScreen(value, onAction)
        }

        is MoviePreviewUiState.Empty -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(true)
            MobileNoContentDefault(true, backClick)
        }

        is MoviePreviewUiState.Loading -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(true)
            // Unlike the other loading states, preview loading already sets the nav item from its
            // state.
            bottomBar?.setNavItem(value.state.navItem)
            MobileDetailsVerticalTypeSkeleton("", backClick)
        }

        is MoviePreviewUiState.Content -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(true)
            bottomBar?.setNavItem(value.state.navItem)
            // The details screen is wired straight to viewModel::onAction rather than the onAction
            // parameter.
            MobileMoviesDetailsScreen(viewModel::onAction, value)
        }

        is MoviePlayerUiState.UiPlayerLoading -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(false)
            MobileCircularProgress(true)
        }

        is MoviePlayerUiState.Trailer -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(false)
            // This remember sits inside the branch, so the lambda is dropped when the state leaves
            // Trailer and created again on return.
            val backAction = remember {
                {
                    onAction(MovieAction.OnBackAction(null, null, false))
                }
            }
            // The trailer screen gets view-model hooks for actions, the player item flow and the
            // media list presenter, plus the selected item's name as its title.
            MobileTrailerScreen(viewModelFactory, viewModel::onAction, viewModel::linkPlayerItemStateFlow, backAction, value.selectedItem.name, viewModel::getMediaListPresenter)
        }

        is MoviePlayerUiState.Content -> {
            topBar?.updateBarVisibility(false)
            bottomBar?.ChangeCurrentVisibility(false)
            // The player gets the same factory, player item flow and presenter hooks as the
            // trailer, but sends actions through onAction.
            MobileMoviePlayerScreen(onAction = onAction, state = value, listener = viewModel::linkPlayerItemStateFlow, viewModelFactory = viewModelFactory, presenterFactory = viewModel::getMediaListPresenter)
        }

        else -> {}
    }

    // Composed after the when block, so it sits over whatever screen is shown and listens to the
    // view model's special-event flow.
    MobileUnAvailableContentPopupDialog(viewModel::linkSpecialEventSharedFlow)

    // Keyed on exitDialog and viewModel, so a new callback is built if either changes. On a main
    // state it opens the exit dialog; otherwise it sends the back action to the view model.
    val onBackKey = remember(exitDialog, viewModel) {
        {
            if (uiState is MovieMainUiState) {
                exitDialog()
            } else {
                viewModel.onAction(MovieAction.OnBackAction(null, null, false))
            }
        }
    }
    // Enabled with true, so system back is always handled here and the default activity back never
    // runs while this is composed.
    BackHandler(true, onBackKey)
}
