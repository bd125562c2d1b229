/*
 * Phone show-details parts: a season selector with its label, a season card and an episode list.
 * Each list first copies the source's loaded dataList (empty when null) into Compose state. It
 * then hands that state to a LaunchedEffect keyed on the same PagingSource, so a new source object
 * resets both the state and the effect. More pages are requested by index through loadPageIfNeed.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.formLabelStringForSeason
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import kotlinx.collections.immutable.toPersistentList

/** The seasons row of a show's details (a tap selects a season) and the selected season's label, whose tap opens its description. */
@Composable
fun MobileTvShowsDetailsShowContentSeasons(
    seasons: PagingSource<TvShowSeason>?,
    selectedSeason: TvShowSeason,
    show: TvShow,
    onSeasonClick: (TvShowSeason) -> Unit,
    onSeasonDescriptionChange: (Boolean) -> Unit,
) {
    // With no seasons, nothing is drawn, not even the season label.
    if (seasons == null) return
    val content = remember(seasons) { mutableStateOf<List<TvShowSeason>>(seasons.dataList ?: listOf()) }
    LaunchedEffect(seasons) { loadSeasonsContent(seasons, content) }
    // Remembered once, so the same stub instance goes to SeasonsRowContent on every recomposition.
    val stub = remember { TvShowSeason(name = "", id = -1) }
    Column(Modifier.fillMaxWidth()) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = getAppDimens().value16dp),
            horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
        ) {
            // SeasonsRowContent returns a LazyListScope function that is applied to this row's
            // scope. The selected season's id marks the current card, and the source's
            // loadPageIfNeed lets the row ask for further pages.
            SeasonsRowContent(content.value.toPersistentList(), seasons::loadPageIfNeed, stub, 120f, 40f, selectedSeason.id, onSeasonClick)(this)
        }
        // A tap only ever passes true, and the label is cut to two lines with an ellipsis.
        TextBodyB1Size14(
            modifier = Modifier
                .padding(horizontal = getAppDimens().value16dp, vertical = getAppDimens().value8dp)
                .noRippleClickable { onSeasonDescriptionChange(true) },
            text = formLabelStringForSeason(selectedSeason, LocalContext.current, show),
            maxLines = 2,
            textOverflow = TextOverflow.Ellipsis,
        )
    }
}

/** A season's card: its name. */
@Composable
fun SeasonCardContent(season: TvShowSeason) {
    // The card fills the size its parent gives it and keeps the name on one centred line.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        TextLabel1B16Bold(Modifier.padding(getAppDimens().value4dp), season.name, maxLines = 1)
    }
}

/** The episodes of the selected season, one under another; a tap on an episode goes to [onEpisodeClick]. */
@Composable
fun MobileTvShowsDetailsShowContentEpisodes(episodes: PagingSource<*>, onEpisodeClick: (TvShowEpisode) -> Boolean) {
    val content = remember(episodes) { mutableStateOf(ListDto(episodes.dataList ?: listOf())) }
    LaunchedEffect(episodes) { collectEpisodeList(episodes, content) }
    Column(Modifier.fillMaxWidth().padding(horizontal = getAppDimens().value16dp), verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
        // Column is not lazy, so all loaded episodes are composed together. loadPageIfNeed runs
        // for every index on each recomposition.
        content.value.data.forEachIndexed { index, item ->
            episodes.loadPageIfNeed(index)
            // The source is PagingSource<*>, so entries that are not episodes are skipped, but
            // they still count toward the index.
            if (item is TvShowEpisode) {
                // The Boolean that onEpisodeClick returns is ignored here.
                Box(Modifier.noRippleClickable { onEpisodeClick(item) }) { MobileTvShowsDetailsEpisodeItem(item) }
            }
        }
    }
}
