/*
 * Holds one TV show episode as it arrives from the network, with Gson mapping each JSON key named
 * in @SerializedName onto a property and the class implementing MediaEntityResponse.
 */
package com.tordanor.android.data_net.tv_shows.entity

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse

/**
 * Prices arrive as three separate lists, for the whole show, the season and the episode, next to
 * the free flag and purchase info. Because id, free, purchaseInfo and the three price lists have
 * no defaults, Kotlin generates no no-argument constructor, so the defaults here, such as
 * stoppedTime = 0, apply when the class is built from Kotlin code. Gson does not run that
 * constructor, so a missing key leaves the JVM default: null for objects, 0 for id and
 * stoppedTime.
 */
data class TvShowEpisodeResponse(
        @SerializedName(value = "displayNumber") val displayNumber: String? = null,
        @SerializedName(value = "watched") val watched: Boolean? = null,
        @SerializedName(value = "releaseTime") val releaseTime: Int? = null,
        @SerializedName(value = "directors") val directors: String? = null,
        @SerializedName(value = "sortOrder") val sortOrder: Int? = null,
        @SerializedName(value = "length") val length: String? = null,
        @SerializedName(value = "name") val name: String? = null,
        @SerializedName(value = "description") val description: String? = null,
        @SerializedName(value = "id") val id: Int,
        @SerializedName(value = "stars") val stars: String? = null,
        @SerializedName(value = "resolution") val resolution: String? = null,
        @SerializedName(value = "landscapeImageUrl") val landscapeImageUrl: String? = null,
        @SerializedName(value = "portraitImageUrl") val portraitImageUrl: String? = null,
        @SerializedName(value = "backgroundImageUrl") val backgroundImageUrl: String? = null,
        @SerializedName(value = "stoppedTime") val stoppedTime: Int = 0,
        @SerializedName(value = "free") val free: Boolean?,
        @SerializedName(value = "purchaseInfo") val purchaseInfo: PurchaseInfoResponse?,
        @SerializedName(value = "tvShowPriceSettings") val tvShowPriceSettings: List<PriceSettingsResponse>?,
        @SerializedName(value = "seasonPriceSettings") val seasonPriceSettings: List<PriceSettingsResponse>?,
        @SerializedName(value = "episodePriceSettings") val episodePriceSettings: List<PriceSettingsResponse>?
) : MediaEntityResponse
