/*
 * Turns player callbacks into Stat records, one open session at a time. onGetUrl remembers the id
 * and type, onMediaPlayUrl opens a Stat, start and pause add up played time, and stop or end moves
 * the Stat to pending. While sending runs, pending records go out every minute. Each batch is held
 * in inFlight under a random request id until the response callback drops it, or returns it to
 * pending if it failed. Shared state is guarded by the instance's lock.
 */
package com.tordanor.android.base_core.domain.media

import com.tordanor.android.base_core.domain.DefaultDomainScope
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gathers viewing sessions from the player events and hands them to the handler: saved as a
 * snapshot, sent in batches while sending runs, put back when a batch fails.
 */
class StatGatherImpl(private val handler: StatisticHandler) : StatisticGather {

    interface StatisticHandler {
        fun getOldSessionData(): Collection<Stat>?
        fun clearOldSessionDataStorage()
        fun saveStatistic(statistic: List<Stat>?)
        fun sendStatistic(collection: Collection<Stat>, headerRequestId: String)
    }

    interface ResponseCallback {
        fun success(headerRequestId: String)
        fun failure(headerRequestId: String)
    }

    private val scope = DefaultDomainScope()
    private val pending = mutableListOf<Stat>()
    private val inFlight = HashMap<String, Collection<Stat>>()
    private var current: Stat? = null
    /**
     * Non-null only while playing, so each pause adds only the time since the last start and never
     * counts a span twice.
     */
    private var playStartedAt: Long? = null
    private var mediaId: Long? = null
    private var mediaType: MediaStatisticsType? = null
    private var sendJob: Job? = null
    /**
     * Once a snapshot is saved, its records are still in memory. Reloading stored data in
     * startStatSending would then duplicate them.
     */
    private var snapshotSavedHere = false

    private val responseCallback = object : ResponseCallback {
        override fun success(headerRequestId: String) {
            synchronized(this@StatGatherImpl) { inFlight.remove(headerRequestId) }
        }

        override fun failure(headerRequestId: String) {
            // A failed batch rejoins pending, so the next round resends it. An unknown id changes
            // nothing.
            synchronized(this@StatGatherImpl) { inFlight.remove(headerRequestId)?.let { pending.addAll(it) } }
        }
    }

    fun getResponseCallback(): ResponseCallback = responseCallback

    override fun getCurrentMediaId(): Long? = mediaId

    @Synchronized
    override fun onGetUrl(id: Long, mediaStatisticsType: MediaStatisticsType) {
        mediaId = id
        mediaType = mediaStatisticsType
    }

    @Synchronized
    override fun onMediaPlayUrl() {
        closeSession()
        // Without an id from onGetUrl no session opens, and later events record nothing.
        current = mediaId?.let { Stat(it, mediaType, System.currentTimeMillis()) }
    }

    @Synchronized
    override fun onMediaStart() {
        if (current != null && playStartedAt == null) playStartedAt = System.currentTimeMillis()
    }

    @Synchronized
    override fun onMediaPause() {
        val now = System.currentTimeMillis()
        // Playing from 1000 to 4000 ms adds 3000 to playedTime. end moves to now even when paused.
        current?.let { stat -> playStartedAt?.let { stat.playedTime += now - it }; stat.end = now }
        playStartedAt = null
    }

    override fun onMediaStop() = closeSessionSynced()

    override fun onEnded() = closeSessionSynced()

    /**
     * Stop and end take the lock here; closeSession itself is only called by methods that already
     * hold it.
     */
    @Synchronized
    private fun closeSessionSynced() = closeSession()

    private fun closeSession() {
        onMediaPause()
        current?.let { pending.add(it) }
        current = null
    }

    @Synchronized
    override fun saveGatheredStat() {
        // The open session is included as it stands, with end at its last pause or start.
        val all = pending + inFlight.values.flatten() + listOfNotNull(current)
        handler.saveStatistic(all.sortedBy { it.start })
        snapshotSavedHere = true
    }

    @Synchronized
    override fun startStatSending() {
        if (!snapshotSavedHere) handler.getOldSessionData()?.let { pending.addAll(it) }
        handler.clearOldSessionDataStorage()
        // A repeated call still reloads and clears storage; only a second loop is prevented.
        if (sendJob?.isActive == true) return
        sendJob = scope.launch {
            while (true) {
                sendPending()
                delay(SEND_INTERVAL_MS)
            }
        }
    }

    @Synchronized
    override fun stopStatSending() {
        sendJob?.cancel()
        sendJob = null
        saveGatheredStat()
    }

    private fun sendPending() {
        val batch: List<Stat>
        val requestId = UUID.randomUUID().toString()
        synchronized(this) {
            if (pending.isEmpty()) return
            batch = pending.toList()
            pending.clear()
            inFlight[requestId] = batch
        }
        // The batch is already in inFlight, and the handler is called without holding the lock.
        handler.sendStatistic(batch, requestId)
    }

    private companion object {
        /**
         * Sixty seconds between rounds; the first round runs at once because the loop sends before
         * it waits.
         */
        const val SEND_INTERVAL_MS = 60_000L
    }
}
