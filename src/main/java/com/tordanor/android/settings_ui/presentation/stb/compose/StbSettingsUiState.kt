/*
 * Lists every settings screen of the TV box as one sealed hierarchy, so a `when` over it must
 * handle each case. Screens that need no data are singleton objects. Screens that need data are
 * data classes that carry the settings DTO, a profile, a login announcement or the current
 * username. Data classes compare by value.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.SettingsDataDTO
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_core.domain.main_frame.ConnectionEngine
import com.tordanor.android.settings_core.InternalAboutState
import com.tordanor.android.settings_core.InternalAccountState
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_core.entity.ProfilesDataDTO

/** The TV box's settings screens; previousState restores the inner page that had focus. */
sealed class StbSettingsUiState {
    data object Default : StbSettingsUiState()

    data object ProfilesCreate : StbSettingsUiState()

    data object ChangePassword : StbSettingsUiState()

    data object AudioLanguage : StbSettingsUiState()

    data object SubtitlesLanguage : StbSettingsUiState()

    data object InterfaceLanguage : StbSettingsUiState()

    data object AccountQrScreen : StbSettingsUiState()

    data object Logout : StbSettingsUiState()

    /**
     * MainScreen and GuestScreen hold the same kind of previousState, so only the class tells them
     * apart.
     */
    data class MainScreen(val previousState: SettingsDomainState) : StbSettingsUiState()

    data class GuestScreen(val previousState: SettingsDomainState) : StbSettingsUiState()

    /**
     * Both fields may be null, so this screen can exist with no profiles data and no selected
     * profile.
     */
    data class ProfilesMain(val profilesDataDTO: ProfilesDataDTO?, val selectedProfile: Profile?) : StbSettingsUiState()

    /**
     * Edit and Delete each require a non-null Profile.
     */
    data class ProfilesEdit(val profile: Profile) : StbSettingsUiState()

    data class ProfilesDelete(val profile: Profile) : StbSettingsUiState()

    /** dataDTO is nullable. */
    data class InnerSettings(val dataDTO: SettingsDataDTO?, val previousState: InternalGlobalStates) : StbSettingsUiState()

    /**
     * connectionEngine is required even when dataDTO is null.
     */
    data class NetworkDetails(val dataDTO: SettingsDataDTO?, val connectionEngine: ConnectionEngine) : StbSettingsUiState()

    data class About(val dataDTO: SettingsDataDTO?, val previousState: InternalAboutState) : StbSettingsUiState()

    data class DeviceInfo(val dataDTO: SettingsDataDTO?) : StbSettingsUiState()

    /**
     * The announcement may be null.
     */
    data class Toa(val toa: LoginAnnouncement?) : StbSettingsUiState()

    data class AccountSettings(val dataDTO: SettingsDataDTO?, val previousState: InternalAccountState) : StbSettingsUiState()

    /**
     * currentUsername is non-null but may be empty.
     */
    data class ChangeUsername(val currentUsername: String) : StbSettingsUiState()
}
