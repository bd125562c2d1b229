/*
 * Immutable value for a partner product that satisfies BaseNameEntity through its required id and
 * optional name.
 */
package com.tordanor.android.base_core.domain.partners_product

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PriceSettings

/**
 * Only id must be given. Every other field defaults to null, so isFree and isActive can each be
 * true, false or null.
 */
data class PartnerProductItem(
    override val id: Int,
    override val name: String? = null,
    val externalId: String? = null,
    val description: String? = null,
    val externalProductId: String? = null,
    val coverImageUrl: String? = null,
    val partnerProvider: String? = null,
    val partnersProgramType: String? = null,
    val isFree: Boolean? = null,
    val isActive: Boolean? = null,
    val priceSettings: List<PriceSettings>? = null,
    val purchaseInfo: PartnerProductAccess? = null
) : BaseNameEntity
