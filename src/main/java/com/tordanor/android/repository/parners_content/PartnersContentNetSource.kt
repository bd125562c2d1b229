package com.tordanor.android.repository.parners_content

import com.tordanor.android.repository.gateways.net.ApiGet

/** Hands its repository the server gateway; the DI factory assigns api. */
class PartnersContentNetSource {
    lateinit var api: ApiGet
}
