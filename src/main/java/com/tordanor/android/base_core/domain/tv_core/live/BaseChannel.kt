/*
 * Holds one live TV channel that plays as media of type Chanel with TV statistics. Only id and
 * locked must be supplied, and every other field has a default, including free and isFavorite,
 * which both start true.
 */
package com.tordanor.android.base_core.domain.tv_core.live

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.media.MediaEntity
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.MediaType

/**
 * Equality and hashCode cover every constructor field, including the var ones (liveRewind,
 * lastUpdatedTime, purchaseInfo, isFavorite, externalId). Changing one after the channel is stored
 * in a set or as a map key changes its hash.
 */
data class BaseChannel(
    val orderType: String? = null,
    val epgId: String? = null,
    val channelNumber: Int? = null,
    var liveRewind: Boolean? = null,
    override val name: String? = null,
    override val id: Int,
    val locked: Boolean,
    val resolution: String? = null,
    val logoUrl: String? = null,
    val isChatAllowed: Boolean = false,
    var lastUpdatedTime: Long = 0L,
    override val mediaType: MediaType = MediaType.Chanel,
    override val mediaStatisticsType: MediaStatisticsType = MediaStatisticsType.TV,
    val isBlockedByAcl: Boolean = false,
    val free: Boolean = true,
    val priceSettings: List<PriceSettings>? = null,
    var purchaseInfo: PurchaseInfo? = null,
    var isFavorite: Boolean = true,
    var externalId: String? = null
) : MediaEntity, BaseNameEntity
