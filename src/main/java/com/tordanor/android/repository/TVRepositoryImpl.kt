package com.tordanor.android.repository

import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupItem
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.epg_core.EpgRepository
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.repository.catchup.CatchupRepositoryImpl
import com.tordanor.android.repository.epg.repository.EpgRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.tv.repository.LiveRepository
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class TVRepositoryImpl(
    val liveRepository: LiveRepository,
    val epgRepositoryImpl: EpgRepository,
    val catchupRepository: CatchupRepositoryImpl,
    val sharedPreferences: SharedPreferencesGet,
    val carouselsRepositoryImpl: CarouselsRepositoryImpl,
    val bundleRepository: BundleRepository,
) : TVRepository {

    val currentSearchList = arrayListOf<ChannelItem>()
    val channelsItemsCache = CopyOnWriteArrayList<ChannelItem>()
    val categoriesCache = arrayListOf<TvCategory>()
    val tvCategoriesWithChannelsItemsCache = ConcurrentHashMap<Int, List<ChannelItem>>()
    val channelsForLiveMainScreenContent = ConcurrentHashMap<Int, List<ChannelItem>>()

    val allCategory = TvCategory(
        id = 0,
        state = LoadingState.ReadyForLoading,
        localizedName = AppDictionaryProvider.getDictionary().getStringFromRes("ALL"),
        order = 0
    )

    /**
     * Same id 0 as allCategory; only the order (-2 against 0) differs.
     */
    val carouselsCategory: TvCategory = TvCategory(
        id = 0, state = LoadingState.ReadyForLoading, localizedName = "CAROUSELS", order = -2
    )
    val otherCategory: TvCategory = TvCategory(
        id = 9999,
        localizedName = "Other",
        order = -1
    )

    var carouselCashUpdateTime: Long = -1
    var lastUpdateCatchupsTime = 0L
    var lastBundleContentIds: Pair<Int, List<Int>>? = null


    override suspend fun continueRewindTVUrlAccessibility(workServer: String?, paramString: String?): Any {
        // Requires liveRepository to be a LiveRepositoryImpl, otherwise the cast throws
        // ClassCastException.
        return (liveRepository as LiveRepositoryImpl).netSource.api.continueRewindTVUrlAccessibility(workServer, paramString)
    }

    override fun clearAll() {
        QAUtils.onMaintenanceAction("clear all -> start")
        // In-memory caches are cleared before the stored live and catchup data.
        clearCache()
        (liveRepository as LiveRepositoryImpl).dbSource.clearAll()
        catchupRepository.internalDataSource.dbSource.clearAll()
        QAUtils.onMaintenanceAction("clear all -> finish")
    }

    override fun clearCache() {
        lastBundleContentIds = null
        // Reset to the same starting values as the field initializers.
        carouselCashUpdateTime = -1
        currentSearchList.clear()
        channelsItemsCache.clear()
        categoriesCache.clear()
        tvCategoriesWithChannelsItemsCache.clear()
        (epgRepositoryImpl as EpgRepositoryImpl).epgCash.clear()
        channelsForLiveMainScreenContent.clear()
        lastUpdateCatchupsTime = 0
    }

    override fun getCatchupByChannelId(channelId: Int): CatchupItem? {
        // Returns null when the channel is not cached or has no catchup.
        val catchupChannel = channelsItemsCache.firstOrNull { channelItem ->
            channelItem.id == channelId
        }

        return catchupChannel?.catchupItem
    }

    override suspend fun getAvailableCatchups(): DataResult<List<ChannelItem>> {
        // A null result from refreshCatchups is reported as SUCCESS.
        val status = refreshCatchups()?.requestStatus ?: RequestStatus.SUCCESS
        // Only cached channels that have a catchupItem are returned.
        return DataResult(
            requestStatus = status,
            data = channelsItemsCache.asSequence()
                .filter { channelItem -> channelItem.catchupItem != null }
                .takeWhile { channelItem -> channelItem.catchupItem != null }
                .toList()
        )
    }

    override suspend fun getAvailableCatchupsByCategoryId(categoryId: Int): DataResult<List<ChannelItem>> {
        val status = refreshCatchups()?.requestStatus ?: RequestStatus.SUCCESS
        return DataResult(
            requestStatus = status,
            data = tvCategoriesWithChannelsItemsCache[categoryId]?.asSequence()
                ?.filter { channelItem -> channelItem.catchupItem != null }
                ?.takeWhile { channelItem -> channelItem.catchupItem != null }?.toList()
        )
    }


    override suspend fun getBundles(request: ChannelsBundleRequestModel) =
        bundleRepository.getBundles(request, SourceDataType.ChannelsBundleType())

    override suspend fun getCarouselFeaturedChannels() =
        carouselsRepositoryImpl.getFeaturedCarouselsTvChannelsList()

    override suspend fun getCarouselFeaturedChannelsItems(): List<ChannelItem> {
        // Any non-success status or missing data yields an empty list; EPG is refreshed only for
        // channels found in the cache.
        return carouselsRepositoryImpl.getFeaturedCarouselsTvChannelsList().takeIf { it.requestStatus == RequestStatus.SUCCESS }?.data
            ?.let { getChannelsFromCacheWithSaveSort(it) }
            ?.also { carouselsChannels ->

                refreshEpgForChannels(carouselsChannels)
            } ?: listOf()
    }

    /**
     * Fetches only page 0 of the bundle. Channels from the response replace the matching cached
     * channels' data, and their catchup channel copies get the same price and purchase fields.
     */
    suspend fun getBundleContentForChannels(bundleId: Int, pageSize: Int): DataResult<Content<ChannelItem>> {
        // Cleared before the request so that a failed call leaves no ids from an earlier bundle.
        lastBundleContentIds = null
        val page = 0
        val contentDataResult = (liveRepository as LiveRepositoryImpl).netSource.api.getBundleContentForChannels(page, bundleId, pageSize)

        if (contentDataResult.requestStatus != RequestStatus.SUCCESS) return DataResult(contentDataResult.requestStatus, null)

        val stubContent = contentDataResult.data
        // Records the page size with the ids in response order; an empty content list stores an
        // empty id list, not null.
        lastBundleContentIds = Pair(pageSize, contentDataResult.data?.content?.map { it.id } ?: listOf())

        val resultContent = contentDataResult.data?.content ?: emptyList()
        val channelsItemsByChannel = getChannelsItemsByChannel(resultContent)

        channelsItemsByChannel.forEach { channelItem ->
            contentDataResult.data?.content?.firstOrNull { channel -> channelItem.channel.id == channel.id }?.let { foundChannel ->
                channelItem.channel = foundChannel

                // The catchup channel is rebuilt with copy and assigned back, so only free,
                // priceSettings and purchaseInfo change.
                channelItem.catchupItem?.catchup?.catchupChannel?.copy(
                    free = channelItem.channel.free,
                    priceSettings = channelItem.channel.priceSettings,
                    purchaseInfo = channelItem.channel.purchaseInfo,
                )?.let { updatedCatchupChannel ->
                    channelItem.catchupItem?.catchup?.catchupChannel = updatedCatchupChannel
                }
            }
        }

        // Paging fields come from the response as is, while content holds the resolved channel
        // items.
        val channelContent = Content(
            number = stubContent?.number,
            size = stubContent?.size,
            last = stubContent?.last,
            totalPages = stubContent?.totalPages,
            first = stubContent?.first,
            content = channelsItemsByChannel,
            totalElements = stubContent?.totalElements,
            numberOfElements = stubContent?.numberOfElements,
            sort = stubContent?.sort
        )
        return DataResult.success(channelContent)
    }
}
