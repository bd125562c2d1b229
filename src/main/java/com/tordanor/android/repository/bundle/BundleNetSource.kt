package com.tordanor.android.repository.bundle

import com.tordanor.android.repository.gateways.net.ApiGet

/** Hands its repository the server gateway; the DI factory assigns api. */
class BundleNetSource {
    lateinit var api: ApiGet
}
