/*
 * Function value that routes one untyped argument to a view model, either as an Action to onAction
 * or as a SettingsDomainState to changeScreen, depending on classId.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel

data class MobileSettingsScreenReference(
    private val viewModel: MobileSettingsViewModel,
    private val classId: Int
) : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        when (classId) {
            // The listed ids expect an Action; any other id, such as 2, casts to
            // SettingsDomainState, and a mismatched argument fails the cast.
            1, 4, 5, 7, 10, 12, 14, 15, 17, 21, 23, 25, 27 -> viewModel.onAction(argument as Action)
            else -> viewModel.changeScreen(argument as SettingsDomainState)
        }
    }
}
