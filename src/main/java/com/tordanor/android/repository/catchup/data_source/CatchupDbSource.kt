/*
 * Declares the device-side store of recently watched catch-up programmes. Writes take the channel,
 * catch-up id, programme and watch time, and reads come back as dashboard items.
 */
package com.tordanor.android.repository.catchup.data_source

import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme

/** The local store of recently watched catch-up programmes (CatchupDbSourceImpl). */
interface CatchupDbSource {
    /**
     * CatchupInternalDataSource forwards its four arguments here unchanged.
     */
    fun insertRecentlyWatchedProgramme(catchupChannel: CatchupChannel, catchupId: Int, programme: CatchupProgramme, lastWatchedTime: Long)

    fun getRecentlyWatched(): List<CatchupDashboardItem>

    fun clearAll()

    fun deleteNotValidProgramme(listForDeleteIds: List<Int>)
}
