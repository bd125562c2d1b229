package com.tordanor.android.settings_core

/** Which settings screen the domain is on; the four screens with inner pages carry their sub-state. */
sealed class SettingsDomainState {
    data object Default : SettingsDomainState()

    data object MainScreen : SettingsDomainState()

    data object DeviceInfoScreen : SettingsDomainState()

    data object ChangeUserName : SettingsDomainState()

    data object ChangePassword : SettingsDomainState()

    data object ThemesScreen : SettingsDomainState()

    data object QRScannerScreen : SettingsDomainState()

    data object TOA : SettingsDomainState()

    data object AccountWebPage : SettingsDomainState()

    data object LogOut : SettingsDomainState()

    /** Equality and hash come from the wrapped sub-state alone. */
    data class ProfileScreen(val internalProfileStates: InternalProfileStates = InternalProfileStates.MainProfile) : SettingsDomainState()

    data class GlobalScreen(val internalGlobalStates: InternalGlobalStates = InternalGlobalStates.Main) : SettingsDomainState()

    data class About(val internalAboutState: InternalAboutState = InternalAboutState.Main) : SettingsDomainState()

    data class AccountInfoScreen(val internalAccountState: InternalAccountState = InternalAccountState.Main) : SettingsDomainState()
}

/** Inner pages of the global settings screen. Every sub-state is a stateless singleton. */
sealed class InternalGlobalStates {
    data object Main : InternalGlobalStates()

    data object Language : InternalGlobalStates()

    data object Audio : InternalGlobalStates()

    data object Subtitles : InternalGlobalStates()

    data object TimeFormat : InternalGlobalStates()

    data object NetworkDetails : InternalGlobalStates()
}

/** Inner pages of the profile screen. */
sealed class InternalProfileStates {
    data object MainProfile : InternalProfileStates()

    data object CreateProfile : InternalProfileStates()

    data object EditProfile : InternalProfileStates()

    data object DeleteProfile : InternalProfileStates()
}

/** Inner pages of the about screen. */
sealed class InternalAboutState {
    data object Main : InternalAboutState()

    data object DeviceInfo : InternalAboutState()

    data object Toa : InternalAboutState()
}

/** Inner pages of the account screen. */
sealed class InternalAccountState {
    data object Main : InternalAccountState()

    data object ChangeUsername : InternalAccountState()

    data object ChangePassword : InternalAccountState()
}
