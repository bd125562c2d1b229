package com.tordanor.android.repository.global_search

import com.tordanor.android.repository.gateways.net.ApiGet

/** Hands its repository the server gateway; the DI factory assigns api. */
class GlobalSearchNetSource {
    lateinit var api: ApiGet
}
