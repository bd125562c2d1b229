/*
 * Connects a StatGatherImpl to a MainFrameRepository through a handler, so the gatherer's
 * old-session reads, clears, saves and sends all go to the repository. Until setRepository is
 * called, each handler call does nothing, and old-session data comes back null. Sends run in a
 * coroutine on the IO dispatcher and report back to the gatherer's response callback, keyed by the
 * header request id. Whether start, save and stop reach the gatherer depends on the stream-report
 * statistic flag in the app config.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.media.Stat
import com.tordanor.android.base_core.domain.media.StatGatherImpl
import com.tordanor.android.base_core.qa.SPlog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object StatisticEngine {

    private var defaultScope: DefaultDomainScope = DefaultDomainScope()
    internal var repository: MainFrameRepository? = null
        private set


    private val statisticHandler = object : StatGatherImpl.StatisticHandler {
        override fun getOldSessionData(): Collection<Stat>? {
            return repository?.getOldSessionStatisticData()
        }

        override fun clearOldSessionDataStorage() {
            repository?.clearOldSessionStatisticData()
        }

        override fun saveStatistic(statistic: List<Stat>?) {
            repository?.saveStatistic(statistic)
        }

        override fun sendStatistic(collection: Collection<Stat>, headerRequestId: String) {
            // A missing repository gives a null result, which is reported as a failure for this
            // request id, the same as a non-success status.
            defaultScope.launch(Dispatchers.IO) {
                val result = repository?.sendStatistic(collection, headerRequestId = headerRequestId)
                if (result?.requestStatus == RequestStatus.SUCCESS) {
                    statGatherImpl.getResponseCallback().success(headerRequestId)
                } else {
                    statGatherImpl.getResponseCallback().failure(headerRequestId)
                }
            }
        }
    }

    /**
     * Declared after statisticHandler because the handler is passed to the constructor during
     * object initialization; the handler only reads this field later, inside the launched
     * coroutine.
     */
    private val statGatherImpl: StatGatherImpl = StatGatherImpl(handler = statisticHandler)

    fun initStatSending() {
        if (AppConfigProvider.getConfig().getSystemProvider().isEnabledStreamReportStatistic) {
            SPlog.d("Stat", " statGatherImpl.startStatSending() ")
            statGatherImpl.startStatSending()
        } else {
            // When reporting is disabled, the gatherer is never started and a null list is passed
            // to the repository instead.
            statisticHandler.saveStatistic(null)
        }
    }

    fun saveGatheredStat() {
        if (AppConfigProvider.getConfig().getSystemProvider().isEnabledStreamReportStatistic) {
            statGatherImpl.saveGatheredStat()
        }
    }

    fun stopStatSending() {
        if (AppConfigProvider.getConfig().getSystemProvider().isEnabledStreamReportStatistic) {
            SPlog.d("Stat", " statGatherImpl.startStatSending() ")
            statGatherImpl.stopStatSending()
        }
    }

    fun getStatGatherImpl() = statGatherImpl
    fun setRepository(repository: MainFrameRepository) {
        this.repository = repository
    }
}
