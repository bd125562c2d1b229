/*
 * Wraps one episode card in a composable lambda, forwarding the episode, selection flag, modifier
 * and both click handlers unchanged.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode

internal fun MobileTvShowEpisodeCardWithTextPlayerLambda(
    tvShowEpisode: TvShowEpisode,
    isSelected: Boolean,
    modifier: Modifier,
    click: () -> Unit,
    longClick: () -> Unit,
    classId: Int = 0,
) = @Composable {
    // Only classId 0 gives the phone card; any other value, such as 1, gives the tablet card.
    when (classId) {
        0 -> MobileTvShowEpisodeCardWithTextPlayer(tvShowEpisode, isSelected, modifier, click, longClick)
        else -> MobileTvShowEpisodeCardWithTextPlayerTablet(tvShowEpisode, isSelected, modifier, click, longClick)
    }
}
