/*
 * Refreshes catchup availability, catchup programme lists and EPG data for channel items, and
 * delegates channel list, URL and recently-watched calls. Most refreshes write their results into
 * the ChannelItem objects passed in, so callers holding the same items see the updates. Catchup
 * and EPG work only runs when the matching preference flag is on. Time stamps limit how often data
 * is reloaded: one day for catchup availability, and one hour for catchup programmes and EPG.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.epg_core.EpgRepository
import com.tordanor.android.repository.catchup.CatchupRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.tv.repository.LiveRepository
import java.util.concurrent.CopyOnWriteArrayList

/**
 * lastUpdateCatchupsTime is an epoch-millisecond stamp that is compared against a one-day window.
 * channelsItemsCache is a CopyOnWriteArrayList, so it can be iterated while other threads modify
 * it.
 */
class TVRepositoryImpl(var lastUpdateCatchupsTime: Long,
                       val liveRepository: LiveRepository,
                       val epgRepositoryImpl: EpgRepository,
                       val catchupRepository: CatchupRepositoryImpl,
                       val sharedPreferences: SharedPreferencesGet,
                       val channelsItemsCache: CopyOnWriteArrayList<ChannelItem>)
    : TVRepository {
    /**
     * Returns null when catchups are disabled or were refreshed less than 86,400,000 ms (24 h)
     * ago. For example, with a last update at T, any call before T + 86,400,000 does nothing. A
     * thrown exception becomes DataResult.error. Otherwise the raw response is returned, including
     * unsuccessful ones, but only a SUCCESS response is applied.
     */
    override suspend fun refreshCatchups(): Any? {
        // catchups are reloaded at most once a day
        if (sharedPreferences.isCatchUpAvailability() && lastUpdateCatchupsTime + 86400000L < System.currentTimeMillis()) {
            val response = try {
                // The request carries the channel of every item in the cache.
                catchupRepository.netDataSource.getAvailableCathupsForPackage(channelsItemsCache.map { it.channel })
            } catch (exc: Exception) {
                return DataResult.error(exc.message, null, exc)
            }
            if (response?.requestStatus == RequestStatus.SUCCESS) {
                setUpCatchupsData(response?.data)
            }
            return response
        }
        return null
    }

    /**
     * With catchups disabled the result is null. With no catchupItem it is also null. Fresh
     * programmes, for example a lastLoadingTime of 10:00 checked at 10:30, come back from the
     * cached programmesMap as a success. At 11:01 they are fetched again.
     */
    override suspend fun refreshProgrammsForCatchup(channelItem: ChannelItem): Any? {
        var result : DataResult<*>? = null
        if (sharedPreferences.isCatchUpAvailability()) {
            // programmes are reloaded when the last load is older than one hour
            if(channelItem.catchupItem != null && channelItem.catchupItem?.programmeState?.lastLoadingTime!! + 3600000L < System.currentTimeMillis()) {
                try {
                    // This returns null from the whole function before any request when the item
                    // has no catchup.
                    val catchup = channelItem.catchupItem?.catchup ?: return null
                    result = catchupRepository.netDataSource.getProgrammesForCatchup(channelItem.channel.id, catchup.id)
                } catch (exc: Exception) {
                    result = DataResult.error(exc.message, null, exc)
                }
                if(result?.data != null) {
                    // putAll merges the new data into the map, overwriting days already present
                    // and keeping the others. The new LOADED stamp makes the next hour of calls
                    // use the cache. A result without data leaves the state unchanged, so the next
                    // call fetches again.
                    channelItem.catchupItem?.programmesMap?.putAll(result.data as Map<Long, List<CatchupProgramme>>)
                    channelItem.catchupItem?.programmeState = LoadingState.LOADED(System.currentTimeMillis())
                }
                return result
            }
            if (channelItem.catchupItem != null) {
                return DataResult.success(channelItem.catchupItem?.programmesMap ?: emptyMap<Long, List<CatchupProgramme>>())
            }
            return result
        } else return null
    }

    /**
     * A null result from refreshProgrammsForCatchup, such as when catchups are disabled, is
     * reported as SUCCESS with null data.
     */
    override suspend fun refreshCatchupProgrammsByChannelId(channelId: Int): Any? {
        val channel = getChannelItemById(channelId)
        if(channel == null) return DataResult<Any?>(RequestStatus.ERROR("Channel for catchup not found", null), null)
        val result = refreshProgrammsForCatchup(channel)
            as DataResult<Map<Long, List<CatchupProgramme>>>?
        return DataResult(result?.requestStatus ?: RequestStatus.SUCCESS, result?.data)
    }

    override suspend fun refreshChannelsPageByItems(list: List<ChannelItem>): Any? {
        refreshEpgForChannels(list)
        return DataResult(data = list, requestStatus = RequestStatus.SUCCESS)
    }

    /**
     * EPG is requested for every channel in the list, but only items that are loading or stale
     * receive the programmes. When EPG is disabled, each item is set up with an empty list
     * instead.
     */
    suspend fun refreshEpgForChannels(list: List<ChannelItem>) {
        if (sharedPreferences.isEPGAvailability()) {
            try {
                val lastLoadingList = mutableListOf<ChannelItem>()
                list.onEach { channelItem: ChannelItem ->
                    // channels still loading or with EPG older than one hour
                    if (channelItem.epgProgrammeState == LoadingState.LOADING || channelItem.epgProgrammeState.lastLoadingTime + 3600000L < System.currentTimeMillis()) {
                        lastLoadingList.add(channelItem)
                    }
                }

                val epgChannels = list.map { it.channel }

                // The range runs from the start of the day EPG_RANGE_BEFORE_DAYS back to the end
                // of the day EPG_RANGE_AFTER_DAYS ahead. Both bounds are sent as strings.
                val startTime = DateFormatUtils.getStartOfCurrentDayTimeMinusDaysInString(ConfigValues.EPG_RANGE_BEFORE_DAYS)
                val endTime = DateFormatUtils.getEndOfCurrentDayTimePlusDaysInString(ConfigValues.EPG_RANGE_AFTER_DAYS)

                val result = epgRepositoryImpl.getEpgProgrammes(epgChannels, startTime, endTime)
                if (result.requestStatus == RequestStatus.SUCCESS) {
                    setUpEpgProgramms(lastLoadingList, result.data!!)
                }
            } catch (exc: Exception) {
                DataResult.error(exc.message, null, exc)
            }
        } else {
            setUpEpgProgramms(list, emptyList())
        }
    }

    /**
     * Requests page 0 for the given id. Each matched item then has its channel replaced by the
     * fresh object with the same id. Paging fields are copied unchanged from the response.
     */
    override suspend fun getTvChannelsFavorites(id: Int): Any? {
        val response = liveRepository.getTvChannelsListNew(0, false, true, id)
        if (response.requestStatus != RequestStatus.SUCCESS) {
            return DataResult<Content<ChannelItem>>(response.requestStatus, null)
        } else {
            val itemsContent = response.data?.content ?: emptyList()
            val resultItems = (getChannelsItemsByChannel(itemsContent) as List<ChannelItem>).onEach { channelItem ->
                response.data?.content?.firstOrNull {
                    channelItem.channel.id == it.id
                }?.let { channel ->
                    channelItem.channel = channel
                    // copy builds a new CatchupChannel carrying the channel's current free flag,
                    // price settings and purchase info. This keeps the catchup data in line with
                    // the refreshed channel.
                    channelItem.catchupItem?.catchup?.catchupChannel?.copy(isFree = channelItem.channel.free, priceSettings = channelItem.channel.priceSettings, purchaseInfo = channelItem.channel.purchaseInfo)?.let { catchupChannel ->
                        channelItem.catchupItem?.catchup?.catchupChannel = catchupChannel
                    }
                }
            }

            return DataResult.success(Content<ChannelItem>(number = response.data?.number,
                    size = response.data?.size,
                    last = response.data?.last,
                    totalPages = response.data?.totalPages,
                    first = response.data?.first,
                    content = resultItems,
                    totalElements = response.data?.totalElements,
                    numberOfElements = response.data?.numberOfElements,
                    sort = response.data?.sort))
        }
    }

    /**
     * Passes the call through to liveRepository unchanged.
     */
    override suspend fun loadTvUrl(id: Int, time: Long, today: Boolean, isLive: Boolean): Any? {
        return liveRepository.loadTvUrl(id, time, today, isLive)
    }

    /**
     * Stores the programme through the catchup repository's internal data source.
     */
    override fun insertRecentlyWatchedCatchup(channelId: Int, catchupProgramme: CatchupProgramme, catchupChannel: CatchupChannel, time: Long) {
        catchupRepository.internalDataSource.insertRecentlyWatchedProgramme(catchupChannel, channelId, catchupProgramme = catchupProgramme, time)
    }

    override fun isTvChannelsCacheEmpty(): Boolean {
        return liveRepository.isTvChannelsCacheEmpty()
    }
}
