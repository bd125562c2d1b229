/*
 * Holds the arguments of one MobileVodContinueWatchingCardContent call so that Compose can restart
 * it with the same values.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import coil.util._Bitmaps
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import kotlin.jvm.internal.Lambda

class MobileVodContinueWatchingCardContentLambda2(
    val logoUrl: String,
    val length: String,
    val name: String,
    val position: Long,
    val purchaseInfo: PurchaseInfo,
    val isFree: Boolean,
    val showSeasonEp: String,
    val isScrolling: () -> Boolean,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming i is unused; the saved changed mask gets bit 0 set before updateChangedFlags,
     * so the restarted content recomposes rather than skips.
     */
    override fun invoke(composer: Composer, i: Int) {
        _Bitmaps.MobileVodContinueWatchingCardContent(
            logoUrl,
            length,
            name,
            position,
            purchaseInfo,
            isFree,
            showSeasonEp,
            isScrolling,
            composer,
            EffectsKt.updateChangedFlags(changed or 1)
        )
    }
}
