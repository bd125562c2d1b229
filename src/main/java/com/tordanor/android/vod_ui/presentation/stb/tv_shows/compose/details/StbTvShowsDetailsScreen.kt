/*
 * Shows the details screen for a TV show, either as the paged grid of items with play and
 * favourite buttons or as an extended screen for the selected item, depending on a local state.
 * The grid's buttons can switch to the extended view through updateExtendedState. Back first
 * closes the extended view and only otherwise sends a back action upstream. Play and favourite
 * clicks become actions passed to onActionFunc. Play first goes through ACL and payment checks.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowPlayAction
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.common.details.StbVodDetailsScreenContent
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

@Composable
fun StbTvShowsDetailsScreen(
    onActionFunc: KFunction1<Action, Unit>,
    uiState: TvShowPreviewUiState.Content,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    environmentState: KFunction0<Any?>,
) {
    // A null value shows the grid; Common shows the extended screen. Both the buttons and the back
    // handler change this value through updateExtendedState.
    val screenExtendedState = remember { mutableStateOf<StbTvShowsExtendedState?>(null) }
    // The incoming uiState is copied into its own state so that remembered lambdas read
    // uiStateResult.value when they run. This gives them the latest state, not the one they
    // captured.
    val uiStateResult = remember { mutableStateOf(uiState) }
    LaunchedEffect(uiState) {
        uiStateResult.value = uiState
    }

    // Remembered once so that the same setter instance is handed to both branches and to onBack
    // across recompositions.
    val updateExtendedState = remember {
        { state: StbTvShowsExtendedState? -> screenExtendedState.value = state }
    }

    if (screenExtendedState.value == StbTvShowsExtendedState.Common) {
        StbTvShowDetailsContentExtendedScreen(
            onActionFunc,
            updateExtendedState,
            uiStateResult.value,
            environmentState,
            uiStateResult.value.selectedItem,
        )
    } else {
        val onSelectAction = remember { { action: Action -> onActionFunc.invoke(action) } }
        StbVodDetailsScreenContent(
            items = uiStateResult.value.pagingSourceItems as PagingSource<BaseNameEntity>,
            selectedItem = uiStateResult.value.selectedItem,
            onActionFunc = onActionFunc,
            mainCategory = uiStateResult.value.selectedMainCategory,
            sourceType = uiStateResult.value.state.type,
            oldSelectedItem = uiStateResult.value.oldSelectedTvShow,
            buttons = { item, curFocus, engine ->
                if (item is TvShow) {
                    // Rebuilt on every recomposition of the button slot. This keeps the play
                    // action in step with the current category and source type.
                    val action = formTvShowPlayAction(
                        item,
                        uiStateResult.value.selectedMainCategory,
                        NavigationItems.TV_SHOW_PREVIEW,
                        uiStateResult.value.state.type,
                        false,
                        null,
                        null,
                        uiStateResult.value.selectedSubCategory
                    )

                    val dialogManager = LocalDialogManager.current

                    // Keyed on item and action, so a changed category or source type gives a fresh
                    // click handler.
                    val playClick: () -> Unit = remember(item, action) {
                        {
                            // An ACL block takes priority. It only opens a popup named after the
                            // item, and neither payment nor playback is attempted.
                            if (item.isBlockedByAcl) {
                                dialogManager.updateDialogDto(PopupDto(item.name, null, true))
                            } else {
                                // Unavailable content is sent to a payment check, with the play
                                // action passed as successAction. Playback then starts only after
                                // that check succeeds.
                                if (!isContentAvailable(item.free, item.purchaseInfo)) {
                                    onActionFunc.invoke(CommonAction.CheckPaymentStateAction(tvShow = item, successAction = { onActionFunc.invoke(action) }))
                                } else {
                                    onActionFunc.invoke(action)
                                }
                            }
                        }
                    }
                    // Keyed only on item, but it reads uiStateResult.value at click time, so the
                    // position is searched in the current list.
                    val favClick: () -> Unit = remember(item) {
                        {
                            // The new favourite flag is the opposite of the item's current one.
                            val state = !item.isFavorite
                            // Position of the item in the loaded list, -1 if it is not there
                            val itemPosition = uiStateResult.value.pagingSourceItems.dataList
                                ?.indexOfFirst { it != null && it.id == item.id } ?: 0
                            // The item's list position is passed on. A missing dataList gives 0.
                            // For example, for the list [A, null, B] and item B, it gives 2.
                            onActionFunc.invoke(CommonAction.UpdateFavoriteStateAction(item, state, false, itemPosition))
                        }
                    }

                    StbTvShowDetailsGridCardButtonsNew(
                        item = item,
                        curFocus = curFocus,
                        engine = engine,
                        isItemFavorite = favClick,
                        updateExtendedState = updateExtendedState,
                        screenExtendedState = StbTvShowsExtendedState.Common,
                        onPlayClick = playClick
                    )
                }
            },
            lastPlayedButtonBehaviour = onSelectAction,
            onExternalKeyEvents = onExternalKeyEvents,
            selectedSubCategory = uiStateResult.value.selectedSubCategory
        )
    }

    // The state is read when back is pressed, not when the lambda is created, so it needs no key
    // beyond onActionFunc.
    val onBack: () -> Unit = remember(onActionFunc) {
        {
            if (screenExtendedState.value == StbTvShowsExtendedState.Common) {
                updateExtendedState.invoke(null)
            } else {
                onActionFunc.invoke(TvShowAction.OnBackAction(null, false))
            }
        }
    }

    // The handler is always enabled, so this screen handles every back press itself.
    BackHandler(enabled = true, onBack = onBack)
}
