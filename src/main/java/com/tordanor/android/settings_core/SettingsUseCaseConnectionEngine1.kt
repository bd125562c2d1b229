package com.tordanor.android.settings_core

/**
 * Holds no state, so one instance can serve any number of calls.
 */
class SettingsUseCaseConnectionEngine1 {
    // Connectivity changes are currently ignored.
    suspend operator fun invoke(isNetAvailable: Boolean) {
    }
}
