package com.tordanor.android.repository.settings.data_source

import com.tordanor.android.repository.gateways.db.SharedPreferencesGet

/** Settings kept in the shared preferences; the DI factory assigns sharedPreferencesGet. */
class SettingsSharedPrefDataSource {
    lateinit var sharedPreferencesGet: SharedPreferencesGet
}
