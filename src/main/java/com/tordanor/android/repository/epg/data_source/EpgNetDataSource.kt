package com.tordanor.android.repository.epg.data_source

import com.tordanor.android.repository.gateways.net.ApiGet

/** Programme-guide requests to the server; the DI factory assigns api. */
class EpgNetDataSource {
    lateinit var api: ApiGet

    suspend fun getEpgProgrammes(epgChannelIds: List<String>, startDate: String?, endDate: String?) = api.getEpgProgrammes(epgChannelIds, startDate, endDate)
}
