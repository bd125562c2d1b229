/*
 * Turns a call to StbChannelTypeCardContent into a Function2 of Composer and change flags, so the
 * whole channel card can be passed around as one composable block. Captured values pass through
 * positionally in the callee's order, with isLocked and the interaction source included. The
 * Composer supplied at invocation is added last.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

class StbChannelTypeCardContentLambda2(
    private val channelName: String,
    private val channelNumber: String,
    private val programName: String,
    private val logoUrl: String,
    private val purchaseInfo: PurchaseInfo,
    private val isFree: Boolean,
    private val logoPadding: Float,
    private val isLocked: Boolean,
    private val modifier: Modifier,
    private val source: MutableInteractionSource,
    private val isBlocked: Boolean,
    private val isScrollActive: Function0<Boolean>,
    private val programUpdater: CardProgramUpdater,
    private val size: DpSize,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // This block holds no state of its own. Every value is fixed at construction, so a new
        // instance is needed whenever any card input changes.
        StbChannelTypeCardContent(
            channelName,
            channelNumber,
            programName,
            logoUrl,
            purchaseInfo,
            isFree,
            logoPadding,
            isLocked,
            modifier,
            source,
            isBlocked,
            isScrollActive,
            programUpdater,
            size,
            composer,
        )
    }
}
