/*
 * Holds one partner product read from JSON, with Gson filling each property from the key in its
 * SerializedName annotation; price settings and purchase access arrive directly as the domain
 * types PriceSettings and PartnerProductAccess.
 */
package com.tordanor.android.data_net.partners_content

import com.google.gson.annotations.SerializedName
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.partners_product.PartnerProductAccess
import com.tordanor.android.data_net.base.entity.MediaEntityResponse

/**
 * Only id has no default, so callers must treat every other field as possibly null; the JSON key
 * free fills isFree.
 */
data class PartnersProductResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("externalId") val externalId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("externalProductId") val externalProductId: String? = null,
    @SerializedName("coverImageUrl") val coverImageUrl: String? = null,
    @SerializedName("partnerProvider") val partnerProvider: String? = null,
    @SerializedName("partnersProgramType") val partnersProgramType: String? = null,
    @SerializedName("free") val isFree: Boolean? = null,
    @SerializedName("isActive") val isActive: Boolean? = null,
    @SerializedName("priceSettings") val priceSettings: List<PriceSettings>? = null,
    @SerializedName("purchaseInfo") val purchaseInfo: PartnerProductAccess? = null,
) : MediaEntityResponse
