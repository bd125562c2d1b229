/*
 * Turns a call to StbChannelTypeCardContentDefault into a Function2 of Composer and change flags,
 * so the unlocked card body can be passed around as a composable block. Each captured value is
 * forwarded unchanged, and the Composer given at invocation is added last.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

class StbChannelTypeCardContentDefaultLambda5(
    private val scope: BoxScope,
    private val channelName: String,
    private val channelNumber: String,
    private val programName: String,
    private val logoUrl: String,
    private val purchaseInfo: PurchaseInfo,
    private val isFree: Boolean,
    private val logoPadding: Float,
    private val modifier: Modifier,
    private val isScrollActive: Function0<Boolean>,
    private val isBlocked: Boolean,
    private val programUpdater: CardProgramUpdater,
    private val size: DpSize,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Arguments are positional, so their order must match the callee's parameter list. The
        // captured BoxScope goes first, which places the body inside the Box that supplied it.
        StbChannelTypeCardContentDefault(
            scope,
            channelName,
            channelNumber,
            programName,
            logoUrl,
            purchaseInfo,
            isFree,
            logoPadding,
            modifier,
            isScrollActive,
            isBlocked,
            programUpdater,
            size,
            composer,
        )
    }
}
