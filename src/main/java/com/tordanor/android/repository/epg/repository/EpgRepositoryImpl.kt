/*
 * Serves EPG programme lists for a set of channels, answering from an in-memory map where it can
 * and fetching only the missing epg ids from the network source in a single request. The map lives
 * as long as the repository and is keyed per epg id and time window. Fetched lists, and empty
 * placeholders for ids the server did not return, are stored there so later calls for the same
 * window skip them.
 */
package com.tordanor.android.repository.epg.repository

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgrammeListWrapper
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.epg_core.EpgRepository
import com.tordanor.android.repository.epg.data_source.EpgInternalDataSource
import com.tordanor.android.repository.epg.data_source.EpgNetDataSource

class EpgRepositoryImpl(
    private val dataSource: EpgNetDataSource,
    internalDataSource: EpgInternalDataSource
) : EpgRepository {

    /**
     * Key is epgId.hashCode() plus the hash codes of timeFrom and timeTo, so the same channel in
     * another time window gets a separate entry.
     */
    val epgCash = mutableMapOf<Int, BaseEpgProgrammeListWrapper>()

    override suspend fun getEpgProgrammes(
        channels: ArrayList<BaseChannel>,
        timeFrom: String,
        timeTo: String
    ): DataResult<List<BaseEpgProgrammeListWrapper>> {
        var dataResultOut: DataResult<List<BaseEpgProgrammeListWrapper>>? = null

        val filerAdditionId = timeFrom.hashCode() + timeTo.hashCode()
        val validEpgsFromCash = mutableListOf<String>()
        val validEpgWrapperFromCash = mutableListOf<BaseEpgProgrammeListWrapper>()
        val loadedEpgs = mutableListOf<String>()

        val timeStart = System.currentTimeMillis()
        channels.forEach {
            // A channel without an epgId hashes to 0 and is still looked up, but on a miss it is
            // neither fetched nor returned.
            val epgId = it.epgId?.hashCode() ?: 0

            var filterId = epgId + filerAdditionId

            val wrapper = epgCash[filterId]
            if (wrapper != null) {
                validEpgWrapperFromCash.add(wrapper)
            } else if (it.epgId != null) {
                validEpgsFromCash.add(it.epgId!!)
                loadedEpgs.add(it.epgId!!)
            }
        }

        if (loadedEpgs.isNotEmpty()) {
            val wrappers = dataSource.getEpgProgrammes(loadedEpgs, timeFrom, timeTo)
            dataResultOut = wrappers as DataResult<List<BaseEpgProgrammeListWrapper>>

            // On a failed request the fetched data is dropped, and only the wrappers already found
            // in the map are returned, with the failed status.
            if (dataResultOut.requestStatus == RequestStatus.SUCCESS) {
                val returnedEpgIds: List<String> = wrappers.data?.let { wrappersData ->
                    wrappersData.map { it.epgId }
                } ?: emptyList()

                val notfounIds = mutableListOf<String>()
                validEpgsFromCash.forEach {//collect invalid epg id
                    if (!returnedEpgIds.contains(it)) notfounIds.add(it)
                }


                dataResultOut.data?.let { wrappers ->
                    wrappers.forEach {
                        var filterId = it.epgId.hashCode() + filerAdditionId
                        epgCash[filterId] = it

                        validEpgWrapperFromCash.add(it)
                    }
                }

                // Ids the server omitted are stored as empty wrappers, so they are not requested
                // again for this window.
                notfounIds.forEach {
                    var filterId = it.hashCode() + filerAdditionId
                    epgCash[filterId] = BaseEpgProgrammeListWrapper(emptyList(), it)

                    validEpgWrapperFromCash.add(epgCash[filterId]!!)
                }
            }
        }


        // Result lists map hits first, then fetched wrappers, then placeholders; status is SUCCESS
        // when nothing needed fetching.
        return DataResult<List<BaseEpgProgrammeListWrapper>>(
            dataResultOut?.requestStatus ?: RequestStatus.SUCCESS,
            validEpgWrapperFromCash
        )
    }
}
