package com.tordanor.android.utils

import com.tordanor.android.repository.gateways.net.ApiGet

/**
 * The API that StartActivity set up for the instance URL, for callers outside the Dagger graph.
 */
object ServiceRepository {
    lateinit var apiGet: ApiGet

    suspend fun getShoppingCartToken(): String? = apiGet.getShoppingCartToken().data?.accessToken
}
