/*
 * Seasons and episodes lists shown under the phone's episode player.
 * MobileTvShowPlayerItemsComponent builds a selection state handler and reads the show environment
 * from it, falling back to the passed snapshot. From that environment it draws a seasons row and
 * an episodes block. The episodes layout is picked from isTablet() and the orientation. The tablet
 * wrapper passes classId 1 and the landscape and portrait wrappers pass 0 to
 * MobileTvShowsPlayerItemsEpisodes. That function mirrors the source's list flow into state, then
 * hands the episodes to a list or a grid. Those layouts draw each card with
 * MobileTvShowEpisodeCardWithTextPlayer, which frames the selected one.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileCircularProgress
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileTvShowEpisodeCardWithText
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.tordanor.android.base_ui.compose.mobile.components.mobileAppColors
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details.SeasonsRowContent
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.StbTvShowPlayerExtendedSelectionStateHandler
import com.tordanor.media_ui.compose.PlayerExtendedState
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.reflect.KFunction0

/**
 * Under the phone's episode player: the show's seasons and the shown season's episodes. A season tap loads its episodes,
 * an episode tap plays it (one not bought goes through the payment check), both through the selection state handler.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
fun MobileTvShowPlayerItemsComponent(
    selectedSeason: TvShowSeason?,
    onActionFunc: (Action) -> Unit,
    selectedShow: TvShow,
    updateExtendedStateLambda: (PlayerExtendedState) -> Unit,
    selectedEpisode: TvShowEpisode?,
    environmentState: KFunction0<StateFlow<TvShowEnvironmentStateValue?>?>,
    selectedEnvironmentState: TvShowEnvironmentStateValue?,
) {
    // This scope is cancelled when the component leaves the composition, so anything the handler
    // launches in it stops then too.
    val scope = rememberCoroutineScope()
    // A new handler for each played episode: it ignores a tap on the episode that it was made with.
    val stateHandler = remember(selectedShow.id, selectedEpisode?.id) {
        // The cast only drops the nullability of the returned flow's type. Because of erasure it
        // cannot fail at this point.
        StbTvShowPlayerExtendedSelectionStateHandler(
            selectedSeason, { onActionFunc(it) }, selectedShow, scope, environmentState as KFunction0<StateFlow<TvShowEnvironmentStateValue?>>,
            selectedEpisode, {}, selectedEnvironmentState,
        )
    }
    // The handler's live environment wins. Until it holds a value, the snapshot passed in by the
    // caller is used.
    val environment = stateHandler.environmentStateValue.value ?: selectedEnvironmentState
    // If the environment's seasons are not a PagingSource, this is null and the seasons row is not
    // drawn at all.
    val seasons = environment?.seasons as? PagingSource<TvShowSeason>
    // Keyed on the source, so a new seasons source starts from an empty list until collectSeasons
    // fills it.
    val seasonsContent = remember(seasons) { mutableStateOf<PersistentList<TvShowSeason>>(persistentListOf()) }
    // The effect restarts when the seasons source changes, which cancels collection of the old
    // one.
    LaunchedEffect(seasons) { collectSeasons(seasons, seasonsContent) }
    val episodes = environment?.episodes
    // Both click objects are rebuilt with the handler, so taps always reach the handler for the
    // current episode.
    val seasonClick = remember(stateHandler) { PlayerItemsFunctionReference(stateHandler, 1) }
    val episodeClick = remember(stateHandler) { PlayerItemsFunctionReference(stateHandler, 0) }
    // Placeholder season with id -1, remembered once and handed to the row with the loaded
    // seasons.
    val seasonStub = remember { TvShowSeason(name = "", id = -1) }
    // Reading LocalConfiguration makes this recompose on rotation, which reselects the episodes
    // layout below.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    Column(Modifier.fillMaxWidth()) {
        if (seasons != null) {
            LazyRow(contentPadding = PaddingValues(horizontal = getAppDimens().value16dp), horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
                // The highlighted season is the episodes source's "SeasonId" key parsed as an Int.
                // A key of "12" marks season 12. A missing or non-numeric key gives null and falls
                // back to selectedSeason's id. The returned row content is applied to this
                // LazyRow's scope.
                SeasonsRowContent(
                    seasonsContent.value, seasons::loadPageIfNeed, seasonStub, 120f, 40f,
                    episodes?.additionalKeys?.get("SeasonId")?.toIntOrNull() ?: selectedSeason?.id, { seasonClick(it) },
                )(this)
            }
        }
        if (episodes != null) {
            // The layout id is 0 on a tablet in any orientation; otherwise it is 1 in landscape
            // and 2 in portrait. The episode stub is remembered once, and a long press does
            // nothing here.
            TabletTvShowsPlayerItemsEpisodesLambda(
                selectedEpisode, episodes, { episodeClick(it) }, remember { TvShowEpisode(name = "", id = -1) }, {},
                if (isTablet()) 0 else if (isLandscape) 1 else 2,
            )()
        }
    }
}

/**
 * The tablet layout uses classId 1, the grid.
 */
@Composable
fun MobileTvShowsPlayerItemsEpisodesTablet(selectedEpisode: TvShowEpisode?, source: PagingSource<*>, episodeClick: (TvShowEpisode) -> Unit, stub: TvShowEpisode, longClick: (TvShowEpisode) -> Unit) =
    MobileTvShowsPlayerItemsEpisodes(selectedEpisode, source, episodeClick, stub, longClick, 1)

/**
 * Landscape uses classId 0, the list.
 */
@Composable
fun MobileTvShowsPlayerItemsEpisodesLandscape(selectedEpisode: TvShowEpisode?, source: PagingSource<*>, episodeClick: (TvShowEpisode) -> Unit, stub: TvShowEpisode, longClick: (TvShowEpisode) -> Unit) =
    MobileTvShowsPlayerItemsEpisodes(selectedEpisode, source, episodeClick, stub, longClick, 0)

/**
 * Portrait also uses classId 0, the list.
 */
@Composable
fun MobileTvShowsPlayerItemsEpisodesPortrait(selectedEpisode: TvShowEpisode?, source: PagingSource<*>, episodeClick: (TvShowEpisode) -> Unit, stub: TvShowEpisode, longClick: (TvShowEpisode) -> Unit) =
    MobileTvShowsPlayerItemsEpisodes(selectedEpisode, source, episodeClick, stub, longClick, 0)

/** The loaded episodes of [source], followed through its list flow; classId 0 lists them, 1 puts them in a grid. */
@Composable
private fun MobileTvShowsPlayerItemsEpisodes(
    selectedEpisode: TvShowEpisode?, source: PagingSource<*>, episodeClick: (TvShowEpisode) -> Unit, stub: TvShowEpisode,
    longClick: (TvShowEpisode) -> Unit, classId: Int,
) {
    // Starts from the already loaded data, so cards can show before the flow emits. Only
    // TvShowEpisode entries are kept, so nulls and other types are dropped.
    val content = remember(source) { mutableStateOf(source.dataList.orEmpty().filterIsInstance<TvShowEpisode>().toPersistentList()) }
    // Each emission replaces the whole list. collectLatest drops an unfinished update when a newer
    // list arrives.
    LaunchedEffect(source) { source.linkListFlow().collectLatest { list -> content.value = (list as List<*>).filterIsInstance<TvShowEpisode>().toPersistentList() } }
    // A new season's episodes show the progress for a short moment
    val isNeedLoading = remember { mutableStateOf<Boolean?>(null) }
    // The effect restarts for each new source. Its state is not keyed on the source, so it keeps
    // whatever the loading function last set.
    LaunchedEffect(source) { MobileTvShowsPlayerItemsEpisodesLoading(isNeedLoading) }
    // Only true shows the progress; both null and false show the episodes.
    if (isNeedLoading.value == true) {
        Box(Modifier.fillMaxWidth()) { MobileCircularProgress() }
    } else {
        // The list state is remembered at this call site. The selected id lets the playing episode
        // be framed, and classId is passed through unchanged.
        MobileTvShowsItemEpisodesRowLambda(stub, content.value, rememberLazyListState(), source::loadPageIfNeed, episodeClick, selectedEpisode?.id, longClick, classId)()
    }
}

@Composable
fun MobileTvShowsItemEpisodesRow(
    stub: TvShowEpisode, content: PersistentList<TvShowEpisode>, state: LazyListState, loadPageIfNeed: (index: Int) -> Unit,
    episodeClick: (TvShowEpisode) -> Unit, selectedEpisodeId: Int?, longClick: (TvShowEpisode) -> Unit,
) {
    LazyColumn(state = state, contentPadding = PaddingValues(getAppDimens().value16dp)) {
        // Each episode card takes the full width of the padded column.
        MobileTvShowsItemEpisodesRowContent(content, loadPageIfNeed, stub, selectedEpisodeId, Modifier.fillMaxWidth(), episodeClick, longClick, 2)(this)
    }
}

@Suppress("UNUSED_PARAMETER")
@Composable
fun MobileTvShowsItemEpisodesGridTablet(
    stub: TvShowEpisode, content: PersistentList<TvShowEpisode>, state: LazyListState, loadPageIfNeed: (index: Int) -> Unit,
    episodeClick: (TvShowEpisode) -> Unit, selectedEpisodeId: Int?, longClick: (TvShowEpisode) -> Unit,
) {
    // GridCells.Adaptive fits as many columns of at least 240dp as it can. For example, 800dp wide
    // minus 32dp padding leaves 768dp, and (768 + 8) / (240 + 8) gives 3 columns.
    LazyVerticalGrid(
        GridCells.Adaptive(240.dp), contentPadding = PaddingValues(getAppDimens().value16dp),
        verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp), horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
    ) {
        // Grid cards fill their cell's width.
        MobileTvShowsItemEpisodesGridContent(content, loadPageIfNeed, stub, selectedEpisodeId, Modifier.fillMaxWidth(), episodeClick, longClick)(this)
    }
}

/** An episode's card under the player; the playing one is framed. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MobileTvShowEpisodeCardWithTextPlayer(tvShowEpisode: TvShowEpisode, isSelected: Boolean, modifier: Modifier, click: () -> Unit, longClick: () -> Unit) {
    // One shape serves the border so it follows the card's rounded corners.
    val shape = RoundedCornerShape(getAppDimens().value8dp)
    // An unselected card gets a transparent 2dp border rather than none. A tap calls click and a
    // long press calls longClick.
    Box(modifier.border(2.dp, if (isSelected) mobileAppColors.dynamicColors.dynamicOverlayColors.color else Color.Transparent, shape).combinedClickable(onClick = click, onLongClick = longClick)) {
        MobileTvShowEpisodeCardWithText(tvShowEpisode)
    }
}

/**
 * The tablet card is the same as the phone card.
 */
@Composable
fun MobileTvShowEpisodeCardWithTextPlayerTablet(tvShowEpisode: TvShowEpisode, isSelected: Boolean, modifier: Modifier, click: () -> Unit, longClick: () -> Unit) =
    MobileTvShowEpisodeCardWithTextPlayer(tvShowEpisode, isSelected, modifier, click, longClick)
