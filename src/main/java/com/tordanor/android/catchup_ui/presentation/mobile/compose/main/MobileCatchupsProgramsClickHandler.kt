/*
 * Handles a tap on a catch-up programme. It builds an action that marks the catch-up module,
 * leaves active picture-in-picture and sends the select-programme action. That action runs at once
 * when the selected catch-up's channel content is available. Otherwise it is handed to a
 * payment-state check.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import com.tordanor.android.base_ui.compose.mobile.pipModeState

/**
 * The selected catch-up is read from the state on every click, not captured when the handler is
 * built.
 */
internal class MobileCatchupsProgramsClickHandler(
    private val onAction: (Action) -> Unit,
    private val pipController: PipModeController,
    private val selectedCatchupValue: MutableState<Catchup?>,
) : ((CatchupProgramme) -> Unit) {

    override fun invoke(item: CatchupProgramme) {
        // Leaves picture-in-picture if active, then selects the programme
        val successAction: () -> Unit = {
            pipController.isCatchupModule = true
            if (pipModeState.value?.isActive == true) pipController.updatePipMode(false)
            onAction(CatchupAction.SelectProgramAction(item))
        }

        // A null selection or channel counts as not free and gives a null purchase info.
        if (isContentAvailable(selectedCatchupValue.value?.catchupChannel?.free == true, selectedCatchupValue.value?.catchupChannel?.purchaseInfo)) {
            successAction.invoke()
        } else {
            onAction(CommonAction.CheckPaymentStateAction(successAction = successAction, content = selectedCatchupValue.value))
        }
    }
}
