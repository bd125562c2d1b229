/*
 * Turns payment refresh events into popup updates. Any other event is ignored. A server-sent
 * refresh clears the dialog by passing null. Otherwise the popup is built from the event's item,
 * whose type picks the name, price settings and ids. Bundles go straight to the dialog manager,
 * while the other item types go through the callback. Item types not matched below produce no
 * update.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.stb.PopupDto

fun handlePaymentStateEvent(
    event: Event,
    dialogManager: DialogManager,
    updateDialogDto: (PopupDto) -> Unit,
) {
    if (event is CommonEvent.RefreshPaymentStateEvent) {
        if (event.isSseEvent) {
            // Server-sent refreshes skip the item entirely, so no popup is built for them.
            dialogManager.updateDialogDto(null)
        } else when (val item = event.item) {
            is BundleItem -> {
                // Bundles go straight to the dialog manager
                dialogManager.updateDialogDto(PopupDto(item.name ?: "", item.priceSettings, false, itemId = item.id, itemExternalId = item.externalId))
            }
            is Movie -> {
                // The movie and show branches pass the name as is, while the other branches
                // replace a null name with an empty string.
                updateDialogDto(PopupDto(item.name, item.priceSettings, false, itemId = item.id, itemExternalId = item.externalId))
            }
            is TvShow -> {
                updateDialogDto(PopupDto(item.name, item.priceSettings, false, itemId = item.id, itemExternalId = item.externalId))
            }
            is TvShowEpisode -> {
                // Episodes and seasons use their own episode or season price settings rather than
                // a general price field.
                updateDialogDto(PopupDto(item.name ?: "", item.episodePriceSettings, false, itemId = item.id, itemExternalId = item.externalId))
            }
            is TvShowSeason -> {
                updateDialogDto(PopupDto(item.name, item.seasonPriceSettings, false, itemId = item.id, itemExternalId = item.externalId))
            }
            is LiveEvent -> {
                updateDialogDto(PopupDto(item.name ?: "", item.priceSettings, false, itemId = item.id, itemExternalId = item.externalId))
            }
            is ChannelItem -> {
                // For channels, name, price settings and external id come from the nested channel,
                // but the item id comes from the channel item itself.
                updateDialogDto(PopupDto(item.channel.name ?: "", item.channel.priceSettings, false, itemId = item.id, itemExternalId = item.channel.externalId))
            }
            is PartnerProductItem -> {
                // Only partner products carry purchase info and set the partner flag.
                updateDialogDto(PopupDto(item.name ?: "", item.priceSettings, false, itemId = item.id, itemExternalId = item.externalId, purchaseInfo = item.purchaseInfo, isPartnerProduct = true))
            }
        }
    }
}
