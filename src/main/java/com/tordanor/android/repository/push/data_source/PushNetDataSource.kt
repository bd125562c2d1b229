package com.tordanor.android.repository.push.data_source

import com.tordanor.android.repository.gateways.net.ApiGet

/** Hands its repository the server gateway; the DI factory assigns api. */
class PushNetDataSource {
    lateinit var api: ApiGet
}
