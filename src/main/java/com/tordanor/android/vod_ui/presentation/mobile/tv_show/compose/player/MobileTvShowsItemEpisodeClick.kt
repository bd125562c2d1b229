/*
 * Builds a tap handler that passes the episode to episodeClick, except when its id is -1, where
 * tapping does nothing.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode

internal fun MobileTvShowsItemEpisodeClick(
    resultItem: TvShowEpisode,
    episodeClick: (TvShowEpisode) -> Unit
) = {
    if (resultItem.id != -1) {
        episodeClick(resultItem)
    }
}
