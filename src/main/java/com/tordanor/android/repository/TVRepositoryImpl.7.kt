/*
 * Keeps an in-memory cache of channel items in step with fresh channel and bundle data, and calls
 * resetData then initData whenever the shared loading state reports a main-data load or refresh.
 * Channel updates fetch one channel by id through the live repository's network API and apply it
 * to the matching cached item. Bundle updates delegate to the bundle repository, then copy the
 * bundle's purchase info onto the cached channels it covers. After each change the item's catchup
 * channel is replaced by a copy carrying the channel's pricing or purchase fields. The lateinit
 * repositories must be assigned before any update runs, or access throws.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.repository.tv.repository.LiveRepository
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class TVRepositoryImpl(private val accountSource: TordanorAccountRepository, localSource: DBRepository, netSource: NetRepository,
                       private val epgDataSource: Api_EPG_Datasource, private val profileLocal: ProfileLocalSource,
                       private val mainDatasource: Api_MAIN_Datasource2, private val seriesLocalSource: SeriesDBRepository) : TVRepository {

    private lateinit var liveRepository: LiveRepository
    private lateinit var epgRepository: EpgRepository
    private lateinit var bundleRepository: BundleRepository
    private lateinit var catchupLiveRepository: CatchupLiveRepository
    private lateinit var catchupArchiveRepo: CatchupArchiveRepo

    /**
     * Bundle id paired with its channel ids; updateSingleBundle uses the list only when the first
     * value equals the updated bundle's id.
     */
    var lastBundleContentIds: Pair<Int, List<Int>>? = null
    /**
     * Iteration over a CopyOnWriteArrayList reads a snapshot, so the lookups below do not fail if
     * the cache is changed concurrently.
     */
    val channelsItemsCache = CopyOnWriteArrayList<ChannelItem>()

    init {
        workersScope.launch {
            BaseRepository.dataLoadingState.collect {
                // Only these two request types trigger a rebuild; any other value is ignored.
                if (it == DataRequestType.MAIN_DATA || it == DataRequestType.REFRESH_MAIN_DATA_RETURN) {
                    resetData()
                    initData()
                }
            }
        }
    }

suspend override fun updateChannelItem(item: ChannelItem): DataResult<ChannelItem?> {
        var result: DataResult<BaseChannel?>? = null
        // Throws ClassCastException if liveRepository is not a LiveRepositoryImpl.
        result = (liveRepository as LiveRepositoryImpl)
            .netSource.api.getSingleTvChannelById(item.id)
        if (result.requestStatus == RequestStatus.SUCCESS) {
            val newChannelItem = result.data
            // Matches by id and takes only the first cached item with that id.
            val itemFiltered = channelsItemsCache.firstOrNull { ci -> item.id == ci.id }
            itemFiltered?.let {
                if (newChannelItem != null) it.setChannel(newChannelItem)
                // the catchup channel takes over the price and purchase data of the given item's channel
                val catchupChannel = item.catchupItem?.catchup?.catchupChannel?.copy(
                    free = item.channel.free,
                    priceSettings = item.channel.priceSettings,
                    purchaseInfo = item.channel.purchaseInfo
                )
                // Runs only when a cached match exists; it rewrites the catchup channel of the
                // passed item, not of the cached one.
                item.catchupItem?.catchup?.catchupChannel = catchupChannel
            }

            // Returns the cached item when one matched, otherwise the passed item as it came in.
            return DataResult.success(itemFiltered ?: item)
        } else {
            // On failure the request status is kept but no data is returned.
            return DataResult(result.requestStatus, null)
        }
    }

suspend override fun updateChannelItemById(id: Int): DataResult<ChannelItem?> {
        val result = (liveRepository as LiveRepositoryImpl).netSource.api.getSingleTvChannelById(id)
        if (result.requestStatus == RequestStatus.SUCCESS) {
            val newChannelItem = result.data
            val itemFiltered = channelsItemsCache.firstOrNull { item -> id == item.id }
            itemFiltered?.let {
                if (newChannelItem != null) it.setChannel(newChannelItem)
                val catchupChannel = it.catchupItem?.catchup?.catchupChannel?.copy(
                    free = it.channel.free,
                    priceSettings = it.channel.priceSettings,
                    purchaseInfo = it.channel.purchaseInfo
                )
                it.catchupItem?.catchup?.catchupChannel = catchupChannel
            }

            // Can be a success carrying null data when no cached item has this id.
            return DataResult.success(itemFiltered)
        }
        return DataResult(result.requestStatus, null)
    }

suspend override fun updateSingleBundle(item: BundleItem, type: SourceDataType): DataResult<BundleItem?> {
        val dataResult = bundleRepository.updateSingleBundle(item, type)
        dataResult.data?.let {
            // Example: with lastBundleContentIds = (5, [10, 11]) and bundle 5 returned with
            // purchase info, cached channels 10 and 11 take that purchase info; ids not in the
            // cache are skipped.
            if (lastBundleContentIds?.first == it.id && it.purchaseInfo != null) {
                lastBundleContentIds?.second?.forEach { channelId ->
                    val channelItem = channelsItemsCache.firstOrNull { item -> channelId == item.id }
                    channelItem?.let {
                        it.channel.purchaseInfo = dataResult.data?.purchaseInfo
                        val catchupChannel = it.catchupItem?.catchup?.catchupChannel?.copy(
                            free = it.channel.free,
                            priceSettings = it.channel.priceSettings,
                            purchaseInfo = it.channel.purchaseInfo
                        )
                        it.catchupItem?.catchup?.catchupChannel = catchupChannel
                    }
                }
            }
        }

        return dataResult
    }

suspend override fun updateSingleBundleById(id: Int, type: SourceDataType): DataResult<BundleItem?> {
        val dataResult = bundleRepository.updateSingleBundleById(id, type)

        // Returns the result unchanged when there is no data or no purchase info.
        val purchaseInfo = (dataResult.data?.purchaseInfo ?: return dataResult)
        val channelIds = dataResult.data?.channelIds
        // A null or empty channel list leaves the cache untouched.
        if (channelIds.isNullOrEmpty()) return dataResult

        val filteredChannels = ArrayList<ChannelItem>()
        channelsItemsCache.forEach {
            if (channelIds.contains(it.id)) {
                filteredChannels.add(it)
            }
        }

        filteredChannels.forEach { channel ->
            channel.channel?.let {
                // Replaces the channel with a copy instead of changing its purchaseInfo field in
                // place.
                channel.setChannel(it.copy(purchaseInfo = purchaseInfo))
            }

            // Unlike the other methods, only purchaseInfo is overwritten here; the catchup channel
            // keeps its own free flag and price settings.
            val catchupChannel = channel.catchupItem?.catchup?.catchupChannel?.copy(purchaseInfo = purchaseInfo)
            channel.catchupItem?.catchup?.catchupChannel = catchupChannel
        }

        return dataResult
    }
}
