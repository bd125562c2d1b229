/*
 * Each invoke calls Utf8.MobilePartnerProductPayed with the captured modifier and item on the
 * given Composer, after setting the lowest bit of the captured changed flags and passing them
 * through updateChangedFlags.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import okio.Utf8

class MobilePartnerProductPayedLambda(
    private val modifier: Modifier,
    private val `item`: PartnerProductItem,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    Utf8.MobilePartnerProductPayed(modifier, item, p1, EffectsKt.updateChangedFlags(changed or 1))
  }
}
