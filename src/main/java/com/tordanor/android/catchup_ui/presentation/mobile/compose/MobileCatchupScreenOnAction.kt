/*
 * Forwards every action it receives straight to the view model's use case, with no filtering or
 * change.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.catchup_ui.presentation.mobile.MobileCatchupViewModel

internal class MobileCatchupScreenOnAction(private val model: MobileCatchupViewModel) :
    (Action) -> Unit {

    override operator fun invoke(action: Action) {
        model.useCase.onAction(action)
    }
}
