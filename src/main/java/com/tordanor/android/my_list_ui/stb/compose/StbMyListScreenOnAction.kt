/*
 * Forwards every action unchanged to the given view model's use case through its onAction method.
 */
package com.tordanor.android.my_list_ui.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel

internal class StbMyListScreenOnAction(private val receiver: StbMyListViewModel) : Function1<Action, Unit> {
    override fun invoke(action: Action) {
        receiver.useCase.onAction(action = action)
    }
}
