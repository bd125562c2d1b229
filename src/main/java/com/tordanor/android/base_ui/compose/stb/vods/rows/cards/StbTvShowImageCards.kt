/*
 * Draws the picture cards of a TV show's episode and season rows through one private card. That
 * card stacks the cropped picture, the payment state from StbPaymentState and a caller overlay.
 * The episode card attaches its requester to the caller's modifier, shares the caller's
 * interaction source, and adds a progress bar and an S:E label as the overlay. The season card
 * puts its requester on a new Modifier, passes no interaction source and an empty overlay, and
 * wraps the click to hand over its season.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import android.view.Gravity
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Card
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbPaymentState
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import unnamed.StbVodProgressIndicator

/**
 * An episode's picture card of a row: a lock while it is not available, the watched part along the bottom, and
 * "S<season>:E<episode>" (just "E<episode>" without a season); a click goes to [itemClick].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbTvShowEpisodeCard(
    logoUrl: String?, name: String, purchaseInfo: PurchaseInfo, priceSettings: PriceSettings, isFree: Boolean, modifier: Modifier,
    requester: FocusRequester, isHeightByWidth: Boolean, seasonNumber: String?, episodeNumber: String?, cardWidth: Dp,
    itemClick: () -> Unit, source: MutableInteractionSource, length: String?, position: Long?,
) {
    // The requester follows the caller's modifier, and the private card appends width and height
    // after both.
    StbTvShowImageCard(logoUrl, purchaseInfo, isFree, modifier.focusRequester(requester), isHeightByWidth, cardWidth, itemClick, source) {
        // A null position counts as 0. The bar is inset 24 dp on each side and 12 dp from the
        // bottom.
        StbVodProgressIndicator(length.orEmpty(), position ?: 0L, Modifier.align(Alignment.BottomCenter).fillMaxWidth()
            .padding(start = getAppDimens().value24dp, end = getAppDimens().value24dp, bottom = getAppDimens().value12dp), Modifier, Gravity.END)
        // The label sits 40 dp up, higher than the bar. Season "3" with a null episode gives
        // "S3:E".
        StbTextBody1Bold(if (seasonNumber != null) "S$seasonNumber:E${episodeNumber.orEmpty()}" else "E${episodeNumber.orEmpty()}",
            Modifier.align(Alignment.BottomStart).padding(start = getAppDimens().value24dp, bottom = getAppDimens().value40dp))
    }
}

/** A season's picture card of a row, with a lock while it is not available; a click hands the season to [clickedLambda]. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbTvShowSeasonSimpleImageCard(
    logoUrl: String?, name: String, purchaseInfo: PurchaseInfo, priceSettings: PriceSettings, isFree: Boolean, requester: FocusRequester,
    isHeightByWidth: Boolean, cardWidth: Dp, clickedLambda: (season: TvShowSeason) -> Unit, season: TvShowSeason,
    isNeedBlockForRightLeftExtendedCard: Boolean,
) {
    StbTvShowImageCard(logoUrl, purchaseInfo, isFree, Modifier.focusRequester(requester), isHeightByWidth, cardWidth, { clickedLambda(season) }, null) {}
}

/** The picture card under both: 16:9 of [width] when [isHeightByWidth], else the row's height. */
@Composable
private fun StbTvShowImageCard(
    logoUrl: String?, purchaseInfo: PurchaseInfo, isFree: Boolean, modifier: Modifier, isHeightByWidth: Boolean, width: Dp,
    onClick: () -> Unit, source: MutableInteractionSource?, overlay: @Composable BoxScope.() -> Unit,
) {
    // For example, a width of 320 dp with isHeightByWidth gives a 180 dp height; otherwise the
    // card fills the height it is offered.
    Card(onClick, modifier.width(width).then(if (isHeightByWidth) Modifier.height(width * 9f / 16f) else Modifier.fillMaxHeight()), interactionSource = source) {
        Box(Modifier.fillMaxSize()) {
            ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(logoUrl.orEmpty()), ContentScale.Crop)
            // Box draws its children in order, so the payment state lies over the picture and the
            // overlay lies over both.
            StbPaymentState(Modifier.align(Alignment.TopStart), purchaseInfo, isFree)
            overlay()
        }
    }
}
