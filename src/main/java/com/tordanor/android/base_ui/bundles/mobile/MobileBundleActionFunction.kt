/*
 * Action callback that passes every action it receives straight to the given view model's use
 * case.
 */
package com.tordanor.android.base_ui.bundles.mobile

import com.tordanor.android.base_core.domain.Action

class MobileBundleActionFunction(
    private val receiver: MobileBundleViewModel
) : (Action) -> Unit {
    override fun invoke(action: Action) {
        receiver.useCase.onAction(action = action)
    }
}
