package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel

internal class StbEpgScreenActionReference(val receiver: StbEpgViewModel, val variant: Int) :
    Function1<Action, Unit> {
    /**
     * Variant 2 sends the action to the tv use case; every other variant calls the view model's
     * onAction.
     */
    override fun invoke(p1: Action) {
        when (this.variant) {
            0 -> receiver.onAction(p1)
            1 -> receiver.onAction(p1)
            2 -> receiver.tvUseCase.onAction(p1)
            else -> receiver.onAction(p1)
        }
    }
}
