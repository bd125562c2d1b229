/*
 * Gson model for one live event as the server sends it: schedule, access flags, pricing, purchase
 * state, posters and recording options. Start, end and record-availability times stay raw strings
 * that are not parsed here.
 */
package com.tordanor.android.data_net.live_event

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse

/**
 * Because id has no default, Kotlin generates no no-arg constructor, so Gson builds instances
 * without one and a missing id reads 0. Implementing MediaEntityResponse lets it go wherever that
 * type is expected.
 */
data class LiveEventResponse(
    @SerializedName("ageRatings") val ageRatings: String? = null,
    @SerializedName("endTime") val endTime: String? = null,
    @SerializedName("free") val free: Boolean? = null,
    @SerializedName("id") val id: Int,
    @SerializedName("locked") val locked: Boolean? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("priceSettings") val priceSettings: List<PriceSettingsResponse>? = null,
    @SerializedName("purchaseInfo") val purchaseInfo: PurchaseInfoResponse? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("verticalPosterUrl") val verticalPosterUrl: String? = null,
    @SerializedName("videoPosterUrl") val videoPosterUrl: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("liveRewind") val liveRewind: Boolean? = null,
    @SerializedName("recorded") val recorded: Boolean? = null,
    @SerializedName("recordAvailableToTime") val recordAvailableToTime: String? = null
) : MediaEntityResponse
