/*
 * Builds a long-press handler that passes the episode to longClick; classId 3 forwards every
 * episode, while any other classId skips episodes whose id is -1.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode

internal fun MobileTvShowsItemEpisodeLongClick(
    resultItem: TvShowEpisode,
    longClick: (TvShowEpisode) -> Unit,
    classId: Int = 0,
) = fun() {
    when (classId) {
        3 -> {
            longClick(resultItem)
        }

        else -> {
            if (resultItem.id != -1) {
                longClick(resultItem)
            }
        }
    }
}
