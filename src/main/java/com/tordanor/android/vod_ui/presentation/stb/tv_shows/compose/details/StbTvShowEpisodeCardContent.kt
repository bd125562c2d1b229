package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbTvShowEpisodeExtendedCard

/**
 * Returns the content for one episode card. seasonNumber is read from seasonResult during
 * composition, so a season change recomposes the card with the new number. The click handler is
 * remembered with the episode as its key, so a slot reused for another season's episode passes
 * that episode to longClickLambda. isNeedBlockLeftRight goes on as hasBackElement.
 */
internal fun stbTvShowEpisodeCardContent(
    width: Dp,
    showExpandedDescriptionLambda: (Boolean, TvShowEpisode) -> Unit,
    modifier: Modifier,
    isNeedBlockLeftRight: Boolean,
    listFocusHelper: ListFocusHelper,
    longClickLambda: (TvShowEpisode?) -> Unit,
    seasonResult: MutableState<TvShowSeason?>,
): @Composable (
    interactionSource: MutableInteractionSource,
    episode: TvShowEpisode,
    startFocusRequester: FocusRequester,
    isSelected: Boolean,
    framePosition: Int,
) -> Unit = { interactionSource: MutableInteractionSource,
              episode: TvShowEpisode,
              startPositionFocusRequester: FocusRequester,
              isSelected: Boolean,
              position: Int ->
    val onClicked: () -> Unit = remember(episode) { { longClickLambda(episode) } }
    StbTvShowEpisodeExtendedCard(
        interactionSource = interactionSource,
        episode = episode,
        onClicked = onClicked,
        startFocusRequester = startPositionFocusRequester,
        isSeasonSelected = isSelected,
        seasonNumber = seasonResult.value?.displayNumber,
        width = width,
        showExpandedDescriptionLambda = showExpandedDescriptionLambda,
        modifier = modifier,
        hasBackElement = isNeedBlockLeftRight,
        listFocusHelper = listFocusHelper,
        position = position
    )
}
