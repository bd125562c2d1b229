package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme

/**
 * Plays the clicked programme: run at once for available content, or after the payment check passes.
 */
internal class StbCatchupsSuccessAction(
    private val item: CatchupProgramme,
    private val onAction: (Action) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAction(CatchupAction.SelectProgramAction(item))
    }
}
