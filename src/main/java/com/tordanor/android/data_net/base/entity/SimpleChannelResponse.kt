package com.tordanor.android.data_net.base.entity

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse

/** The short channel record that comes with a catch-up. */
data class SimpleChannelResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("locked") val locked: Boolean = false,
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("blockedByAcl") val isBlockedByAcl: Boolean = false,
    @SerializedName("favorite") val isFavorite: Boolean = false,
    @SerializedName("free") val free: Boolean? = null,
    @SerializedName("purchaseInfo") val purchaseInfo: PurchaseInfoResponse? = null,
    @SerializedName("priceSettings") val priceSettings: List<PriceSettingsResponse>? = null
)
