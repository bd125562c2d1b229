/*
 * Receives position, duration and two flags, and only the back flag has an effect, sending OnBack;
 * progress values change nothing here.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction

class UpdateProgressHandler(
    private val onAction: (action: CatchupAction) -> Unit,
) : (Long, Long, Boolean, Boolean) -> Unit {

    override fun invoke(progress: Long, duration: Long, longFocus: Boolean, back: Boolean) {
        if (back) {
            onAction(CatchupAction.OnBack)
        }
    }
}
