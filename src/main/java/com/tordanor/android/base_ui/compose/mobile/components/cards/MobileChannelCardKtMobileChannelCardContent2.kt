/*
 * Captures every argument of a MobileChannelCardContent call, including purchase info and the
 * free, blocked, locked, number and catch-up switches, and replays that call with a supplied
 * Composer.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import okio.Okio

// Re-runs the channel card content when its recompose scope restarts.
class MobileChannelCardKtMobileChannelCardContent2(
    val logoUrl: String?,
    val channelNumber: Int?,
    val name: String,
    val specialProvider: Function2<*, *, *>,
    val purchaseInfo: PurchaseInfo,
    val isFree: Boolean,
    val isBlocked: Boolean,
    val isLocked: Boolean,
    val isWithNumber: Boolean,
    val isWithCatchup: Boolean,
    val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * The caller's changedFlags is ignored; the call receives updateChangedFlags applied to the
     * stored changed value with its lowest bit set, and unlike the channel card wrapper no default
     * mask is passed.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        Okio.MobileChannelCardContent(
            logoUrl,
            channelNumber,
            name,
            specialProvider,
            purchaseInfo,
            isFree,
            isBlocked,
            isLocked,
            isWithNumber,
            isWithCatchup,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
