package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.DateFormatUtils.toDate
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.content_set.PurchaseType

/**
 * Free content plays; paid content only when bought, or rented with rentedUntil still in the future.
 * An unreadable rentedUntil counts as expired.
 */
fun isContentAvailable(free: Boolean, purchaseInfo: PurchaseInfo?): Boolean {
    if (free) return true
    return when (purchaseInfo?.contentPurchaseType) {
        PurchaseType.BOUGHT -> true
        PurchaseType.RENTED -> {
            val until = runCatching { purchaseInfo.rentedUntil?.toDate() }.getOrNull()
            until != null && until.time > System.currentTimeMillis()
        }
        null -> false
    }
}
