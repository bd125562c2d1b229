package com.tordanor.android.repository.main_frame.data_source

import com.tordanor.android.repository.gateways.net.ApiGet

/** Hands its repository the server gateway; the DI factory assigns api. */
class MainFrameNetSource {
    lateinit var api: ApiGet
}
