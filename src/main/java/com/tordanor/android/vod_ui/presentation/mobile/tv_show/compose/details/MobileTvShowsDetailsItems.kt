/*
 * Renders tv-show detail list entries: generic entities become vertical VOD cards that are told
 * they are never scrolling, while episode entities become episode cards with text.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileTvShowEpisodeCardWithText
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode

@Composable
internal fun MobileTvShowsDetailsItem(item: BaseNameEntity) {
    // The remembered value is the singleton object, so every recomposition passes the card the
    // same function, which always answers false.
    MobileVodVerticalCard(item, isScrolling = remember { IsScrollingLambda })
}

// Only episodes get a card; other entities are skipped.
@Composable
internal fun MobileTvShowsDetailsEpisodeItem(item: BaseNameEntity) {
    if (item is TvShowEpisode) MobileTvShowEpisodeCardWithText(item)
}
