package com.tordanor.android.base_ui.compose.stb

import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.partners_product.PartnerProductAccess

/** What a payment, partner-product or blocked-content popup shows for one item. */
data class PopupDto(
    val name: String,
    val priceSettings: List<PriceSettings>?,
    val isBlocked: Boolean,
    val isPaid: Boolean = false,
    val itemId: Int = -1,
    val itemExternalId: String? = null,
    val purchaseInfo: PartnerProductAccess? = null,
    val isPartnerProduct: Boolean = false,
) {
    val id: Int get() = itemId
    val externalId: String? get() = itemExternalId
    val partnerProductAccess: PartnerProductAccess? get() = purchaseInfo
}
