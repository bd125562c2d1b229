/*
 * Holds the arguments of one MobileTvShowEpisodeCard call and replays them unchanged when Compose
 * restarts that card.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier
import coil.ImageLoaders
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import kotlin.jvm.internal.Lambda

class MobileTvShowEpisodeCardLambda(
    val logoUrl: String,
    val purchaseInfo: PurchaseInfo,
    val isFree: Boolean,
    val modifier: Modifier,
    val length: String,
    val position: Long?,
    val withClip: Boolean,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming i is ignored; the stored changed mask is passed with bit 0 set so the restarted
     * card does not skip.
     */
    override fun invoke(composer: Composer, i: Int) {
        ImageLoaders.MobileTvShowEpisodeCard(
            logoUrl,
            purchaseInfo,
            isFree,
            modifier,
            length,
            position,
            withClip,
            composer,
            EffectsKt.updateChangedFlags(changed or 1)
        )
    }
}
