/*
 * Describes one season of a TV show as a named entity with an id, optional display metadata, and
 * pricing and purchase details.
 */
package com.tordanor.android.base_core.domain.tv_show

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

/**
 * Only name and id are required; free defaults to true, and the price, purchase and external id
 * fields are var, so they can be set after construction.
 */
class TvShowSeason(
    val displayNumber: String? = null,
    val year: Int? = null,
    val directors: String? = null,
    val sortOrder: Int? = null,
    override val name: String,
    val description: String? = null,
    override val id: Int,
    val stars: String? = null,
    var free: Boolean = true,
    var tvShowPriceSettings: List<PriceSettings>? = null,
    var seasonPriceSettings: List<PriceSettings>? = null,
    var purchaseInfo: PurchaseInfo? = null,
    var externalId: String? = null
) : BaseNameEntity
