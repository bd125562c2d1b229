/*
 * Each invoke calls Utf8.MobilePartnersProductCard with the captured item, isScrolling callback
 * and cardHeight on the given Composer. Before the call, the lowest bit of the captured changed
 * flags is set and the flags pass through updateChangedFlags.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import okio.Utf8

internal class MobilePartnersProductCardLambda(
    private val `item`: PartnerProductItem,
    private val isScrolling: () -> Unit,
    private val cardHeight: Float,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    val `$dirty` = changed or 0x1
    return Utf8.MobilePartnersProductCard(item, isScrolling, cardHeight, p1, EffectsKt.updateChangedFlags(`$dirty`))
  }
}
