/*
 * Captures the arguments of one MobileChannelCard call and, when invoked with a Composer, replays
 * that call with the same item, provider, flags and defaults.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import okio.Okio

// Re-runs the channel card when its recompose scope restarts.
class MobileChannelCardKtMobileChannelCard1(
    val item: ChannelItem,
    val specialProvider: Function2<*, *, *>,
    val isWithNumber: Boolean,
    val isNeedCatchupIcon: Boolean,
    val changed: Int,
    val default: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changedFlags is ignored; the stored changed value with its lowest bit set goes
     * through updateChangedFlags, and default passes unchanged.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        Okio.MobileChannelCard(
            item,
            specialProvider,
            isWithNumber,
            isNeedCatchupIcon,
            composer,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
