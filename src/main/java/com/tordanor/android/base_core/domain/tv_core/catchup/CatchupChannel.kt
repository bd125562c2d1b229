/*
 * Holds one catchup channel's identity, number and access flags as a value; only id, locked and
 * number must be given, others default to free, unblocked, not favorite, no logo and no price or
 * purchase data.
 */
package com.tordanor.android.base_core.domain.tv_core.catchup

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

data class CatchupChannel(
    override val name: String? = null,
    override val id: Int,
    val locked: Boolean,
    val logoUrl: String? = null,
    val isBlockedByAcl: Boolean = false,
    val free: Boolean = true,
    val priceSettings: List<PriceSettings>? = null,
    val purchaseInfo: PurchaseInfo? = null,
    val isFavorite: Boolean = false,
    val number: Int
) : BaseNameEntity
