/*
 * Captures a BaseNameEntity and a callback for one of two continue-watching cards, and replays
 * that card with the same arguments when Compose restarts it.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import coil.util._Bitmaps
import com.tordanor.android.base_core.domain.BaseNameEntity
import kotlin.jvm.internal.Lambda
import okio.Utf8

/**
 * entity and function are passed unchanged to whichever card classId picks; changed is the mask
 * saved from the original call.
 */
class MobileVodContinueWatchingCardLambda(
    val entity: BaseNameEntity,
    val function: () -> Unit,
    val changed: Int,
    val classId: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * i is ignored; both branches pass changed with bit 0 set, so neither card can skip on
     * restart.
     */
    override fun invoke(composer: Composer, i: Int) {
        // classId 0 recomposes the mobile card, any other value the STB vertical card
        when (classId) {
            0 -> _Bitmaps.MobileVodContinueWatchingCard(
                entity,
                function,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
            else -> Utf8.StbMainScreenVodVerticalContinueCard(
                entity,
                function,
                composer,
                EffectsKt.updateChangedFlags(changed or 1)
            )
        }
    }
}
