package com.tordanor.android.repository.catchup.data_source

import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme

/** Catch-up data kept on the device; the DI factory assigns dbSource. */
class CatchupInternalDataSource {
    lateinit var dbSource: CatchupDbSource

    fun insertRecentlyWatchedProgramme(catchupChannel: CatchupChannel, catchupId: Int, catchupProgramme: CatchupProgramme, time: Long) =
        dbSource.insertRecentlyWatchedProgramme(catchupChannel, catchupId, catchupProgramme, time)
}
