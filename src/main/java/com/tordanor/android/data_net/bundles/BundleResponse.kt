/*
 * Bundle data deserialized by Gson from a network response: name, pricing, purchase state, a cover
 * image and the ids of the TV shows, channels and VOD items it contains, typed as a
 * MediaEntityResponse.
 */
package com.tordanor.android.data_net.bundles

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse

data class BundleResponse(
    @SerializedName("contentQuantity")
    val contentQuantity: Int? = 0,
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("priceSettings")
    val priceSettings: List<PriceSettingsResponse>? = null,
    @SerializedName("purchaseInfo")
    val purchaseInfo: PurchaseInfoResponse? = null,
    @SerializedName("updatedTime")
    val updatedTime: String? = null,
    @SerializedName("coverImageUrl")
    val coverImageUrl: String? = null,
    @SerializedName("tvShowIds")
    val tvShowIds: List<Int>? = null,
    @SerializedName("channelIds")
    val channelIds: List<Int>? = null,
    @SerializedName("vodIds")
    val vodIds: List<Int>? = null
) : MediaEntityResponse
