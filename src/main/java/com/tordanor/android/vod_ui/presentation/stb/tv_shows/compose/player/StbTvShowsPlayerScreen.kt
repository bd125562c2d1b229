/*
 * Shows the set-top-box player for a TV show and turns player events into Action values sent
 * through onActionFunc. The screen keeps the latest TvShowPlayerUiState.Content in uiStateResult.
 * The click, progress, media and end-of-playback lambdas are remembered once and read that holder,
 * so they see the state last stored by the LaunchedEffect. The effects re-select the show when its
 * id changes, and pick a first episode when none is selected. On Next, or when playback ends,
 * getNewItemForSelect yields the following season and episode, and selectNext decides whether to
 * select an episode, select a season, or leave the player.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.domain.vod.VodProgressDto
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.formLabelStringForEpisode
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowDetailsAction
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.vod_ui.presentation.stb.common.StbOnDemandPlayerInfoExtended
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.rememberStbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.LocalFocusHelper
import com.tordanor.media_ui.compose.stb.StbPlayerDefault
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/**
 * uiState is read directly only by the two effects; everything that runs later goes through
 * uiStateResult.
 */
@Composable
fun StbTvShowsPlayerScreen(
    onActionFunc: KFunction1<Action, Unit>,
    uiState: TvShowPlayerUiState.Content,
    playerItemStateFlow: KFunction0<StateFlow<PlayerItem?>?>,
    environmentStateFlow: KFunction0<StateFlow<TvShowEnvironmentStateValue?>?>,
) {
    val dialogManager = LocalDialogManager.current
    // This is the holder read by every remembered lambda below. A plain uiState capture would stay
    // frozen at the first composition, because those lambdas are created only once.
    val uiStateResult = remember { mutableStateOf(uiState) }

    val controller = rememberStbPLayerExtendedStateController()


    // Runs once on entry. The check lets the action through unless the show reports both
    // episodeCount and seasonCount as 0. It also passes when no item is selected, and then null is
    // sent.
    DisposableEffect(key1 = Unit) {
        uiState.selectedItem.let {
            if (it?.episodeCount == null || it.episodeCount != 0 || it.seasonCount == null || it.seasonCount != 0) {
                onActionFunc(TvShowAction.SelectTvShowAction(it, true))
            }
        }

        // Nothing to release; the effect is used only for its one-time start.
        onDispose { }
    }

    // Restarts for every new uiState. At this point uiStateResult still holds the previous state,
    // so on the first run the ids match and the entry selection is not sent twice. A later switch
    // from show id 5 to 7 sends SelectTvShowAction for 7.
    LaunchedEffect(uiState) {
        if (uiStateResult.value.selectedItem?.id != uiState.selectedItem?.id) {
            uiState.selectedItem.let {
                if (it?.episodeCount == null || it.episodeCount != 0 || it.seasonCount == null || it.seasonCount != 0) {
                    onActionFunc(TvShowAction.SelectTvShowAction(it, true))
                }
            }
        }
        // When no episode is selected yet, pick the first loaded one if it belongs to the current show or season
        val selectEnviromentValue = uiState.selectedShowEnvironment
        // The count check reads as (episodeCount ?: 0) > 0, because elvis binds tighter than the
        // comparison. When episodes is null, isEmpty() == false fails, so nothing is picked.
        if (uiState.selectedEpisode == null && uiState.selectedItem?.episodeCount ?: 0 > 0 && selectEnviromentValue?.episodes?.isEmpty() == false) {
            val toSelectEpisode = uiState.selectedShowEnvironment?.episodes?.dataList?.firstOrNull() as BaseIdEntity?
            if (toSelectEpisode != null) {
                // The SeasonId key tells which season the loaded episode page belongs to. It is
                // compared as a string with the selected season's id.
                val selectedSeasonId: String? = uiState.selectedShowEnvironment?.episodes?.additionalKeys?.get("SeasonId")
                // For a show without seasons, the page matches when its specialId equals the show
                // id. Otherwise the season ids must match, so a page loaded for another season is
                // ignored.
                val firstQuality = uiState.selectedItem?.id == uiState.selectedShowEnvironment?.episodes?.specialId() && (uiState.selectedItem?.isWithSeason != true)
                if (firstQuality || (uiState.selectedSeason != null && selectedSeasonId == uiState.selectedSeason.id.toString())) {
                    onActionFunc(TvShowAction.SelectTvShowEpisode(toSelectEpisode as TvShowEpisode))
                } else {
                    // Stores the state before leaving, so the next run compares against it, the
                    // same as the normal exit below.
                    uiStateResult.value = uiState
                    return@LaunchedEffect
                }
            }
        }

        uiStateResult.value = uiState
    }

    // Handles playlist clicks and ignores any item that is not a TvShow. The details action is
    // built first so that the payment path can run it later as its success step.
    val playClick: (item: BaseNameEntity) -> Unit = remember {
        { item ->
            if (item is TvShow) {
                val action = formTvShowDetailsAction(
                    item,
                    null,
                    uiStateResult.value.state.type,
                    uiStateResult.value.selectedMainCategory,
                    uiStateResult.value.selectedSubCategory,
                    false,
                )
                // An ACL-blocked show only gets a popup titled with its name. Availability is
                // checked next, from free and purchaseInfo.
                if (item.isBlockedByAcl) {
                    dialogManager.updateDialogDto(PopupDto(item.name, null, true))
                } else if (!isContentAvailable(item.free, item.purchaseInfo)) {
                    val playClickSuccess = { onActionFunc(action) }
                    onActionFunc(CommonAction.CheckPaymentStateAction(tvShow = item, successAction = playClickSuccess))
                } else {
                    onActionFunc(action)
                }
            }
        }
    }

    val favEndedClick: (objectItem: BaseNameEntity) -> Unit = remember {
        { objectItem ->
            when (objectItem) {
                is TvShow -> {
                    val tvShow = objectItem
                    // Requests the opposite of the current favorite flag.
                    val isFav = !tvShow.isFavorite
                    // indexOfFirst gives -1 when the show is not in the paging list; 0 is used
                    // only when dataList is null.
                    val absPos = uiStateResult.value.pagingSourceItems.dataList?.indexOfFirst { value -> value is BaseIdEntity && value.id == tvShow.id } ?: 0
                    onActionFunc(CommonAction.UpdateFavoriteStateAction(objectItem, isFav, false, absPos))
                }

                else -> Unit
            }
        }
    }

    val updateProgressLambda: (position: Long, duration: Long, isFromSeekBar: Boolean, isFromOnBackAction: Boolean) -> Unit = remember {
        { position: Long, duration: Long, isFromSeekBar: Boolean, isFromOnBackAction: Boolean ->
            if (isFromOnBackAction) {
                // VodProgressDto takes the duration before the position, followed by the current
                // wall-clock time in milliseconds.
                onActionFunc(TvShowAction.OnBackAction(VodProgressDto(duration, position, System.currentTimeMillis()), false))
            } else {
                // Regular progress is tied to the selection at the moment of the call, read from
                // uiStateResult.
                onActionFunc(
                    TvShowAction.UpdateWatchedData(
                        uiStateResult.value.selectedItem,
                        uiStateResult.value.selectedEpisode,
                        uiStateResult.value.selectedSeason,
                        duration,
                        position,
                        isFromSeekBar,
                    ),
                )
            }
        }
    }

    val onMediaAction = remember {
        { buttonType: MediaAction ->
            when (buttonType) {
                is MediaAction.Next -> {
                    // The season comes back in first and the episode in second. Either may be
                    // null, and each is cast to its TV show type.
                    val item = getNewItemForSelect(
                        uiStateResult.value.selectedEpisode,
                        uiStateResult.value.selectedShowEnvironment,
                        uiStateResult.value.selectedItem,
                        uiStateResult.value.selectedSeason,
                        true,
                    )
                    // Because shouldPlay is false, selectNext sends nothing when there is no next
                    // episode or season, so the current playback continues.
                    selectNext(item.second as TvShowEpisode?, item.first as TvShowSeason?, shouldPlay = false, uiStateResult.value, onActionFunc)
                }

                is MediaAction.ClickPaid -> {
                    // Once payment succeeds, the same episode is selected again.
                    val toPlay = TvShowAction.SelectTvShowEpisode(uiStateResult.value.selectedEpisode)
                    val successAction = { onActionFunc(toPlay) }
                    onActionFunc(
                        CommonAction.CheckPaymentStateAction(
                            tvShow = uiStateResult.value.selectedItem,
                            episode = uiStateResult.value.selectedEpisode,
                            season = uiStateResult.value.selectedSeason,
                            successAction = successAction,
                        ),
                    )
                }

                else -> Unit
            }
        }
    }

    // END ACTIONS


    // ON END LAMBDA

    val onEndLambda: (showNext: Boolean) -> Unit = remember {
        { showNext ->
            if (showNext) {
                // Same lookup as the Next button, but shouldPlay is true, so running out of
                // episodes and seasons leaves the player (see selectNext).
                val item = getNewItemForSelect(
                    uiStateResult.value.selectedEpisode,
                    uiStateResult.value.selectedShowEnvironment,
                    uiStateResult.value.selectedItem,
                    uiStateResult.value.selectedSeason,
                    true,
                )
                selectNext(item.second as TvShowEpisode?, item.first as TvShowSeason?, shouldPlay = true, uiStateResult.value, onActionFunc)
            } else {
                // Playback ended without a request for the next item, so the controller handles
                // the back navigation.
                controller.onBack()
            }
        }
    }

    // ON END LAMBDA

    // CONTENT
    val infoViewContent = remember { infoViewContent(uiStateResult) }
    // These builders get the holder, not its value, so their content follows later states.
    val playlistView = remember { playlistContent(playClick, uiStateResult) }
    val additionalButtons = remember { additionalButtons(uiStateResult, onMediaAction, favEndedClick) }
    // Draws the overlay for the controller's extended state. The StbPlayerStateHandler argument is
    // not used.
    val extendedContent: @Composable (PlayerExtendedState, StbPlayerStateHandler) -> Unit = remember {
        { extendedState, _ ->
            val changeExtendedState: (PlayerExtendedState) -> Unit = remember { { controller.updateExtendedState(it) } }
            val focusHelper = LocalFocusHelper.current
            // Focus changes of the whole overlay go to the shared focus helper.
            Box(modifier = Modifier.fillMaxSize().onFocusChanged { focusHelper.onFocusChanged(it) }) {
                when (extendedState) {
                    is PlayerExtendedState.InfoExtended -> {
                        val selectedEpisode = uiStateResult.value.selectedEpisode
                        // With no episode selected, the info panel stays empty.
                        if (selectedEpisode != null) {
                            StbOnDemandPlayerInfoExtended(
                                selectedEpisode,
                                formLabelStringForEpisode(selectedEpisode, LocalContext.current, uiStateResult.value.selectedItem),
                            )
                        }
                    }

                    is PlayerExtendedState.Items -> {
                        val selectedItem = uiStateResult.value.selectedItem
                        if (selectedItem == null) {
                            // There is no show to list items for, so the extended state is
                            // switched off during composition.
                            changeExtendedState(PlayerExtendedState.Disable)
                        } else {
                            StbTvShowPlayerExtendedSelection(
                                uiStateResult.value.selectedSeason,
                                onActionFunc,
                                selectedItem,
                                changeExtendedState,
                                uiStateResult.value.selectedEpisode,
                                environmentStateFlow,
                                uiStateResult.value.selectedShowEnvironment,
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }
    // CONTENT


    val requester = remember { FocusRequester() }
    // Wires the remembered lambdas and builders into the shared player. onMediaAction is passed by
    // name, so Next and ClickPaid from the player reach the handler above.
    StbPlayerDefault(
        onEndLambda,
        updateProgressLambda,
        additionalButtons,
        null,
        infoViewContent,
        playlistView,
        extendedContent,
        controller,
        playerItemStateFlow,
        onMediaAction = onMediaAction,
        requester = requester,
    )
}

/**
 * Turns the result of getNewItemForSelect into an action, and sends nothing when no show is
 * selected. An episode takes priority over a season. With neither, the end of the show is reached,
 * and only shouldPlay (playback ended) leads anywhere.
 */
fun selectNext(episode: TvShowEpisode?, season: TvShowSeason?, shouldPlay: Boolean, uiStateResult: TvShowPlayerUiState.Content, onActionFunc: KFunction1<Action, Unit>) {
    uiStateResult.selectedItem?.let {
        if (episode != null) {
            onActionFunc(TvShowAction.SelectTvShowEpisode(episode))
        } else {
            when (season != null) {
                true -> {
                    // The season is always selected with a refresh and a cleared episode, whatever
                    // the caller passed.
                    onActionFunc(TvShowAction.SelectTvShowSeason(season, it.id, true, true))
                }

                false -> {
                    if (shouldPlay) {
                        val state = uiStateResult.state
                        val selectedMainCategory = uiStateResult.selectedMainCategory
                        val selectedSubCategory = uiStateResult.selectedSubCategory
                        // A show opened from continue-watching goes back with no progress. Any
                        // other show reopens its details with the final flag true, unlike the
                        // playlist click, which passes false.
                        if (state.type == SourceDataType.TvShowContinueWatchingType) {
                            onActionFunc(TvShowAction.OnBackAction(null, false))
                        } else {
                            onActionFunc(formTvShowDetailsAction(it, null, state.type, selectedMainCategory, selectedSubCategory, true))
                        }
                    }
                }
            }
        }
    }
}
