package com.tordanor.android.repository.login.data_source

import com.tordanor.android.repository.gateways.net.ApiGet

/** Sign-in and session requests to the server; the DI factory assigns api. */
class LoginNetDataSource {
    lateinit var api: ApiGet

    suspend fun logout() = api.logout()
}
