/*
 * Passes catch-up requests straight to the ApiGet in api. That field must be assigned before the
 * first call.
 */
package com.tordanor.android.repository.catchup.data_source

import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.repository.gateways.net.ApiGet

/** Catch-up requests to the server; the DI factory assigns api. */
class CatchupNetDataSource {
    lateinit var api: ApiGet

    /**
     * The answer is ApiGet's DataResult of a nullable Catchup list, returned as is.
     */
    suspend fun getAvailableCathupsForPackage(availableChannels: List<BaseChannel>) = api.getAvailableCathupsForPackage(availableChannels)

    suspend fun getProgrammesForCatchup(channelId: Int, catchupId: Int) = api.getProgrammesForCatchup(channelId, catchupId)
}
