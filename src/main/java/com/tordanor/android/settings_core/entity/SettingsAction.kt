/*
 * Lists the requests that the settings screens send to SettingsActionHandler, where each one is
 * matched by its own branch. Objects stand for requests without data. Data classes carry what
 * their branch needs, such as profiles, language codes, account DTOs or a scanned QR code, and
 * they compare by value.
 */
package com.tordanor.android.settings_core.entity

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
import com.tordanor.android.settings_core.SettingsDomainState

/** What the settings screens ask SettingsUseCase for. */
sealed class SettingsAction : BaseAction() {
    data object InitialAction : SettingsAction()

    data object LogOutAction : SettingsAction()

    data object OnBackAction : SettingsAction()

    /** navigationItems may be null: then activation does not navigate. */
    data class OnActivateProfile(val profile: Profile, val navigationItems: NavigationItems?) : SettingsAction()

    data class OnChangePassword(val passwordDto: ChangePasswordDto) : SettingsAction()

    data class OnChangeUsername(val username: ChangeUsernameDto) : SettingsAction()

    data class OnCreateProfile(val profileName: String) : SettingsAction()

    data class OnDeleteProfile(val profileId: String) : SettingsAction()

    /**
     * The handler resets the root state to MainScreen before passing this language on as a locale
     * change.
     */
    data class OnLanguageChanged(val language: String) : SettingsAction()

    /**
     * When true, the handler also switches off the device-preferred player option; when false, it
     * only saves the value.
     */
    data class OnPlayingInBgModeChanged(val playingInMode: Boolean) : SettingsAction()

    /**
     * Nullable: the handler treats null and empty alike, emitting ScanError and starting no login.
     */
    data class OnQrCodeDetectedAction(val detectedQrCode: String?) : SettingsAction()

    data class OnSetActiveProfile(val profile: Profile) : SettingsAction()

    data class OnSetDefaultAudioLang(val languageCode: String) : SettingsAction()

    data class OnSetDefaultSubsTrack(val languageCode: String) : SettingsAction()

    data class OnUpdateProfile(val oldProfile: Profile, val newProfile: Profile) : SettingsAction()

    /** backStateForStack is compared by reference in the original; here by equals, as a data class. */
    data class UpdateModelAction(
        val state: SettingsDomainState,
        val backStateForStack: NavigationItems? = null,
        val isNeedNavigate: Boolean = false,
    ) : SettingsAction()
}
