/*
 * Describes a bundle as a BaseNameEntity: its id and name, content quantity, price settings,
 * purchase info, cover image, and lists of TV show, channel and VOD ids. Every field has a
 * default, so an item can be built from partial data. Only purchaseInfo can be reassigned after
 * construction.
 */
package com.tordanor.android.base_core.domain.bundles

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

data class BundleItem(
    val contentQuantity: Int? = 0,
    override val id: Int = 0,
    override val name: String? = "",
    val priceSettings: List<PriceSettings>? = null,
    var purchaseInfo: PurchaseInfo? = null,
    val description: String? = null,
    val updatedTime: String? = null,
    val coverImageUrl: String? = null,
    val externalId: String? = null,
    val tvShowIds: List<Int>? = null,
    val channelIds: List<Int>? = null,
    val vodIds: List<Int>? = null,
) : BaseNameEntity
