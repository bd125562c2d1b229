/*
 * Each method forwards to the call of the same name on the preferences gateway given to the
 * constructor. It adds no caching or checks, so every result reflects whatever that gateway
 * currently stores.
 */
package com.tordanor.android.repository.login.data_source;

import com.tordanor.android.base_core.domain.login.entity.LoginGetFromSystemDTO;
import com.tordanor.android.base_core.domain.login.entity.LoginSendToRepositoryDTO;
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;

/**
 * Holds the preferences gateway; callers use its public field directly or the sign-in calls below.
 */
public final class LoginSharedPrefDataSource {

    public final SharedPreferencesGet sharedPreferencesGet;

    /**
     * The gateway is stored as given; a null argument is not rejected here and fails only on the
     * first forwarded call.
     */
    public LoginSharedPrefDataSource(SharedPreferencesGet sharedPreferencesGet) {
        this.sharedPreferencesGet = sharedPreferencesGet;
    }

    public LoginSendToRepositoryDTO getStoredLoginData() { return sharedPreferencesGet.getStoredLoginData(); }

    public LoginGetFromSystemDTO getStoredLoginSystemData() { return sharedPreferencesGet.getStoredLoginSystemData(); }

    public void savePid(String pid) { sharedPreferencesGet.savePid(pid); }

    /**
     * value is passed through unchanged; this class never reads it back or interprets its unit.
     */
    public void setLastSessionRefreshingTime(long value) { sharedPreferencesGet.setLastSessionRefreshingTime(value); }

    public boolean getIsRegisterAllowed() { return sharedPreferencesGet.getIsRegisterAllowed(); }

    public boolean getIsGuestModeEnabled() { return sharedPreferencesGet.getIsGuestModeEnabled(); }

    public boolean isFirstAppLaunch() { return sharedPreferencesGet.isFirstAppLaunch(); }

    public void discardFirstAppLaunch() { sharedPreferencesGet.discardFirstAppLaunch(); }
}
