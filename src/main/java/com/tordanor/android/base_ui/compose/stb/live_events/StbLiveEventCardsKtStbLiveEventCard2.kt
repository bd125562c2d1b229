/*
 * Re-runs a composable on recomposition: invoke ignores the incoming flags and calls
 * StbLiveEventCard for id 0 or MobileBannerAutoScroll for any other id, passing the stored event,
 * size and flags.
 */
package com.tordanor.android.base_ui.compose.stb.live_events

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordanor.android.base_core.domain.live_events.LiveEvent

// classId selects which of the merged recomposition lambdas runs.
class StbLiveEventCardsKtStbLiveEventCard2(
    private val event: Any,
    private val changed: Int,
    private val classId: Int,
    private val size: Long,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (classId) {
            0 -> {
                // Setting bit 1 of changed forces recomposition; an event of the wrong type throws
                // ClassCastException.
                StbLiveEventCard(event as LiveEvent, size, composer, updateChangedFlags(changed or 1))
            }

            else -> {
                MobileBannerAutoScroll(event as PagerState, size, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
