/*
 * Builds the pieces the set-top box player draws for a TV show: the info area, the playlist row,
 * the extra buttons and the seasons and episodes panel. The three factory functions return lambdas
 * that read the player's Content state each time they draw, so a lambda built once keeps up as
 * that state changes. The panel owns an StbTvShowPlayerExtendedSelectionStateHandler, which is
 * given the environment flow. Season and episode clicks go through that handler's selection
 * callbacks, and an episode click also closes the panel.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Card
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.StbTvShowPlayerExtendedSelectionStateHandler
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.episodeSelectionCallback
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection.seasonSelectionCallback
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerBaseInfo
import com.tordanor.media_ui.compose.stb.settings.StbPlayerButton
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/** The player's info: the show's name over the playing episode's name. */
fun infoViewContent(uiStateResult: State<TvShowPlayerUiState.Content>): @Composable (StbPlayerStateHandler, FocusRequester) -> Unit = { _, _ ->
    StbPlayerBaseInfo(uiStateResult.value.selectedItem.name, uiStateResult.value.selectedEpisode?.name)
}

/** The player's playlist: the loaded episodes of the season, a click plays one. */
fun playlistContent(playClick: (BaseNameEntity) -> Unit, uiStateResult: State<TvShowPlayerUiState.Content>): @Composable (StbPlayerStateHandler, FocusRequester) -> Unit = { _, _ ->
    val episodes = uiStateResult.value.selectedShowEnvironment?.episodes?.dataList.orEmpty().filterIsInstance<TvShowEpisode>()
    TvLazyRow(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value12dp)) {
        // Indices refer to the filtered list. Null and non-episode entries of dataList are dropped
        // first, so row n is the n-th loaded episode.
        items(episodes.size) { index ->
            Card(onClick = { playClick(episodes[index]) }) {
                // One line per card, so long episode names never make the row taller.
                StbTextBody1Regular(episodes[index].name, Modifier.padding(getAppDimens().value12dp), maxLines = 1)
            }
        }
    }
}

/** The player's extra buttons: the seasons and episodes panel, and the favourite toggle (not for guests). */
@Suppress("UNUSED_PARAMETER")
fun additionalButtons(
    uiStateResult: State<TvShowPlayerUiState.Content>,
    onMediaAction: (MediaAction) -> Unit,
    favEndedClick: (BaseNameEntity) -> Unit,
): @Composable (Boolean, KFunction1<PlayerExtendedState, Unit>, Modifier, (Int) -> Unit, Boolean, Boolean) -> Unit =
    { isEnded, extendedStateFunc, keyEventsMod, updateButtonsCount, _, _ ->
        val isGuest = AppConfigProvider.config.isGuestMode
        updateButtonsCount(if (isGuest) 1 else 2)
        val itemsRequester = remember { FocusRequester() }
        Row {
            // This first button gets PlayerExtendedState.Items with itemsRequester and an empty
            // click action. The count reported above, 1 for guests and 2 otherwise, matches the
            // number of buttons drawn.
            StbPlayerButton(
                keyEventsMod, {}, R.drawable.ic_redesign_info, false, getAppDimens().value16dp, isEnded,
                PlayerExtendedState.Items(itemsRequester), extendedStateFunc, itemsRequester, null,
            )
            // Guests get only the first button.
            if (!isGuest) {
                // The show is read from state on each draw, so both icons follow isFavorite
                // whenever the Content state changes.
                val show = uiStateResult.value.selectedItem
                val favRequester = remember { FocusRequester() }
                // The two icon arguments are swapped by isFavorite: check then plus for a
                // favourite, plus then check otherwise.
                StbPlayerButton(
                    keyEventsMod, { favEndedClick(show) }, if (show.isFavorite) R.drawable.ic_stb_redesign_check else R.drawable.ic_stb_redesign_plus,
                    false, getAppDimens().value16dp, isEnded, null, extendedStateFunc, favRequester,
                    if (show.isFavorite) R.drawable.ic_stb_redesign_plus else R.drawable.ic_stb_redesign_check,
                )
            }
        }
    }

/**
 * The player's seasons and episodes panel: a season click selects it (its episodes come through the environment
 * flow), an episode click plays it and closes the panel.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
fun StbTvShowPlayerExtendedSelection(
    selectedSeason: TvShowSeason?,
    onActionFunc: KFunction1<Action, Unit>,
    selectedItem: TvShow,
    changeExtendedState: (PlayerExtendedState) -> Unit,
    selectedEpisode: TvShowEpisode?,
    environmentStateFlow: KFunction0<StateFlow<TvShowEnvironmentStateValue?>?>,
    selectedShowEnvironment: TvShowEnvironmentStateValue?,
) {
    // The seasons and episodes come through the selection state handler: a season's episodes are asked for when it is
    // picked, and an episode not bought goes through the payment check.
    val scope = rememberCoroutineScope()
    // remember has no key, so the handler keeps the season, episode, environment and action
    // callback it got on the first composition. Later parameter values do not reach it.
    val stateHandler = remember {
        // The environment getter is cast to the non-null flow type that the handler takes.
        StbTvShowPlayerExtendedSelectionStateHandler(
            selectedSeason, { onActionFunc(it) }, selectedItem, scope, environmentStateFlow as KFunction0<StateFlow<TvShowEnvironmentStateValue?>>,
            selectedEpisode, {}, selectedShowEnvironment,
        )
    }
    // The handler's value takes priority. Until it has one, the environment passed in is shown, so
    // the panel has content from its first frame.
    val environment = stateHandler.environmentStateValue.value ?: selectedShowEnvironment
    // Both lists drop null and other-typed entries, so rows show only loaded seasons and episodes,
    // and indices refer to the filtered lists.
    val seasons = environment?.seasons?.dataList.orEmpty().filterIsInstance<TvShowSeason>()
    val episodes = environment?.episodes?.dataList.orEmpty().filterIsInstance<TvShowEpisode>()
    Column(Modifier.padding(getAppDimens().value40dp), verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        StbTextTitle2Bold(selectedItem.name, maxLines = 1)
        TvLazyRow(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value12dp)) {
            items(seasons.size) { index ->
                val season = seasons[index]
                // The selection callback is built from the handler at click time and given the
                // clicked season.
                Card(onClick = { seasonSelectionCallback(stateHandler)(season) }) {
                    StbTextBody1Regular(season.name, Modifier.padding(getAppDimens().value12dp), maxLines = 1)
                }
            }
        }
        // Episodes sit in a column below the seasons row. The column is rebuilt whenever the
        // environment brings a new episode list.
        TvLazyColumn(verticalArrangement = Arrangement.spacedBy(getAppDimens().value12dp)) {
            items(episodes.size) { index ->
                val episode = episodes[index]
                // The episode goes to the handler first. The panel is then set to Disable, so it
                // closes after every episode click.
                Card(onClick = {
                    episodeSelectionCallback(stateHandler)(episode)
                    changeExtendedState(PlayerExtendedState.Disable)
                }, modifier = Modifier.fillMaxWidth()) {
                    StbTextBody1Regular(episode.name, Modifier.padding(getAppDimens().value12dp), maxLines = 1)
                }
            }
        }
    }
}
