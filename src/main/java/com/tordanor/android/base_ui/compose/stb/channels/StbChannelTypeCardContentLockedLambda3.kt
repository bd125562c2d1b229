/*
 * Turns a call to StbChannelTypeCardContentLocked into a Function2 of Composer and change flags,
 * so the locked card body can be handed around as a composable block. The captured BoxScope and
 * other values pass through positionally.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.DpSize
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

class StbChannelTypeCardContentLockedLambda3(
    private val scope: BoxScope,
    private val channelName: String,
    private val channelNumber: String,
    private val purchaseInfo: PurchaseInfo,
    private val isFree: Boolean,
    private val logoPadding: Float,
    private val source: MutableInteractionSource,
    private val isScrollActive: Function0<Boolean>,
    private val isBlocked: Boolean,
    private val size: DpSize,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The Composer from invocation is added last, after size.
        StbChannelTypeCardContentLocked(
            scope, channelName, channelNumber, purchaseInfo, isFree, logoPadding, source, isScrollActive, isBlocked, size, composer,
        )
    }
}
