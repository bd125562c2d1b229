/*
 * Lays out one entry of the extended episode list: a 16:9 picture card at 30 % of the given width
 * and, in the rest, the texts drawn by StbTvShowEpisodeExtended. Both halves write to the shared
 * listFocusHelper when they gain focus. They tag the same position with false for the picture and
 * true for the texts, so the list knows which half held focus last. The picture uses the caller's
 * interaction source and start requester.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Card
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.FocusItemDataExtendedEpisodes
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper

/**
 * An episode of the details' episode list: its picture card with "S<season>:E<episode>" (a click goes to [onClicked]),
 * and its name, length and description beside it (a click there shows the whole description). The focused card is kept in [listFocusHelper] at [position].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbTvShowEpisodeExtendedCard(
    interactionSource: MutableInteractionSource,
    episode: TvShowEpisode,
    onClicked: () -> Unit,
    startFocusRequester: FocusRequester,
    isSeasonSelected: Boolean,
    seasonNumber: String?,
    width: Dp,
    showExpandedDescriptionLambda: (Boolean, TvShowEpisode) -> Unit,
    modifier: Modifier,
    hasBackElement: Boolean,
    listFocusHelper: ListFocusHelper,
    position: Int,
) {
    // For example, a width of 1000 dp gives a 300 dp card that is 168.75 dp tall, leaving 700 dp
    // for the texts.
    val cardWidth = width * 0.3f
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(getAppDimens().value24dp)) {
        // Only gaining focus is recorded; losing focus leaves lastFocusItemData unchanged.
        Card(
            onClick = onClicked,
            modifier = Modifier.width(cardWidth).height(cardWidth * 9f / 16f).focusRequester(startFocusRequester)
                .onFocusChanged { if (it.isFocused) listFocusHelper.lastFocusItemData = FocusItemDataExtendedEpisodes(position, false) },
            interactionSource = interactionSource,
        ) {
            Box(Modifier.fillMaxSize()) {
                // The landscape picture is preferred, and the background picture is the fallback.
                ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(episode.landscapeImageUrl ?: episode.backgroundImageUrl.orEmpty()), ContentScale.Crop)
                // A season of "2" and episode "5" give "S2:E5"; with no season the label is just "E5".
                val footerText = if (seasonNumber != null) "S$seasonNumber:E${episode.displayNumber.orEmpty()}" else "E${episode.displayNumber.orEmpty()}"
                // The label sits on the picture's bottom-left corner, 12 dp in.
                StbTextBody1Bold(footerText, Modifier.align(Alignment.BottomStart).padding(getAppDimens().value12dp))
            }
        }
        // The texts get isHeightByWidth false and use hasBackElement as their left/right block. A
        // description click casts the item back to TvShowEpisode and calls
        // showExpandedDescriptionLambda with true, dropping the index.
        StbTvShowEpisodeExtended(episode.name, episode.length.orEmpty(), episode.description.orEmpty(), width - cardWidth, false,
            { item, _ -> showExpandedDescriptionLambda(true, item as TvShowEpisode) }, episode, hasBackElement, listFocusHelper, position)
    }
}
