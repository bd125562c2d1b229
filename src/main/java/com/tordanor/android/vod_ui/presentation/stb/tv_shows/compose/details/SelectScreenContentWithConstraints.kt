/*
 * Draws the episodes grid for the chosen season inside a size-constrained box, using the box's
 * maximum width for layout. An episode click builds a play action. It sends that action at once,
 * or, for content that is not available, wraps it in a payment check that runs it on success. One
 * frame after entering composition it restores focus in this order: the requester of the last
 * expanded description, then the remembered grid card, then the list itself. The three
 * MutableStates come from the caller and are read when needed rather than captured.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlinx.coroutines.android.awaitFrame

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowPlayAction
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper

internal class SelectScreenContentWithConstraints(
    private val focusEpisodesGridItemLambda: (episode: TvShowEpisode, focusRequester: FocusRequester) -> Unit,
    private val item: TvShow,
    private val sourceEpisodes: PagingSource<*>?,
    private val onShowExpandedDescription: (episode: TvShowEpisode, focusRequester: FocusRequester) -> Unit,
    private val updateDetailsContentState: (StbTvShowsExtendedState?) -> Unit,
    private val onActionFunc: (TvShowAction) -> Unit,
    private val onRequestSeasonFocus: () -> Unit,
    private val listFocusHelper: ListFocusHelper,
    private val mainCategory: TvShowCategory,
    private val type: SourceDataType,
    private val subCategory: TvShowCategory,
    private val selectedSeason: TvShowSeason,
    private val selectedSeasonItem: MutableState<TvShowSeason?>,
    private val selectedDescriptionEpisodeRequester: MutableState<FocusRequester?>,
    private val selectedEpisodesGridRequester: MutableState<FocusRequester?>
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override operator fun invoke(scope: BoxWithConstraintsScope) {
        // remember has no keys, so the lambda is built once per entry into composition and keeps
        // the show, categories, type and callback of that first composition. It reads
        // selectedSeasonItem at click time, so later season changes are seen.
        val clickedLambda = remember {
            // When isContentAvailable reports false for the episode's free flag and purchaseInfo,
            // the play action is deferred and becomes the successAction of a
            // CheckPaymentStateAction. That action's season falls back to the constructor's
            // selectedSeason while selectedSeasonItem is null.
            val clickedEpisodeLambda: (TvShowEpisode) -> Unit = { episode ->
                val playAction = formTvShowPlayAction(
                    item,
                    mainCategory,
                    NavigationItems.TV_SHOW_PREVIEW,
                    type,
                    false,
                    selectedSeasonItem.value,
                    episode,
                    subCategory
                )
                val clickAction: () -> Unit = { onActionFunc(playAction) }
                // Paid episodes go through the payment check before playing
                if (!isContentAvailable(
                        free = episode.free,
                        purchaseInfo = episode.purchaseInfo
                    )
                ) {
                    (onActionFunc as (CommonAction) -> Unit)(
                        CommonAction.CheckPaymentStateAction(
                            tvShow = item,
                            episode = episode,
                            season = selectedSeasonItem.value ?: selectedSeason,
                            successAction = clickAction
                        )
                    )
                } else {
                    // Available episodes skip the check and send the play action straight away.
                    clickAction()
                }
            }
            clickedEpisodeLambda
        }

        // The list's own requester, remembered so the same instance stays attached across
        // recompositions and serves as the last focus fallback.
        val focusRequester = remember { FocusRequester() }
        val listModifier = remember {
            Modifier.focusRequester(focusRequester)
        }

        // The grid receives the current selectedSeasonItem value, which may be null before a
        // season is stored.
        StbTvShowsDetailsEpisodes(
            focusEpisodesGridItemLambda,
            selectedSeasonItem.value,
            item,
            sourceEpisodes,
            scope.maxWidth,
            onShowExpandedDescription,
            updateDetailsContentState,
            clickedLambda,
            null,
            true,
            listModifier,
            0,
            onActionFunc,
            onRequestSeasonFocus,
            listFocusHelper = listFocusHelper
        )
        // Restore focus to the last known requester, falling back to the grid
        LaunchedEffect(key1 = Unit) {
            // Keyed on Unit, so this runs once per entry into composition; requestFocus() throws when a
            // requester is not attached to a node. The lazy grid's cards come at its first layout, a frame on.
            awaitFrame()
            // The order sets priority: a description requester wins over a grid card requester,
            // and the list's own requester gets focus only when both are null.
            try {
                if (selectedDescriptionEpisodeRequester.value != null) {
                    selectedDescriptionEpisodeRequester.value?.requestFocus()
                } else if (selectedEpisodesGridRequester.value != null) {
                    selectedEpisodesGridRequester.value?.requestFocus()
                } else {
                    focusRequester.requestFocus()
                }
            } catch (ex: Exception) {
                // If the chosen requester throws, focus falls back to the list's own requester; a
                // failure there is caught and leaves nothing focused.
                try {
                    focusRequester.requestFocus()
                } catch (ex: Exception) {
                }
            }
        }
    }
}
