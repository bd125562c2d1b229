package com.tordanor.android.epg_core

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgrammeListWrapper
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel

/** The programme guide's source: the programmes of the given channels between two times. */
interface EpgRepository {
    suspend fun getEpgProgrammes(
        channels: ArrayList<BaseChannel>,
        timeFrom: String,
        timeTo: String
    ): DataResult<List<BaseEpgProgrammeListWrapper>>
}
