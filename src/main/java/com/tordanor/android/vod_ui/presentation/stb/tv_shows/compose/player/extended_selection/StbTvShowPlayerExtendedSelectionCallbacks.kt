/*
 * Turns the state handler into plain selection callbacks for seasons and episodes; each returned
 * lambda passes its argument to the handler, which then decides on loading, payment checks or
 * playback.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection

import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

fun seasonSelectionCallback(stateHandler: StbTvShowPlayerExtendedSelectionStateHandler): (TvShowSeason) -> Unit {
    return { season ->
        stateHandler.updateSelectedSeason(season)
    }
}

fun episodeSelectionCallback(stateHandler: StbTvShowPlayerExtendedSelectionStateHandler): (TvShowEpisode) -> Unit {
    return { episode ->
        stateHandler.updateSelectedEpisode(episode)
    }
}
