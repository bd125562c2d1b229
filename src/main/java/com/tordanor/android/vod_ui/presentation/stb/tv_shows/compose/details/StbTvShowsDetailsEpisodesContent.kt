/*
 * Wraps a StbTvShowsDetailsEpisodes call in a parameterless composable lambda so the episodes area
 * can be passed as slot content. The factory takes the same sixteen values the composable receives
 * and forwards them unchanged, in the same order.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import kotlin.reflect.KFunction1

/**
 * Arguments go by position, so adding, removing or reordering a parameter of
 * StbTvShowsDetailsEpisodes needs the same change here. Values are captured when this factory
 * runs, so new values reach the composable only through a newly built lambda.
 */
internal fun stbTvShowsDetailsEpisodesContent(
    selectGridRequesterLambda: (FocusRequester, TvShowEpisode?) -> Unit,
    season: TvShowSeason?,
    tvShow: TvShow,
    source: PagingSource,
    maxWidth: Dp,
    onShowExpandedDescriptionLambda: (long: Boolean, tvShow: TvShowEpisode?) -> Unit,
    updateDetailsContentState: (StbTvShowsExtendedState) -> Unit,
    clickedLambda: (TvShowEpisode?) -> Unit,
    dismissState: StbTvShowsExtendedState?,
    forceZero: Boolean,
    modifier: Modifier,
    initialPosition: Int,
    onActionFunc: KFunction1<CommonAction, Unit>,
    onRequestSeasonFocus: () -> Unit,
    isNeedBlockLeftRight: Boolean,
    listFocusHelper: ListFocusHelper,
): @Composable () -> Unit = {
    StbTvShowsDetailsEpisodes(
        selectGridRequesterLambda,
        season,
        tvShow,
        source,
        maxWidth,
        onShowExpandedDescriptionLambda,
        updateDetailsContentState,
        clickedLambda,
        dismissState,
        forceZero,
        modifier,
        initialPosition,
        onActionFunc,
        onRequestSeasonFocus,
        isNeedBlockLeftRight,
        listFocusHelper
    )
}
