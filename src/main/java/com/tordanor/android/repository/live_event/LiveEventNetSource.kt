package com.tordanor.android.repository.live_event

import com.tordanor.android.repository.gateways.net.ApiGet

/** Hands its repository the server gateway; the DI factory assigns api. */
class LiveEventNetSource {
    lateinit var api: ApiGet
}
