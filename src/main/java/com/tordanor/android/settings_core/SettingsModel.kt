package com.tordanor.android.settings_core

import com.tordanor.android.base_core.domain.Profile

/**
 * What SettingsUseCase keeps between actions: the root screen shown, the detail (inner) state that
 * a TV box returns to, the active profile and the profile chosen for editing.
 */
class SettingsModel {
    var rootState: SettingsDomainState = SettingsDomainState.MainScreen
    var detailState: SettingsDomainState = SettingsDomainState.Default
    var defaultProfile: Profile? = null
    var editProfile: Profile? = null

    fun setState(state: SettingsDomainState) {
        rootState = state
    }

    fun setActiveProfile(profile: Profile?) {
        editProfile = profile
    }

    /** States of the phone's QR scanner. */
    sealed class QrCameraState {
        data object Detected : QrCameraState()

        data object ScanError : QrCameraState()

        data object LoginSuccess : QrCameraState()

        /** Equality and hash use only qrCodeResult. */
        data class ScanSuccess(val qrCodeResult: String) : QrCameraState()
    }
}
