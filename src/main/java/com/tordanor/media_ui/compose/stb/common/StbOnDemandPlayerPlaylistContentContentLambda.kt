/*
 * Renders one row item as a card of a captured size, packed as a Long, and ignores the interaction
 * source, click callback and index. With classId 0 it draws Movie and TvShow items as vertical
 * cards and LiveEvent items as live-event cards. Any other classId draws a see-all card for a
 * VodSeeAllItem and treats every other item as a BaseNameEntity. Both branches first record
 * whether the item changed and skip drawing when nothing did.
 */
package com.tordanor.media_ui.compose.stb.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function6
import kotlin.jvm.internal.Lambda

class StbOnDemandPlayerPlaylistContentContentLambda(
    private val cardSize: Long,
    private val classId: Int,
) : Lambda(6), Function6<MutableInteractionSource, Function0<Unit>, BaseIdEntity?, Int, Composer, Int, Unit> {

    override fun invoke(
        source: MutableInteractionSource,
        onClick: Function0<Unit>,
        selectedItem: BaseIdEntity?,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        when (classId) {
            0 -> {
                var c1 = changed
                // When the item's bits (mask 896) are clear, the composer is asked: 256 is added
                // if the item changed, 128 if it did not.
                if ((c1 and 896) == 0) {
                    c1 = c1 or if (composer.changed(selectedItem)) 256 else 128
                }
                // Skip when the item is unchanged and the composer allows skipping
                if ((c1 and 0b1010001010000001) == 0b10000010000000 && composer.skipping) composer.skipToGroupEnd()
                else when (selectedItem) {
                    is Movie -> StbVodVerticalSimpleCard(
                        selectedItem,
                        modifier = Modifier,
                        size = cardSize
                    )

                    is TvShow -> StbVodVerticalSimpleCard(
                        selectedItem,
                        modifier = Modifier,
                        size = cardSize
                    )

                    is LiveEvent -> StbLiveEventCard(selectedItem, cardSize)
                }
            }

            else -> {
                var c1 = changed
                if ((c1 and 896) == 0) {
                    c1 = c1 or if (composer.changed(selectedItem)) 256 else 128
                }
                // The check needs bits 13 and 7 set and bits 15, 9 and 0 clear. Example: a changed
                // item adds 256, leaving bit 7 clear, so the card is drawn.
                if ((c1 and 0b1010001010000001) == 0b10000010000000 && composer.skipping) composer.skipToGroupEnd()
                else if (selectedItem is VodSeeAllItem) StbSeeAllCardVertical(size = cardSize)
                else StbVodVerticalSimpleCard(selectedItem as BaseNameEntity, modifier = Modifier, size = cardSize)
            }
        }
    }
}
