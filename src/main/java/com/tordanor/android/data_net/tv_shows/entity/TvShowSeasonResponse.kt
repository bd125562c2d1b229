/*
 * Gson-mapped response describing one TV show season, exposed to the rest of the data layer
 * through MediaEntityResponse. Each property is filled from the JSON key named in its
 * SerializedName annotation. Only name and id are declared non-null; every other field is
 * nullable, and most default to null.
 */
package com.tordanor.android.data_net.tv_shows.entity

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse

/**
 * Pricing comes at two levels, show-wide and per-season lists of PriceSettingsResponse, alongside
 * the free flag and purchaseInfo, all of them nullable.
 */
data class TvShowSeasonResponse(
        @SerializedName("displayNumber") val displayNumber: String? = null,

        @SerializedName("year") val year: Int? = null,

        @SerializedName("directors") val directors: String? = null,

        @SerializedName("sortOrder") val sortOrder: Int? = null,

        @SerializedName("name") val name: String,

        @SerializedName("description") val description: String? = null,

        @SerializedName("id") val id: Int,

        @SerializedName("stars") val stars: String? = null,

        @SerializedName("free") val free: Boolean?,

        @SerializedName("tvShowPriceSettings") val tvShowPriceSettings: List<PriceSettingsResponse>?,

        @SerializedName("seasonPriceSettings") val seasonPriceSettings: List<PriceSettingsResponse>?,

        @SerializedName("purchaseInfo") val purchaseInfo: PurchaseInfoResponse?
) : MediaEntityResponse
