/*
 * Drives the season and episode picker shown over the tv-show player. Two Compose states are kept:
 * the picker phase, starting as Loading, and the episode data on show. Both are fed first from the
 * initial environment value, then from each non-null value of the environment flow collected on
 * the main dispatcher. Picking a season either reuses data already held or dispatches a request
 * for that season's episodes. Picking an episode goes through a payment check when it is not
 * available, otherwise it plays.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import kotlin.reflect.KFunction0

class StbTvShowPlayerExtendedSelectionStateHandler(
    private val currentSelectedSeason: TvShowSeason?,
    private val onActionFunc: (action: BaseAction) -> Unit,
    private val selectedShow: TvShow,
    scope: CoroutineScope,
    private val environmentState: KFunction0<StateFlow<TvShowEnvironmentStateValue?>>,
    private val selectedEpisode: TvShowEpisode?,
    private val updateExtendedStateLambda: (StbTvShowsExtendedState) -> Unit,
    private val selectedEnvironmentState: TvShowEnvironmentStateValue?,
) {

    private val _extendedSelectionState: MutableState<StbTvShowsExtendedState> = mutableStateOf(StbTvShowsExtendedState.Loading)
    val extendedSelectionState: MutableState<StbTvShowsExtendedState> get() = _extendedSelectionState

    private val _environmentStateValue: MutableState<TvShowEnvironmentStateValue?> = mutableStateOf(null)
    val environmentStateValue: MutableState<TvShowEnvironmentStateValue?> get() = _environmentStateValue

    /**
     * Season picked last; it starts as the season passed in, decides which incoming environment
     * values are accepted, and sets the season an episode is played in.
     */
    private var userSelectedSeason: TvShowSeason? = currentSelectedSeason

    /**
     * The initial value is applied before collecting, so the picker can show Episodes at once;
     * flow values then replace it only under the rules in updateSourceValues.
     */
    init {
        updateSourceValues(selectedEnvironmentState)
        scope.launch(Dispatchers.Main) {
            environmentState().collectLatest { envState ->
                envState?.let { updateSourceValues(envState) }
            }
        }
    }

    /**
     * Episodes that are neither free nor bought go through a payment check carrying the success
     * action, so playback can follow once paid.
     */
    internal fun updateSelectedEpisode(tvShowEpisode: TvShowEpisode) {
        if (!isContentAvailable(tvShowEpisode.free, tvShowEpisode.purchaseInfo)) {
            onActionFunc.invoke(
                CommonAction.CheckPaymentStateAction(
                    tvShow = selectedShow,
                    episode = tvShowEpisode,
                    season = userSelectedSeason,
                    successAction = formEpisodeSuccessAction(tvShowEpisode),
                ),
            )
        } else {
            // Picking the episode already playing does nothing; with no current episode, any
            // available one plays.
            if ((selectedEpisode == null) || tvShowEpisode.id != selectedEpisode.id) {
                formEpisodeSuccessAction(tvShowEpisode).invoke()
            }
        }
    }

    /**
     * The season id is read from the shown data and from the flow's latest value; additionalKeys
     * hold strings, so ids are compared via toString. Example: shown data tagged SeasonId "3" and
     * season 3 picked switches straight to Episodes with no request.
     */
    internal fun updateSelectedSeason(tvShowSeason: TvShowSeason) {
        val currentEpisodeValue = environmentStateValue.value?.episodes?.additionalKeys
        val wantedSeasonFromContinueWatching = environmentState().value?.episodes?.additionalKeys?.get("SeasonId")
        val currentlySelectedSeason = currentEpisodeValue?.get("SeasonId")

        this.userSelectedSeason = tvShowSeason
        if (tvShowSeason.id.toString() == currentlySelectedSeason) {
            _extendedSelectionState.value = StbTvShowsExtendedState.Episodes
        } else {
            _extendedSelectionState.value = StbTvShowsExtendedState.Loading
            // Data held from the start is reused for the starting season, and the flow's latest
            // value is reused when it belongs to this season; only otherwise is a request sent,
            // leaving the phase Loading until a matching value arrives.
            if (tvShowSeason.id == currentSelectedSeason?.id) {
                _environmentStateValue.value = selectedEnvironmentState
                _extendedSelectionState.value = StbTvShowsExtendedState.Episodes
            } else if (tvShowSeason.id.toString() == wantedSeasonFromContinueWatching) {
                _environmentStateValue.value = environmentState().value
                _extendedSelectionState.value = StbTvShowsExtendedState.Episodes
            } else {
                onActionFunc.invoke(TvShowAction.RequestTvShowEpisodes(selectedShow.id, tvShowSeason.id))
            }
        }
    }

    /**
     * The first non-null value is taken whatever its season, and null values change nothing.
     */
    fun updateSourceValues(newEnvValue: TvShowEnvironmentStateValue?) {
        if (newEnvValue != null && environmentStateValue.value == null) {
            _environmentStateValue.value = newEnvValue
            _extendedSelectionState.value = StbTvShowsExtendedState.Episodes
        } else if (newEnvValue != null) {
            val associatedSeasonId = newEnvValue.episodes?.additionalKeys?.get("SeasonId")
            if (userSelectedSeason?.id.toString() == associatedSeasonId) {
                _environmentStateValue.value = newEnvValue
                _extendedSelectionState.value = StbTvShowsExtendedState.Episodes
            }
        }
    }

    /**
     * Plays the episode within the season picked last (read when the lambda runs), so its URL asks for that season; an
     * episode of a show without seasons is picked alone.
     */
    private fun formEpisodeSuccessAction(tvShowEpisode: TvShowEpisode): () -> Unit = {
        onActionFunc.invoke(
            userSelectedSeason?.let { TvShowAction.SelectTvShowSeason(it, selectedShow.id, newSelectedEpisode = tvShowEpisode) }
                ?: TvShowAction.SelectTvShowEpisode(tvShowEpisode),
        )
    }
}
