/*
 * A no-argument click handler that calls exitPip before dispatching ChangeProviderAction, the same
 * order LogOutDialog's confirm button uses.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.main_frame.BrainAction

class MobileSettingsGuestExitClick(
    private val exitPip: () -> Unit,
    private val onAction: (BrainAction) -> Unit
) : () -> Unit {

    override fun invoke() {
        exitPip()
        onAction(BrainAction.ChangeProviderAction)
    }

}
