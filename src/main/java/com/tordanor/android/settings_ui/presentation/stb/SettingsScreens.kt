/*
 * Pairs each settings item of the TV box with the SettingsDomainState that opening it sends and
 * the string resource used as its title. Several entries share a screen and differ only in their
 * inner state argument, such as the global screen with InternalGlobalStates values or the account
 * screen with InternalAccountState values.
 */
package com.tordanor.android.settings_ui.presentation.stb

import com.thundernettvgo.android.R
import com.tordanor.android.settings_core.InternalAccountState
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.SettingsDomainState

/** The TV box's settings items, which the screens pick by ordinal: the state that each opens and its title. */
enum class SettingsScreens(val state: SettingsDomainState, val stringRes: Int) {
    /**
     * Entries written with empty parentheses take the constructor's default inner state.
     */
    PROFILES(SettingsDomainState.ProfileScreen(), R.string.choose_profile),
    SETTINGS(SettingsDomainState.GlobalScreen(), R.string.stb_v3_settings_settings_header_content),
    ACCOUNT(SettingsDomainState.AccountInfoScreen(), R.string.stb_v3_settings_account_header_content),
    ACCOUNT_SETTINGS(SettingsDomainState.AccountWebPage, R.string.stb_v3_settings_account_settings_header_content),
    ABOUT(SettingsDomainState.About(), R.string.stb_v3_settings_about_header_content),
    /**
     * Opens the same LogOut state as LOG_OUT; only the title differs.
     */
    SIGN_IN(SettingsDomainState.LogOut, R.string.sign_in),
    CHANGE_USERNAME(SettingsDomainState.AccountInfoScreen(InternalAccountState.ChangeUsername), R.string.stb_v3_settings_change_username_header_content),
    CHANGE_PASSWORD(SettingsDomainState.AccountInfoScreen(InternalAccountState.ChangePassword), R.string.stb_v3_settings_change_password_header_content),
    AUDIO(SettingsDomainState.GlobalScreen(InternalGlobalStates.Audio), R.string.stb_v3_settings_audio_lang),
    SUBTITLES(SettingsDomainState.GlobalScreen(InternalGlobalStates.Subtitles), R.string.stb_v3_settings_subtitles_lang),
    LANGUAGE(SettingsDomainState.GlobalScreen(InternalGlobalStates.Language), R.string.stb_v3_settings_interface_lang),
    TIME_FORMAT(SettingsDomainState.GlobalScreen(InternalGlobalStates.TimeFormat), R.string.stb_v3_settings_time_format),
    /**
     * OTHER opens the network details inner state of the global screen.
     */
    OTHER(SettingsDomainState.GlobalScreen(InternalGlobalStates.NetworkDetails), R.string.stb_v3_settings_other),
    LOG_OUT(SettingsDomainState.LogOut, R.string.mobile_settings_button_logout_content),
}
