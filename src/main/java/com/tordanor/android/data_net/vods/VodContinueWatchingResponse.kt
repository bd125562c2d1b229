/*
 * Describes one continue-watching entry from the network layer as a Gson-deserialized data class:
 * each property is filled from the JSON key named in its @SerializedName, and other code sees it
 * through the MediaEntityResponse interface.
 */
package com.tordanor.android.data_net.vods

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse

/**
 * The JSON keys "favorite" and "blockedByAcl" fill isFavorite and isBlockedByAcl, so renaming a
 * property keeps the wire format, while editing a key string changes it. stoppedTime is an Int,
 * but length, seasonNumber, episodeNumber and year arrive as strings. Price settings come as four
 * separate nullable lists: one for the item, one for the TV show, one for the season and one for
 * the episode.
 */
data class VodContinueWatchingResponse(
    @SerializedName("contentType") val contentType: String,
    @SerializedName("stoppedTime") val stoppedTime: Int,
    @SerializedName("contentId") val contentId: Int,
    @SerializedName("seasonId") val seasonId: Int?,
    @SerializedName("tvShowId") val tvShowId: Int?,
    @SerializedName("length") val length: String,
    @SerializedName("seasonName") val seasonName: String?,
    @SerializedName("tvShowName") val tvShowName: String?,

    @SerializedName("backgroundImageUrl") val backgroundImageUrl: String?,
    @SerializedName("landscapeImageUrl") val landscapeImageUrl: String?,
    @SerializedName("portraitImageUrl") val portraitImageUrl: String?,

    @SerializedName("contentName") val contentName: String,
    @SerializedName("seasonNumber") val seasonNumber: String?,
    @SerializedName("episodeNumber") val episodeNumber: String?,
    @SerializedName("isWithSeason") val isWithSeason: Boolean?,

    @SerializedName("description") val description: String?,
    @SerializedName("favorite") val isFavorite: Boolean?,
    @SerializedName("seasonCount") val seasonCount: Int?,
    @SerializedName("year") val year: String?,
    @SerializedName("blockedByAcl") val isBlockedByAcl: Boolean?,
    @SerializedName("free") val free: Boolean?,
    @SerializedName("priceSettings") val priceSettings: List<PriceSettingsResponse>?,
    @SerializedName("tvShowPriceSettings") val tvShowPriceSettings: List<PriceSettingsResponse>?,
    @SerializedName("seasonPriceSettings") val seasonPriceSettings: List<PriceSettingsResponse>?,
    @SerializedName("episodePriceSettings") val episodePriceSettings: List<PriceSettingsResponse>?,
    @SerializedName("purchaseInfo") val purchaseInfo: PurchaseInfoResponse?,
) : MediaEntityResponse
