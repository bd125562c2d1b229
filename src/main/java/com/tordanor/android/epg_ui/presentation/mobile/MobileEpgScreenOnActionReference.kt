/*
 * Bound one-argument reference that routes each Action to a use case of the MobileEpgViewModel
 * held as receiver.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * All reference metadata comes from the caller and is forwarded unchanged.
 */
internal class MobileEpgScreenOnActionReference(
    arity: Int,
    owner: Any?,
    type: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(
    arity,
    owner,
    type,
    name,
    signature,
    flags,
), Function1<Action, Unit> {

    override fun invoke(action: Action) {
        // Throws ClassCastException if the bound receiver is not a MobileEpgViewModel.
        val viewModel = receiver as MobileEpgViewModel

        // URL requests are handled by the TV use case, everything else by the EPG one
        if (action is CommonAction.RequestUrlAction) viewModel.tvUseCase.onAction(action)
        else viewModel.useCase.onAction(action)
    }
}
