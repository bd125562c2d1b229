package com.tordanor.android.repository.tv.data_source

import com.tordanor.android.repository.gateways.net.ApiGet

/** Hands its repository the server gateway; the DI factory assigns api. */
class TvNetDataSource {
    lateinit var api: ApiGet
}
