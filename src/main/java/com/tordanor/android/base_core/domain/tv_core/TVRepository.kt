/*
 * Declares the TV data layer's contract, covering channel lists by category, page and search,
 * favorites, bundles, catchup programmes, EPG and stream URLs, plus cache and timestamp
 * bookkeeping. Calls that may fetch data are suspend functions that mostly wrap their result in
 * DataResult. Lookups by id, position or index return plain values without suspending. initData
 * receives a CoroutineScope from the caller rather than owning one. Category-based calls share a
 * TvCategory, a search value and a SourceDataType, so one set of filters can drive counts, pages,
 * positions and lookups.
 */
package com.tordanor.android.base_core.domain.tv_core

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpUrl
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupDashboardItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_core.live.RewindTVUrlContainer
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl

import kotlinx.coroutines.CoroutineScope

interface TVRepository {

    fun clearAll()

    fun clearCache()

    fun initData(applicationScope: CoroutineScope)

    /**
     * Returns a plain list rather than a DataResult, so no error state reaches the caller.
     */
    suspend fun getRecentlyWatched(): List<ChannelItem>

    suspend fun getCarouselFeaturedChannelsItems(): List<ChannelItem>

    /**
     * Unlike getCarouselFeaturedChannelsItems, this yields BaseChannel values inside a DataResult;
     * getChannelsItemsByChannel takes the same type to produce ChannelItems.
     */
    suspend fun getCarouselFeaturedChannels(): DataResult<List<BaseChannel>>

    suspend fun getRecommendedTvChannels(): List<ChannelItem>

    suspend fun getMostWatchedChannels(): List<ChannelItem>

    //store main screen categories
    fun saveCategoriesCache(categories: List<TvCategory>)

    fun getAllCategory(): TvCategory

    /**
     * Not a suspend function; it takes the same category, SearchData and source type as
     * getChannelsForCategoryByPage, so a caller can size a paged list before loading pages.
     */
    fun getCategorySize(category: TvCategory, searchData: SearchData, sourceDataType: SourceDataType): Int

    /**
     * The payload is typed Any?, so callers can only check success or failure, not read a typed
     * result.
     */
    suspend fun updateTvContent(): DataResult<Any?>

    suspend fun updateChannelItem(channel: ChannelItem): DataResult<ChannelItem>

    /**
     * Search and source type are nullable here, while the paged and position-based variants
     * require a SourceDataType.
     */
    suspend fun getTvChannels(category: TvCategory, search: String?, sourceDataType: SourceDataType?): DataResult<List<ChannelItem>>

    suspend fun getLibraryItemsForChannels(page: Int, pageSize: Int, isNeedOnlyFavorites: Boolean, isNeedRefresh: Boolean): DataResult<Content<ChannelItem>>

    /**
     * Takes only a page number, with no page size, unlike getLibraryItemsForChannels.
     */
    suspend fun getTvChannelsFavorites(page: Int): DataResult<Content<ChannelItem>>

    fun isTvChannelsCacheEmpty(): Boolean

    suspend fun getBundles(requestModel: ChannelsBundleRequestModel): DataResult<Content<BundleItem>>

    suspend fun updateSingleBundle(bundle: BundleItem, sourceDataType: SourceDataType): DataResult<BundleItem>

    suspend fun updateSingleBundleById(bundleId: Int, sourceDataType: SourceDataType): DataResult<BundleItem>

    suspend fun updateChannelItemById(channelId: Int): DataResult<ChannelItem>

    /**
     * Returns DataResult<Any?>, so only the outcome of the favorite change is reported.
     */
    suspend fun updateChannelFavoritesState(channelId: Int, isFavoriteNewState: Boolean): DataResult<Any?>

    /** The cached channel of this id, or null. */
    fun getChannelItemById(channelId: Int): ChannelItem?

    /**
     * The channel of this number with the category it was found in (null: the current list), or
     * null when no category holds it.
     */
    suspend fun getChannelItemByNumber(number: String?,
                               category: TvCategory, position: Int, isNeedDoOnlyInSelectedCategory: Boolean, sourceDataType: SourceDataType): Pair<TvCategory?, ChannelItem>?

    suspend fun getChannelsForCategoryByPage(category: TvCategory, page: Int, pageSize: Int, searchData: SearchData, sourceDataType: SourceDataType): DataResult<List<ChannelItem>>

    /**
     * The inverse of getChannelItemByPosition; this one needs a non-null search string, while that
     * one accepts null.
     */
    fun getItemPosition(channelItem: ChannelItem, category: TvCategory, search: String, sourceDataType: SourceDataType): Int

    fun getChannelItemByPosition(position: Int, category: TvCategory, search: String?, sourceDataType: SourceDataType): ChannelItem?

    fun getLastIndexForCurrentcategory(search: String, category: TvCategory, sourceDataType: SourceDataType): Int

    /**
     * Nullable because there may be no latest channel; saveLatestTVChannelId stores only the id,
     * not the item.
     */
    fun getLatestChannelItem(search: String, category: TvCategory): ChannelItem?

    fun saveLatestTVChannelId(channelId: Int)

    /**
     * Yields BaseNameEntity, so one list can mix different entity kinds for the main screen.
     */
    suspend fun getCategoryContentForMainScreen(category: TvCategory, page: Int, isNeedRefresh: Boolean): DataResult<List<BaseNameEntity>>

    suspend fun getAvailableCatchups(): DataResult<List<Catchup>>

    suspend fun getAvailableCatchupsByCategoryId(categoryId: Int): DataResult<List<Catchup>>

    /**
     * Both the DataResult and the list inside it are nullable, so callers must handle two levels
     * of absence.
     */
    suspend fun refreshCatchups(): DataResult<List<Catchup>?>?

    suspend fun refreshChannelsPageByItems(items: List<ChannelItem>): DataResult<List<ChannelItem>>

    /**
     * Accepts a null list, so the payload of refreshCatchups can be passed straight in.
     */
    fun setUpCatchupsData(catchups: List<Catchup>?)

    fun getCatchupByChannelId(channelId: Int): CatchupItem?

    fun saveTvRewindTimeForPip(time: Long)

    /**
     * All three flags default to true; the catchup variant below has no defaults, so every caller
     * must pass them.
     */
    suspend fun getTvCategoryList(isNeedCache: Boolean = true, isNeedNetwork: Boolean = true, isNeedSort: Boolean = true): DataResult<List<TvCategory>>

    suspend fun getTvCategoryListForCatchups(isNeedCache: Boolean, isNeedNetwork: Boolean, isNeedSort: Boolean): DataResult<List<TvCategory>>

    suspend fun loadTvUrl(channelId: Int, rewindTime: Long, isNeedOnlyCatchup: Boolean, isNeedRefresh: Boolean): DataResult<TVUrl>

    /**
     * Both flags default to false. The result is a plain list, not a DataResult, so callers cannot
     * tell an error from an empty list.
     */
    suspend fun getSmartCatchupsForChannel(item: ChannelItem,
                                           isNeedLoadOnlyCatchup: Boolean = false,
                                           isNeedRefresh: Boolean = false): List<SmartCatchUpProgrammeItem>

    suspend fun getRewindTVUrl(channelId: Int, rewindTime: Long): DataResult<RewindTVUrlContainer>

    /**
     * Takes the channel URL and the land-token URL as two strings and reports accessibility as a
     * Boolean inside a DataResult.
     */
    suspend fun continueRewindTVUrlAccessibility(channelUrl: String, landTokenUrl: String): DataResult<Boolean>

    fun saveLastUpdateTvContentDBTime(time: Long)

    fun getLastUpdateTvContentDBTime(): Long

    /**
     * The channel id is a Long here, while the other methods use Int ids, so callers must widen
     * it.
     */
    fun setWatchedChannelInDb(channelId: Long, timeMillis: Long,state:Int)

    /**
     * Entries in the result are nullable, so the list can contain nulls.
     */
    suspend fun getEpgItemsByBaseChannels(getEpgChannels: List<BaseChannel>): DataResult<List<EpgItem?>>

    suspend fun getChannelsItemsByChannel(loadItems: List<BaseChannel>): List<ChannelItem>

    fun saveChannelsCacheForAllCategory(allTVCategory: TvCategory, value: List<BaseChannel>)

    /**
     * Start and end times are Int here, while the rewind times elsewhere are Long.
     */
    suspend fun getProgrammesCatchUpUrl(channelId: Int, startTime: Int, endTime: Int): DataResult<CatchUpUrl>

    suspend fun getRecentlyWatchedCatchupProgramms(): DataResult<List<CatchupDashboardItem>>

    fun insertRecentlyWatchedCatchup(channelId: Int,
                                     programmeItem: CatchupProgramme,
                                     extraChannelItem: CatchupChannel,
                                     rewindTime: Long)

    /**
     * Despite its name, the parameter is an Int channel id; the map's values are nullable lists of
     * programmes under Long keys.
     */
    suspend fun refreshCatchupProgrammsByChannelId(extraChannelItem: Int): DataResult<Map<Long, List<CatchupProgramme>?>>

    suspend fun refreshProgrammsForCatchup(channelItem: ChannelItem): DataResult<Map<Long, List<CatchupProgramme>?>>?

    fun setUpLibraryStates(states: Map<Int, Map<Long, InternalRecordStatus>>)
}
