/*
 * Adapts the view model into an (Action) -> Unit callback that forwards each action unchanged to
 * its use case's onAction.
 */
package com.tordanor.android.base_ui.global_search.mobile

import com.tordanor.android.base_core.domain.Action

class MobileGlobalSearchOnActionFunction(private val receiver: MobileGlobalSearchViewModel) : Function1<Action, Unit> {
    override fun invoke(action: Action) {
        receiver.useCase.onAction(action)
    }
}
