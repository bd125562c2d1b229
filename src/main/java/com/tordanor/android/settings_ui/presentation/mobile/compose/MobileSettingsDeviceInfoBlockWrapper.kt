/*
 * Wraps the device and account info blocks in receiver-less composable lambdas. Each lambda
 * captures the given model, so the block can be rendered later wherever a plain composable slot is
 * expected.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable

import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel

internal fun mobileSettingsDeviceInfoBlockWrapper(
    model: SettingsUiModel
): @Composable () -> Unit = {
    MobileSettingsDeviceInfoBlock(model = model)
}

internal fun mobileSettingsAccountInfoBlockWrapper(
    model: SettingsUiModel
): @Composable () -> Unit = {
    MobileSettingsAccountInfoBlock(model = model)
}
