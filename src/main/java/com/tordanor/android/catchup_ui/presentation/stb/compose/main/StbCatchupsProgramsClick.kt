/*
 * Builds the click handler for programme items. Each click wraps the programme and onAction in a
 * StbCatchupsSuccessAction and runs it at once when the channel's content is available. Otherwise
 * it sends a payment check carrying that action.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme

/**
 * The selected catchup is read at click time, not when the lambda is built. With none selected,
 * free counts as false and purchaseInfo as null.
 */
fun programsClickAction(
    onAction: (Action) -> Unit,
    selectedCatchupState: MutableState<Catchup?>,
): (CatchupProgramme) -> Unit =
    { item ->
        val successAction = StbCatchupsSuccessAction(
            item,
            onAction
        )
        if (isContentAvailable(
                selectedCatchupState.value?.catchupChannel?.free ?: false,
                selectedCatchupState.value?.catchupChannel?.purchaseInfo
            )
        ) {
            successAction.invoke()
        } else {
            // Paid content: ask for the payment state first, playing the programme on success
            onAction.invoke(
                CommonAction.CheckPaymentStateAction(
                    catchup = selectedCatchupState.value,
                    successAction = successAction
                )
            )
        }
    }
