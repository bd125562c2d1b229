/*
 * Shows the episodes column of the TV show details for one season, or the paid-season card when
 * the season cannot be watched. The current season and the selected row index live in remembered
 * state. syncSeasonSelection updates them, together with the grid's scroll state, each time the
 * season id changes. Episodes come from the paging source through a BasicPagingHelper made once
 * per source. Each row that is composed asks the source to load its page if needed, so the list
 * grows as the user scrolls.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BasicPagingHelper
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState

/**
 * The selected season's episodes, one card a line (a click hands the episode to [clickedLambda]); a season that is not
 * bought shows the paid-season card in their place, whose click goes to the payment check.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
fun StbTvShowsDetailsEpisodes(
    selectGridRequesterLambda: (TvShowEpisode, FocusRequester) -> Unit,
    season: TvShowSeason?,
    tvShow: TvShow,
    source: PagingSource<*>?,
    maxWidth: Dp,
    onShowExpandedDescriptionLambda: (TvShowEpisode, FocusRequester) -> Unit,
    updateDetailsContentState: (StbTvShowsExtendedState?) -> Unit,
    clickedLambda: (TvShowEpisode) -> Unit,
    dismissState: StbTvShowsExtendedState?,
    forceZero: Boolean,
    modifier: Modifier,
    initialPosition: Int,
    onActionFunc: (TvShowAction) -> Unit,
    onRequestSeasonFocus: () -> Unit,
    isNeedBlockLeftRight: Boolean = false,
    listFocusHelper: ListFocusHelper,
) {
    // remember has no key, so this keeps the first season passed. Later seasons reach it only
    // through syncSeasonSelection, which receives this state, and the paid and episode cards read
    // it.
    val seasonResult = remember { mutableStateOf(season) }
    // Index of the highlighted row, starting at initialPosition. It is only compared with row
    // indices, so a value past the end highlights nothing.
    val selectedIndex = remember { mutableIntStateOf(initialPosition) }
    val listState = rememberTvLazyGridState()
    // Keyed by the season id, so this reruns on each season switch, including to null, and cancels
    // a run still going for the previous season.
    LaunchedEffect(season?.id) { syncSeasonSelection(forceZero, listState, season, selectedIndex, seasonResult) }
    // The free flag and purchase info decide availability. A null season skips this check and goes
    // straight to the episode grid.
    if (season != null && !isContentAvailable(season.free, season.purchaseInfo)) {
        // Built once per season id, so a new maxWidth or modifier for the same season does not
        // rebuild the card. The action callback is cast to the CommonAction form the card takes.
        val paidCard = remember(season.id) { stbTvShowPaidSeasonCardContent(maxWidth, tvShow, modifier, onActionFunc as (CommonAction) -> Unit, seasonResult) }
        // The early return means the paging helper and grid are never created while the season is
        // locked.
        Box(Modifier.fillMaxSize()) { paidCard(remember { MutableInteractionSource() }, remember { FocusRequester() }, false) }
        return
    }
    val scope = rememberCoroutineScope()
    // Recreated when the source object changes. A null source gives no helper and therefore an
    // empty list.
    val helper = remember(source) { source?.let { BasicPagingHelper(it, scope) } }
    val episodes = helper?.content?.value.orEmpty()
    TvLazyVerticalGrid(
        TvGridCells.Fixed(1), modifier.focusProperties(EpisodesFocusAndTransitions.episodesFocusProperties), listState,
        // room above and below for the focused episode's grown card and outline, which the list's edge clipped
        contentPadding = PaddingValues(vertical = getAppDimens().value12dp),
        verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
    ) {
        // Rows follow the loaded list's size. An entry that is not a TvShowEpisode leaves its row
        // slot empty, but it still triggers the page load below.
        items(episodes.size) { index ->
            val episode = episodes[index] as? TvShowEpisode
            // Runs when row n first enters composition, letting the source fetch the page that
            // holds n.
            LaunchedEffect(index) { source?.loadPageIfNeed(index) }
            if (episode != null) {
                // One requester per row. It is passed to the card and also to the
                // expanded-description callback along with the episode.
                val requester = remember { FocusRequester() }
                // The card lambda is rebuilt only when maxWidth changes. The click wrapper drops
                // null episodes before calling clickedLambda.
                val card = remember(maxWidth) {
                    stbTvShowEpisodeCardContent(maxWidth, { _, item -> onShowExpandedDescriptionLambda(item, requester) }, Modifier, isNeedBlockLeftRight, listFocusHelper, { if (it != null) clickedLambda(it) }, seasonResult)
                }
                // The row is drawn as selected only when its index equals selectedIndex.
                card(remember { MutableInteractionSource() }, episode, requester, selectedIndex.intValue == index, index)
            }
        }
    }
}
