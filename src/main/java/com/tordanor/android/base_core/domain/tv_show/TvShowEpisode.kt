package com.tordanor.android.base_core.domain.tv_show

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

/**
 * One episode of a TV show season. Price settings come from the show, the season and the episode
 * itself; an episode defaults to free. The var fields follow playback and purchases.
 */
data class TvShowEpisode(
    val displayNumber: String? = null,
    var watched: Boolean? = null,
    val releaseTime: Int? = null,
    val directors: String? = null,
    val sortOrder: Int? = null,
    val length: String? = null,
    override val name: String,
    val description: String? = null,
    override val id: Int,
    val stars: String? = null,
    val resolution: String? = null,
    val landscapeImageUrl: String? = null,
    val portraitImageUrl: String? = null,
    val backgroundImageUrl: String? = null,
    var watchedTime: Long? = null,
    var videoDuration: Long? = null,
    var latestPosition: Long? = null,
    val free: Boolean = true,
    val tvShowPriceSettings: List<PriceSettings>? = null,
    val seasonPriceSettings: List<PriceSettings>? = null,
    val episodePriceSettings: List<PriceSettings>? = null,
    var purchaseInfo: PurchaseInfo? = null,
    var externalId: String? = null,
) : BaseNameEntity
