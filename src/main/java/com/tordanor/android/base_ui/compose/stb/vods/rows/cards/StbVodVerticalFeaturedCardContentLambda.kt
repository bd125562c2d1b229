/*
 * Stores a card's logo URL, name, free and blocked flags, optional purchase info and size in a
 * private class. When invoked as a composable no-argument lambda, the class passes these values in
 * the same order to StbVodVerticalFeaturedCardContent.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize

import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

private class StbVodVerticalFeaturedCardContentLambda(
    private val logoUrl: String,
    private val name: String,
    private val isFree: Boolean,
    private val purchaseInfo: PurchaseInfo?,
    private val isBlocked: Boolean,
    private val size: DpSize
) : @Composable() (() -> Unit) {

    @Composable
    override fun invoke() {
        com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodVerticalFeaturedCardContent(
            logoUrl,
            name, isFree, purchaseInfo, isBlocked, size
        )
    }
}
