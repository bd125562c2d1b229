/*
 * Decides what the PiP trigger does on the mobile catchup screen. It reads and clears a shared
 * flag on the PiP controller, then sends one catchup action through the supplied callback.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_ui.compose.mobile.PipModeController

// Consumes the catchup-module flag once: goes back if it was set, otherwise starts PiP
internal class MobileCatchupPipInvocation(
    private val pipModeController: PipModeController,
    private val onAction: (action: Action) -> Unit
) : () -> Unit {

    override operator fun invoke() {
        val isCatchupModule = pipModeController.isCatchupModule
        // The flag is cleared before dispatching, so the next call starts PiP unless the flag is
        // set again.
        pipModeController.isCatchupModule = false
        if (isCatchupModule) {
            onAction(CatchupAction.OnBack)
            return
        }
        onAction(CatchupAction.StartPipAction)
    }
}
