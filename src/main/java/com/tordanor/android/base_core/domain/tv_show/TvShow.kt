/*
 * Holds one TV show's catalogue data. Only name and id must be given; every other field has a
 * default, and most default to null. It serves as both a Vod and a BaseNameEntity by overriding
 * name and id.
 */
package com.tordanor.android.base_core.domain.tv_show

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.movie.Vod

/**
 * The var fields (isFavorite, free, priceSettings, purchaseInfo, externalId) can change after
 * construction. Because this is a data class, they take part in equals and hashCode, so changing
 * one alters equality and the hash. A new instance starts as not favorite, free, and not
 * ACL-blocked.
 */
data class TvShow(
    val landscapeImageUrl: String? = null,
    val isTrailerExists: Boolean? = null,
    val year: Int? = null,
    val portraitImageUrl: String? = null,
    val directors: String? = null,
    override val name: String,
    val description: String? = null,
    val ageRatings: String? = null,
    override val id: Int,
    val stars: String? = null,

    val isWithSeason: Boolean? = null,
    val backgroundImageUrl: String? = null,
    var isFavorite: Boolean = false,
    val seasonCount: Int? = null,
    val episodeCount: Int? = null,
    val isBlockedByAcl: Boolean = false,
    var free: Boolean = true,
    var priceSettings: List<PriceSettings>? = null,
    var purchaseInfo: PurchaseInfo? = null,
    var externalId: String? = null
) : Vod, BaseNameEntity
