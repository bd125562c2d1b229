package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.DateFormatUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.stb.MobilePaymentState
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B14Regular
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponentScrollDepends
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/** A channel's card: its logo on the card colour, its number when [isWithNumber], a lock while it is not available. */
@Composable
fun MobileChannelCard(item: ChannelItem, isWithNumber: Boolean = false) {
    val channel = item.channel
    MobileChannelCardContent(channel.logoUrl, channel.channelNumber, channel.purchaseInfo, channel.free,
        channel.isBlockedByAcl, channel.locked, isWithNumber, channel.name)
}

/** The featured row's channel card: the same card with the channel number. */
@Composable
fun MobileChannelCardFeatured(item: ChannelItem) = MobileChannelCard(item, isWithNumber = true)

@Composable
fun MobileChannelCardContent(logoUrl: String?, channelNumber: Int?, purchaseInfo: PurchaseInfo?, isFree: Boolean,
                             isBlocked: Boolean, isLocked: Boolean, isWithNumber: Boolean, name: String? = null) {
    Box(Modifier.fillMaxSize().background(getMobileAppColors().dynamicColors.surfaceColors.color2), contentAlignment = Alignment.Center) {
        // The name stands in for a missing logo (CardName), so its placeholder does not lie under the name
        ImageCoilComponentScrollDepends(Modifier.fillMaxSize().padding(getAppDimens().value8dp), LogoUrlDto(logoUrl), ContentScale.Fit,
            externalPlaceHolder = ComposableSingletonsMobileChannelCardKt.placeholder.takeUnless { logoUrl.isNullOrEmpty() && !name.isNullOrEmpty() })
        if (isWithNumber && channelNumber != null) {
            TextLabel1B14Regular(Modifier.align(Alignment.TopStart).padding(getAppDimens().value4dp), channelNumber.toString())
        }
        CardLock(isBlocked || isLocked || !isContentAvailable(isFree, purchaseInfo))
        CardName(logoUrl, name)
    }
}

/** The item's name on a card without a picture, which would else be a blank box like any other. */
@Composable
private fun BoxScope.CardName(url: String?, name: String?) {
    if (url.isNullOrEmpty() && !name.isNullOrEmpty()) {
        TextLabel1B14Regular(Modifier.align(Alignment.BottomStart).padding(getAppDimens().value4dp), name, maxLines = 2, textOverflow = TextOverflow.Ellipsis)
    }
}

/** A poster card of a movie or a TV show (the vertical image), with a lock while it is not available. */
@Composable
fun MobileVodVerticalCard(item: BaseNameEntity, isScrolling: () -> Boolean = { false }) {
    val (url, available) = when (item) {
        is Movie -> item.img to isContentAvailable(item.free, item.purchaseInfo)
        is TvShow -> item.portraitImageUrl to isContentAvailable(item.free, item.purchaseInfo)
        else -> null to true
    }
    Box(Modifier.fillMaxSize().background(getMobileAppColors().dynamicColors.surfaceColors.color2)) {
        ImageCoilComponentScrollDepends(Modifier.fillMaxSize(), LogoUrlDto(url), ContentScale.Crop,
            externalPlaceHolder = ComposableSingletonsMobileVodVerticalCardKt.placeholder, isNeedUseMaxSize = true, isScrollingActive = isScrolling)
        CardLock(!available)
        CardName(url, item.name)
    }
}

/** A live event's card: its poster, its name and start time under it, a lock while it is not available. */
@Composable
fun MobileEventCard(item: LiveEvent, isScrolling: () -> Boolean = { false }) {
    val url = item.videoPosterUrl ?: item.verticalPosterUrl
    Box(Modifier.fillMaxSize().background(getMobileAppColors().dynamicColors.surfaceColors.color2)) {
        // The name stands in for a missing poster, so its placeholder does not lie under the name
        ImageCoilComponentScrollDepends(Modifier.fillMaxSize(), LogoUrlDto(url), ContentScale.Crop,
            externalPlaceHolder = ComposableSingletonsMobileEventCardKt.placeholder.takeUnless { url.isNullOrEmpty() && !item.name.isNullOrEmpty() },
            isNeedUseMaxSize = true, isScrollingActive = isScrolling)
        Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(getAppDimens().value8dp)) {
            TextLabel1B14Regular(text = item.name ?: "", maxLines = 1, textOverflow = TextOverflow.Ellipsis)
            item.startTime?.let {
                val context = LocalContext.current
                val start = DateFormatUtils.parseFromStringToZDataFormat(it, true)
                TextLabel1B14Regular(text = "${DateFormatUtils.formTimeString(context, start)} ${DateFormatUtils.formEpgHeaderDateString(context, start)}", maxLines = 1)
            }
        }
        CardLock(!isContentAvailable(item.free, item.purchaseInfo))
    }
}

@Composable
private fun CardLock(isLocked: Boolean) {
    if (isLocked) {
        Box(Modifier.fillMaxSize().padding(getAppDimens().value4dp), contentAlignment = Alignment.TopEnd) {
            Icon(painterResource(R.drawable.ic_redesign_lock_filled), null, Modifier.size(getAppDimens().value16dp),
                tint = getMobileAppColors().dynamicColors.onDynamicColors.color)
        }
    }
}

/** An episode's card: its landscape image, its number and name under it, a lock while it is not available. */
@Composable
fun MobileTvShowEpisodeCardWithText(item: TvShowEpisode, isScrolling: () -> Boolean = { false }) {
    Column(Modifier.fillMaxWidth()) {
        Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(getMobileAppColors().dynamicColors.surfaceColors.color2)) {
            ImageCoilComponentScrollDepends(Modifier.fillMaxSize(), LogoUrlDto(item.landscapeImageUrl ?: item.portraitImageUrl), ContentScale.Crop,
                externalPlaceHolder = ComposableSingletonsMobileTvShowContentCardsKt.placeholder, isNeedUseMaxSize = true, isScrollingActive = isScrolling)
            CardLock(!isContentAvailable(item.free, item.purchaseInfo))
        }
        TextLabel1B14Regular(Modifier.padding(top = getAppDimens().value4dp), listOfNotNull(item.displayNumber, item.name).joinToString(". "),
            maxLines = 2, textOverflow = TextOverflow.Ellipsis)
    }
}

/**
 * A continue-watching card (MobileVodContinueWatchingCardContentLambda1): the picture, the payment badge, and along the
 * bottom the name over the part of [length] ("HH:MM:SS") watched up to [position] (ms).
 */
@Composable
fun MobileVodContinueWatchingCardContent(logoUrl: String, length: String, name: String, position: Long, purchaseInfo: PurchaseInfo?, isFree: Boolean,
                                         showSeasonEp: String, isScrolling: () -> Boolean = { false }) {
    Box(Modifier.fillMaxSize().background(getMobileAppColors().dynamicColors.surfaceColors.color2)) {
        ImageCoilComponentScrollDepends(Modifier.fillMaxSize(), LogoUrlDto(logoUrl), ContentScale.Crop,
            externalPlaceHolder = ComposableSingletonsMobileVodHorizontalContinueCardKt.placeholder, isNeedUseMaxSize = true, isScrollingActive = isScrolling)
        MobilePaymentState(Modifier.align(Alignment.TopStart).padding(top = getAppDimens().value8dp), purchaseInfo, isFree)
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(start = getAppDimens().value8dp, end = getAppDimens().value8dp, bottom = getAppDimens().value8dp)) {
            TextLabel1B14Regular(text = name, maxLines = 2, textOverflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(getAppDimens().value2dp))
            MobileCardProgressIndicator(length, position, Modifier, showSeasonEp)
        }
    }
}

/** The season/episode label ([showSeasonEp]) when there is one, over the watched part ([position], ms) of [length] ("HH:MM:SS") as a bar. */
@Composable
fun MobileCardProgressIndicator(length: String, position: Long, modifier: Modifier, showSeasonEp: String) {
    val total = if (length.isEmpty()) 0L else DateFormatUtils.getMillisFromVideoTimeString(length)
    Column(modifier.fillMaxWidth()) {
        if (showSeasonEp.isNotEmpty()) TextLabel1B14Regular(text = showSeasonEp, maxLines = 1)
        LinearProgressIndicator(progress = { if (total > 0L) (position.toFloat() / total).coerceIn(0f, 1f) else 0f }, modifier = Modifier.fillMaxWidth(),
            color = getMobileAppColors().accentColors.primaryColors.default_)
    }
}
