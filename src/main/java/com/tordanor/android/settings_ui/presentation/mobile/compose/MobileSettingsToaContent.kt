/*
 * Composable function value that holds a settings UI model plus screen-change and action
 * callbacks, and on composition renders one of four settings screens chosen by classId, passing
 * all three along unchanged.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel

data class MobileSettingsToaContent(
    private val model: SettingsUiModel,
    private val changeScreen: (SettingsDomainState) -> Unit,
    private val onAction: (Action) -> Unit,
    private val classId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Ids 0, 1 and 2 map to fixed screens; every other value, including negatives such as -1,
        // falls through to the profile-create screen.
        when (classId) {
            0 -> MobileSettingsToa(model, changeScreen, onAction)
            1 -> MobileSettingsChangePassword(model, changeScreen, onAction)
            2 -> MobileSettingsChangeUsername(model, changeScreen, onAction)
            else -> MobileSettingsProfileCreate(model, changeScreen, onAction)
        }
    }
}
