package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.BaseAction
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.settings_core.entity.SettingsAction

/** The general items of the phone's settings list; the QR item asks for the camera first ([onQrCodeClick]). */
@Composable
fun MobileSettingsItems(changeScreen: (NavigationItems) -> Unit, onQrCodeClick: () -> Unit) {
    MobileSettingsItem(stringResource(R.string.choose_profile)) { changeScreen(NavigationItems.SETTINGS_PROFILE) }
    MobileSettingsItem(stringResource(R.string.stb_v3_settings_settings_header_content)) { changeScreen(NavigationItems.GLOBAL_SETTINGS) }
    MobileSettingsItem(stringResource(R.string.stb_v3_settings_account_header_content)) { changeScreen(NavigationItems.ACCOUNT_INFO) }
    MobileSettingsItem(stringResource(R.string.mobile_settings_scan_qr_header_content), onQrCodeClick)
    MobileSettingsItem(stringResource(R.string.stb_v3_settings_about_header_content)) { changeScreen(NavigationItems.SETTINGS_ABOUT) }
}

/** The account block of the settings list: the account portal. */
@Composable
fun MobileAccountSettingsItems(changeScreen: (NavigationItems) -> Unit) =
    MobileSettingsItem(stringResource(R.string.stb_v3_settings_account_settings_header_content)) { changeScreen(NavigationItems.SETTINGS_ACCOUNT_WEB_PAGE) }

/** A settings item that moves to the destination of [action]. */
@Composable
fun MobileSettingsClickItemActionClick(changeScreen: (NavigationItems) -> Unit, action: BrainAction.NavigateAction, text: String) =
    MobileSettingsItem(text) { action.to?.let(changeScreen) }

/** A row of a settings choice list: [name], checked while [selected] holds [value]; a click hands [value] on. */
@Composable
fun MobileSettingsListItem(name: String, value: String, selected: MutableState<String>, onClickAction: (String) -> Unit) =
    Row(Modifier.fillMaxWidth().clickable { onClickAction(value) }.padding(vertical = 12.dp)) {
        Text(name, Modifier.weight(1f))
        if (selected.value == value) Text("✓")
    }

/** The click of a default audio language row: the row is checked at once and the choice is stored. */
fun clickableLanguageAction(onAction: (BaseAction) -> Unit, currentSelected: MutableState<String>): (String) -> Unit = {
    currentSelected.value = it
    onAction(SettingsAction.OnSetDefaultAudioLang(it))
}
