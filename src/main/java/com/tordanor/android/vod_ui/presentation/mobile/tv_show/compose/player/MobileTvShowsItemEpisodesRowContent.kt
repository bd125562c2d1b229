/*
 * Supplies the item bodies for lazy episode lists and grids. Each slot reads one episode, calls
 * loadPageIfNeed with its index, and draws a card that is selected when the episode id equals
 * selectedEpisodeId. Taps go through MobileTvShowsItemEpisodeClick, so episodes with id -1 ignore
 * them. The list version picks the card layout by classId and adds an 8 dp gap after each card.
 * The grid version always uses the tablet card with no gap.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import kotlinx.collections.immutable.PersistentList

internal fun MobileTvShowsItemEpisodesRowContent(
    content: PersistentList<TvShowEpisode>,
    loadPageIfNeed: (index: Int) -> Unit,
    stub: TvShowEpisode,
    selectedEpisodeId: Int?,
    modifier: Modifier,
    episodeClick: (TvShowEpisode) -> Unit,
    longClick: (TvShowEpisode) -> Unit,
    classId: Int = 0,
) = fun(
    it: LazyListScope,
) {
    // There is one slot per episode, and loadPageIfNeed runs whenever a slot is composed, so the
    // paging callback sees each index as it comes on screen.
    it.items(count = content.size) { index ->
        val result = kotlin.runCatching { content[index] }
        if (result.isSuccess) {
            val resultItem = result.getOrThrow()
            loadPageIfNeed(index)

            // Only classId 2 uses the phone card; the default 0 and any other value fall to the
            // tablet card.
            when (classId) {
                2 -> {
                    MobileTvShowEpisodeCardWithTextPlayer(
                        tvShowEpisode = resultItem,
                        isSelected = selectedEpisodeId == resultItem.id,
                        click = MobileTvShowsItemEpisodeClick(resultItem, episodeClick),
                        modifier = modifier,
                        longClick = MobileTvShowsItemEpisodeLongClick(
                            resultItem,
                            longClick
                        ),
                    )
                }

                else -> {
                    // Tablet rows pass classId 3 to the long-press wrapper, so a long press
                    // reaches longClick even for an episode with id -1, unlike the phone branch.
                    MobileTvShowEpisodeCardWithTextPlayerTablet(
                        tvShowEpisode = resultItem,
                        isSelected = selectedEpisodeId == resultItem.id,
                        click = MobileTvShowsItemEpisodeClick(resultItem, episodeClick),
                        modifier = modifier,
                        longClick = MobileTvShowsItemEpisodeLongClick(
                            resultItem,
                            longClick,
                            classId = 3
                        ),
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

internal fun MobileTvShowsItemEpisodesGridContent(
    content: PersistentList<TvShowEpisode>,
    loadPageIfNeed: (index: Int) -> Unit,
    stub: TvShowEpisode,
    selectedEpisodeId: Int?,
    modifier: Modifier,
    episodeClick: (TvShowEpisode) -> Unit,
    longClick: (TvShowEpisode) -> Unit,
) = fun(
    it: LazyGridScope,
) {
    it.items(count = content.size) { index ->
        val result = kotlin.runCatching { content[index] }
        if (result.isSuccess) {
            val resultItem = result.getOrThrow()
            loadPageIfNeed(index)

            // The grid keeps the default long-press rule, so episodes with id -1 ignore long
            // presses here.
            MobileTvShowEpisodeCardWithTextPlayerTablet(
                tvShowEpisode = resultItem,
                isSelected = selectedEpisodeId == resultItem.id,
                click = MobileTvShowsItemEpisodeClick(resultItem, episodeClick),
                modifier = modifier,
                longClick = MobileTvShowsItemEpisodeLongClick(
                    resultItem,
                    longClick
                ),
            )
        }
    }
}
