/*
 * Adapts a TV view model into an action callback, forwarding each action unchanged to its
 * onAction.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel

class StbTvScreenOnActionReference(private val viewModel:StbTvViewModel) : (Action) -> Unit {
    override fun invoke(action: Action) {
        viewModel.onAction(action)
    }
}
