/*
 * Builds the outer box of a channel card and chooses which body to draw inside it. The box paints
 * the surface colour on a rectangle, applies the caller's modifier and then fixes the size. Its
 * content draws the locked body when isLocked is true and the default body otherwise. Both
 * branches receive the same BoxScope, size, padding, scroll check and blocked flag. Only the
 * locked branch gets the interaction source, and only the default branch gets the program name,
 * logo URL, updater and modifier.
 */
package com.tordanor.android.base_ui.compose.stb.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.DpSize
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

class StbChannelTypeCardContentLambda1(
    private val modifier: Modifier,
    private val size: DpSize,
    private val isLocked: Boolean,
    private val channelName: String,
    private val channelNumber: String,
    private val purchaseInfo: PurchaseInfo,
    private val isFree: Boolean,
    private val logoPadding: Float,
    private val source: MutableInteractionSource,
    private val isScrollActive: Function0<Boolean>,
    private val isBlocked: Boolean,
    private val programName: String,
    private val logoUrl: String,
    private val programUpdater: CardProgramUpdater,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Background comes first, so it covers the bounds that the later modifiers set. Because
        // the caller's modifier precedes size, any size it sets takes priority over the size
        // argument.
        Box(
            Modifier.background(composer.getStbAppColors().material.surface, RectangleShape).then(modifier).size(size),
            contentAlignment = Alignment.TopStart,
        ) {
            // Here this is the BoxScope of the box above, and it is handed to whichever body is
            // drawn.
            if (isLocked) {
                StbChannelTypeCardContentLocked(
                    this, channelName, channelNumber, purchaseInfo, isFree, logoPadding, source, isScrollActive, isBlocked, size, composer,
                )
            } else {
                // The caller's modifier, already applied to the box, is passed to the default body
                // a second time.
                StbChannelTypeCardContentDefault(
                    this, channelName, channelNumber, programName, logoUrl, purchaseInfo, isFree, logoPadding,
                    modifier, isScrollActive, isBlocked, programUpdater, size, composer,
                )
            }
        }
    }
}
