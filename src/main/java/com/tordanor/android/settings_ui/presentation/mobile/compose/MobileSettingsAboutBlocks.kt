/*
 * Picks one settings composable from the integer screenId and hands it the shared model and the
 * changeScreen callback, so the chosen view can request its own navigation.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable

import coil.decode.DecodeUtils
import coil.util._Logs

import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel

class MobileSettingsAboutBlocks(private val model: SettingsUiModel, private val changeScreen: (MobileSettingsAboutNavigation?) -> Unit, private val screenId: Int) {

    // 0: about screen, 1: about block, 2: account info, anything else: device information
    @Composable
    fun invoke() {
        when (screenId) {
            0 -> {
                DecodeUtils.MobileSettingsAbout(model, changeScreen)
            }

            1 -> DecodeUtils.MobileSettingsAboutBlock(model, changeScreen)

            2 -> _Logs.MobileSettingsAccountInfo(model, changeScreen)

            else -> {
                DecodeUtils.MobileSettingsDeviceInfo(model, changeScreen)
            }
        }
    }
}
