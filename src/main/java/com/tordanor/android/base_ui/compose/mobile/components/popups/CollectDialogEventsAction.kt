/*
 * Listens to an optional event stream and turns each payment-state refresh into popup data.
 * Server-sent refreshes clear the dialog manager's DTO, while all other refreshes build a PopupDto
 * from the event's item. The item's type decides which name, price settings and ids are copied and
 * where the result goes. Bundles go straight to the DialogManager, and every other matched type
 * goes through the updateDialogDto callback. The action is itself a suspend function, so it runs
 * in a coroutine and stays suspended for as long as the stream is being collected.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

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
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

import kotlin.reflect.KFunction0

class CollectDialogEventsAction(
    private val eventsFlow: KFunction0<SharedFlow<Event>?>?,
    private val dialogManager: DialogManager,
    private val updateDialogDto: (dto: PopupDto?) -> Unit,
) : suspend () -> Unit {
    /**
     * Collecting a SharedFlow never completes normally, so this call only ends by cancellation of
     * the surrounding coroutine, or at once when there is no flow.
     */
    override suspend fun invoke() {
        // If the function reference is null, or it returns null, nothing is collected and invoke
        // returns immediately.
        eventsFlow?.let { flow ->
            flow.invoke()?.collectLatest { event ->
                if (event is CommonEvent.RefreshPaymentStateEvent) {
                    // Server-sent refreshes are not turned into a DTO; they only reset the dialog
                    // manager's DTO to null.
                    if (event.isSseEvent) {
                        dialogManager.updateDialogDto(null)
                    } else {
                        // Only RefreshPaymentStateEvent reaches this point, and other events are
                        // ignored; item types not matched below fall through with no update at
                        // all.
                        when (val item = event.item) {
                            is BundleItem -> {
                                // Bundles are the one case sent to dialogManager rather than to
                                // the callback; a null bundle name becomes an empty string.
                                dialogManager.updateDialogDto(
                                    PopupDto(
                                        item.name ?: "",
                                        item.priceSettings,
                                        false,
                                        id = item.id,
                                        externalId = item.externalId
                                    )
                                )
                            }

                            is Movie -> {
                                updateDialogDto.invoke(
                                    PopupDto(
                                        item.name,
                                        item.priceSettings,
                                        false,
                                        id = item.id,
                                        externalId = item.externalId
                                    )
                                )
                            }

                            is TvShow -> {
                                updateDialogDto.invoke(
                                    PopupDto(
                                        item.name,
                                        item.priceSettings,
                                        false,
                                        id = item.id,
                                        externalId = item.externalId
                                    )
                                )
                            }

                            is TvShowEpisode -> {
                                // Episodes and seasons use their own episode- or season-specific
                                // price settings instead of a general priceSettings field.
                                updateDialogDto.invoke(
                                    PopupDto(
                                        item.name ?: "",
                                        item.episodePriceSettings,
                                        false,
                                        id = item.id,
                                        externalId = item.externalId,
                                    )
                                )
                            }

                            is TvShowSeason -> {
                                updateDialogDto.invoke(
                                    PopupDto(
                                        item.name,
                                        item.seasonPriceSettings,
                                        false,
                                        id = item.id,
                                        externalId = item.externalId
                                    )
                                )
                            }

                            is LiveEvent -> {
                                updateDialogDto.invoke(
                                    PopupDto(
                                        item.name ?: "",
                                        item.priceSettings,
                                        false,
                                        id = item.id,
                                        externalId = item.externalId
                                    )
                                )
                            }

                            is ChannelItem -> {
                                // Channel items take the name, price settings and external id from
                                // the nested channel, but the id from the item itself.
                                updateDialogDto.invoke(
                                    PopupDto(
                                        item.channel.name ?: "",
                                        item.channel.priceSettings,
                                        false,
                                        id = item.id,
                                        externalId = item.channel.externalId
                                    )
                                )
                            }

                            is PartnerProductItem -> {
                                // Only partner products carry purchaseInfo and set
                                // isPartnerProduct, which the refresh actions later pass on when
                                // forming the cart link.
                                updateDialogDto.invoke(
                                    PopupDto(
                                        item.name ?: "",
                                        item.priceSettings,
                                        false,
                                        id = item.id,
                                        externalId = item.externalId,
                                        purchaseInfo = item.purchaseInfo,
                                        isPartnerProduct = true
                                    )
                                )
                            }
                        }

                    }
                }
            }
        }
    }
}
