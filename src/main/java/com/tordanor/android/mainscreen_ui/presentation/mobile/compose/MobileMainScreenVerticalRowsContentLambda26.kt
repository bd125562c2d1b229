/*
 * Item content for partner product rows. Each item is cast to PartnerProductItem and drawn by
 * Utf8.MobilePartnersProductCard, with a height derived from the row's card width.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.runtime.Composer
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import okio.Utf8

class MobileMainScreenVerticalRowsContentLambda26(
    private val cardWidth: Float,
    private val isScrolling: () -> Boolean,
) : Function4<BaseNameEntity, Int, Composer, Int, Unit> {

    override fun invoke(item: BaseNameEntity, index: Int, composer: Composer, changed: Int) {
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.changed(item)) 4 else 2)
        } else {
            changed
        }
        // Skips only when, among other bits, item's slot reports unchanged (2) and the composer is
        // skipping. A 4 from composer.changed(item) always recomposes.
        if ((dirty and 0x28b) == 130 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The cast throws ClassCastException for any other BaseNameEntity. The index argument
            // is never read.
            val product = item as PartnerProductItem
            // Sized as a VodContinueWatchingType card of the given width, whatever the row's own
            // type.
            val cardHeight = getMobileCardHeightByCardWidth(
                SourceDataType.VodContinueWatchingType,
                cardWidth,
                composer
            )

            Utf8.MobilePartnersProductCard(
                product,
                isScrolling,
                cardHeight,
                composer,
                0
            )
        }
    }
}
