package com.tordanor.android.repository.carousels.data_source

import com.tordanor.android.repository.gateways.net.ApiGet

/** Hands its repository the server gateway; the DI factory assigns api. */
class CarouselsNetDataSource {
    lateinit var api: ApiGet
}
