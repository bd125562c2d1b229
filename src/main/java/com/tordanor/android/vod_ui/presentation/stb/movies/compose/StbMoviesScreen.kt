/*
 * Draws the set-top-box movies section by choosing one screen for the view model's current UI
 * state: main, category, list, preview/details, trailer or player, each with its own empty and
 * loading screen. Every child gets the same onAction callback, so user input flows back into the
 * view model as actions, and a new state picks the next screen. Back is handled in two places, a
 * shared key callback and a BackHandler, and both use the same rule: on a main state the nav bar
 * gets focus, and elsewhere an OnBackAction is sent. Nav bar visibility and logo visibility are
 * set again on every recomposition from the same state.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose

import android.os.Build

import androidx.annotation.RequiresApi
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

import androidx.activity.compose.BackHandler

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.LocalStbLogoController
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseMainScreen
import com.tordanor.android.base_ui.compose.stb.StbSkeletonBaseListScreen
import com.tordanor.android.base_ui.compose.stb.StbBaseDetailsScreenSkeleton
import com.tordanor.android.base_ui.compose.stb.StbLoadingPlayerScreen
import com.tordanor.android.vod_ui.presentation.stb.common.StbTrailerPlayerScreen
import com.tordanor.android.vod_ui.presentation.stb.common.category_content.StbMovieCategoryContent
import com.tordanor.android.vod_ui.presentation.stb.common.details.StbVodDetailsScreenContent
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.player.StbMoviesPlayerScreen
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMoviePlayAction
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbFakeFocusEngine
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.base_ui.compose.stb.popups.StbUnAvailableContentPopupDialog
import com.tordanor.android.vod_ui.presentation.stb.common.list.StbVodListVerticalGrid
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieCategoryContentUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieListUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieMainUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.StbMoviesViewModel
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieUiStateKt.getHeaderString
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.main.StbMovieMainScreenContent

/**
 * Callers must run on API 23 or later, because the annotation covers the whole screen and the
 * child screens it calls.
 */
@RequiresApi(Build.VERSION_CODES.M)
@Composable
fun StbMoviesScreen(
    viewModel: StbMoviesViewModel
) {
    // A bound reference to this view model instance, so every child sends its actions to the same
    // onAction.
    val onAction = viewModel::onAction
    val context = LocalContext.current
    val dialogManager = LocalDialogManager.current

    // Reads viewModel.uiState through derivedStateOf, so this composable recomposes when that
    // state changes. Lambdas that read uiState later go through the delegate and see the state at
    // call time, not at capture time.
    val uiState by remember { derivedStateOf { viewModel.uiState.value } }
    val localNavBarController = LocalNavBarController.current

    // Remembered once with no keys, yet it still acts on the current screen because it reads
    // uiState on each call. It returns true when the event is consumed.
    val onExternalKeyEvents: (keyEvent: KeyEvent) -> Boolean = remember {
        { keyEvent: KeyEvent ->
            var handled = true
            when (keyEvent.key) {
                Key.Back -> {
                    when (uiState) {
                        // on the main screen only the key down event is passed on
                        is MovieMainUiState -> handled = keyEvent.type != KeyEventType.KeyDown
                        else -> {
                            // Outside the main states every Back event is consumed. Only KeyDown
                            // triggers navigation, so a single press sends one OnBackAction and
                            // not one for down and one for up.
                            handled = when (keyEvent.type) {
                                KeyEventType.KeyDown -> {
                                    onAction.invoke(MovieAction.OnBackAction(null, null, false))
                                    // The nav bar loses focus so that focus stays in the content
                                    // of the screen being returned to.
                                    localNavBarController.updateNavBarState(isFocused = false)
                                    true
                                }
                                else -> true
                            }
                        }
                    }
                }

                else -> handled = false
            }
            handled
        }
    }

    // Called on every recomposition, so the nav bar is shown by default only while a main state,
    // content or not, is active.
    localNavBarController.updateBarDefaultVisibility(visible = uiState is MovieMainUiState)

    // The state is copied into a val so each branch can smart-cast it. A delegated property cannot
    // be smart-cast.
    when (val targetState = uiState) {
        is MovieMainUiState.UiMainEmpty -> StbNoContentDefault()
        is MovieMainUiState.UiMainLoading -> StbSkeletonBaseMainScreen()
        is MovieMainUiState.Content -> {
            StbMovieMainScreenContent(
                onActionFunc = onAction,
                currentNavigationItems = NavigationItems.MOVIE_MAIN,
                uiState = targetState,
                onExternalKeyEvents = onExternalKeyEvents
            )
        }

        is MovieCategoryContentUiState.Empty -> StbNoContentDefault()
        is MovieCategoryContentUiState.Loading -> StbSkeletonBaseMainScreen()
        is MovieCategoryContentUiState.Content -> {
            StbMovieCategoryContent(
                navigationItem = NavigationItems.MOVIE_CATEGORY_CONTENT, contentState = targetState,
                onExternalKeyEvents = onExternalKeyEvents,
                onAction = onAction,
            )
        }

        is MovieListUiState.UiListLoading -> StbSkeletonBaseListScreen()
        is MovieListUiState.UiListEmpty -> StbNoContentDefault()
        is MovieListUiState.Content -> {
            // The list header text comes from the selected sub-category and the data type, and it
            // can be null.
            val selectedItem: String? = getHeaderString(
                targetState.selectedSubCategory,
                targetState.state.dataType,
                context
            )

            // The paging source is cast unchecked to PagingSource<BaseNameEntity>. The positional
            // arguments after the named ones have to stay in their declared order.
            StbVodListVerticalGrid(
                targetState.selectedMainCategory,
                targetState.state.dataType,
                targetState.pagingSourceItems as PagingSource<BaseNameEntity>,
                selectedItemId = targetState.selectedItem?.id,
                onAction,
                selectedItem,
                NavigationItems.MOVIE_LIST,
                onExternalKeyEvents = onExternalKeyEvents,
                targetState.selectedSubCategory,
            )
        }

        is MoviePreviewUiState.Empty -> StbNoContentDefault()
        is MoviePreviewUiState.Loading -> StbBaseDetailsScreenSkeleton()
        is MoviePreviewUiState.Content -> {
            // Captured here so the play callback below builds its action with the data type of
            // this preview.
            val currentType = targetState.state.dataType
            StbVodDetailsScreenContent(
                items = targetState.pagingSourceItems as PagingSource<BaseNameEntity>,
                selectedItem = targetState.selectedItem,
                onActionFunc = onAction,
                mainCategory = targetState.selectedMainCategory,
                sourceType = targetState.state.dataType,
                oldSelectedItem = targetState.oldSelectedMovie,
                buttons = { item: BaseNameEntity, resId: Int, fakeFocusEngine: StbFakeFocusEngine ->

                    if (item is Movie) {

                        //play video listener
                        val playClick: () -> Unit = remember(item) {
                            // Keyed on item, so a new click handler is built when the selected
                            // movie changes. Checks run in order: availability first, then the ACL
                            // block, then play.
                            playClick@{
                                val playAction = formMoviePlayAction(
                                    context,
                                    NavigationItems.MOVIE_PREVIEW,
                                    currentType,
                                    item,
                                    targetState.selectedMainCategory,
                                    targetState.selectedSubCategory,
                                    false
                                )

                                // isContentAvailable decides from the free flag and the purchase
                                // info. If it returns false, the payment check gets the play
                                // action as its success callback, and the handler returns there.
                                val isPaid = isContentAvailable(item.free, item.purchaseInfo)
                                if (!isPaid) {
                                    onAction.invoke(
                                        CommonAction.CheckPaymentStateAction(
                                            movie = item,
                                            successAction = {
                                                onAction.invoke(playAction)
                                            }
                                        )
                                    )
                                    return@playClick
                                }

                                if (item.isBlockedByAcl) {
                                    // A blocked movie opens a popup with its name and does not
                                    // start playback.
                                    dialogManager.updateDialogDto(PopupDto(item.name, null, true))
                                } else {
                                    onAction.invoke(playAction)
                                }
                            }
                        }

                        //listener for favourite button
                        val favClick: () -> Unit = remember(item) {
                            {
                                // The favourite flag is toggled: a movie now marked favourite is
                                // sent as false, and one that is not is sent as true.
                                val favouriteState = item.isFavorite.not()
                                // The position of the movie in the loaded list. With items [A, B,
                                // C] and item B the position is 1. If dataList is null the
                                // position is 0. If the item is not in a non-null list,
                                // indexOfFirst gives -1, and the ?: does not replace that value.
                                val selectedIndex: Int =
                                    targetState.pagingSourceItems.dataList?.indexOfFirst { dataItem ->
                                        dataItem?.id == item.id
                                    } ?: 0
                                onAction.invoke(
                                    CommonAction.UpdateFavoriteStateAction(
                                        item = item,
                                        newValue = favouriteState,
                                        isNeedRefresh = false,
                                        position = selectedIndex
                                    )
                                )
                            }
                        }

                        // Enter on the card calls playClick, and the favourite button calls
                        // favClick. resId is the view id that focus moves to when the user presses
                        // down.
                        StbMovieDetailsGridCardButtonsNew(
                            movie = item,
                            onDpadCenterClick = playClick,
                            focusEngine = fakeFocusEngine,
                            nextFocusDown = resId,
                            onFavouriteListener = favClick
                        )
                    }

                },
                lastPlayedButtonBehaviour = onAction,
                onExternalKeyEvents = onExternalKeyEvents,
                selectedSubCategory = targetState.selectedSubCategory,
            )
        }

        is MoviePlayerUiState.UiPlayerLoading -> {
            StbLoadingPlayerScreen()
        }

        is MoviePlayerUiState.Trailer -> {
            // Remembered without keys, so the trailer screen gets the same exit lambda on every
            // recomposition.
            val backAction = remember { { onAction.invoke(MovieAction.OnBackAction(null, null, false)) } }
            // The function reference is passed instead of the flow itself, so the player screen
            // decides when to call it.
            val playerItemFlow = viewModel::linkPlayerItemStateFlow
            StbTrailerPlayerScreen(
                onAction = onAction,
                exitAction = backAction,
                linkPlayerStateFlow = playerItemFlow,
                trailerHeader = targetState.selectedItem.name
            )
        }

        is MoviePlayerUiState.Content -> {
            val playerItemFlow = viewModel::linkPlayerItemStateFlow
            StbMoviesPlayerScreen(
                onAction = onAction,
                playerUiState = targetState,
                playerItemFlow = playerItemFlow
            )
        }
    }

    // The logo shows only on main Content. Main loading and main empty states hide it, as do all
    // other states.
    val logoController = LocalStbLogoController.current
    if (uiState is MovieMainUiState.Content) {
        logoController.updateLogoVisibility(true)
    } else {
        logoController.updateLogoVisibility(false)
    }

    // This dialog listens to the special-event shared flow for as long as the movies screen is
    // shown, whatever the current state.
    StbUnAvailableContentPopupDialog(viewModel::linkSpecialEventSharedFlow)

    // Always enabled, so system back never leaves this screen directly. On a main state it moves
    // focus to the nav bar, and in the other states it sends the same OnBackAction as the key
    // callback.
    BackHandler(enabled = true) {
        if (uiState is MovieMainUiState) {
            localNavBarController.updateNavBarState(isFocused = true)
        } else {
            onAction.invoke(MovieAction.OnBackAction(null, null, false))
        }
    }
}
