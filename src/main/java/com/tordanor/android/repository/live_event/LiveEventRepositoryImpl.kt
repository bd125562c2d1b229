/*
 * Serves live-event data by passing each request to the network source's api and returning its
 * DataResult unchanged. Two extra helpers reshape results. One turns a page of events into a flat
 * list for a home-page row and adds a See All entry when the total is larger than a row shows. The
 * other refreshes purchase info on an event the caller already holds.
 */
package com.tordanor.android.repository.live_event

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll
import com.tordanor.android.live_events_core.LiveEventsRepository

class LiveEventRepositoryImpl(val netSource: LiveEventNetSource) : LiveEventsRepository {

    override suspend fun getLiveEvents(page: Int, count: Int, isActive: Boolean, sortBy: String, sortOrder: String, data: SearchData, library: Boolean, status: LiveEventStatus): DataResult<Content<LiveEvent>?> =
        netSource.api.getLiveEvents(page, count, isActive, sortBy, sortOrder, data, library, status)

    override suspend fun getSingleLiveEventById(eventId: Int): DataResult<LiveEvent?> = netSource.api.getSingleLiveEventById(eventId)

    override suspend fun getLiveEventUrl(liveEventId: Int): DataResult<MediaUrl?> = netSource.api.getLiveEventUrl(liveEventId)

    override suspend fun getLiveEventRewindUrl(liveEventId: Int, startTime: Long): DataResult<MediaUrl?> =
        netSource.api.getLiveEventRewindUrl(liveEventId, startTime)

    /**
     * Returns only the page's content list, so the caller loses totalElements; the appended See
     * All entry carries that total instead.
     */
    suspend fun getLiveEventsForWithSeeAll(
        pageNumber: Int,
        itemCountPerPage: Int,
        categoryId: String,
        sortParams: String,
        searchData: SearchData,
        isActive: Boolean,
        status: LiveEventStatus,
    ): DataResult<List<BaseNameEntity>?> {
        val dataResult = netSource.api.getLiveEvents(
            pageNumber,
            itemCountPerPage,
            false,
            categoryId,
            sortParams,
            searchData,
            isActive,
            status
        )

        val liveEventsContent = dataResult.data

        // Nothing is appended when data or totalElements is null. Example: with totalElements 40
        // and a row limit below 40, the list ends with one extra See All item that holds 40.
        if (liveEventsContent?.totalElements != null) {
            if ((liveEventsContent.totalElements ?: 0) > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
                // The "See All" item is appended to the loaded content list itself
                (liveEventsContent.content as MutableList<BaseNameEntity>).add(
                    LiveEventsSeeAll(
                        SourceDataType.LiveEventsBaseType.typeId.toInt(),
                        "See All",
                        liveEventsContent.totalElements ?: 0
                    )
                )
            }
        }

        // Keeps the request status even on failure; with null data the list is null.
        return DataResult(dataResult.requestStatus, dataResult.data?.content)
    }

    /**
     * Mutates and returns the same instance passed in, with the status of the fetch.
     */
    suspend fun updateSingleLiveEvent(baseLiveEvent: LiveEvent): DataResult<LiveEvent> {
        val dataResult = netSource.api.getSingleLiveEventById(baseLiveEvent.id)
        val data = dataResult.data
        // Only purchaseInfo is copied. A failed fetch leaves data null, so purchaseInfo is set to
        // null rather than kept.
        baseLiveEvent.purchaseInfo = data?.purchaseInfo
        return DataResult(dataResult.requestStatus, baseLiveEvent)
    }
}
