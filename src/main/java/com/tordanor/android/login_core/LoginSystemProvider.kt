package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.login.entity.LoginGetFromSystemDTO

/**
 * What the login flow asks of the device; SystemProviderImpl answers it.
 */
interface LoginSystemProvider {
    fun isNoraGo(): Boolean
    fun getDeviceModel(): String
    fun getPackageAppIconUrl(): String?
    fun getLoginSystemData(): LoginGetFromSystemDTO
}
