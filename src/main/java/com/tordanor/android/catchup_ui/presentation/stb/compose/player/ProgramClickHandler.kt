/*
 * Adapts a programme click into a SelectProgramAction sent through onAction, so it can be passed
 * wherever a (CatchupProgramme) -> Unit callback is expected.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme

class ProgramClickHandler(
    private val onAction: (action: CatchupAction) -> Unit,
) : (CatchupProgramme) -> Unit {

    override fun invoke(programme: CatchupProgramme) {
        onAction(CatchupAction.SelectProgramAction(programme))
    }
}
