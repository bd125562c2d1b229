/*
 * Renders a settings sub-screen inside a caller-supplied ColumnScope, choosing the content by
 * screenId. Each branch draws a header from a string resource, then its blocks, then registers a
 * back handler. Both the header's back action and the handler route through
 * onMenuChangeActionClick(null), which calls changeScreen with null. The back lambdas are
 * remembered and keyed on changeScreen, so they are rebuilt only when that callback changes.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import coil.decode.DecodeUtils
import coil.util._Calls
import coil.util._FileSystems
import coil.util._Logs

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.settings_ui.presentation.mobile.SettingsUiModel
import com.thundernettvgo.android.R

class MobileSettingsAboutSections(
    private val changeScreen: (MobileSettingsAboutNavigation?) -> Unit,
    private val model: SettingsUiModel,
    private val screenId: Int
) {

    // 0: about, 1: account info, anything else: device information
    @Composable
    fun invoke(scope: ColumnScope) = with(scope) {
        when (screenId) {
            0 -> {
                // The wrappers passed to the header and the handler are keyed on onBack, so a new
                // changeScreen yields a new onBack and, from it, new wrappers.
                val onBack = remember(changeScreen) { { onMenuChangeActionClick(null) } }
                _FileSystems.MobileBaseHeaderPart(_Calls.stringResource(R.string.stb_v3_settings_about_header_content), remember(onBack) { { onBack() } }, {})
                DecodeUtils.MobileSettingsLogo()
                DecodeUtils.MobileSettingsAboutBlock(model, changeScreen)
                _Logs.BackHandler(onBack = remember(onBack) { { onBack() } })
            }

            // The account branch lives in its own composable because it adds a conditional block.
            1 -> AccountInfoScreen()

            else -> {
                val onBack = remember(changeScreen) { { onMenuChangeActionClick(null) } }
                _FileSystems.MobileBaseHeaderPart(_Calls.stringResource(R.string.mobile_settings_device_information_header_content), remember(onBack) { { onBack() } }, {})
                DecodeUtils.MobileSettingsDeviceInfoBlock(model)
                _Logs.BackHandler(onBack = remember(onBack) { { onBack() } })
            }
        }
    }

    @Composable
    private fun AccountInfoScreen() {
        val onBack = remember(changeScreen) { { onMenuChangeActionClick(null) } }
        _FileSystems.MobileBaseHeaderPart(_Calls.stringResource(R.string.stb_v3_settings_account_header_content), remember(onBack) { { onBack() } }, {})
        _Logs.MobileSettingsAccountInfoBlock(model = model)
        // The change block is shown only when both config flags return true; if either is false,
        // only the header and the info block render.
        if (AppConfigProvider.getConfig().isPasswordChangeEnable() && AppConfigProvider.getConfig().isInAppCredentialChangeEnable()) {
            // This block gets changeScreen itself, so it can navigate to a non-null destination,
            // unlike the back actions here.
            _Logs.MobileSettingsAccountChangeBlock(changeScreen = changeScreen)
        }
        _Logs.BackHandler(onBack = remember(onBack) { { onBack() } })
    }


    /**
     * Every caller in this class passes null, and only from back actions.
     */
    private fun onMenuChangeActionClick(navigation: MobileSettingsAboutNavigation?) = with(model) {
        changeScreen(navigation)
    }

}
