/*
 * Gson model of one TV channel as it is deserialized from the server's channel JSON, exposed
 * through the MediaEntityResponse interface. Besides display fields such as number, name, logo and
 * resolution, it carries access data: lock and ACL flags, a free flag, price settings and purchase
 * info. Its categoryIds list matches the id field of TvCategoryResponse.
 */
package com.tordanor.android.data_net.tv.entity

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse

/**
 * Only id, isBlockedByAcl and isFavorite are non-nullable. Every other field, including
 * isChatAllowed despite its false default, can be null.
 */
data class TvChannelsResponse(
    @SerializedName("orderType")
    val orderType: String? = null,
    @SerializedName("categoryIds")
    val categoryIds: List<Int>? = null,
    @SerializedName("epgId")
    val epgId: String? = null,
    @SerializedName("channelNumber")
    val channelNumber: Int? = null,
    @SerializedName("liveRewind")
    val liveRewind: Boolean? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int,
    @SerializedName("locked")
    val locked: Boolean? = null,
    @SerializedName("resolution")
    val resolution: String? = null,
    @SerializedName("logoUrl")
    val logoUrl: String? = null,
    @SerializedName("chatAllowed")
    val isChatAllowed: Boolean? = false,
    @SerializedName("updated")
    val updated: String? = null,
    @SerializedName("blockedByAcl")
    val isBlockedByAcl: Boolean = false,
    @SerializedName("free")
    val free: Boolean?,
    @SerializedName("priceSettings")
    val priceSettings: List<PriceSettingsResponse>?,
    @SerializedName("purchaseInfo")
    val purchaseInfo: PurchaseInfoResponse?,
    @SerializedName("favorite")
    val isFavorite: Boolean = false,

) : MediaEntityResponse
