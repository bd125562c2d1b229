/*
 * Adapts a StbEpgViewModel into a one-argument Action handler. Variant 2 sends actions to the view
 * model's tvUseCase, and every other variant calls the view model's own onAction.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel

internal class StbEpgScreenActionReference(val receiver: StbEpgViewModel, val variant: Int) :
    Function1<Action, Unit> {
    override fun invoke(action: Action) {
        when (this.variant) {
            0 -> receiver.onAction(action)
            1 -> receiver.onAction(action)
            2 -> receiver.tvUseCase.onAction(action)
            else -> receiver.onAction(action)
        }
    }
}
