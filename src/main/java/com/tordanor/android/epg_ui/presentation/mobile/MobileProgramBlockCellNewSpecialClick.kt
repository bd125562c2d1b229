/*
 * Click handler for a cell's special state. Each invoke reports the channel id of the stored
 * interval entry to onSpecialStateClick.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgProgramsForInterval

import kotlin.Unit

internal class MobileProgramBlockCellNewSpecialClick(
    private val onSpecialStateClick: Function1<Int, Unit>,
    private val item: MobileEpgProgramsForInterval
) : Function0<Unit> {

    override fun invoke() {
        onSpecialStateClick(item.channelId)
    }
}
