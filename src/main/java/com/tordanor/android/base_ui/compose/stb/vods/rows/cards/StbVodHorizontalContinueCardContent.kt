/*
 * Composable function object that captures seven card fields and, when invoked, passes them
 * positionally to StbVodHorizontalContinueCard.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

class StbVodHorizontalContinueCardContent(
    private val logoUrl: String,
    private val length: String,
    private val name: String,
    private val position: Long,
    private val purchaseInfo: PurchaseInfo,
    private val isFree: Boolean,
    private val showSeasonEp: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Arguments are positional, so reordering the String fields here or in the callee would
        // silently swap values.
        StbVodHorizontalContinueCard(
            logoUrl,
            length,
            name,
            position,
            purchaseInfo,
            isFree,
            showSeasonEp,
        )
    }
}
