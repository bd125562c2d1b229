/*
 * Stores a channel's card data in an object that is itself a @Composable () -> Unit. When that
 * object is invoked, it draws MobileChannelSquareCard with those values.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

class MobileChannelSquareCardContent(
    private val channelLogo: String,
    private val isBlocked: Boolean,
    private val isLocked: Boolean,
    private val purchaseInfo: PurchaseInfo?,
    private val isFree: Boolean,
    private val channelNumber: Int,
    private val id: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each value goes through by name unchanged, and the values are fixed at construction, so
        // every recomposition draws the same card.
        MobileChannelSquareCard(
            channelLogo = channelLogo, isBlocked = isBlocked,
            isLocked = isLocked, isFree = isFree,
            purchaseInfo = purchaseInfo,
            channelNumber = channelNumber,
            id = id
        )
    }
}
