/*
 * Turns a tap on the catch-up button into an EpgAction. It reads the catch-up programme from the
 * program's smart catch-up item and wraps it in a catch-up model update aimed at the player. It
 * then hands that update to onAction together with the channel.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram

/**
 * Moves to the catch-up player for the program's catch-up programme. If that programme is null,
 * nothing is sent.
 */
internal class PlayCatchupAction(
    private val clickedProgramValue: EpgCompositeUiProgram.Program,
    private val epgItem: EpgItem,
    private val onAction: (EpgAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val dProg = clickedProgramValue.program.smartCatchUpProgrammeItem.catchupProgramme
        dProg?.let {
            // The programme's startSec is passed to DateFormatUtils to get the start of its day,
            // which goes into the update action alongside the programme.
            val dayStartUtc = DateFormatUtils.formatMillisToMillisOfStartDay(it.startSec)

            val action = CatchupAction.UpdateModelAction(
                CatchupModel.GlobalCatchupModelState.PLAYER,
                epgItem.tvChannel.catchupItem,
                it,
                dayStartUtc,
                NavigationItems.EPG,
                false,
                false,
            )

            // Reached only when a programme exists, so onAction is called at most once per
            // invocation.
            onAction(
                EpgAction.MoveToCatchupPlayerAction(
                    action,
                    epgItem.tvChannel,
                )
            )
        }
    }
}
