/*
 * Recomposes a channel preview for a captured ChannelItem by re-invoking one of three preview
 * composables, chosen by classId, with the stored changed mask.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import coil.util._Lifecycles
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import org.jsoup.Jsoup

class StbChannelPreviewLambda(
    private val item: ChannelItem,
    private val changed: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {

    // Dispatches to the channel preview composable this restart lambda was created for.
    override fun invoke(composer: Composer, i: Int) {
        // classId 0 goes to StbChannelPreviewContent, 1 to MobileChannelPreviewContent, and any
        // other value, such as 2 or -1, to StbChannelPreviewContentNew; every branch ORs 1 into
        // the saved changed mask before updateChangedFlags.
        when (classId) {
            0 -> Jsoup.StbChannelPreviewContent(
                item,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
            1 -> _Lifecycles.MobileChannelPreviewContent(
                item,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
            else -> Jsoup.StbChannelPreviewContentNew(
                item,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
        }
    }

}
