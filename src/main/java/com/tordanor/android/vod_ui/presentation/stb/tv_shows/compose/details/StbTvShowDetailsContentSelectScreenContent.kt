/*
 * Lays a show's seasons column and its episodes area side by side, with an episode's full
 * description drawn over both in the same box. Local state holds the selected season, the
 * described episode, whether the description is visible, and the focus requesters of the episodes
 * grid and the described episode. Seasons are read from a paging helper and filtered to
 * TvShowSeason items, and each row asks the source for its page. The episodes area is built by
 * SelectScreenContentWithConstraints, which receives these state holders and fills in the
 * requesters.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.foundation.lazy.list.TvLazyColumn
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbOnDemandFullDescription
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BasicPagingHelper
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState

/**
 * A show's seasons in a column on the left (a click selects the season and loads its episodes) and the selected
 * season's episodes beside them.
 */
@Composable
fun StbTvShowDetailsContentSelectScreenContent(
    tvShow: TvShow,
    selectedEpisodeItem: TvShowEpisode?,
    selectedSeasonSource: TvShowSeason?,
    onActionFunc: (TvShowAction) -> Unit,
    sourceSeasons: PagingSource<*>?,
    sourceEpisodes: PagingSource<*>?,
    mainCategory: TvShowCategory,
    type: SourceDataType,
    updateDetailsContentState: (StbTvShowsExtendedState?) -> Unit,
    subCategory: TvShowCategory,
) {
    // Seeded once; later non-null values are copied in by the effect below, and a null source
    // value leaves a locally picked season in place.
    val selectedSeasonItem = remember { mutableStateOf(selectedSeasonSource) }
    LaunchedEffect(selectedSeasonSource) { if (selectedSeasonSource != null) selectedSeasonItem.value = selectedSeasonSource }
    // Filled in by the episodes area, so that closing the description can return focus to the
    // episode it came from.
    val selectedDescriptionEpisodeRequester = remember { mutableStateOf<FocusRequester?>(null) }
    val selectedEpisodesGridRequester = remember { mutableStateOf<FocusRequester?>(null) }
    val descriptionEpisode = remember { mutableStateOf<BaseNameEntity?>(null) }
    val isDescriptionVisible = remember { mutableStateOf(false) }
    val seasonsRequester = remember { FocusRequester() }
    val listFocusHelper = remember { ListFocusHelper() }
    // Rebuilt only when the show's id changes.
    val seasonClick = remember(tvShow.id) { SeasonClickAction(tvShow, onActionFunc) }
    val scope = rememberCoroutineScope()
    // One helper per source instance: a new source gets a new helper, and a null source gives no
    // seasons.
    val seasonsHelper = remember(sourceSeasons) { sourceSeasons?.let { BasicPagingHelper(it, scope) } }
    val seasons = seasonsHelper?.content?.value.orEmpty().filterIsInstance<TvShowSeason>()
    Box(Modifier.fillMaxSize()) {
    Row(Modifier.fillMaxSize().padding(getAppDimens().value40dp), horizontalArrangement = Arrangement.spacedBy(getAppDimens().value24dp)) {
        // The column takes a quarter of the row's width; its requester lets the episodes area send
        // focus back to it.
        TvLazyColumn(Modifier.fillMaxWidth(0.25f).focusRequester(seasonsRequester), verticalArrangement = Arrangement.spacedBy(getAppDimens().value12dp)) {
            items(seasons.size) { index ->
                LaunchedEffect(index) { sourceSeasons?.loadPageIfNeed(index) }
                // The selected id is passed as a lambda, so each card reads the current selection
                // when it draws.
                StbTvShowsSeasonGridCardItem(remember { MutableInteractionSource() }, seasons[index], remember { FocusRequester() },
                    { selectedSeasonItem.value?.id }, {}, seasonClick)
            }
        }
        // With nothing selected, the first loaded season is used; for example, seasons [S1, S2]
        // show S1's episodes, and no seasons leaves the episodes area out.
        val season = selectedSeasonItem.value ?: seasons.firstOrNull()
        if (season != null) {
            // runCatching guards requestFocus, which throws when its requester is not attached to
            // any node.
            val content = SelectScreenContentWithConstraints(
                { _, requester -> selectedEpisodesGridRequester.value = requester }, tvShow, sourceEpisodes,
                ExpandedDescriptionHandler(descriptionEpisode, selectedDescriptionEpisodeRequester, isDescriptionVisible, ExpandedDescriptionActionType.EPISODES), updateDetailsContentState, onActionFunc,
                { runCatching { seasonsRequester.requestFocus() } }, listFocusHelper, mainCategory, type, subCategory, season,
                selectedSeasonItem, selectedDescriptionEpisodeRequester, selectedEpisodesGridRequester,
            )
            // BoxWithConstraints lets the episodes content size itself to the space left beside
            // the column.
            BoxWithConstraints(Modifier.fillMaxSize()) { content(this) }
        }
    }
    // Enter on an episode's texts shows its whole description over the lists; Back closes it and focuses that episode again
    val episode = descriptionEpisode.value as TvShowEpisode?
    if (isDescriptionVisible.value && episode != null) {
        // Remembered inside the condition, so a new requester is made each time the overlay
        // appears.
        val descriptionRequester = remember { FocusRequester() }
        // Only active while the overlay is composed; it hides the overlay first, then refocuses
        // the episode if its requester is known.
        BackHandler { isDescriptionVisible.value = false; runCatching { selectedDescriptionEpisodeRequester.value?.requestFocus() } }
        // Missing length and description are passed as empty text.
        StbOnDemandFullDescription(Modifier.focusRequester(descriptionRequester).focusable(), episode.name, episode.length.orEmpty(), episode.description.orEmpty(), "", "")
        // Moves focus onto the overlay once when it appears, so the D-pad and Back act on it.
        LaunchedEffect(Unit) { descriptionRequester.requestFocus() }
    }
    }
}
