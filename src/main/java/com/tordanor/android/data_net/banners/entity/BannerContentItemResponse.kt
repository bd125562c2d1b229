/*
 * Holds one banner content item as parsed by Gson from JSON, with each property bound to its JSON
 * key by @SerializedName. Only id and name are required; every other field is nullable or
 * defaulted, so one shape covers items carrying on-demand details, season and episode counts,
 * channel data or nested categories. The class implements MediaEntityResponse.
 */
package com.tordanor.android.data_net.banners.entity

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse
import com.tordanor.android.data_net.vods.OnDemandCategoryResponse

/**
 * Because id and name have no defaults, there is no no-arg constructor, so Gson can allocate the
 * object without running Kotlin defaults. Absent nullable keys then stay null, and absent
 * blockedByAcl or favorite become false, which matches the declared defaults. Similar pairs such
 * as backgroundImageUrl and imageBackgroundUrl, or withSeason and isWithSeason, read separate keys
 * and are not reconciled here. imageBackgroundUrl, imageHorizontalUrl and favorite are var, so
 * they can change after parsing.
 */
data class BannerContentItemResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("directors") val directors: String? = null,
    @SerializedName("stars") val stars: String? = null,
    @SerializedName("year") val year: Int? = null,
    @SerializedName("ageRatings") val ageRatings: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("landscapeImageUrl") val landscapeImageUrl: String? = null,
    @SerializedName("portraitImageUrl") val portraitImageUrl: String? = null,
    @SerializedName("backgroundImageUrl") val backgroundImageUrl: String? = null,
    @SerializedName("imageBackgroundUrl") var imageBackgroundUrl: String? = null,
    @SerializedName("imageHorizontalUrl") var imageHorizontalUrl: String? = null,
    @SerializedName("length") val length: String? = null,
    @SerializedName("resolution") val resolution: String? = null,
    @SerializedName("orderType") val orderType: String? = null,
    @SerializedName("trailerPresent") val trailerPresent: Boolean? = null,
    @SerializedName("isWithSeason") val isWithSeason: Boolean? = null,
    @SerializedName("isTrailerExists") val isTrailerExists: Boolean? = null,
    @SerializedName("available") val available: Boolean? = null,
    @SerializedName("watched") val watched: Boolean? = null,
    @SerializedName("purchased") val purchased: Boolean? = null,
    @SerializedName("downloadable") val downloadable: Boolean? = null,
    @SerializedName("updated") val updated: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("seasonCount") val seasonCount: Int? = null,
    @SerializedName("episodeCount") val episodeCount: Int? = null,
    @SerializedName("withSeason") val withSeason: Boolean? = null,
    @SerializedName("trailerExists") val trailerExists: Boolean? = null,
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("epgId") val epgId: String? = null,
    @SerializedName("channelNumber") val channelNumber: Int? = null,
    @SerializedName("locked") val locked: Boolean? = null,
    @SerializedName("liveRewind") val liveRewind: Boolean? = null,
    @SerializedName("categoryIds") val categoryIds: List<Int>? = null,
    @SerializedName("sortOrder") val sortOrder: Int? = null,
    @SerializedName("subCategories") val subCategories: List<OnDemandCategoryResponse>? = null,
    @SerializedName("tvShowQuantity") val tvShowQuantity: Int? = null,
    @SerializedName("blockedByAcl") val isBlockedByAcl: Boolean = false,
    @SerializedName("stoppedTime") val stoppedTime: Long? = null,
    @SerializedName("favorite") var favorite: Boolean = false,
) : MediaEntityResponse
