package com.tordanor.android.login_core;

import com.tordanor.android.base_core.domain.login.entity.LoginGetFromSystemDTO;

/**
 * What the login flow asks of the device; SystemProviderImpl answers it. Java, so that Kotlin
 * callers may read its getters as properties too.
 */
public interface LoginSystemProvider {
    boolean isNoraGo();

    String getDeviceModel();

    String getPackageAppIconUrl();

    LoginGetFromSystemDTO getLoginSystemData();
}
