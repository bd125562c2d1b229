/*
 * Serves TV channel data to screens from in-memory caches, going to the network only when a cache
 * slot is empty or, for carousel channels, when the carousel date has changed. Home-screen rows
 * are cached per category id: a row is fetched once and then served from the map until it comes
 * back empty. Lookups by channel number, position, id and page all work on the current items list
 * for a category, search string and source type. A number lookup falls back to walking every
 * cached category, loading any category whose channel list is not cached yet.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.bundles.BundleSeeAllItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Holds mutable cache fields shared by all callers, so the same instance has to be reused for the
 * caches to have any effect.
 */
class TVRepositoryImpl(
    val carouselsRepositoryImpl: CarouselsRepositoryImpl,
    val bundleRepository: BundleRepository
) : TVRepository {

    /**
     * Compared with carouselsRepositoryImpl.dateUpdate; any difference makes the category -2
     * channels reload before they are read.
     */
    var carouselCashUpdateTime: Long = 0L
    /**
     * As a copy-on-write list, each firstOrNull scan works on a snapshot, so a concurrent add
     * never interrupts a lookup.
     */
    val channelsItemsCache = CopyOnWriteArrayList<ChannelItem>()
    val categoriesCache = ArrayList<TvCategory>()
    /**
     * Channel lists keyed by category id, read through getChannelsItemsForCategoryFromCache.
     */
    val tvCategoriesWithChannelsItemsCache = ConcurrentHashMap<Int, List<ChannelItem>>()
    /**
     * Home-screen rows keyed by category id; values are untyped lists because bundle rows and
     * channel rows differ.
     */
    val channelsForLiveMainScreenContent = ConcurrentHashMap<Int, List<*>>()

    @Suppress("NAME_SHADOWING")
    override suspend fun getCategoryContentForMainScreen(
        category: TvCategory,
        limitSize: Int,
        isPreviewRow: Boolean
    ): DataResult<*> {
        // Category -4 is never cached: its bundles are requested on every call, newest update
        // first, capped at one home-page row.
        if (category.id == -4) {
            val bundlesResult = bundleRepository.getBundles(ChannelsBundleRequestModel(0, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value, null), SourceDataType.ChannelsBundleType())
            if (bundlesResult.data?.last != true && !bundlesResult.data?.content.isNullOrEmpty()) {
                // more bundles exist than fit in the row, so a "See All" tile is appended
                (bundlesResult.data?.content as? MutableList<Any?>)?.add(BundleSeeAllItem(SourceDataType.ChannelsBundleType().typeId.toInt(), "See All", 0))
            }
            // A null bundle page still returns the request status, with an empty list.
            return DataResult(bundlesResult.requestStatus, bundlesResult.data?.content ?: listOf<Any?>())
        } else {
            val listForCategory = channelsForLiveMainScreenContent[category.id]
            // An empty cached row counts as missing. After a failed fetch an empty list is stored,
            // so the next call fetches again.
            if (listForCategory.isNullOrEmpty()) {
                val liveChannelForMainScreen: DataResult<*>? = getTvChannels(category, null, null)
                if (liveChannelForMainScreen?.requestStatus == RequestStatus.SUCCESS) {
                    val list = liveChannelForMainScreen.data as List<*>? ?: listOf<Any?>()
                    saveMainScreenDataInCache(category, list, list.size, limitSize, isPreviewRow)
                } else {
                    saveMainScreenDataInCache(category, listOf<Any?>(), 0, limitSize, isPreviewRow)
                }
                // If getTvChannels returns null, the status falls back to SUCCESS and the row is
                // read back from the cache after saving.
                return DataResult(liveChannelForMainScreen?.requestStatus ?: RequestStatus.SUCCESS, channelsForLiveMainScreenContent[category.id])
            } else {
                return DataResult(RequestStatus.SUCCESS, channelsForLiveMainScreenContent[category.id])
            }
        }
    }

    /**
     * Returns the category as null when the channel is in the current list. Otherwise it returns
     * the cached category where it was found, or null when justInCache is set or no category has
     * it.
     */
    override suspend fun getChannelItemByNumber(searchField: String?, filterCategory: TvCategory?, channelLCN: Int, justInCache: Boolean, type: SourceDataType): Pair<TvCategory?, ChannelItem>? {
        val list = getItemsList(searchField, filterCategory, type)
        val matchItem = list.firstOrNull { it.channel.channelNumber == channelLCN }
        if (matchItem != null) return Pair(null, matchItem)
        if (justInCache) return null

        // list is not contain needed channel but it can be contained in cache
        val iterator: Iterator<TvCategory> = if (!(searchField.isNullOrEmpty())) categoriesCache.iterator()
        else categoriesCache.filter { filterCategory == null || it.id != filterCategory.id }.iterator()

        // With a search string, every cached category is scanned. Without one, the filter category
        // is skipped.
        for (category in iterator) {
            // check cache fort category items
            var channelList = getChannelsItemsForCategoryFromCache(category)
            if (channelList.isNullOrEmpty()) {
                // if cache is null try get and cached list will be updated
                val searchListBackup = ArrayList(currentSearchList)
                getTvChannels(category, null, null)
                currentSearchList.clear()
                currentSearchList.addAll(searchListBackup)
                channelList =
                    getChannelsItemsForCategoryFromCache(category)
            }
            val matchItem = channelList?.firstOrNull { it.channel.channelNumber == channelLCN }
            if (matchItem != null) return Pair(category, matchItem)
        }

        return null
    }

    override fun getChannelItemByPosition(position: Int, category: TvCategory?, searchField: String?, type: SourceDataType): ChannelItem? {
        val itemList = getItemsList(searchField, category, type)
        // Out-of-range positions return null instead of throwing. For example, position 5 in a
        // five-item list gives null.
        val retVal = if (itemList.isNotEmpty() && (position <= itemList.lastIndex && position >= 0)) itemList[position] else null
        return retVal
    }

    override suspend fun getChannelsForCategoryByPage(category: TvCategory, offset: Int, pageSize: Int, searchData: SearchData?, type: SourceDataType): DataResult<*> {
        val result = ArrayList<ChannelItem>()
        val currentListForCategory = getItemsList(searchData?.searchString, category, type)
        val mIndexForPreviousPage = offset
        val mIndexForNextPage = offset + pageSize

        // Example with 25 items and pageSize 10: offset 20 makes the end 30, past the size, so
        // items 20..24 are returned. Offset 30 is beyond the list, so all 25 items are returned. A
        // list no longer than pageSize is always returned from offset to end.
        if (mIndexForNextPage <= currentListForCategory.size && currentListForCategory.size > pageSize) {
            result.addAll(currentListForCategory.subList(mIndexForPreviousPage, mIndexForNextPage))
        } else {
            result.addAll(currentListForCategory.subList(if (mIndexForPreviousPage >= currentListForCategory.size) 0 else mIndexForPreviousPage, currentListForCategory.size))
        }
        refreshEpgForChannels(result)
        return DataResult(RequestStatus.SUCCESS, result)
    }

    /**
     * Keeps the order of listBaseChannel and drops ids missing from channelsItemsCache. Each input
     * scans the whole cache.
     */
    fun getChannelsFromCacheWithSaveSort(listBaseChannel: List<BaseChannel>): ArrayList<ChannelItem> {
        val resultList = ArrayList<ChannelItem>()
        for (baseChannelItem in listBaseChannel) {
            val channelItem = channelsItemsCache.firstOrNull { baseChannelItem.id == it.id }
            channelItem?.let { resultList.add(it) }
        }
        return resultList
    }

    override suspend fun getChannelsItemsByChannel(listBaseChannel: List<BaseChannel>): ArrayList<ChannelItem> {
        val resultList = getChannelsFromCacheWithSaveSort(listBaseChannel)
        refreshEpgForChannels(resultList)
        return resultList
    }

    fun getChannelsItemsForCategoryFromCache(category: TvCategory): List<ChannelItem>? {
        if (category.id == -2 &&
            carouselCashUpdateTime != carouselsRepositoryImpl.dateUpdate
        ) {
            // runBlocking blocks the calling thread until the carousel refresh completes, so the
            // map read below sees the reloaded list.
            runBlocking {
                // carousel data changed since the last caching, so its channels are reloaded
                refreshCarouselChannels(category = category)
            }
        }
        return tvCategoriesWithChannelsItemsCache[category.id]
    }

    override suspend fun getEpgItemsByBaseChannels(channelList: List<BaseChannel>): DataResult<*> {
        val channelItems = getChannelsFromCacheWithSaveSort(channelList)
        refreshCatchups()
        // The EPG items are loaded on the IO dispatcher, then sorted ascending with
        // ItemComparator.
        val result = withContext(Dispatchers.IO) { loadEpgItems(channelItems.map { it }) }
        return DataResult.success(result.sortedWith(ItemComparator(ItemComparator.ASC)))
    }

    /**
     * Matches on the nested channel id and returns -1 when the channel is not in the list.
     */
    override fun getItemPosition(channel: ChannelItem, category: TvCategory?, searchString: String?, type: SourceDataType): Int =
        getItemsList(searchString, category, type).indexOfFirst { it.channel.id == channel.channel.id }

    override fun getCategorySize(category: TvCategory, searchData: SearchData?, type: SourceDataType): Int = getItemsList(searchData?.searchString, category, type).size

    /**
     * Searches only the flat cache; ids that were never cached give null.
     */
    override fun getChannelItemById(id: Int): ChannelItem? {
        return channelsItemsCache.firstOrNull { it.id == id }
    }
}
