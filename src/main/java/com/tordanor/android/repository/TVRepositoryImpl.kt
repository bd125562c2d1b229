package com.tordanor.android.repository

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.bundles.BundleSeeAllItem
import com.tordanor.android.base_core.domain.content_set.PurchaseType
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.exceptions.TordanorTvContentException
import com.tordanor.android.base_core.domain.bundleTvCategory
import com.tordanor.android.base_core.domain.recommendedTvCategory
import com.tordanor.android.base_core.domain.tvFeaturedCategory
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel
import com.tordanor.android.base_core.domain.tv_core.ALL_CATEGORY_TV_CATEGORY_ID
import com.tordanor.android.base_core.domain.tv_core.BUNDLE_TV_CATEGORY_ID
import com.tordanor.android.base_core.domain.tv_core.CAROUSELS_CATEGORY_TV_CATEGORY_ID
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.OTHER_CATEGORY_TV_CATEGORY_ID
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.UpdateTimeItem
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpUrl
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgrammeListWrapper
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.base_core.domain.tv_core.TvUtilsKt
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.epg_core.EpgRepository
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.repository.catchup.CatchupRepositoryImpl
import com.tordanor.android.repository.epg.repository.EpgRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.tv.TvChannelsDTO
import com.tordanor.android.repository.tv.repository.LiveRepository
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Some dependencies are cast to their concrete classes (LiveRepositoryImpl, EpgRepositoryImpl) to
 * reach a network api, a database source or the EPG cache directly. The unchecked-cast suppression
 * covers the many DataResult casts between generic types below.
 */
@Suppress("UNCHECKED_CAST")
class TVRepositoryImpl(
    val liveRepository: LiveRepository,
    val epgRepositoryImpl: EpgRepository,
    val catchupRepository: CatchupRepositoryImpl,
    val sharedPreferences: SharedPreferencesGet,
    val carouselsRepositoryImpl: CarouselsRepositoryImpl,
    val bundleRepository: BundleRepository,
) : TVRepository {

    /**
     * Result of the last text search run by getTvChannels. getItemsList returns this list whenever
     * a non-empty search string is passed, so position, size and paging queries with search text
     * only work after that search has filled it. Every getTvChannels call clears it first.
     */
    val currentSearchList = arrayListOf<ChannelItem>()
    /**
     * Master list of all channel items, sorted by id when saveChannelsCacheForAllCategory fills
     * it. The per-category lists hold these same ChannelItem objects, so changing an item's
     * channel, EPG or catchup here changes it in every list. The copy-on-write list lets readers
     * iterate while an update replaces its contents.
     */
    val channelsItemsCache = CopyOnWriteArrayList<ChannelItem>()
    /**
     * Categories from the last content update, in the order they were saved. They are used to
     * build category lists and to look through other categories when a channel number is not in
     * the current list.
     */
    val categoriesCache = arrayListOf<TvCategory>()
    /**
     * Maps each category id to its cached channel items. saveCategoriesCache first stores an empty
     * list for every id, and saveChannelsCacheForAllCategory then stores the real lists. The
     * carousels id is filled by updateCarouselsFeaturedCategoryChannelsCache.
     */
    val tvCategoriesWithChannelsItemsCache = ConcurrentHashMap<Int, List<ChannelItem>>()
    /**
     * Rows already built for the main screen, keyed by category id, possibly ending with a
     * LiveSeeAllItem. A non-empty row is reused as it stands until clearCache empties the map.
     */
    val channelsForLiveMainScreenContent = ConcurrentHashMap<Int, List<BaseNameEntity>>()

    /**
     * Catch-all category whose title comes from the dictionary entry "ALL". updateTvContent resets
     * its state, passes it to getTvCategories and falls back to it alone when the category request
     * fails. Its id selects the branch of saveChannelsCacheForAllCategory that rebuilds the master
     * list.
     */
    private val allCategory = TvCategory(
        sortOrder = 0,
        state = LoadingState.ReadyForLoading,
        name = AppDictionaryProvider.getDictionary().getStringFromRes("ALL"),
        id = ALL_CATEGORY_TV_CATEGORY_ID
    )

    /**
     * Its state is set to LOADED, and copied to the category passed in, each time the carousel
     * channel list is rebuilt.
     */
    val carouselsCategory: TvCategory = TvCategory(
        sortOrder = 0, state = LoadingState.ReadyForLoading, name = "CAROUSELS", id = CAROUSELS_CATEGORY_TV_CATEGORY_ID
    )
    /**
     * updateTvContent resets its state to ReadyForLoading at the start of each content update.
     */
    val otherCategory: TvCategory = TvCategory(
        sortOrder = 9999,
        name = "Other",
        id = OTHER_CATEGORY_TV_CATEGORY_ID
    )

    /**
     * The carousels repository's dateUpdate at the time the carousel channel list was last built.
     * -1 means it has never been built, so any dateUpdate differs and forces a rebuild. Example:
     * dateUpdate 5000 and this field -1 trigger a rebuild that stores 5000; later calls with
     * dateUpdate still 5000 reuse the cache.
     */
    var carouselCashUpdateTime: Long = -1
    /**
     * Time in millis of the last setUpCatchupsData call. Zero makes refreshCatchups see a reload
     * as due on its next call, because 0 plus one day is always earlier than the current time.
     */
    var lastUpdateCatchupsTime = 0L
    /**
     * Bundle id and the ids of the channels returned by the last successful bundle content load.
     * updateSingleBundle uses it to push new purchase info onto exactly those cached channels. It
     * is null before any load, while a load runs and after a failed load.
     */
    var lastBundleContentIds: Pair<Int, List<Int>>? = null


    /**
     * Goes straight to the live network api, bypassing the live repository's own methods, and
     * casts the untyped result.
     */
    override suspend fun continueRewindTVUrlAccessibility(workServer: String, paramString: String): DataResult<Boolean> {
        return (liveRepository as LiveRepositoryImpl).netSource.api.continueRewindTVUrlAccessibility(workServer, paramString) as DataResult<Boolean>
    }

    /**
     * Unlike clearCache, this also wipes the live and catchup databases, so the next
     * updateTvContent finds no stored categories or channels and has to insert everything again.
     */
    override fun clearAll() {
        QAUtils.onMaintenanceAction("clear all -> start")
        clearCache()
        (liveRepository as LiveRepositoryImpl).dbSource.clearAll()
        catchupRepository.internalDataSource.dbSource.clearAll()
        QAUtils.onMaintenanceAction("clear all -> finish")
    }

    /**
     * Resets every in-memory cache, including the EPG repository's cache. Setting the carousel
     * time back to -1 and the catchup time to 0 forces a carousel rebuild and a catchup reload on
     * the next access. Category objects keep their states here; updateTvContent resets allCategory
     * and otherCategory itself.
     */
    override fun clearCache() {
        lastBundleContentIds = null
        carouselCashUpdateTime = -1
        currentSearchList.clear()
        channelsItemsCache.clear()
        categoriesCache.clear()
        tvCategoriesWithChannelsItemsCache.clear()
        (epgRepositoryImpl as EpgRepositoryImpl).epgCash.clear()
        channelsForLiveMainScreenContent.clear()
        lastUpdateCatchupsTime = 0
    }

    /**
     * Linear search of the master cache. Returns null both for an unknown channel id and for a
     * channel without a catchup.
     */
    override fun getCatchupByChannelId(channelId: Int): CatchupItem? {
        val catchupChannel = channelsItemsCache.firstOrNull { channelItem ->
            channelItem.id == channelId
        }

        return catchupChannel?.catchupItem
    }

    override suspend fun getAvailableCatchups(): DataResult<List<Catchup>> {
        // refreshCatchups returns null when catchups are off or no reload is due, and that case
        // counts as success. The data is always read from the cache, so after a failed refresh the
        // earlier catchups come back together with the error status.
        val status = refreshCatchups()?.requestStatus ?: RequestStatus.SUCCESS
        // Only channels that have a catchup item are kept, in master cache order (by id), each
        // turned into a Catchup by channelItemCatchup.
        return DataResult(
            requestStatus = status,
            data = channelsItemsCache.asSequence()
                .filter { channelItem -> channelItem.catchupItem != null }
                .takeWhile { channelItem -> channelItem.catchupItem != null }
                .map(channelItemCatchup).toList()
        )
    }

    /**
     * Same as getAvailableCatchups but limited to one category's cached list. An unknown category
     * id gives an empty list with the refresh status, not an error.
     */
    override suspend fun getAvailableCatchupsByCategoryId(categoryId: Int): DataResult<List<Catchup>> {
        val status = refreshCatchups()?.requestStatus ?: RequestStatus.SUCCESS
        return DataResult(
            requestStatus = status,
            data = tvCategoriesWithChannelsItemsCache[categoryId]?.asSequence()
                ?.filter { channelItem -> channelItem.catchupItem != null }
                ?.takeWhile { channelItem -> channelItem.catchupItem != null }?.map(channelItemCatchup)?.toList() ?: emptyList()
        )
    }


    /**
     * Bundles are always requested as the channels bundle source type.
     */
    override suspend fun getBundles(request: ChannelsBundleRequestModel) =
        bundleRepository.getBundles(request, SourceDataType.ChannelsBundleType())

    override suspend fun getCarouselFeaturedChannels() =
        carouselsRepositoryImpl.getFeaturedCarouselsTvChannelsList()

    /**
     * Featured channels are used only on SUCCESS. Server channels are mapped to cached items in
     * server order, ids missing from the cache are dropped, and EPG is refreshed for what remains.
     * A failure or a null list gives an empty list.
     */
    override suspend fun getCarouselFeaturedChannelsItems(): List<ChannelItem> {
        return carouselsRepositoryImpl.getFeaturedCarouselsTvChannelsList().takeIf { it.requestStatus == RequestStatus.SUCCESS }?.data
            ?.let { getChannelsFromCacheWithSaveSort(it) }
            ?.also { carouselsChannels ->

                refreshEpgForChannels(carouselsChannels)
            } ?: listOf()
    }

    /**
     * Loads only the first page (page is fixed at 0) with the given page size.
     * lastBundleContentIds is cleared first, so it stays null when the request fails.
     */
    suspend fun getBundleContentForChannels(bundleId: Int, pageSize: Int): DataResult<Content<ChannelItem>?> {
        lastBundleContentIds = null
        val page = 0
        val contentDataResult = (liveRepository as LiveRepositoryImpl).netSource.api.getBundleContentForChannels(page, pageSize, bundleId)

        // Failure returns the server status with null data and leaves lastBundleContentIds null.
        if (contentDataResult.requestStatus != RequestStatus.SUCCESS) return DataResult(contentDataResult.requestStatus, null)

        val stubContent = contentDataResult.data
        // Records the bundle id with the ids in response order; an empty content list stores an
        // empty id list, not null.
        lastBundleContentIds = Pair(bundleId, contentDataResult.data?.content?.map { it.id } ?: listOf())

        // getChannelsItemsByChannel keeps server order, drops channels missing from the cache and
        // refreshes EPG. The returned content can therefore be shorter than the server's
        // numberOfElements.
        val resultContent = contentDataResult.data?.content ?: emptyList()
        val channelsItemsByChannel = getChannelsItemsByChannel(resultContent)

        // Each matched cached item gets the server's fresh channel, for example its purchase info
        // for this bundle. The item's free, price and purchase fields are then copied into its
        // catchup channel. These are shared cache objects, so the change is visible everywhere.
        channelsItemsByChannel.forEach { channelItem ->
            contentDataResult.data?.content?.firstOrNull { channel -> channelItem.channel.id == channel.id }?.let { foundChannel ->
                channelItem.channel = foundChannel

                channelItem.catchupItem?.catchup?.catchupChannel?.copy(
                    free = channelItem.channel.free,
                    priceSettings = channelItem.channel.priceSettings,
                    purchaseInfo = channelItem.channel.purchaseInfo,
                )?.let { updatedCatchupChannel ->
                    channelItem.catchupItem?.catchup?.catchupChannel = updatedCatchupChannel
                }
            }
        }

        // Server paging fields are kept as they are and only the content is replaced by the cached
        // channel items.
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

    /**
     * Builds one main-screen row. Bundle rows are fetched fresh on every call, while channel rows
     * are cached in channelsForLiveMainScreenContent.
     */
    @Suppress("NAME_SHADOWING")
    override suspend fun getCategoryContentForMainScreen(
        category: TvCategory,
        limitSize: Int,
        isPreviewRow: Boolean
    ): DataResult<List<BaseNameEntity>> {
        // Bundle row: first page of up to MAX_ITEMS_IN_HOME_PAGE_ROW bundles, most recently
        // updated first.
        if (category.id == BUNDLE_TV_CATEGORY_ID) {
            val bundlesResult = bundleRepository.getBundles(ChannelsBundleRequestModel(0, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value, null), SourceDataType.ChannelsBundleType())
            // last != true also holds when data is null, so the emptiness check is what keeps the
            // tile out of an empty row. When the content is not a MutableList, the as? cast gives
            // null and no tile is added.
            if (bundlesResult.data?.last != true && !bundlesResult.data?.content.isNullOrEmpty()) {
                // more bundles exist than fit in the row, so a "See All" tile is appended
                (bundlesResult.data?.content as? MutableList<Any?>)?.add(BundleSeeAllItem(SourceDataType.ChannelsBundleType().typeId.toInt(), "See All", 0))
            }
            // The bundle row is not stored; each call asks the bundle repository again.
            return DataResult(bundlesResult.requestStatus, bundlesResult.data?.content ?: listOf<Any?>()) as DataResult<List<BaseNameEntity>>
        } else {
            // A cached row that is empty counts as missing and is rebuilt, so a row that failed to
            // load is retried on the next call.
            val listForCategory = channelsForLiveMainScreenContent[category.id]
            if (listForCategory.isNullOrEmpty()) {
                // Loads the category through getTvChannels without search text or type. This also
                // clears currentSearchList as a side effect.
                val liveChannelForMainScreen: DataResult<*>? = getTvChannels(category, null, null)
                if (liveChannelForMainScreen?.requestStatus == RequestStatus.SUCCESS) {
                    val list = liveChannelForMainScreen.data as List<BaseNameEntity>? ?: listOf()
                    // totalElementsCount is the full list size, so the row is cut and may get a
                    // See All tile. Example: 30 channels with limitSize 10 and isPreviewRow true
                    // give the first 10 channels plus a See All item carrying 30.
                    saveMainScreenDataInCache(category, list, list.size, limitSize, isPreviewRow)
                } else {
                    // On failure an empty row is stored. Because empty counts as missing, the next
                    // call tries again.
                    saveMainScreenDataInCache(category, listOf(), 0, limitSize, isPreviewRow)
                }
                // Returns the stored row, including any See All tile, with the load status. A null
                // result counts as success.
                return DataResult(liveChannelForMainScreen?.requestStatus ?: RequestStatus.SUCCESS, channelsForLiveMainScreenContent[category.id]) as DataResult<List<BaseNameEntity>>
            } else {
                return DataResult(RequestStatus.SUCCESS, channelsForLiveMainScreenContent[category.id]) as DataResult<List<BaseNameEntity>>
            }
        }
    }

    /**
     * Looks in the current list first and returns a null category with the match. Otherwise it
     * returns the cached category where the channel number was found.
     */
    override suspend fun getChannelItemByNumber(searchField: String?, filterCategory: TvCategory, channelLCN: Int, justInCache: Boolean, type: SourceDataType): Pair<TvCategory?, ChannelItem>? {
        val list = getItemsList(searchField, filterCategory, type)
        val matchItem = list.firstOrNull { it.channel.channelNumber == channelLCN }
        if (matchItem != null) return Pair(null, matchItem)
        // With justInCache the other categories are not scanned and nothing is loaded.
        if (justInCache) return null

        // list is not contain needed channel but it can be contained in cache
        val iterator: Iterator<TvCategory> = if (!(searchField.isNullOrEmpty())) categoriesCache.iterator()
        else categoriesCache.filter { filterCategory == null || it.id != filterCategory.id }.iterator()

        // With search text all cached categories are scanned. Without it the filter category is
        // skipped, since its list was already searched above. Categories are visited in
        // categoriesCache order and the first match wins.
        for (category in iterator) {
            // check cache fort category items
            var channelList = getChannelsItemsForCategoryFromCache(category)
            // An empty or missing cached list triggers a load through getTvChannels.
            if (channelList.isNullOrEmpty()) {
                // if cache is null try get and cached list will be updated
                val searchListBackup = ArrayList(currentSearchList)
                getTvChannels(category, null, null)
                currentSearchList.clear()
                currentSearchList.addAll(searchListBackup)
                channelList =
                    getChannelsItemsForCategoryFromCache(category)
            }
            // The match is by channelNumber only, so when two categories hold the same number the
            // first category visited wins.
            val matchItem = channelList?.firstOrNull { it.channel.channelNumber == channelLCN }
            if (matchItem != null) return Pair(category, matchItem)
        }

        return null
    }

    /**
     * Uses the same list getItemsList would pick. A negative position or one past lastIndex gives
     * null.
     */
    override fun getChannelItemByPosition(position: Int, category: TvCategory, searchField: String?, type: SourceDataType): ChannelItem? {
        val itemList = getItemsList(searchField, category, type)
        return if (itemList.isNotEmpty() && (position <= itemList.lastIndex && position >= 0)) itemList[position] else null
    }

    /**
     * Cuts a page out of the list getItemsList picks and refreshes EPG for that page only.
     */
    override suspend fun getChannelsForCategoryByPage(category: TvCategory, offset: Int, pageSize: Int, searchData: SearchData, type: SourceDataType): DataResult<List<ChannelItem>> {
        val result = ArrayList<ChannelItem>()
        val currentListForCategory = getItemsList(searchData?.searchString, category, type)
        val mIndexForPreviousPage = offset
        val mIndexForNextPage = offset + pageSize

        // Example with 25 items and pageSize 10. Offset 10 ends at 20, which is within 25, so
        // items 10 to 19 are returned. Offset 20 ends at 30, so the else branch returns items 20
        // to 24. Offset 30 is past the end, so it restarts at 0 and returns all 25. A list no
        // larger than pageSize always goes to the else branch and is returned from the offset to
        // its end.
        if (mIndexForNextPage <= currentListForCategory.size && currentListForCategory.size > pageSize) {
            result.addAll(currentListForCategory.subList(mIndexForPreviousPage, mIndexForNextPage))
        } else {
            result.addAll(currentListForCategory.subList(if (mIndexForPreviousPage >= currentListForCategory.size) 0 else mIndexForPreviousPage, currentListForCategory.size))
        }
        // The EPG refresh changes the returned items in place before they are handed back. The
        // status is always SUCCESS.
        refreshEpgForChannels(result)
        return DataResult(RequestStatus.SUCCESS, result)
    }

    /**
     * Maps server channels to cached items by id, keeping input order. Ids not in the cache are
     * dropped and repeated ids give repeated items. Each lookup scans the whole master cache.
     */
    fun getChannelsFromCacheWithSaveSort(listBaseChannel: List<BaseChannel>): ArrayList<ChannelItem> {
        val resultList = ArrayList<ChannelItem>()
        for (baseChannelItem in listBaseChannel) {
            val channelItem = channelsItemsCache.firstOrNull { baseChannelItem.id == it.id }
            channelItem?.let { resultList.add(it) }
        }
        return resultList
    }

    /**
     * Same mapping as getChannelsFromCacheWithSaveSort, followed by an EPG refresh of the found
     * items.
     */
    override suspend fun getChannelsItemsByChannel(listBaseChannel: List<BaseChannel>): ArrayList<ChannelItem> {
        val resultList = getChannelsFromCacheWithSaveSort(listBaseChannel)
        refreshEpgForChannels(resultList)
        return resultList
    }

    /**
     * Reads a category's cached list, or null for an unknown id. For the carousels category with
     * an outdated carousel time, the list is first rebuilt inside runBlocking, which blocks the
     * calling thread until the carousel request and the EPG refresh finish.
     */
    fun getChannelsItemsForCategoryFromCache(category: TvCategory): List<ChannelItem>? {
        if (category.id == CAROUSELS_CATEGORY_TV_CATEGORY_ID &&
            carouselCashUpdateTime != carouselsRepositoryImpl.dateUpdate
        ) {
            runBlocking {
                // carousel data changed since the last caching, so its channels are reloaded
                FeaturedCategoryCacheUpdater(this@TVRepositoryImpl, category)()
            }
        }
        return tvCategoriesWithChannelsItemsCache[category.id]
    }

    /**
     * Cached items are taken in input order, and catchups are refreshed first with the result
     * ignored. The items are then handed to EpgItemsLoader on the IO dispatcher, and the loaded
     * items are sorted with ItemComparator in ascending mode.
     */
    override suspend fun getEpgItemsByBaseChannels(channelList: List<BaseChannel>): DataResult<List<EpgItem?>> {
        val channelItems = getChannelsFromCacheWithSaveSort(channelList)
        refreshCatchups()
        val result = withContext(Dispatchers.IO) { EpgItemsLoader(this@TVRepositoryImpl, channelItems.map { it })() }
        return DataResult.success(result.sortedWith(ItemComparator(ItemComparator.ASC)))
    }

    /**
     * Returns -1 when the channel is not in the chosen list. Items are compared by channel id, not
     * by object identity.
     */
    override fun getItemPosition(channel: ChannelItem, category: TvCategory, searchString: String, type: SourceDataType): Int =
        getItemsList(searchString, category, type).indexOfFirst { it.channel.id == channel.channel.id }

    override fun getCategorySize(category: TvCategory, searchData: SearchData, type: SourceDataType): Int = getItemsList(searchData?.searchString, category, type).size

    override fun getChannelItemById(id: Int): ChannelItem? {
        return channelsItemsCache.firstOrNull { it.id == id }
    }

    /**
     * Picks the working list in this order. Purchased and rented types filter the master cache by
     * purchase type and ignore the category and the search text. With no search text the
     * category's cached list is used, which may rebuild carousels, and a null or unknown category
     * gives an empty list. Otherwise the last search result is used.
     */
    private fun getItemsList(currentSearchName: String?, currentSelectedPlaylist: TvCategory?, startItemsList: SourceDataType): List<ChannelItem> {
        return when {
            startItemsList == SourceDataType.TvPurchasedType -> {
                channelsItemsCache.filter{it.channel.purchaseInfo?.contentPurchaseType == PurchaseType.BOUGHT}
            }
            startItemsList == SourceDataType.TvRentedType -> {
                channelsItemsCache.filter{it.channel.purchaseInfo?.contentPurchaseType == PurchaseType.RENTED}
            }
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

    /**
     * Returns 0 for an empty list, the same value as for a list with one item.
     */
    override fun getLastIndexForCurrentcategory(
        currentSearchName: String,
        currentSelectedPlaylist: TvCategory,
        type: SourceDataType
    ): Int {
        val list = getItemsList(
            currentSearchName, currentSelectedPlaylist, type
        )
        return if (list.isNotEmpty()) list.lastIndex else 0
    }

    /**
     * Stored last-update time. updateTvContent writes 0 after any failed update and the current
     * time after a successful one.
     */
    override fun getLastUpdateTvContentDBTime(): Long {
        return sharedPreferences.getTvContentLastUpdateTime()
    }

    /**
     * Without search text the category's cached list is used, or the whole master cache when the
     * category has none. With search text the last search result is used. Returns null when the
     * last watched channel is not in that list.
     */
    override fun getLatestChannelItem(
            currentSearchName: String,
            currentSelectedPlaylist: TvCategory
    ): ChannelItem? {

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
        // The last watched id comes from the live repository and is written by
        // saveLatestTVChannelId.
        val latestTvChannelId = liveRepository.getLatestTVChannelId()

        SPlog.d("TvModel", "getSelectedChannelItem() latestTVChannelID = $latestTvChannelId")

        return list.firstOrNull { it.id == latestTvChannelId }
    }

    /**
     * Fetches one page of library channels, maps it onto cached items and returns it with the
     * server's paging fields.
     */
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

        // Failure returns the server status with null content.
        if (libraryItemsForChannels.requestStatus != RequestStatus.SUCCESS) {
            return DataResult(libraryItemsForChannels.requestStatus, null) as DataResult<Content<ChannelItem>>
        }

        // Channels missing from the cache are dropped, and the found items get their EPG
        // refreshed.
        val channelItemList = getChannelsItemsByChannel(libraryItemsForChannels.data?.content ?: emptyList())
        channelItemList.forEach { channelItem ->
            libraryItemsForChannels.data?.content?.find { channel ->
                channelItem.channel.id == channel.id
            }?.let {
                // The cached item takes the server's channel, then its catchup channel is rebuilt
                // with the new free, price and purchase fields so catchup screens show the same
                // purchase state.
                channelItem.channel = it
                channelItem.catchupItem?.catchup?.catchupChannel =
                    channelItem.catchupItem?.catchup?.catchupChannel?.copy(
                        free = channelItem.channel.free,
                        priceSettings = channelItem.channel.priceSettings,
                        purchaseInfo = channelItem.channel.purchaseInfo
                    )!!
            }
        }
        // Paging fields are the server's, and the content is the cached items.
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

    /**
     * Most watched channels come from the live repository and are mapped to cached items in that
     * order, with EPG refreshed. Channels missing from the cache are dropped.
     */
    override suspend fun getMostWatchedChannels(): ArrayList<ChannelItem> {
        val listOfChannel = liveRepository.getMostWatched()
        val channelsItemsFromMostWatched = getChannelsFromCacheWithSaveSort(listOfChannel)
        refreshEpgForChannels(channelsItemsFromMostWatched)
        return channelsItemsFromMostWatched
    }

    /**
     * Network lookup of a catchup URL for one programme with a time shift.
     */
    override suspend fun getProgrammesCatchUpUrl(
        channelID: Int,
        programmeId: Int,
        timeShift: Int
    ): DataResult<CatchUpUrl> {
        // When catchups are disabled, SUCCESS is returned with null data, so callers must read a
        // null URL as "no catchup".
        if (sharedPreferences.isCatchUpAvailability()) {
            return catchupRepository.netDataSource.api.getProgrammesCatchUpUrl(
                channelID,
                programmeId,
                timeShift
            ) as DataResult<CatchUpUrl>
        }
        return DataResult(RequestStatus.SUCCESS, null) as DataResult<CatchUpUrl>
    }


    /**
     * Recently watched channels, mapped and refreshed the same way as the most watched ones.
     */
    override suspend fun getRecentlyWatched(): ArrayList<ChannelItem> {
        val listOfChannel = liveRepository.getRecentlyWatched()
        val channelsItemsFromMostWatched = getChannelsFromCacheWithSaveSort(listOfChannel)
        refreshEpgForChannels(channelsItemsFromMostWatched)
        return channelsItemsFromMostWatched
    }

    /**
     * Returns the stored recently watched catchups, disabled giving SUCCESS with null data.
     * Catchups are refreshed first, then each record whose channel is cached gets its programme
     * list reloaded if an hour has passed. The records themselves are returned unchanged.
     */
    override suspend fun getRecentlyWatchedCatchupProgramms(): DataResult<List<CatchupDashboardItem>> {
        if (!sharedPreferences.isCatchUpAvailability()) return DataResult(RequestStatus.SUCCESS, null) as DataResult<List<CatchupDashboardItem>>
        val recentlyWatchedDB = catchupRepository.internalDataSource.dbSource.getRecentlyWatched()
        refreshCatchups()

        recentlyWatchedDB.forEach { dbItem ->
            val recentlyWatchedItem = channelsItemsCache.firstOrNull {
                dbItem.channel.id == it.id
            } ?: return@forEach

            refreshProgrammsForCatchup(recentlyWatchedItem)
        }

        return DataResult(RequestStatus.SUCCESS, recentlyWatchedDB)
    }

    /**
     * Recommended channels are requested with a single category of id 0 and the flag true. Any
     * failure gives an empty list. getTvCategoryList and getTvChannels both call this, so each
     * call is a network request.
     */
    override suspend fun getRecommendedTvChannels(): List<ChannelItem> {
        val recommendedResult = liveRepository.getTvChannelsList(listOf(TvCategory(id = 0)), true)
        if (recommendedResult.requestStatus != RequestStatus.SUCCESS) {
            return emptyList()
        }
        val listOfChannel = recommendedResult.data?.channels ?: emptyList()
        val channelsItemsFromMostWatched = getChannelsFromCacheWithSaveSort(listOfChannel)
        refreshEpgForChannels(channelsItemsFromMostWatched)
        return channelsItemsFromMostWatched
    }

    override suspend fun getRewindTVUrl(channelID: Int, programmeID: Long) = liveRepository.getRewindTVUrl(channelID, programmeID)

    /**
     * Builds the smart catchup list for one channel inside a time window, after refreshing its EPG
     * and its catchup programmes.
     */
    override suspend fun getSmartCatchupsForChannel(
        channelItem: ChannelItem,
        withFilteringbyDate: Boolean,
        withOnlyCurrentProgramm: Boolean
    ): List<SmartCatchUpProgrammeItem> {
        val isOnlyProgrammeNeeded = withOnlyCurrentProgramm

        // Without date filtering both day counts are 0, so the window runs from the start to the
        // end of the current day.
        val afterDays: Int = if (withFilteringbyDate) ConfigValues.EPG_RANGE_AFTER_DAYS else 0
        val beforeDays: Int = if (withFilteringbyDate) ConfigValues.EPG_RANGE_BEFORE_DAYS else 0

        // With filtering the window runs from the start of the day EPG_RANGE_BEFORE_DAYS back to
        // the end of the day EPG_RANGE_AFTER_DAYS ahead.
        val afterTime: Long = DateFormatUtils.getEndOfCurrentDayTimePlusDaysInMillisWithOfset(afterDays)
        val beforeTime: Long = DateFormatUtils.getStartOfCurrentDayTimeMinusDaysInMillisWithOfset(beforeDays)


        val list = listOf(channelItem)
        refreshEpgForChannels(list)
        refreshProgrammsForCatchup(channelItem)
        return TvUtilsKt.getSmartCatchupList(
                channelItem,
                afterTime,
                beforeTime,
                isOnlyProgrammeNeeded
        )
    }


    /**
     * Direct live network api call for a channel's stream URL, bypassing the live repository's own
     * loadTvUrl.
     */
    suspend fun getTVUrl(id: Int) =
        (liveRepository as LiveRepositoryImpl).netSource.api.getTVUrl(id)

    /**
     * Candidates are added in this order: recommended, bundle, featured, then the cached
     * categories. A category is then kept only when it has content.
     */
    override suspend fun getTvCategoryList(withBundles: Boolean, withRecommended: Boolean, withFeatured: Boolean): DataResult<List<TvCategory>> {
        val fullCategories: ArrayList<TvCategory> = ArrayList()
        AppConfigProvider.config.run {
            // Each extra row needs both the app config switch and the caller's flag.
            if (isRecommendedRowsEnable && withRecommended) fullCategories.add(recommendedTvCategory)
            if (isVersionMore2 && withBundles) fullCategories.add(bundleTvCategory)
        }

        // The featured list is fetched whenever featured is enabled, even when withFeatured is
        // false. The featured category is only added if that list is non-empty, the feature is
        // available and the caller asked for it.
        carouselsRepositoryImpl.run categoriesBlock@{
            if (sharedPreferencesGet.isFeaturedEnabled) {
                val result = this.getFeaturedCarouselsTvChannelsList().data ?: emptyList()
                if (result.isNotEmpty() && sharedPreferencesGet.isTvFeaturesAvailability && withFeatured) {
                    fullCategories.add(tvFeaturedCategory)
                }
            }
        }
        fullCategories.addAll(categoriesCache)
        val requiredCategoryList: List<TvCategory> = fullCategories.filter { tvCategory ->
            when (tvCategory.id) {
                bundleTvCategory.id -> {
                    // Bundle row check: asks for a single bundle, and the row is kept when at
                    // least one exists.
                    val bundles = this.getBundles(
                        ChannelsBundleRequestModel(0, 1, BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value, null)
                    ).data?.content ?: listOf()
                    bundles.isNotEmpty()
                }
                // Recommended row check: kept when the recommended channel request returns
                // anything.
                recommendedTvCategory.id -> {
                    this.getRecommendedTvChannels().isNotEmpty()
                }
                else -> {
                    // Every other category, featured included, is kept only when
                    // tvCategoriesWithChannelsItemsCache holds a non-empty list for its id.
                    val items = tvCategoriesWithChannelsItemsCache.get(tvCategory.id)
                    !items.isNullOrEmpty()
                }
            }
        }

        return DataResult(RequestStatus.SUCCESS, requiredCategoryList)
    }

    /**
     * Like getTvCategoryList but without bundle or recommended rows, whatever the flags say. A
     * category is kept only when its cached list has at least one channel with a catchup.
     */
    override suspend fun getTvCategoryListForCatchups(withBundles: Boolean, withRecommended: Boolean, withFeatured: Boolean): DataResult<List<TvCategory>> {

        val fullCategories: ArrayList<TvCategory> = ArrayList()

        carouselsRepositoryImpl.run categoriesBlock@{
            if (sharedPreferencesGet.isFeaturedEnabled) {
                val result = this.getFeaturedCarouselsTvChannelsList().data ?: emptyList()
                if (result.isNotEmpty() && sharedPreferencesGet.isTvFeaturesAvailability && withFeatured) {
                    fullCategories.add(tvFeaturedCategory)
                }
            }
        }
        fullCategories.addAll(categoriesCache)
        val requiredCategoryList: List<TvCategory> = fullCategories.filter { tvCategory ->
            val items = tvCategoriesWithChannelsItemsCache.get(tvCategory.id)
            items?.any { item -> item.catchupItem != null } ?: false
        }

        return DataResult(RequestStatus.SUCCESS, requiredCategoryList)
    }

    /**
     * Returns a channel list for a source type, search text or category, in that order of
     * precedence.
     */
    override suspend fun getTvChannels(category: TvCategory, searchText: String?, type: SourceDataType?): DataResult<List<ChannelItem>> {
        var requestStatus = RequestStatus.SUCCESS

        var requiredChannelsList: List<ChannelItem>? = null

        // Cleared on every call, so only the search branch below leaves search results behind.
        currentSearchList.clear()

        when (type) {
            // Favourites are requested on page 0 with the master cache size as the last argument.
            // SUCCESS is returned with whatever content came back, which is null when the fetch
            // failed.
            SourceDataType.TvChannelFavoriteType -> {
                requiredChannelsList = this.getTvChannelsFavorites(channelsItemsCache.size).data?.content
                return DataResult(RequestStatus.SUCCESS, requiredChannelsList) as DataResult<List<ChannelItem>>
            }
            SourceDataType.TvPurchasedType -> {
                // Purchased uses library items with both EPG and catchup flags set. The rented
                // branch below passes false for the catchup flag.
                requiredChannelsList = this.getLibraryItemsForChannels(0, channelsItemsCache.size, true, true).data?.content
                return DataResult(RequestStatus.SUCCESS, requiredChannelsList) as DataResult<List<ChannelItem>>
            }
            is SourceDataType.ChannelsBundleType -> {
                // Without a bundle item, bundle id 0 and a page size of 200 are used.
                requiredChannelsList = this.getBundleContentForChannels(type.bundleItem?.id ?: 0, type.bundleItem?.contentQuantity ?: 200).data?.content
                return DataResult(RequestStatus.SUCCESS, requiredChannelsList) as DataResult<List<ChannelItem>>
            }
            SourceDataType.TvRentedType -> {
                requiredChannelsList = this.getLibraryItemsForChannels(0, channelsItemsCache.size, true, false).data?.content
                return DataResult(RequestStatus.SUCCESS, requiredChannelsList) as DataResult<List<ChannelItem>>
            }
            else -> {}
        }

        // The recommended category skips the category state and always reports SUCCESS, with an
        // empty list when the fetch failed.
        if (category.id == recommendedTvCategory.id) {
            val listState = this.getRecommendedTvChannels()
            requiredChannelsList = listState
            listState.run { return DataResult(requestStatus, requiredChannelsList) as DataResult<List<ChannelItem>> }
        }

        // Search is case-insensitive over the channel name and the channel number's digits.
        // Example: "10" matches channel 110 as well as any name containing "10". Results are
        // sorted with the search comparator and kept in currentSearchList.
        if (searchText?.isNotEmpty() == true) {
            val searchedList: List<ChannelItem> = channelsItemsCache.filter { item ->
                item.channel.name!!.contains(searchText, true) || (item.channel.channelNumber.toString().contains(searchText, true))
            }.sortedWith(
                ChannelsComparator.getSearchedItemsComparator()
            )

            requiredChannelsList = searchedList
            currentSearchList.addAll(searchedList)
            return DataResult(requestStatus, requiredChannelsList) as DataResult<List<ChannelItem>>
        }

        // The featured category (id -2) is refreshed when the carousels changed or it isn't loaded yet
        if (category.id == CAROUSELS_CATEGORY_TV_CATEGORY_ID && (carouselCashUpdateTime != carouselsRepositoryImpl.dateUpdate || category.state !is LoadingState.LOADED)) {

            // The rebuild marks the passed category LOADED, so the when below reads its list from
            // the cache.
            updateCarouselsFeaturedCategoryChannelsCache(category)
            requestStatus = RequestStatus.SUCCESS

        }

        // The category state decides the result. LOADED reads the cache, which may rebuild
        // carousels. EMPTY, LOADING or null give an empty list. ReadyForLoading takes the map
        // entry as stored, which is an empty list until saveChannelsCacheForAllCategory fills it.
        requiredChannelsList = when (category.state) {
            is LoadingState.LOADED -> {
                getChannelsItemsForCategoryFromCache(category)
            }
            is LoadingState.EMPTY, is LoadingState.LOADING, null -> {
                emptyList()
            }
            is LoadingState.ReadyForLoading -> {
                tvCategoriesWithChannelsItemsCache[category.id]
            }
        }

        return DataResult(requestStatus, requiredChannelsList) as DataResult<List<ChannelItem>>
    }



    override suspend fun refreshCatchups(): DataResult<List<Catchup>?>? {
        // catchups are reloaded at most once a day
        if (sharedPreferences.isCatchUpAvailability() && lastUpdateCatchupsTime + 86400000L < System.currentTimeMillis()) {
            val response = try {
                catchupRepository.netDataSource.getAvailableCathupsForPackage(channelsItemsCache.map { it.channel })
            } catch (exc: Exception) {
                return DataResult.error(exc.message, null, exc)
            }
            if (response?.requestStatus == RequestStatus.SUCCESS) {
                setUpCatchupsData(response?.data)
            }
            return response
        }
        // null means catchups are off or a reload is not due yet.
        return null
    }

    /**
     * Returns null when catchups are off, when the item has no catchup item, or when its catchup
     * item holds no catchup.
     */
    override suspend fun refreshProgrammsForCatchup(channelItem: ChannelItem): DataResult<Map<Long, List<CatchupProgramme>?>>? {
        var result : DataResult<*>? = null
        if (sharedPreferences.isCatchUpAvailability()) {
            // programmes are reloaded when the last load is older than one hour
            if(channelItem.catchupItem != null && channelItem.catchupItem?.programmeState?.getLastLoadingTime()!! + 3600000L < System.currentTimeMillis()) {
                try {
                    val catchup = channelItem.catchupItem?.catchup ?: return null
                    result = catchupRepository.netDataSource.getProgrammesForCatchup(channelItem.channel.id, catchup.id)
                } catch (exc: Exception) {
                    result = DataResult.error(exc.message, null, exc)
                }
                if(result?.data != null) {
                    // Fresh programmes are merged into the existing map, so entries with the same
                    // key are replaced and other keys stay. The LOADED stamp is set only when data
                    // arrived, so a failed load is retried on the next call.
                    channelItem.catchupItem?.programmesMap?.putAll(result.data as Map<Long, List<CatchupProgramme>>)
                    channelItem.catchupItem?.programmeState = LoadingState.LOADED(System.currentTimeMillis())
                }
                return result as DataResult<Map<Long, List<CatchupProgramme>?>>?
            }
            // Not due yet: the already loaded map is returned as a success without a request.
            if (channelItem.catchupItem != null) {
                return DataResult.success(channelItem.catchupItem?.programmesMap ?: emptyMap<Long, List<CatchupProgramme>>())
            }
            return result as DataResult<Map<Long, List<CatchupProgramme>?>>?
        } else return null
    }

    /**
     * An unknown channel id gives an ERROR status. A null result from the refresh, meaning
     * catchups are off or the item has none, is reported as SUCCESS with null data.
     */
    override suspend fun refreshCatchupProgrammsByChannelId(channelId: Int): DataResult<Map<Long, List<CatchupProgramme>?>> {
        val channel = getChannelItemById(channelId)
        if(channel == null) return DataResult<Any?>(RequestStatus.ERROR("Channel for catchup not found", null), null) as DataResult<Map<Long, List<CatchupProgramme>?>>
        val result = refreshProgrammsForCatchup(channel)
            as DataResult<Map<Long, List<CatchupProgramme>>>?
        return DataResult(result?.requestStatus ?: RequestStatus.SUCCESS, result?.data) as DataResult<Map<Long, List<CatchupProgramme>?>>
    }

    /**
     * Refreshes EPG on the given items in place and returns the same list.
     */
    override suspend fun refreshChannelsPageByItems(list: List<ChannelItem>): DataResult<List<ChannelItem>> {
        refreshEpgForChannels(list)
        return DataResult(data = list, requestStatus = RequestStatus.SUCCESS)
    }

    /**
     * One EPG request covers every given channel over the configured day range. Only channels
     * still LOADING or last loaded more than an hour ago get the result; the others keep their
     * programmes.
     */
    suspend fun refreshEpgForChannels(list: List<ChannelItem>) {
        if (sharedPreferences.isEPGAvailability()) {
            try {
                val lastLoadingList = mutableListOf<ChannelItem>()
                list.onEach { channelItem: ChannelItem ->
                    // channels still loading or with EPG older than one hour
                    if (channelItem.epgProgrammeState == LoadingState.LOADING || channelItem.epgProgrammeState.getLastLoadingTime() + 3600000L < System.currentTimeMillis()) {
                        lastLoadingList.add(channelItem)
                    }
                }

                val epgChannels = list.map { it.channel }

                val startTime = DateFormatUtils.getStartOfCurrentDayTimeMinusDaysInString(ConfigValues.EPG_RANGE_BEFORE_DAYS)
                val endTime = DateFormatUtils.getEndOfCurrentDayTimePlusDaysInString(ConfigValues.EPG_RANGE_AFTER_DAYS)

                val result = epgRepositoryImpl.getEpgProgrammes(ArrayList(epgChannels), startTime, endTime)
                if (result.requestStatus == RequestStatus.SUCCESS) {
                    setUpEpgProgramms(lastLoadingList, result.data!!)
                }
            } catch (exc: Exception) {
                DataResult.error(exc.message, null, exc)
            }
        } else {
            // With EPG disabled, every item gets an empty programme list and an EMPTY state.
            setUpEpgProgramms(list, emptyList())
        }
    }

    /** Hands each channel the programmes of its epg id (none found: an empty list) and marks the load time. */
    fun setUpEpgProgramms(channels: List<ChannelItem>, wrappers: List<BaseEpgProgrammeListWrapper>) {
        // One timestamp serves the whole batch, so every item updated here carries the same load
        // time.
        val now = System.currentTimeMillis()
        channels.forEach { channelItem ->
            val programmes = wrappers.firstOrNull { it.epgId == channelItem.channel.epgId }?.programmeList ?: emptyList()
            channelItem.programmeList = programmes
            // EMPTY and LOADED both carry the batch time, which the hourly check in
            // refreshEpgForChannels reads back.
            channelItem.epgProgrammeState = if (programmes.isEmpty()) LoadingState.EMPTY(now) else LoadingState.LOADED(now)
        }
    }

    /**
     * The id argument is passed through as the last argument of getTvChannelsListNew;
     * getTvChannels passes the master cache size there. Failure returns the server status with
     * null content.
     */
    override suspend fun getTvChannelsFavorites(id: Int): DataResult<Content<ChannelItem>> {
        val response = liveRepository.getTvChannelsListNew(0, false, true, id)
        if (response.requestStatus != RequestStatus.SUCCESS) {
            return DataResult<Content<ChannelItem>?>(response.requestStatus, null) as DataResult<Content<ChannelItem>>
        } else {
            val itemsContent = response.data?.content ?: emptyList()
            // Favourites are mapped onto cached items with EPG refreshed. Each cached item takes
            // the server channel, and its catchup channel takes the new free, price and purchase
            // fields.
            val resultItems = (getChannelsItemsByChannel(itemsContent) as List<ChannelItem>).onEach { channelItem ->
                response.data?.content?.firstOrNull {
                    channelItem.channel.id == it.id
                }?.let { channel ->
                    channelItem.channel = channel
                    channelItem.catchupItem?.catchup?.catchupChannel?.copy(free = channelItem.channel.free, priceSettings = channelItem.channel.priceSettings, purchaseInfo = channelItem.channel.purchaseInfo)?.let { catchupChannel ->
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

    override suspend fun loadTvUrl(id: Int, time: Long, today: Boolean, isLive: Boolean): DataResult<TVUrl> {
        return liveRepository.loadTvUrl(id, time, today, isLive)
    }

    override fun insertRecentlyWatchedCatchup(channelId: Int, catchupProgramme: CatchupProgramme, catchupChannel: CatchupChannel, time: Long) {
        // Stores a watched catchup programme in the catchup database.
        // getRecentlyWatchedCatchupProgramms later reads it, and updateCatchupContent prunes it.
        catchupRepository.internalDataSource.insertRecentlyWatchedProgramme(catchupChannel, channelId, catchupProgramme = catchupProgramme, time)
    }

    override fun isTvChannelsCacheEmpty(): Boolean {
        return liveRepository.isTvChannelsCacheEmpty()
    }

    private var channelsForMainScreenContent = ConcurrentHashMap<Int, List<BaseNameEntity>>()


    /**
     * Replaces the category list and stores an empty channel list for every category id,
     * overwriting any list already there. Channel lists must therefore be saved after this call.
     * Calling getChannelsItemsForCategoryFromCache here only has an effect for the carousels
     * category, which it rebuilds when outdated.
     */
    override fun saveCategoriesCache(categories: List<TvCategory>) {
        categoriesCache.clear()
        categoriesCache.addAll(categories)

        categories.forEach { category ->
            tvCategoriesWithChannelsItemsCache.put(category.id, emptyList())
            getChannelsItemsForCategoryFromCache(category)
        }
    }

    /**
     * The ALL category rebuilds the master cache from scratch. Any other category takes its items
     * out of the master cache, so ALL has to be saved first.
     */
    override fun saveChannelsCacheForAllCategory(category: TvCategory, channels: List<BaseChannel>) {
        if (category.id == ALL_CATEGORY_TV_CATEGORY_ID) {
            // Each new item starts with LoadingState.LOADING and null for the two other arguments,
            // so no EPG or catchup from earlier items carries over until the next refresh.
            val rawChannelList = channels.map { ChannelItem(LoadingState.LOADING, null, it, null) }
            // Sorts by ascending id. Example: ids 5 and 3 compare as 1, so 3 comes first.
            val channelsItems = rawChannelList.sortedWith(Comparator { lhs, rhs ->
                val lhsId = lhs.id
                val rhsId = rhs.id
                if (lhsId > rhsId) 1 else if (lhsId == rhsId) 0 else -1
            })

            channelsItemsCache.clear()
            channelsItemsCache.addAll(channelsItems)

            tvCategoriesWithChannelsItemsCache.put(category.id, channelsItems)
            category.state = LoadingState.LOADED(System.currentTimeMillis())
        } else {
            try {
                val categoryId = category.id

                // Only channels already in the master cache are kept, sorted by id, so the order
                // the database returned is lost. Channels not in the master cache are left out.
                val newCategoryChannelsItems = (channelsItemsCache.filter { channelItem ->
                    channels.any { it.id == channelItem.id }
                }).sortedWith(Comparator { lhs, rhs ->
                    val lhsId = lhs.id
                    val rhsId = rhs.id
                    if (lhsId > rhsId) 1 else if (lhsId == rhsId) 0 else -1
                })

                tvCategoriesWithChannelsItemsCache.put(categoryId, newCategoryChannelsItems)
                category.state = LoadingState.LOADED(System.currentTimeMillis())

            } catch (e: Exception) {
                // On an exception the category keeps its old list and state, and the error is
                // reported as non-fatal.
                QAUtils.CrashLoggerUtils.sendNonFatalThrowable(e)
            }
        }
    }

    override fun saveLastUpdateTvContentDBTime(time: Long) {
        sharedPreferences.saveTvContentLastUpdateTime(time)
    }

    override fun saveLatestTVChannelId(channelId: Int) {
        (liveRepository as LiveRepositoryImpl).dbSource.saveLatestTVChannelId(channelId)
    }

    /**
     * Stores a row of at most maxChannelsToShow entries. EPG is refreshed only for the channel
     * entries, since any LiveSeeAllItem is filtered out before the cast.
     */
    suspend fun saveMainScreenDataInCache(category: TvCategory, channelsCollection: List<BaseNameEntity>, totalElementsCount: Int, maxChannelsToShow: Int, showSeeAll: Boolean) {
        val listForMainScreen = ArrayList<BaseNameEntity>()
        // Example: 30 channels with a maximum of 10 keep the first 10. With 8 channels all 8 are
        // kept.
        if (totalElementsCount <= maxChannelsToShow) {
            listForMainScreen.addAll(channelsCollection)
        } else {
            listForMainScreen.addAll(channelsCollection.subList(0, maxChannelsToShow))
        }
        val result = listForMainScreen.filter {
            it !is LiveSeeAllItem
        }
        refreshEpgForChannels(result as List<ChannelItem>)

        // "See All" is only offered when the list was cut short
        if (showSeeAll && totalElementsCount > maxChannelsToShow) {
            listForMainScreen.add((LiveSeeAllItem(category.id, "See All", totalElementsCount)))
        }
        // Overwrites any earlier row for this category id.
        channelsForLiveMainScreenContent[category.id] = listForMainScreen
    }

    override fun saveTvRewindTimeForPip(rewindTime: Long) {
        sharedPreferences.saveTvRewindTimeForPip(rewindTime)
    }

    /**
     * Catchups are matched to cached channels by catchup channel id. A channel with no match loses
     * its catchup item, and a null list clears all of them. An existing catchup item is updated in
     * place and keeps its programme map and state. Catchups for channels outside the cache are
     * ignored.
     */
    override fun setUpCatchupsData(catchups: List<Catchup>?) {
        QAUtils.onMaintenanceAction("setUpCatchupsData -> start")
        channelsItemsCache.forEach { channel ->
            val curCatchup = catchups?.firstOrNull { it.catchupChannel.id == channel.id }
            if (curCatchup == null) {
                channel.catchupItem = null
            } else {
                if (channel.catchupItem == null) {
                    channel.catchupItem = CatchupItem(curCatchup)
                } else {
                    channel.catchupItem?.let { catchupItem ->
                        catchupItem.catchup = curCatchup
                    }
                }
            }
        }
        // Recording this time makes refreshCatchups wait a day before it reloads.
        lastUpdateCatchupsTime = System.currentTimeMillis()
        QAUtils.onMaintenanceAction("setUpCatchupsData -> finish")
    }

    /**
     * Only channels named in the map are touched. Each of their programmes gets the matching
     * record status, or ABSENT when the channel's map has no entry for that programme's key.
     */
    override fun setUpLibraryStates(data: Map<Int, Map<Long, InternalRecordStatus>>) {
        data.keys.forEach { channelId ->
            channelsItemsCache.firstOrNull { it.channel.id == channelId }?.also { channelItem ->
                channelItem.programmeList?.forEach { programm ->
                    // record states are keyed by the sum of the start and stop time hashes
                    val customState = data[channelId]?.get((programm.startMillis.hashCode() + programm.stopMillis.hashCode()).toLong())
                    if (customState != null) {
                        programm.recordStatus = customState
                    } else {
                        programm.recordStatus = InternalRecordStatus.ABSENT
                    }
                }
            }
        }
    }

    /**
     * Writes watched time and duration for a channel to the live database, which is presumably
     * what the most watched and recently watched lists read.
     */
    override fun setWatchedChannelInDb(watchedTime: Long, watchedDuration: Long, channelId: Int) {
        (liveRepository as LiveRepositoryImpl).dbSource.updateChannelWatchedData(watchedTime, watchedDuration, channelId)
    }

    /**
     * Marks the category LOADED before loading, so the state is LOADED even when the featured
     * request fails and an empty list is stored. The list is always stored under
     * carouselsCategory.id, whatever the id of the category passed in.
     */
    suspend fun updateCarouselsFeaturedCategoryChannelsCache(category: TvCategory) {
        carouselsCategory.state = LoadingState.LOADED(System.currentTimeMillis())
        category.state = carouselsCategory.state

        val categoryId = carouselsCategory.id
        val newCategoryChannelsItems = getCarouselFeaturedChannelsItems()
        tvCategoriesWithChannelsItemsCache.put(categoryId, newCategoryChannelsItems)

        // Recording dateUpdate stops getChannelsItemsForCategoryFromCache and getTvChannels from
        // rebuilding until the carousels change.
        carouselCashUpdateTime = carouselsRepositoryImpl.dateUpdate
    }

    /**
     * Unlike refreshCatchups, this always fetches catchups through the api, regardless of the last
     * update time. It then prunes stored recently watched programmes. With catchups off it returns
     * SUCCESS with null data and changes nothing.
     */
    suspend fun updateCatchupContent(): DataResult<List<Catchup>?> {
        val TAG = "updateCatchupContent"
        QAUtils.onMaintenanceAction("$TAG -> start")

        val catchupAvailable = sharedPreferences.isCatchUpAvailability()

        if (!catchupAvailable) return DataResult(RequestStatus.SUCCESS, null)

        val rawChannelList = channelsItemsCache.map { it.channel }
        val recentlyWatchedCatchups = catchupRepository.internalDataSource.dbSource.getRecentlyWatched()
        val idNotValidElements = ArrayList<Int>()

        // The request covers every channel in the master cache, so updateTvContent calls this only
        // after the cache is refilled.
        val result = catchupRepository.netDataSource.api.getAvailableCathupsForPackage(rawChannelList)
        if (result.requestStatus == RequestStatus.SUCCESS) {
            QAUtils.onMaintenanceAction("$TAG -> request success")
            setUpCatchupsData(result.data)
            recentlyWatchedCatchups.forEach {
                QAUtils.onMaintenanceAction("$TAG -> validate item ${it.name}")
                val validItem = result.data!!.firstOrNull { resultItem ->
                    it.catchupId == resultItem.id
                }
                // A record is dropped when its catchup is no longer offered, or when the current
                // time minus the programme's endSec exceeds DateFormatUtils.CATHUP_RANGE.
                if (validItem == null || System.currentTimeMillis() - it.programme.endSec > DateFormatUtils.CATHUP_RANGE) {
                    idNotValidElements.add(it.programme.id)
                }
            }
            if (idNotValidElements.isNotEmpty()) {
                QAUtils.onMaintenanceAction("$TAG -> remove not valid catchup from db")
                catchupRepository.internalDataSource.dbSource.deleteNotValidProgramme(idNotValidElements)
            }
        }

        QAUtils.onMaintenanceAction("$TAG -> finish")
        // Returns the network result, errors included. On error neither the cache nor the database
        // changes.
        return result
    }

    /**
     * On success the cached channel and its catchup channel get copies with the new favourite
     * flag. A channel not in the cache changes only on the server.
     */
    override suspend fun updateChannelFavoritesState(channelId: Int, isAddToFavorite: Boolean): DataResult<Any?> {
        val result = (liveRepository as LiveRepositoryImpl).netSource.api.addRemoveFavoritesStateChannels(channelId, isAddToFavorite)
        if (result.requestStatus == RequestStatus.SUCCESS) {
            val channel = channelsItemsCache.find { it.id == channelId }
            if (channel != null) {
                channel.channel = channel.channel.copy(isFavorite = isAddToFavorite)
                channel.catchupItem?.let { catchupItem ->
                    catchupItem.catchup.catchupChannel = catchupItem.catchup.catchupChannel.copy(isFavorite = isAddToFavorite)
                }
            }
        }
        return result
    }





/**
 * Fetches one channel from the network. On success the cached item with the same id takes the new
 * channel.
 */
suspend override fun updateChannelItem(item: ChannelItem): DataResult<ChannelItem> {
        var result: DataResult<BaseChannel?>? = null
        result = (liveRepository as LiveRepositoryImpl)
            .netSource.api.getSingleTvChannelById(item.id)
        if (result.requestStatus == RequestStatus.SUCCESS) {
            val newChannelItem = result.data
            val itemFiltered = channelsItemsCache.firstOrNull { ci -> item.id == ci.id }
            itemFiltered?.let {
                if (newChannelItem != null) it.channel = newChannelItem
                // the catchup channel takes over the price and purchase data of the given item's channel
                val catchupChannel = item.catchupItem?.catchup?.catchupChannel?.copy(
                    free = item.channel.free,
                    priceSettings = item.channel.priceSettings,
                    purchaseInfo = item.channel.purchaseInfo
                )
                // The new catchup channel is assigned to the passed item, which may or may not be
                // the cached object.
                item.catchupItem?.catchup?.catchupChannel = catchupChannel ?: return@let
            }

            // Returns the cached item when found, otherwise the passed item unchanged.
            return DataResult.success(itemFiltered ?: item)
        } else {
            return DataResult(result.requestStatus, null) as DataResult<ChannelItem>
        }
    }

/**
 * Like updateChannelItem, but the catchup copy uses the cached item's own refreshed channel.
 */
suspend override fun updateChannelItemById(id: Int): DataResult<ChannelItem> {
        val result = (liveRepository as LiveRepositoryImpl).netSource.api.getSingleTvChannelById(id)
        if (result.requestStatus == RequestStatus.SUCCESS) {
            val newChannelItem = result.data
            val itemFiltered = channelsItemsCache.firstOrNull { item -> id == item.id }
            itemFiltered?.let {
                if (newChannelItem != null) it.channel = newChannelItem
                val catchupChannel = it.catchupItem?.catchup?.catchupChannel?.copy(
                    free = it.channel.free,
                    priceSettings = it.channel.priceSettings,
                    purchaseInfo = it.channel.purchaseInfo
                )
                it.catchupItem?.catchup?.catchupChannel = catchupChannel ?: return@let
            }

            // When the id is not cached, SUCCESS is returned with null data.
            return DataResult.success(itemFiltered) as DataResult<ChannelItem>
        }
        return DataResult(result.requestStatus, null) as DataResult<ChannelItem>
    }

/**
 * Applies a refreshed bundle's purchase info to cached channels, but only when this bundle is the
 * one whose content was loaded last and it has purchase info.
 */
suspend override fun updateSingleBundle(item: BundleItem, type: SourceDataType): DataResult<BundleItem> {
        val dataResult = bundleRepository.updateSingleBundle(item, type)
        dataResult.data?.let {
            if (lastBundleContentIds?.first == it.id && it.purchaseInfo != null) {
                lastBundleContentIds?.second?.forEach { channelId ->
                    val channelItem = channelsItemsCache.firstOrNull { item -> channelId == item.id }
                    channelItem?.let {
                        // The channel object is changed in place here, while
                        // updateSingleBundleById replaces it with a copy.
                        it.channel.purchaseInfo = dataResult.data?.purchaseInfo
                        val catchupChannel = it.catchupItem?.catchup?.catchupChannel?.copy(
                            free = it.channel.free,
                            priceSettings = it.channel.priceSettings,
                            purchaseInfo = it.channel.purchaseInfo
                        )
                        it.catchupItem?.catchup?.catchupChannel = catchupChannel ?: return@let
                    }
                }
            }
        }

        return dataResult
    }

/**
 * Uses the bundle's own channelIds rather than lastBundleContentIds. It returns the result
 * untouched when the bundle has no purchase info or no channel ids.
 */
suspend override fun updateSingleBundleById(id: Int, type: SourceDataType): DataResult<BundleItem> {
        val dataResult = bundleRepository.updateSingleBundleById(id, type)

        val purchaseInfo = (dataResult.data?.purchaseInfo ?: return dataResult)
        val channelIds = dataResult.data?.channelIds
        if (channelIds.isNullOrEmpty()) return dataResult

        val filteredChannels = ArrayList<ChannelItem>()
        channelsItemsCache.forEach {
            if (channelIds.contains(it.id)) {
                filteredChannels.add(it)
            }
        }

        filteredChannels.forEach { channel ->
            channel.channel?.let {
                // Only purchase info is replaced. The catchup channel below also takes the
                // bundle's purchase info, but keeps its own free and price fields.
                channel.channel = it.copy(purchaseInfo = purchaseInfo)
            }

            val catchupChannel = channel.catchupItem?.catchup?.catchupChannel?.copy(purchaseInfo = purchaseInfo)
            channel.catchupItem?.catchup?.catchupChannel = catchupChannel ?: return@forEach
        }

        return dataResult
    }

    // Refreshes categories and channels in the database, then the caches and the catchup content.
    override suspend fun updateTvContent(): DataResult<Any?> {
        // Caches are cleared first, so readers see empty lists until the rebuild near the end of
        // this method.
        QAUtils.onMaintenanceAction("updateTvContent -> start")
        clearCache()
        otherCategory.state = LoadingState.ReadyForLoading
        allCategory.state = LoadingState.ReadyForLoading
        //get Category list
        var categories = liveRepository.getTvCategories(allCategory)
        // When the category request fails, only allCategory is used and the run goes on as a
        // success. Every other stored category is then scheduled for deletion by the diff below.
        if (categories.requestStatus is RequestStatus.ERROR) {
            QAUtils.onMaintenanceAction("Update tv content -> Request for category failed.Reason " + (categories.requestStatus as? RequestStatus.ERROR)?.message)
            categories = DataResult(RequestStatus.SUCCESS, listOf(allCategory))
        }
        val dbCategories = liveRepository.getTvCategoriesFromDb()

        // Category diff by id. Example: server ids 1, 2 and 3 against database ids 2, 3 and 4,
        // where 3 has changed, give add 1, delete 4 and update 3. The update test compares the
        // whole objects with equals.
        val categoriesIdsForAddToDb = ArrayList<Int>()
        categories.data!!.forEach {
            if (dbCategories.none { itD -> itD.id == it.id })
                categoriesIdsForAddToDb.add(it.id)
        }
        val categoriesIdsForDeleteFromDb = ArrayList<Int>()
        dbCategories.forEach {
            if (categories.data!!.none { itD -> itD.id == it.id }) categoriesIdsForDeleteFromDb.add(it.id)
        }
        val categoriesIdsNeedToUpdate = ArrayList<Int>()
        dbCategories.forEach {
            val cat = categories.data!!.firstOrNull { itD -> itD.id == it.id }
            if (cat != null && cat != it) categoriesIdsNeedToUpdate.add(cat.id)
        }
        val needCategoriesUpdateFromDb = categoriesIdsForAddToDb.isNotEmpty() || categoriesIdsForDeleteFromDb.isNotEmpty() || categoriesIdsNeedToUpdate.isNotEmpty()


        //get channels
        var resultTvChannels: DataResult<TvChannelsDTO>? = null
        // Channels are fetched together with the categories only when the category diff found
        // something.
        if (needCategoriesUpdateFromDb) resultTvChannels = liveRepository.getTvChannels(categories.data, onCache = false)

        //get update time for channels
        val listChannelUpdate = liveRepository.getUpdateTimeForTvChannels()
        // When the channel update times cannot be read, the stored update time is reset to 0 and
        // the error is returned. The caches stay empty.
        if (listChannelUpdate.requestStatus is RequestStatus.ERROR) {
            saveLastUpdateTvContentDBTime(0)
            QAUtils.onMaintenanceAction("Update tv content -> Request for channels update info failed.Reason " + (listChannelUpdate.requestStatus as? RequestStatus.ERROR)?.message)
            return listChannelUpdate
        }
        val dbTvChannels = liveRepository.getTvChannelsFromDb(0)
        // Channel diff. Example: server times for channels 10 (500) and 11 (700) against stored
        // channels 10 (last updated 400) and 12 give delete 12, add 11 and update 10, because 400
        // is less than 500. A stored channel whose time is not older than the server's is left
        // alone.
        val channelsIdsForDeleteFromDb = ArrayList<Int>()
        dbTvChannels.data!!.forEach {
            if (listChannelUpdate.data!!.none { itD -> itD.id == it.id }) channelsIdsForDeleteFromDb.add(it.id)
        }
        val channelsIdsForAddToDb = ArrayList<UpdateTimeItem>()
        listChannelUpdate.data!!.forEach {
            if (dbTvChannels.data!!.none { itD -> itD.id == it.id }) channelsIdsForAddToDb.add(it)
        }
        val channelsIdsNeedToUpdate = ArrayList<UpdateTimeItem>()
        listChannelUpdate.data!!.forEach {
            val lastDbUpdate = dbTvChannels.data!!.firstOrNull { itD -> itD.id == it.id }?.lastUpdatedTime ?: 0

            if (lastDbUpdate < it.updated && !channelsIdsForDeleteFromDb.contains(it.id) && !channelsIdsForAddToDb.any { itC -> itC.id == it.id }) channelsIdsNeedToUpdate.add(it)
        }
        val needChannelsUpdateInDb = channelsIdsForAddToDb.isNotEmpty() || channelsIdsNeedToUpdate.isNotEmpty()

        // Channels are fetched now only when some must be added or updated, so deletions alone
        // never trigger a fetch.
        if (resultTvChannels == null || resultTvChannels.requestStatus is RequestStatus.ERROR) {
            if (needChannelsUpdateInDb) {
                resultTvChannels = liveRepository.getTvChannels(categories.data, onCache = false)
            }
        }
        if(resultTvChannels != null) {
            // A failed channel fetch resets the update time to 0 and returns the error.
            if (resultTvChannels.requestStatus is RequestStatus.ERROR) {
                saveLastUpdateTvContentDBTime(0)
                QAUtils.onMaintenanceAction("Update tv content -> Request for channels failed.Reason " + (resultTvChannels.requestStatus as? RequestStatus.ERROR)?.message)
                return resultTvChannels

            }
            // Only channels that need an update or an insert are taken from the full response.
            // Each is stamped with the server's updated time so the next diff sees it as current.
            val needUpdateChannelsFromDb = if (channelsIdsNeedToUpdate.isNotEmpty()) resultTvChannels.data!!.channels.filter { channelsIdsNeedToUpdate.any { itU -> itU.id == it.id } }.onEach { channel ->
                channelsIdsNeedToUpdate.firstOrNull { itU -> itU.id == channel.id }?.let { channel.lastUpdatedTime = it.updated }
            } else null

            val needAddChannelsIntoDb = if (channelsIdsForAddToDb.isNotEmpty()) resultTvChannels.data!!.channels.filter { channelsIdsForAddToDb.any { itU -> itU.id == it.id } }.onEach { channel ->
                channelsIdsForAddToDb.firstOrNull { itU -> itU.id == channel.id }?.let { channel.lastUpdatedTime = it.updated }
            } else null

            // Category-channel links are kept only for categories in the current list.
            val channelAndCategoryIdsDTOList = resultTvChannels.data!!.channelAndCategoryIdsDTOList.filter { catChan ->
                categories.data!!.any { cat -> cat.id == catChan.categoryId }
            }

            var dbResult = liveRepository.refreshTvContent(
                    categoriesIdsForDeleteFromDb,
                    categories.data!!,
                    channelsIdsForDeleteFromDb,
                    needUpdateChannelsFromDb,
                    needAddChannelsIntoDb,
                    channelAndCategoryIdsDTOList
            )
            // If the incremental write fails, the database is wiped and rewritten in full: all
            // categories, all fetched channels and no deletions.
            if (!dbResult) {
                QAUtils.onMaintenanceAction("Update tv content -> First trying insert data in db was failed.")
                liveRepository.clearDB()
                dbResult = liveRepository.refreshTvContent(listOf(), categories.data!!, listOf(), null, resultTvChannels.data?.channels, channelAndCategoryIdsDTOList)
            }
            QAUtils.onMaintenanceAction("Update tv content -> Final  trying insert data in db was success $dbResult.")
            // A second failure resets the update time and returns an error with a content
            // exception.
            if (!dbResult) {
                saveLastUpdateTvContentDBTime(0)
                QAUtils.onMaintenanceAction("Update tv content -> Update channels failed.")
                return DataResult(RequestStatus.ERROR("DataBase update failed", TordanorTvContentException("DataBase update channels failed")), null)
            }
            saveLastUpdateTvContentDBTime(System.currentTimeMillis())
            QAUtils.onMaintenanceAction("Update tv content -> Update channels success.")
        } else if (!needCategoriesUpdateFromDb && !needChannelsUpdateInDb) {
            if (channelsIdsForDeleteFromDb.isNotEmpty()) liveRepository.removeChannels(channelsIdsForDeleteFromDb)
            QAUtils.onMaintenanceAction("Update tv content -> Remove some channels.Update tv channels success.")
            saveLastUpdateTvContentDBTime(System.currentTimeMillis())
        }

        //save categories for cache
        if (categories.data != null) {
            QAUtils.onMaintenanceAction("Update tv content -> Save channels data for cache.")
            // Categories are saved before the channel lists, since saveCategoriesCache resets each
            // list to empty.
            saveCategoriesCache(categories.data!!)

            //init all category in cache
            var dbResultChannels = liveRepository.getTvChannelsFromDb(allCategory.id)
            saveChannelsCacheForAllCategory(allCategory, dbResultChannels.data!!)

            // Every cached category except id 0 is then filled from its own database rows.
            categoriesCache.filter { it.id != 0 }.forEach {
                dbResultChannels = liveRepository.getTvChannelsFromDb(it.id)
                saveChannelsCacheForAllCategory(it, dbResultChannels.data!!)
            }

            //init carousels
            updateCarouselsFeaturedCategoryChannelsCache(carouselsCategory)
        }

        // Catchups are reloaded and pruned after the caches are rebuilt. A catchup error is
        // returned even though the database and the caches were already updated.
        val resultCatchupRequest = updateCatchupContent()
        if (resultCatchupRequest.requestStatus is RequestStatus.ERROR) {
            QAUtils.onMaintenanceAction("Update tv content -> Catchup request failer.Reason " + (resultCatchupRequest.requestStatus as RequestStatus.ERROR).message)
            return resultCatchupRequest
        }
        QAUtils.onMaintenanceAction("Update tv content -> finish.")
        return DataResult(RequestStatus.SUCCESS, null)
    }

    /**
     * Returns the same instance every time. updateTvContent resets its state on each run.
     */
    override fun getAllCategory(): TvCategory {
        return allCategory
    }

    override fun initData(viewModeScope: CoroutineScope) {

    }
}
