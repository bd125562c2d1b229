/*
 * Click handler for a partner product's main button. An item with no purchaseInfo is sent to
 * onMainActionFunc as a CheckPaymentStateAction. An item that already has purchaseInfo opens a
 * popup through dialogManager, carrying its name, id and purchase info.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager

class MobilePartnersDetailsScreenContentButtonClickLambda(
    private val `item`: PartnerProductItem,
    private val onMainActionFunc: Function1<CommonAction, Unit>,
    private val dialogManager: DialogManager
) : Function0<Unit> {
  override fun invoke() {
    if (item.purchaseInfo == null) {
      onMainActionFunc
          .invoke(CommonAction.CheckPaymentStateAction(partnerProductItem = item))
    } else {
      dialogManager.updateDialogDto(PopupDto(item.name ?: "", null, false,
      itemId = item.id, purchaseInfo = item.purchaseInfo))
    }
  }
}
