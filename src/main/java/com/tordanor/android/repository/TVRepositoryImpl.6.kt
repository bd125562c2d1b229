/*
 * Keeps in-memory channel caches per TV category and attaches catchup, favorite and recording
 * state to the cached channel items. Saving category id 0 builds the master channel list, and
 * every other category is filtered out of that list, so category 0 has to be saved first or the
 * other categories come out empty. Category lists share the same ChannelItem objects as the master
 * list, so changes made in place show up everywhere. Persistent values go through
 * sharedPreferences and the live repository's dbSource.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupItem
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.repository.catchup.CatchupRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.tv.repository.LiveRepository
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class TVRepositoryImpl(
        private val api: TvApi,
        private val liveRepository: LiveRepository,
        private val catchupRepository: CatchupRepositoryImpl,
        private val epgRepository: EpgRepository,
        private val sharedPreferences: SharedPreferencesGet,
        private val carouselsRepositoryImpl: CarouselsRepositoryImpl
) : TVRepository {

    //data download controls
    private var lastUpdateCatchupsTime: Long = 0L
    /**
     * Holds carouselsRepositoryImpl.dateUpdate as it was when the carousel category was last
     * refreshed.
     */
    private var carouselCashUpdateTime: Long = 0L

    /**
     * Master list of channel items, sorted by ascending id. Catchup, favorite and record code edit
     * these items in place. Copy-on-write means a forEach works on a snapshot while other threads
     * replace the list.
     */
    private val channelsItemsCache = CopyOnWriteArrayList<ChannelItem>()
    private val categoriesCache = ArrayList<TvCategory>()
    /**
     * Maps a category id to its channel items. Entries for non-zero categories reuse the
     * ChannelItem objects from channelsItemsCache.
     */
    private val tvCategoriesWithChannelsItemsCache = ConcurrentHashMap<Int, List<ChannelItem>>()
    private var channelsForMainScreenContent = ConcurrentHashMap<Int, List<BaseNameEntity>>()
    /**
     * Main-screen rows keyed by category id. A row may end with a LiveSeeAllItem.
     */
    private val channelsForLiveMainScreenContent = ConcurrentHashMap<Int, List<BaseNameEntity>>()

    /**
     * Synthetic category whose fixed id -332 is the cache key for carousel featured items. Its
     * state starts as LOADED(0).
     */
    private val carouselsCategory: TvCategory = TvCategory(
            id = -332,
            title = "featured_category",
            isAdult = false,
            image = null,
            state = LoadingState.LOADED(0),
            isAllChannelsItemsCategory = false
    )

    override fun saveCategoriesCache(categories: List<TvCategory>) {
        categoriesCache.clear()
        categoriesCache.addAll(categories)

        // Each category's entry is reset to an empty list before
        // getChannelsItemsForCategoryFromCache is called for it. If two categories share an id,
        // they share one entry.
        categories.forEach { category ->
            tvCategoriesWithChannelsItemsCache.put(category.id, emptyList())
            getChannelsItemsForCategoryFromCache(category)
        }
    }

    override fun saveChannelsCacheForAllCategory(category: TvCategory, channels: List<BaseChannel>) {
        if (category.id == 0) {
            // Category 0 is the all-channels list. New ChannelItems are created in LOADING state
            // and replace the whole master list.
            val rawChannelList = channels.map { ChannelItem(LoadingState.LOADING, null, it, null) }
            // Ascending by id: ids 7, 3, 5 become 3, 5, 7. sortedWith is stable, so equal ids keep
            // their input order.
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

                // Picks existing master items whose id appears in channels, and drops channels
                // missing from the master list. Example: master 3, 5, 7 with channels 7, 9 gives
                // [7].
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
                // On failure the exception is logged as non-fatal, and the category's cache entry
                // and state are left unchanged.
                QAUtils.CrashLoggerUtils.sendNonFatalThrowable(e)
            }
        }
    }

    override fun saveLastUpdateTvContentDBTime(time: Long) {
        sharedPreferences.saveTvContentLastUpdateTime(time)
    }

    /**
     * Needs liveRepository to be a LiveRepositoryImpl, otherwise the cast throws
     * ClassCastException.
     */
    override fun saveLatestTVChannelId(channelId: Int) {
        (liveRepository as LiveRepositoryImpl).dbSource.saveLatestTVChannelId(channelId)
    }

    suspend fun saveMainScreenDataInCache(category: TvCategory, channelsCollection: List<BaseNameEntity>, totalElementsCount: Int, maxChannelsToShow: Int, showSeeAll: Boolean) {
        val listForMainScreen = ArrayList<BaseNameEntity>()
        // The cut uses totalElementsCount, so subList throws if maxChannelsToShow is larger than
        // channelsCollection.size. Example: total 12 and max 8 keep the first 8 items, then a See
        // All item with count 12 is appended. Total 5 and max 8 keep everything and add no See
        // All.
        if (totalElementsCount <= maxChannelsToShow) {
            listForMainScreen.addAll(channelsCollection)
        } else {
            listForMainScreen.addAll(channelsCollection.subList(0, maxChannelsToShow))
        }
        // Only real channels go to refreshEpgForChannels. Any LiveSeeAllItem already in the input
        // stays in listForMainScreen.
        val result = listForMainScreen.filter {
            it !is LiveSeeAllItem
        }
        refreshEpgForChannels(result)

        // "See All" is only offered when the list was cut short
        if (showSeeAll && totalElementsCount > maxChannelsToShow) {
            listForMainScreen.add((LiveSeeAllItem(category.id, "See All", totalElementsCount)))
        }
        // Replaces the category's previous row.
        channelsForLiveMainScreenContent[category.id] = listForMainScreen
    }

    override fun saveTvRewindTimeForPip(rewindTime: Long) {
        sharedPreferences.saveTvRewindTimeForPip(rewindTime)
    }

    override fun setUpCatchupsData(catchups: List<Catchup>?) {
        QAUtils.onMaintenanceAction("setUpCatchupsData -> start")
        // A null catchups list clears every channel's catchupItem. An existing CatchupItem is
        // reused with its catchup swapped, so anything holding that object sees the update. With
        // duplicate channel ids, the first matching catchup wins.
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
        lastUpdateCatchupsTime = System.currentTimeMillis()
        QAUtils.onMaintenanceAction("setUpCatchupsData -> finish")
    }

    override fun setUpLibraryStates(data: Map<Int, Map<Long, InternalRecordStatus>>) {
        // Only channels listed in data are touched. In those channels, every programme without a
        // matching key is reset to ABSENT.
        data.keys.forEach { channelId ->
            channelsItemsCache.firstOrNull { it.channel.id == channelId }?.also { channelItem ->
                channelItem.programmeList?.forEach { programm ->
                    // record states are keyed by the sum of the start and stop time hashes
                    val customState = data[channelId]?.get((programm.startMillis.hashCode() + programm.stopMillis.hashCode()).toLong())
                    // Long.hashCode equals the value for small non-negative numbers: start 1000
                    // and stop 2000 give key 3000. For larger times the Int sum can wrap before
                    // toLong.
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
     * Same LiveRepositoryImpl cast requirement as saveLatestTVChannelId.
     */
    override fun setWatchedChannelInDb(watchedTime: Long, watchedDuration: Long, channelId: Int) {
        (liveRepository as LiveRepositoryImpl).dbSource.updateChannelWatchedData(watchedTime, watchedDuration, channelId)
    }

    suspend fun updateCarouselsFeaturedCategoryChannelsCache(category: TvCategory) {
        // The passed category gets the same LOADED instance, but the items are stored under id
        // -332, not category.id.
        carouselsCategory.state = LoadingState.LOADED(System.currentTimeMillis())
        category.state = carouselsCategory.state

        val categoryId = carouselsCategory.id
        val newCategoryChannelsItems = getCarouselFeaturedChannelsItems()
        tvCategoriesWithChannelsItemsCache.put(categoryId, newCategoryChannelsItems)

        carouselCashUpdateTime = carouselsRepositoryImpl.dateUpdate
    }

    suspend fun updateCatchupContent(): DataResult<List<Catchup>> {
        val TAG = "updateCatchupContent"
        QAUtils.onMaintenanceAction("$TAG -> start")

        val catchupAvailable = sharedPreferences.isCatchUpAvailability()

        // When catchup is turned off, returns SUCCESS with null data and makes no request.
        if (!catchupAvailable) return DataResult(RequestStatus.SUCCESS, null)

        val rawChannelList = channelsItemsCache.map { it.channel }
        // Recently watched entries are read before the request. If the request fails, nothing is
        // changed and the failed result is returned as is.
        val recentlyWatchedCatchups = catchupRepository.getRecentlyWatched()
        val idNotValidElements = ArrayList<Int>()

        val result = catchupRepository.netDataSource.api.getAvailableCathupsForPackage(rawChannelList)
        if (result.requestStatus == RequestStatus.SUCCESS) {
            QAUtils.onMaintenanceAction("$TAG -> request success")
            setUpCatchupsData(result.data)
            recentlyWatchedCatchups.forEach {
                QAUtils.onMaintenanceAction("$TAG -> validate item ${it.name}")
                // Relies on a SUCCESS result carrying non-null data; otherwise `!!` throws.
                val validItem = result.data!!.firstOrNull { resultItem ->
                    it.catchupId == resultItem.id
                }
                // An entry is invalid if its catchup is missing from the response, or if
                // System.currentTimeMillis() minus programme.endSec is larger than
                // DateFormatUtils.CATHUP_RANGE.
                if (validItem == null || System.currentTimeMillis() - it.programme.endSec > DateFormatUtils.CATHUP_RANGE) {
                    idNotValidElements.add(it.programme.id)
                }
            }
            if (idNotValidElements.isNotEmpty()) {
                QAUtils.onMaintenanceAction("$TAG -> remove not valid catchup from db")
                catchupRepository.deleteNotValidProgramme(idNotValidElements)
            }
        }

        QAUtils.onMaintenanceAction("$TAG -> finish")
        return result
    }

    override suspend fun updateChannelFavoritesState(channelId: Int, isAddToFavorite: Boolean): DataResult<*> {
        // The server is updated first, and the cache changes only on SUCCESS.
        val result = (liveRepository as LiveRepositoryImpl).netSource.api.addRemoveFavoritesStateChannels(channelId, isAddToFavorite)
        if (result.requestStatus == RequestStatus.SUCCESS) {
            val channel = channelsItemsCache.find { it.id == channelId }
            if (channel != null) {
                // The channel and the catchup's channel are both replaced with copies, so live and
                // catchup views show the same favorite flag.
                channel.channel = channel.channel.copy(isFavorite = isAddToFavorite)
                channel.catchupItem?.let { catchupItem ->
                    catchupItem.catchup.catchupChannel = catchupItem.catchup.catchupChannel.copy(isFavorite = isAddToFavorite)
                }
            }
        }
        return result
    }

}
