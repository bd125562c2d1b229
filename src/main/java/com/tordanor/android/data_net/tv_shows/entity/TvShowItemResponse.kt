/*
 * Describes one TV show as read from JSON through Gson's SerializedName keys, as an immutable data
 * class that also implements MediaEntityResponse. Most fields are nullable and default to null, so
 * a Kotlin caller passes only what it knows; priceSettings and purchaseInfo hold the item's
 * purchase data.
 */
package com.tordanor.android.data_net.tv_shows.entity

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse

/**
 * Only name, id, free, priceSettings and purchaseInfo have no default and must be passed when
 * built in Kotlin; the season and episode counts default to 0, and the JSON keys favorite and
 * blockedByAcl fill isFavorite and isBlockedByAcl, which default to false.
 */
data class TvShowItemResponse(

        @SerializedName("landscapeImageUrl")
        val landscapeImageUrl: String? = null,
        @SerializedName("isTrailerExists")
        val isTrailerExists: Boolean? = null,
        @SerializedName("year")
        val year: Int? = null,
        @SerializedName("portraitImageUrl")
        val portraitImageUrl: String? = null,
        @SerializedName("directors")
        val directors: String? = null,
        @SerializedName("name")
        val name: String,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("ageRatings")
        val ageRatings: String? = null,
        @SerializedName("id")
        val id: Int,
        @SerializedName("stars")
        val stars: String? = null,
        @SerializedName("isWithSeason")
        val isWithSeason: Boolean? = null,
        @SerializedName("backgroundImageUrl")
        val backgroundImageUrl: String? = null,
        @SerializedName("seasonCount")
        val seasonCount: Int = 0,
        @SerializedName("episodeCount")
        val episodeCount: Int = 0,
        @SerializedName("updated")
        val updated: String? = null,
        @SerializedName("favorite")
        val isFavorite: Boolean = false,
        @SerializedName("blockedByAcl")
        val isBlockedByAcl: Boolean = false,
        @SerializedName("free")
        val free: Boolean?,
        @SerializedName("priceSettings")
        val priceSettings: List<PriceSettingsResponse>?,
        @SerializedName("purchaseInfo")
        val purchaseInfo: PurchaseInfoResponse?
) : MediaEntityResponse
