/*
 * Shows the season card for a show that is not available, using the show's background image. On
 * click it hands onActionFunc, the show and the season to clickPaidCard.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbTvShowPaidSeasonCard
import kotlin.reflect.KFunction1

@Composable
fun StbTvShowDetailsPaidSeasonCardHeader(
    requester: FocusRequester,
    selected: Boolean,
    width: Dp,
    tvShow: TvShow,
    season: TvShowSeason,
    onActionFunc: KFunction1<Action, Unit>
) {
    // Remembered without keys, so the lambda keeps the onActionFunc, tvShow and season captured at
    // first composition for as long as this call stays composed.
    val clickEvent = remember {
        { clickPaidCard(onActionFunc, tvShow, season) }
    }
    // Positional arguments: width comes before selected here, the reverse of this composable's own
    // parameter order.
    StbTvShowPaidSeasonCard(requester, width, selected, clickEvent, tvShow.backgroundImageUrl)
}
