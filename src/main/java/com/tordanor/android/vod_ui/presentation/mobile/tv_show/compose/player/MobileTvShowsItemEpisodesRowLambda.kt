/*
 * Returns a composable lambda that shows the episode list either as a phone row or as a tablet
 * grid, handing both the same stub, data, scroll state, paging callback, handlers and selected id.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import kotlinx.collections.immutable.PersistentList

internal fun MobileTvShowsItemEpisodesRowLambda(
    stub: TvShowEpisode,
    content: PersistentList<TvShowEpisode>,
    state: LazyListState,
    loadPageIfNeed: (index: Int) -> Unit,
    episodeClick: (TvShowEpisode) -> Unit,
    selectedEpisodeId: Int?,
    longClick: (TvShowEpisode) -> Unit,
    classId: Int = 0,
) = @Composable {
    // classId 0 selects the row, and any other value selects the tablet grid; both receive the
    // same LazyListState.
    when (classId) {
        0 -> MobileTvShowsItemEpisodesRow(
            stub,
            content,
            state,
            loadPageIfNeed,
            episodeClick,
            selectedEpisodeId,
            longClick
        )

        else -> MobileTvShowsItemEpisodesGridTablet(
            stub,
            content,
            state,
            loadPageIfNeed,
            episodeClick,
            selectedEpisodeId,
            longClick
        )
    }
}
