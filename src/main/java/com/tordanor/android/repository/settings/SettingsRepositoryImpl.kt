package com.tordanor.android.repository.settings

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SettingsDataDTO
import com.tordanor.android.repository.login.data_source.LoginNetDataSource
import com.tordanor.android.repository.settings.data_source.SettingsSharedPrefDataSource

class SettingsRepositoryImpl(
    val dataSource: SettingsSharedPrefDataSource,
    val dataLoginNetDataSource: LoginNetDataSource,
) {
    fun getStoredSettingsData(): SettingsDataDTO {
        return dataSource.sharedPreferencesGet.getStoredSettingsData()
    }

    suspend fun activateProfile(profileId: String?): DataResult<*> {
        val result = dataLoginNetDataSource.api.activateProfile(profileId)

        // Maintenance time is cleared only on success, and the profile becomes the one that the box answers Play on TV
        // for (UDPPingService). Any other result is returned unchanged, and the stored values are kept.
        if (result.requestStatus is RequestStatus.SUCCESS) {
            dataSource.sharedPreferencesGet.clearMaintenanceTime()
            dataSource.sharedPreferencesGet.saveProfileID(profileId?.toIntOrNull())
        }
        return result
    }

    fun savePlayingInBgModeOption(value: Boolean) = dataSource.sharedPreferencesGet.savePlayingInBgModeOption(value)

    fun changeDevicePrefPlayerOption(value: Boolean) = dataSource.sharedPreferencesGet.changeDevicePrefPlayerOption(value)

    fun setDefaultSubsTrack(languageCode: String) = dataSource.sharedPreferencesGet.setDefaultSubsTrack(languageCode)

    fun setDefaultAudioLang(languageCode: String) = dataSource.sharedPreferencesGet.setDefaultAudioLang(languageCode)
}
