/*
 * Returns a composable lambda that draws the player's episode list in one of three layouts,
 * passing the selected episode, paging source, tap handler, stub and long-press handler through
 * unchanged.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.paging.PagingSource

internal fun TabletTvShowsPlayerItemsEpisodesLambda(
    selectedEpisode: TvShowEpisode?,
    source: PagingSource<*>,
    episodeClick: (TvShowEpisode) -> Unit,
    stub: TvShowEpisode,
    longClick: (TvShowEpisode) -> Unit,
    classId: Int = 0,
) = @Composable {
    // classId 0 gives the tablet layout, 1 the landscape layout, and any other value, such as 2,
    // the portrait layout.
    when (classId) {
        0 -> {
            MobileTvShowsPlayerItemsEpisodesTablet(
                selectedEpisode,
                source,
                episodeClick,
                stub,
                longClick
            )
        }

        1 -> {
            MobileTvShowsPlayerItemsEpisodesLandscape(
                selectedEpisode,
                source,
                episodeClick,
                stub,
                longClick
            )
        }

        else -> {
            MobileTvShowsPlayerItemsEpisodesPortrait(
                selectedEpisode,
                source,
                episodeClick,
                stub,
                longClick
            )
        }
    }
}
