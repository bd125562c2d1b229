/*
 * Decides what a click on a catchup does, checking in a fixed order. An ACL-blocked channel shows
 * a popup, and unavailable paid content sends a payment check action. A locked channel that is not
 * unlocked by PIN shows the locked dialog. Only when none of these apply is the catchup selected.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager
import com.tordanor.android.base_ui.compose.stb.popups.LockedDialogDto

internal class CatchupItemClickHandler(
    private val dialogManager: DialogManager,
    private val onAction: (Action) -> Unit,
    private val updateDialogDtoFunc: (LockedDialogDto) -> Unit,
    private val resultSelectedId: MutableState<Int?>
) : (Catchup) -> Unit {
    override fun invoke(item: Catchup) {
        // Built up front but sent only from the last branch.
        val action = CatchupAction.SelectCatchupAction(item, null, null)
        val success = { onAction.invoke(action) }
        if (item.catchupChannel.isBlockedByAcl) {
            // A null channel name is replaced so that PopupDto gets a non-null value.
            val dialogDto = PopupDto(item.catchupChannel.name ?: "", null, true)
            dialogManager.updateDialogDto(dialogDto)
        } else if (
            !isContentAvailable(item.catchupChannel.free, item.catchupChannel.purchaseInfo)
        ) {
            onAction.invoke(
                CommonAction.CheckPaymentStateAction(
                    catchup = item
                )
            )
        } else if (item.catchupChannel.locked &&
            !PinCodeLockedUtils.INSTANCE.isLockedChannelEnable(item.catchupChannel.id)
        ) {
            // Reached only for a channel that is not blocked, whose content is available, and that
            // is locked but not PIN-enabled; this dialog goes through updateDialogDtoFunc, not
            // dialogManager.
            val dto = LockedDialogDto(item.catchupChannel)
            updateDialogDtoFunc.invoke(dto)
        } else {
            // Clicking the catchup that is already selected does nothing: with resultSelectedId
            // 12, item 12 is ignored and item 13 sends SelectCatchupAction.
            if (resultSelectedId.value == null || resultSelectedId.value!! != item.id) {
                success.invoke()
            }
        }
    }
}
