package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager

/**
 * Returns a click handler that captures item when created, so a changed item needs a new handler.
 */
fun activeProductMainAction(
    item: PartnerProductItem,
    onMainActionFunc: (CommonAction) -> Unit,
    dialogManager: DialogManager,
): () -> Unit =
    {
        if (item.purchaseInfo == null) {
            // Without purchase info, the payment state is checked through the callback.
            onMainActionFunc(
                CommonAction.CheckPaymentStateAction(
                    partnerProductItem = item
                )
            )
        } else {
            // With purchase info, a popup opens instead; a missing name becomes an empty string.
            dialogManager.updateDialogDto(
                PopupDto(
                    item.name.orEmpty(), null, false, false,
                    item.id,
                    item.externalProductId,
                    item.purchaseInfo,
                    true, 0
                )
            )
        }
    }
