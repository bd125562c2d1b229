/*
 * Turns confirmation of a previewed programme into a catch-up playback action, taking the channel
 * from the shared player UI state and the programme from the shared popup state. If either is
 * missing, the pending popup is closed without any action being dispatched.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.stb.compose.player.ProgramActionDto
import com.tordanor.android.ui_mobile.MobileSingleActivity


/**
 * Handler of a programme tapped in the preview (popupData): it plays the catch-up programme if it can, and
 * otherwise clears the programme.
 */
internal class MobileTvPlayerPreviewAcceptPopup(
    private val fullScreenController: FullScreenController?,
    private val onActionFunc: (TvAction) -> Unit,
    private val resultUiState: MutableState<TvPlayerUiState.UiPlayer>,
    private val popupData: MutableState<ProgramActionDto?>
) : () -> Unit {

    override fun invoke() {
        val selectedChannel = resultUiState.value.selectedChannel
        val catchupItem = selectedChannel?.catchupItem
        // The safe cast yields null when no popup is pending, which sends control to the else
        // branch.
        val programme = (popupData.value as? ProgramActionDto)?.programme
        if (catchupItem != null && programme != null) {
            val startTime = DateFormatUtils.formatMillisToMillisOfStartDay(programme.startSec)
            // Both flags are false, so the model moves to the PLAYER state without navigating or
            // refreshing the screen.
            val action = CatchupAction.UpdateModelAction(
                state = CatchupModel.GlobalCatchupModelState.PLAYER,
                catchupItem = catchupItem,
                programme = programme,
                date = startTime,
                isWithNavigate = false,
                isWithRefreshScreen = false
            )
            // When a controller is present, it must be a MobileSingleActivity for this cast, and
            // its flag is set before the action is dispatched.
            fullScreenController?.let { (it as MobileSingleActivity).isNeedSkipDisableOneTime = true }
            onActionFunc.invoke(TvAction.SelectCatchupProgramAction(action))
        } else {
            (popupData.value as? ProgramActionDto)?.finishAction?.invoke(false)
            popupData.value = null
        }
    }
}
