/*
 * Handles a tap on a catchup item: it sends a SelectCatchupAction unless that item is already
 * selected. It then opens a locked-channel dialog when the channel is locked, not PIN-enabled, not
 * blocked by ACL, and has available content.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_ui.compose.stb.popups.LockedDialogDto

class ChannelItemClickHandler(
    private val resultSelectedId: MutableState<Int?>,
    private val updateDialogDtoFunc: (LockedDialogDto?) -> Unit,
    private val onAction: (CatchupAction) -> Unit,
) : (Catchup) -> Unit {
    override fun invoke(catchup: Catchup) {
        val catchupSuccessAction = CatchupSuccessAction(onAction, CatchupAction.SelectCatchupAction(catchup, null, null))
        val selectedVideoId = resultSelectedId.value
        // A null selection and a different id both count as a new pick. Tapping the selected item,
        // say id 7 while 7 is selected, sends nothing.
        if (selectedVideoId == null || selectedVideoId != catchup.id) {
            catchupSuccessAction.invoke()
        }
        // All four conditions must hold, so a locked channel whose id the PIN utility reports as
        // enabled gets no dialog.
        val channelLocked =
            catchup.catchupChannel.locked &&
                    !PinCodeLockedUtils.INSTANCE.isLockedChannelEnable(catchup.catchupChannel.id) &&
                    !catchup.catchupChannel.isBlockedByAcl &&
                    isContentAvailable(catchup.catchupChannel.free, catchup.catchupChannel.purchaseInfo)
        if (channelLocked) {
            updateDialogDtoFunc(LockedDialogDto(catchup.catchupChannel))
        }
    }
}
