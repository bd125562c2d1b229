/*
 * Composable function value that renders one of two settings screens for a view model, choosing by
 * classId and forwarding the exit-dialog callback.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable

import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel

data class MobileSettingsScreenContent(
    private val viewModel: MobileSettingsViewModel,
    private val exitDialog: () -> Unit,
    private val classId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only classId 0 shows MobileSettingsScreen; any other value, such as 3, shows the account
        // portal screen.
        when (classId) {
            0 -> MobileSettingsScreen(viewModel, exitDialog)
            else -> MobileSettingsAccountPortalScreen(viewModel, exitDialog)
        }
    }
}
