/*
 * Holds one movie item as parsed from a JSON response, with each annotated property filled from
 * the JSON key named in its annotation. It implements MediaEntityResponse. Most fields are
 * nullable, so a missing key becomes null, while name and id are required by the constructor.
 */
package com.tordanor.android.data_net.movie.entity

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse
import com.tordanor.android.data_net.content_sets.PriceSettingsResponse
import com.tordanor.android.data_net.content_sets.PurchaseInfoResponse

/**
 * The JSON key blockedByAcl fills crutchForAclVariable. isBlockedByAcl has no annotation, so Gson
 * reads it from a key spelled like the property itself. imageBackgroundUrl, imageHorizontalUrl and
 * favorite are var, so they can be changed after parsing, while every other property stays fixed.
 */
data class MovieContentItemResponse(
    @SerializedName("orderType")
    val orderType: String? = null,

    @SerializedName("year")
    val year: Int? = null,

    @SerializedName("directors")
    val directors: String? = null,

    @SerializedName("length")
    val length: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("stars")
    val stars: String? = null,

    @SerializedName("resolution")
    val resolution: String? = null,

    @SerializedName("resolution2")
    val resolution2: String? = null,

    @SerializedName("watched")
    val watched: Boolean? = null,

    @SerializedName("price")
    val price: Double? = null,

    @SerializedName("imageUrl")
    val imageUrl: String? = null,

    @SerializedName("name")
    val name: String,

    @SerializedName("id")
    val id: Int,

    @SerializedName("ageRatings")
    val ageRatings: String? = null,

    @SerializedName("updated")
    val updated: String? = null,

    @SerializedName("trailerPresent")
    val trailerPresent: Boolean? = null,

    @SerializedName("imageBackgroundUrl")
    var imageBackgroundUrl: String? = null,

    @SerializedName("imageHorizontalUrl")
    var imageHorizontalUrl: String? = null,

    @SerializedName("favorite")
    var favorite: Boolean = false,

    @SerializedName("blockedByAcl")
    val crutchForAclVariable: Boolean = true,

    val isBlockedByAcl: Boolean = true,

    @SerializedName("stoppedTime")
    val stoppedTime: Long? = null,

    @SerializedName("free")
    val free: Boolean?,

    @SerializedName("priceSettings")
    val priceSettings: List<PriceSettingsResponse>?,

    @SerializedName("purchaseInfo")
    val purchaseInfo: PurchaseInfoResponse?,
) : MediaEntityResponse
