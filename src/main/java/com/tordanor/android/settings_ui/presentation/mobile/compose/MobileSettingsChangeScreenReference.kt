/*
 * Wraps a view model as a one-argument function value that casts its untyped argument and hands it
 * to changeScreen.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel

data class MobileSettingsChangeScreenReference(
    private val viewModel: MobileSettingsViewModel,
    private val classId: Int
) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        // A null or non-SettingsDomainState argument fails this cast.
        viewModel.changeScreen(state as SettingsDomainState)
    }
}
