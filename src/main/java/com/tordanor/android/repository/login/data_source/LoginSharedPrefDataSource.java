package com.tordanor.android.repository.login.data_source;

import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;

/**
 * This class only holds the preferences gateway, and callers use its public field directly.
 */
public final class LoginSharedPrefDataSource {

    public final SharedPreferencesGet sharedPreferencesGet;

    public LoginSharedPrefDataSource(SharedPreferencesGet sharedPreferencesGet) {
        this.sharedPreferencesGet = sharedPreferencesGet;
    }
}
