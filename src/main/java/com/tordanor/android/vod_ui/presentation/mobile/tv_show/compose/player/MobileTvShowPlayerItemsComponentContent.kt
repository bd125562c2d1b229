/*
 * Wraps eight captured arguments into a callable object, so a composable can be invoked later
 * without passing its parameters again. Calling it forwards the same seven values, in the same
 * order, to one of two composables chosen by classId. The object holds no mutable state of its
 * own.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowPlayerExtendedSelection
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.android.base_core.domain.Action
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

// classId 0 renders the mobile component, anything else the STB extended selection.
class MobileTvShowPlayerItemsComponentContent(
    private val selectedSeason: TvShowSeason,
    private val onActionFunc: KFunction1<Action, Unit>,
    private val selectedShow: TvShow,
    private val updateExtendedStateLambda: (PlayerExtendedState) -> Unit,
    private val selectedEpisode: TvShowEpisode,
    private val environmentState: KFunction0<StateFlow<TvShowEnvironmentStateValue?>?>,
    private val selectedEnvironmentState: TvShowEnvironmentStateValue,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {
        // classId is fixed at construction, so one instance renders the same branch on every
        // recomposition.
        when (classId) {
            // Both branches take their arguments by position, so any change to the constructor
            // fields must keep this call order.
            0 -> MobileTvShowPlayerItemsComponent(
                selectedSeason,
                onActionFunc,
                selectedShow,
                updateExtendedStateLambda,
                selectedEpisode,
                environmentState,
                selectedEnvironmentState
            )

            else -> StbTvShowPlayerExtendedSelection(
                selectedSeason,
                onActionFunc,
                selectedShow,
                updateExtendedStateLambda,
                selectedEpisode,
                environmentState,
                selectedEnvironmentState
            )
        }
    }
}
