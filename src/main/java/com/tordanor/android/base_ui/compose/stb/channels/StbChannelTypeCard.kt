/*
 * Draws the channel card of the TV box rows. StbChannelTypeCardNew1 takes each field from a
 * ChannelItem's channel first, then from a CatchupDashboardItem's channel, then from a default,
 * and passes the flat values to StbChannelTypeCardContent. The content reads the card's focus from
 * the interaction source and the scroll callback. An unfocused or scrolling card shows only its
 * logo, or a lock for a locked channel, in a square box. A focused card with scrolling idle
 * animates in its number, name and programme line instead. StbChannelCardMarks then puts a
 * geo-block or lock mark in the top-end corner.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponentScrollDepends
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** The channel card of the TV box rows and grids (a channel or a catch-up of one): the channel's logo, and while focused its name and current programme. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbChannelTypeCardNew1(
    isFeatured: Boolean,
    item: BaseNameEntity,
    source: MutableInteractionSource,
    modifier: Modifier,
    isScrollActive: () -> Boolean,
    specialProvider: (@Composable () -> Unit)? = null,
    cardSize: DpSize,
) {
    // An item that is neither a ChannelItem nor a CatchupDashboardItem still renders, with
    // item.name as its name and empty number, logo and programme.
    val channelItem = item as? ChannelItem
    val channel = channelItem?.channel
    val catchup = item as? CatchupDashboardItem
    val scope = rememberCoroutineScope()
    // Remembered per item, so a new updater is made only when the item changes. A catch-up item
    // gives it a null programme list, because its programme name comes from catchup.programme
    // instead.
    val programUpdater = remember(item) { CardProgramUpdater(channelItem?.programmeList, scope) }
    Box {
        // Missing values fall back safely: isFree defaults to true, while locked and blocked
        // default to false through == true. For example, a catch-up whose channel has free = false
        // gives isFree = false, and an item of unknown type counts as free, unlocked and
        // unblocked.
        StbChannelTypeCardContent(
            channel?.name ?: catchup?.channel?.name ?: item.name.orEmpty(),
            (channel?.channelNumber ?: catchup?.channel?.number)?.toString().orEmpty(),
            catchup?.programme?.name ?: programUpdater.programData.value?.programName.orEmpty(),
            (channel?.logoUrl ?: catchup?.channel?.logoUrl).orEmpty(), channel?.purchaseInfo ?: catchup?.channel?.purchaseInfo,
            channel?.free ?: catchup?.channel?.free ?: true, getAppDimens().value12dp,
            (channel?.locked ?: catchup?.channel?.locked) == true, modifier, source,
            (channel?.isBlockedByAcl ?: catchup?.channel?.isBlockedByAcl) == true, isScrollActive, programUpdater, cardSize,
        )
        // Drawn last in the Box, so the caller's extra content is layered above the whole card.
        specialProvider?.invoke()
    }
}

/** Fills the card at the given size and shows either the locked layout or the default layout. */
@Composable
fun StbChannelTypeCardContent(
    channelName: String, channelNumber: String, programName: String, logoUrl: String, purchaseInfo: PurchaseInfo?,
    isFree: Boolean, logoPadding: Dp, isLocked: Boolean, modifier: Modifier, source: MutableInteractionSource,
    isBlocked: Boolean, isScrollActive: () -> Boolean, programUpdater: CardProgramUpdater, size: DpSize,
) {
    // Recomposes the card whenever the source gains or loses focus, which switches between the
    // logo layout and the full layout.
    val isFocused by source.collectIsFocusedAsState()
    // Full content is shown only for a focused card while scrolling is idle.
    val isNeedFullContent = !isScrollActive() && isFocused
    // The background comes before the caller's modifier, so anything that modifier draws sits
    // above the surface colour.
    Box(Modifier.background(getStbAppColors().material.surface, RectangleShape).then(modifier).size(size), contentAlignment = Alignment.TopStart) {
        Row(Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
            // The focused card's name and programme take the card's width from its start (the column's start padding is the logo's), in the logo's place.
            if (!isNeedFullContent) Box(Modifier.size(size.height)) {
                // The logo box is a square with sides equal to the card's height. A locked channel
                // shows a centred 24dp lock here and never loads its logo.
                if (isLocked) {
                    Image(painterResource(R.drawable.ic_redesign_lock_filled), null, Modifier.align(Alignment.Center).size(getAppDimens().value24dp))
                } else {
                    // The logo waits to load until scrolling is idle, and the no-logo placeholder
                    // shows until the image has loaded.
                    ImageCoilComponentScrollDepends(Modifier.padding(logoPadding), LogoUrlDto(logoUrl), externalPlaceHolder = { StbChannelsNoLogoPlaceholder() },
                        isScrollingActive = isScrollActive)
                }
            }
            // Mirrors the condition on the logo box, so exactly one of the two layouts is present.
            // Switching between them is animated in and out.
            AnimatedVisibility(isNeedFullContent) {
                Column(Modifier.fillMaxHeight().padding(start = logoPadding), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                    // Empty parts are dropped before joining. Number "12" and name "News" give "12
                    // News"; with no number the line is just "News".
                    StbTextBody1Bold(listOf(channelNumber, channelName).filter { it.isNotEmpty() }.joinToString(" "),
                        color = getStbAppColors().material.onSurfaceVariant, maxLines = 1)
                    // A locked channel asks for the PIN instead of naming its programme.
                    val secondLine = if (isLocked) stringResource(R.string.enter_pin_code) else programName
                    // The second line is left out when empty, for example for an unlocked channel
                    // with no current programme name.
                    if (secondLine.isNotEmpty()) StbTextTitle2Bold(secondLine, Modifier.padding(bottom = getAppDimens().value4dp), maxLines = 2)
                }
            }
        }
        // This mark is separate from the PIN lock: isLocked changes the logo box, while
        // availability and blocking decide the corner mark.
        StbChannelCardMarks(isBlocked, isContentAvailable(isFree, purchaseInfo))
    }
}

/** A channel blocked in this region shows the geo-block mark; one not bought shows the lock. */
@Composable
private fun BoxScope.StbChannelCardMarks(isBlocked: Boolean, isAvailable: Boolean) {
    // The geo-block mark wins over the lock. When the channel is neither blocked nor unavailable,
    // the function returns and draws nothing.
    val mark = if (isBlocked) R.drawable.ic_stb_redesign_geoblock else if (!isAvailable) R.drawable.ic_redesign_lock_filled else return
    Image(painterResource(mark), null, Modifier.align(Alignment.TopEnd).padding(getAppDimens().value4dp).size(getAppDimens().value16dp))
}
