/*
 * Declares the backend calls for live events; each one suspends and returns a DataResult whose
 * payload may be null.
 */
package com.tordanor.android.live_events_core

import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus

/** Live events from the backend: pages of events, one event, and its stream (live or rewound). */
interface LiveEventsRepository {
    /**
     * Paging is by page and count; the other arguments are filters and sort settings passed
     * through to the backend.
     */
    suspend fun getLiveEvents(page: Int, count: Int, isActive: Boolean, sortBy: String, sortOrder: String, data: SearchData, library: Boolean, status: LiveEventStatus): DataResult<Content<LiveEvent>?>
    suspend fun getSingleLiveEventById(eventId: Int): DataResult<LiveEvent?>
    suspend fun getLiveEventUrl(liveEventId: Int): DataResult<MediaUrl?>
    /**
     * Differs from getLiveEventUrl only by startTime, the point the stream should start from.
     */
    suspend fun getLiveEventRewindUrl(liveEventId: Int, startTime: Long): DataResult<MediaUrl?>
}
