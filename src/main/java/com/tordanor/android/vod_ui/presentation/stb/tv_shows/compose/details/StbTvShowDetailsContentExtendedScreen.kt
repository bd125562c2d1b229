package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Card
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.formLabelStringForEpisode
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle1Bold
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowPlayAction
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/**
 * The show's seasons and episodes on the TV box: entering asks the view model for them (the environment flow brings
 * them), a season click selects that season and loads its episodes, an episode click plays it (through the payment
 * check while it is not available).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun StbTvShowDetailsContentExtendedScreen(
    onActionFunc: KFunction1<Action, Unit>,
    updateExtendedState: (StbTvShowsExtendedState?) -> Unit,
    uiState: TvShowPreviewUiState.Content,
    environmentState: KFunction0<Any?>,
    tvShow: TvShow?,
) {
    val onAction = onActionFunc as (TvShowAction) -> Unit
    val uiStateResult = remember { mutableStateOf<TvShowPreviewUiState.Content?>(uiState) }
    DisposableEffect(Unit, DisposeSelectTvShowEffect(onAction, uiStateResult))
    LaunchedEffect(uiState, SelectTvShowOnChangeEffect(uiState, onAction, uiStateResult))
    val environment = (environmentState() as StateFlow<TvShowEnvironmentStateValue?>).collectAsState()
    val show = tvShow ?: return
    val context = LocalContext.current
    val seasons = environment.value?.seasons?.dataList.orEmpty().filterIsInstance<TvShowSeason>()
    val episodes = environment.value?.episodes?.dataList.orEmpty().filterIsInstance<TvShowEpisode>()
    Column(Modifier.fillMaxSize().padding(getAppDimens().value40dp), verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        StbTextTitle1Bold(show.name, maxLines = 1)
        TvLazyRow(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
            items(seasons.size) { index ->
                val season = seasons[index]
                Card(onClick = { onActionFunc(TvShowAction.SelectTvShowSeason(season, show.id, true)) }) {
                    StbTextBody1Regular(season.name, Modifier.padding(getAppDimens().value12dp), maxLines = 1)
                }
            }
        }
        TvLazyColumn(verticalArrangement = Arrangement.spacedBy(getAppDimens().value12dp)) {
            items(episodes.size) { index ->
                val episode = episodes[index]
                Card(onClick = {
                    val state = uiStateResult.value ?: uiState
                    val play = formTvShowPlayAction(
                        show, state.selectedMainCategory, NavigationItems.TV_SHOW_PREVIEW, state.state.type, false,
                        state.selectedSeason, episode, state.selectedSubCategory,
                    )
                    if (isContentAvailable(episode.free, episode.purchaseInfo)) onActionFunc(play)
                    else onActionFunc(CommonAction.CheckPaymentStateAction(tvShow = show, episode = episode, successAction = { onActionFunc(play) }))
                }, modifier = Modifier.fillMaxWidth()) {
                    StbTextTitle1Bold(episode.name, Modifier.padding(getAppDimens().value12dp), maxLines = 1)
                    StbTextBody1Regular(formLabelStringForEpisode(episode, context, show), Modifier.padding(getAppDimens().value12dp), maxLines = 1)
                }
            }
        }
    }
}
