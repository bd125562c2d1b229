/*
 * Answers TV screen queries by combining the live channel source, the catchup source and an
 * in-memory channel cache. Lists for counting or lookup come from channelsItemsCache or
 * currentSearchList, picked by source type, search text and selected category. Paged library
 * results from liveRepository are matched to ChannelItem wrappers, and pricing fields are copied
 * onto any catchup channel. Catchup calls check sharedPreferences.isCatchUpAvailability() first
 * and return SUCCESS with null data when it is off. The most-watched, recently watched and
 * recommended lists are passed to refreshEpgForChannels before they are returned.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.content_set.PurchaseType
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.getSmartCatchupList
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.repository.catchup.CatchupRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.tv.repository.LiveRepository
import java.util.concurrent.CopyOnWriteArrayList

class TVRepositoryImpl(
    private val liveRepository: LiveRepository,
    private val catchupRepository: CatchupRepositoryImpl,
    private val sharedPreferences: SharedPreferencesGet
) : TVRepository {

    /**
     * CopyOnWriteArrayList lets the filters and lookups below iterate over a snapshot, so a write
     * during a read cannot throw ConcurrentModificationException.
     */
    private val channelsItemsCache = CopyOnWriteArrayList<ChannelItem>()
    /**
     * A plain ArrayList that is returned directly, not copied, whenever a non-empty search name is
     * given, so callers hold the live list.
     */
    private val currentSearchList = arrayListOf<ChannelItem>()

    /**
     * The order of the branches sets precedence: the purchased and rented source types win over
     * any search text. For example, the name "news" with TvRentedType gives the rented filter, and
     * the search list is ignored.
     */
    private fun getItemsList(currentSearchName: String?, currentSelectedPlaylist: TvCategory?, startItemsList: SourceDataType): List<ChannelItem> {
        return when {
            startItemsList == SourceDataType.TvPurchasedType -> {
                // Channels with null purchaseInfo compare unequal to BOUGHT and are left out, and
                // the same holds for RENTED below.
                channelsItemsCache.filter{it.channel.purchaseInfo?.contentPurchaseType == PurchaseType.BOUGHT}
            }
            startItemsList == SourceDataType.TvRentedType -> {
                channelsItemsCache.filter{it.channel.purchaseInfo?.contentPurchaseType == PurchaseType.RENTED}
            }
            // A null or empty search with no selected category gives an empty list here, unlike
            // getLatestChannelItem, which falls back to the whole cache.
            currentSearchName.isNullOrEmpty() -> {
                currentSelectedPlaylist?.let {
                    getChannelsItemsForCategoryFromCache(it)
                } ?: emptyList()
            }
            else -> {
                currentSearchList
            }
        }
    }

    override fun getLastIndexForCurrentcategory(
        currentSearchName: String?,
        currentSelectedPlaylist: TvCategory?,
        type: SourceDataType
    ): Int {
        val list = getItemsList(
            currentSearchName, currentSelectedPlaylist, type
        )
        // An empty list and a one-item list both give 0, so callers cannot tell them apart from
        // this value.
        return if (list.isNotEmpty()) list.lastIndex else 0
    }

    override fun getLastUpdateTvContentDBTime(): Long {
        return sharedPreferences.getTvContentLastUpdateTime()
    }

    override fun getLatestChannelItem(
            currentSearchName: String?,
            currentSelectedPlaylist: TvCategory?
    ): ChannelItem? {

        // The source type is not considered here, and with no category the full channelsItemsCache
        // is searched.
        val list = when {
            currentSearchName.isNullOrEmpty() -> {
                currentSelectedPlaylist?.let {
                    getChannelsItemsForCategoryFromCache(it)
                } ?: channelsItemsCache
            }
            else -> {
                currentSearchList
            }
        }
        val latestTvChannelId = liveRepository.getLatestTVChannelId()

        SPlog.d("TvModel", "getSelectedChannelItem() latestTVChannelID = $latestTvChannelId")

        // Returns null when the stored latest channel id matches no item in the chosen list.
        return list.firstOrNull { it.id == latestTvChannelId }
    }

    override suspend fun getLibraryItemsForChannels(
        page: Int,
        size: Int,
        isEpgNeeded: Boolean,
        isCatchupNeeded: Boolean
    ): DataResult<Content<ChannelItem>> {

        val libraryItemsForChannels = liveRepository.getLibraryItemsForChannels(
            page,
            size,
            isEpgNeeded,
            isCatchupNeeded
        )

        // A failed status is passed through unchanged with null data, so no cache mapping is
        // attempted.
        if (libraryItemsForChannels.requestStatus != RequestStatus.SUCCESS) {
            return DataResult(libraryItemsForChannels.requestStatus, null)
        }

        // Null response data is treated as an empty page, so the mapping runs on nothing.
        val channelItemList = getChannelsItemsByChannel(libraryItemsForChannels.data?.content ?: emptyList())
        // Each item's channel is replaced by the freshly fetched one with the same id. Then free,
        // priceSettings and purchaseInfo are copied onto the catchup channel so both agree on
        // pricing. The chain stops where catchupItem or catchup is null.
        channelItemList.forEach { channelItem ->
            libraryItemsForChannels.data?.content?.find { channel ->
                channelItem.channel.id == channel.id
            }?.let {
                channelItem.channel = it
                channelItem.catchupItem?.catchup?.catchupChannel =
                    channelItem.catchupItem?.catchup?.catchupChannel?.copy(
                        free = channelItem.channel.free,
                        priceSettings = channelItem.channel.priceSettings,
                        purchaseInfo = channelItem.channel.purchaseInfo
                    )
            }
        }
        // Paging fields are copied from the response as they are; only the content is replaced by
        // the mapped items.
        val returnval = Content<ChannelItem>(
            libraryItemsForChannels.data?.number,
            libraryItemsForChannels.data?.size,
            libraryItemsForChannels.data?.last,
            libraryItemsForChannels.data?.totalPages,
            libraryItemsForChannels.data?.first,
            channelItemList,
            libraryItemsForChannels.data?.totalElements,
            libraryItemsForChannels.data?.numberOfElements,
            libraryItemsForChannels.data?.sort
        )

        return DataResult.success(returnval)
    }

    override suspend fun getMostWatchedChannels(): ArrayList<ChannelItem> {
        val listOfChannel = liveRepository.getMostWatched()
        // getRecentlyWatched and getRecommendedTvChannels follow the same steps: map through
        // getChannelsFromCacheWithSaveSort, refresh EPG, then return.
        val channelsItemsFromMostWatched = getChannelsFromCacheWithSaveSort(listOfChannel)
        refreshEpgForChannels(channelsItemsFromMostWatched)
        return channelsItemsFromMostWatched
    }

    override suspend fun getProgrammesCatchUpUrl(
        channelID: Int,
        programmeId: Int,
        timeShift: Int
    ): DataResult<Any?> {
        // When catchup is disabled the result is SUCCESS with null data, not an error, so callers
        // must read null as not available.
        if (sharedPreferences.isCatchUpAvailability()) {
            return catchupRepository.netDataSource.api.getProgrammesCatchUpUrl(
                channelID,
                programmeId,
                timeShift
            )
        }
        return DataResult(RequestStatus.SUCCESS, null)
    }


    override suspend fun getRecentlyWatched(): ArrayList<ChannelItem> {
        val listOfChannel = liveRepository.getRecentlyWatched()
        val channelsItemsFromMostWatched = getChannelsFromCacheWithSaveSort(listOfChannel)
        refreshEpgForChannels(channelsItemsFromMostWatched)
        return channelsItemsFromMostWatched
    }

    override suspend fun getRecentlyWatchedCatchupProgramms(): DataResult<List<CatchupDashboardItem>> {
        if (!sharedPreferences.isCatchUpAvailability()) return DataResult(RequestStatus.SUCCESS, null)
        val recentlyWatchedDB = catchupRepository.getRecentlyWatched()
        // refreshCatchups runs before the loop, so each later refreshProgrammsForCatchup call
        // happens after it.
        refreshCatchups()

        // Database entries whose channel id is not in the cache are skipped for refreshing, but
        // they still appear in the returned list.
        recentlyWatchedDB.forEach { dbItem ->
            val recentlyWatchedItem = channelsItemsCache.firstOrNull {
                dbItem.channel.id == it.id
            } ?: return@forEach

            refreshProgrammsForCatchup(recentlyWatchedItem)
        }

        return DataResult(RequestStatus.SUCCESS, recentlyWatchedDB)
    }

    override suspend fun getRecommendedTvChannels(): List<ChannelItem> {
        val recommendedResult = liveRepository.getTvChannelsList(listOf(TvCategory(id = 0)), true)
        // A failed request gives an empty list, so callers cannot tell a failure from having no
        // recommendations.
        if (recommendedResult.requestStatus != RequestStatus.SUCCESS) {
            return emptyList()
        }
        val listOfChannel = recommendedResult.data?.channels ?: emptyList()
        val channelsItemsFromMostWatched = getChannelsFromCacheWithSaveSort(listOfChannel)
        refreshEpgForChannels(channelsItemsFromMostWatched)
        return channelsItemsFromMostWatched
    }

    override suspend fun getRewindTVUrl(channelID: Int, programmeID: Long) = liveRepository.getRewindTVUrl(channelID, programmeID)

    override suspend fun getSmartCatchupsForChannel(
        channelItem: ChannelItem,
        withFilteringbyDate: Boolean,
        withOnlyCurrentProgramm: Boolean
    ): List<ChannelItem> {
        val isOnlyProgrammeNeeded = withOnlyCurrentProgramm

        // With date filtering off, both offsets are 0, so both time bounds are computed with zero
        // extra days.
        val afterDays: Int = if (withFilteringbyDate) ConfigValues.EPG_RANGE_AFTER_DAYS else 0
        val beforeDays: Int = if (withFilteringbyDate) ConfigValues.EPG_RANGE_BEFORE_DAYS else 0

        val afterTime: Long = DateFormatUtils.getEndOfCurrentDayTimePlusDaysInMillisWithOfset(afterDays)
        val beforeTime: Long = DateFormatUtils.getStartOfCurrentDayTimeMinusDaysInMillisWithOfset(beforeDays)


        // Both refreshes finish before getSmartCatchupList receives the item.
        val list = listOf(channelItem)
        refreshEpgForChannels(list)
        refreshProgrammsForCatchup(channelItem)
        return getSmartCatchupList(
                channelItem,
                afterTime,
                beforeTime,
                isOnlyProgrammeNeeded
        )
    }

}
