/*
 * Builds the handler that sends the EPG screen to the catchup player for the program selected in a
 * dialog. It acts only when that program has a catchup programme. It then wraps a PLAYER-state
 * catchup update for the dialog's channel in EpgAction.MoveToCatchupPlayerAction and passes it to
 * onAction.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.program_guide.screens.StbEpgDialogData

internal class StbEpgScreenCatchupAction(
    val data: StbEpgDialogData,
    val onAction: (EpgAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // A null selected program or catchup programme skips the whole block, so nothing is sent.
        data.selectedProgram?.catchupProgramme?.let {
            // The programme's startSec goes through
            // DateFormatUtils.formatMillisToMillisOfStartDay, and the result is passed on as the
            // time-shift value.
            val timeShiftMillis = DateFormatUtils.formatMillisToMillisOfStartDay(it.startSec)
            onAction.invoke(
                EpgAction.MoveToCatchupPlayerAction(
                    CatchupAction.UpdateModelAction(
                        CatchupModel.GlobalCatchupModelState.PLAYER,
                        data.epgItem.tvChannel.catchupItem,
                        it,
                        timeShiftMillis,
                        NavigationItems.EPG,
                        false,
                        false
                    ),
                    data.epgItem.tvChannel
                )
            )
        }
    }
}
