/*
 * Signs out by clearing login, pid, redirect and token data in the repository, then sends
 * LogoutAction to the master brain and ends the Youbora session.
 */
package com.tordanor.android.settings_core

import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager

class SettingsUseCaseLogout2(
    private val suc: SettingsUseCase,
) {
    suspend operator fun invoke() {
        suc.repository.clearLoginData()
        suc.repository.clearPidData()
        suc.repository.resetRedirect()
        suc.repository.clearTrueIdToken()
        suc.masterBrain.onAction(BrainAction.LogoutAction)
        YouboraConfigManager.endSession()
    }
}
