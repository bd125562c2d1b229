/*
 * Implements LiveRepository by delegation alone. Each server method forwards its arguments to
 * netSource.api, and most cast the result to the declared DataResult type. Each local method
 * forwards to dbSource. No call here caches, merges or combines both sources. Because
 * netSource.api is a lateinit property, it must be assigned before any server call is made.
 */
package com.tordanor.android.repository.tv.repository

import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.UpdateTimeItem
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_core.live.RewindTVUrlContainer
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.repository.tv.TvChannelsDTO
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.repository.tv.TvChannelsDTO.ChannelAndCategoryIdsDTO
import com.tordanor.android.repository.tv.data_source.TvDbSource
import com.tordanor.android.repository.tv.data_source.TvNetDataSource

/** Server calls go through netSource.api, the local copy through dbSource. */
class LiveRepositoryImpl(val netSource: TvNetDataSource, val dbSource: TvDbSource) : LiveRepository {

    /**
     * Generics are erased, so this cast checks only the outer type at run time; a wrong element
     * type would show up only when an element is read.
     */
    override suspend fun getTvCategories(allCategory: TvCategory?) = netSource.api.getTvCategoryList(allCategory) as DataResult<List<TvCategory>>

    override fun getTvCategoriesFromDb() = dbSource.getTvCategories()

    /**
     * A null categories list is sent as an empty list, and the recommended flag is fixed to false;
     * getTvChannelsList makes the same call with the flag chosen by the caller.
     */
    override suspend fun getTvChannels(categories: List<TvCategory>?, onCache: Boolean) = netSource.api.getTvChannelsList(categories ?: emptyList(), false) as DataResult<TvChannelsDTO>

    override suspend fun getTvChannelsList(categories: List<TvCategory>, isRecommended: Boolean) = netSource.api.getTvChannelsList(categories, isRecommended) as DataResult<TvChannelsDTO>

    override suspend fun getTvChannelsListNew(pageSize: Int, isRecommended: Boolean, isFavorite: Boolean, savedPosition: Int?) =
        netSource.api.getTvChannelsListNew(pageSize, isRecommended, isFavorite, savedPosition) as DataResult<Content<BaseChannel>>

    override suspend fun getUpdateTimeForTvChannels() = netSource.api.getUpdateTimeForTvChannels() as DataResult<List<UpdateTimeItem>>

    /**
     * The only server call returned without a cast, so its type is whatever
     * api.getLibraryItemsForChannels declares.
     */
    override suspend fun getLibraryItemsForChannels(page: Int, size: Int, isActive: Boolean, isHidden: Boolean) =
        netSource.api.getLibraryItemsForChannels(page, size, isActive, isHidden)

    override suspend fun getRewindTVUrl(channelId: Int, programmeId: Long) = netSource.api.getRewindTVUrl(channelId, programmeId) as DataResult<RewindTVUrlContainer>

    override suspend fun loadTvUrl(channelId: Int, time: Long, today: Boolean, isLive: Boolean) = netSource.api.loadTvUrl(channelId, time, today, isLive) as DataResult<TVUrl>

    /**
     * Reads only from dbSource, with no search string, and always reports SUCCESS. The log line is
     * the same fixed text on every call.
     */
    override fun getTvChannelsFromDb(categoryId: Int): DataResult<List<BaseChannel>> {
        SPlog.d("Search", " getTvChannelsFromDb null")
        return DataResult(RequestStatus.SUCCESS, dbSource.getChannelsList(categoryId, null))
    }

    /**
     * Passes the change set through unchanged and returns dbSource's Boolean as is.
     */
    override fun refreshTvContent(categoriesIdsForDelete: List<Int>, categoryForRefresh: List<TvCategory>, channelsDeleteIds: List<Int>, channelsToUpdate: List<BaseChannel>?, channelsToInsert: List<BaseChannel>?, channelAndCategoryIDsDtoList: List<ChannelAndCategoryIdsDTO>) =
        dbSource.refreshTvContent(categoriesIdsForDelete, categoryForRefresh, channelsDeleteIds, channelsToUpdate, channelsToInsert, channelAndCategoryIDsDtoList)

    override fun removeChannels(channelsDeleteIds: List<Int>) = dbSource.removeChannels(channelsDeleteIds)

    /**
     * Maps to dbSource.clearAll; what that removes is decided in the database source.
     */
    override fun clearDB() = dbSource.clearAll()

    /**
     * The cache checked here is the database's TV channels table.
     */
    override fun isTvChannelsCacheEmpty() = dbSource.isTvChannelsTableEmpty()

    override fun getLatestTVChannelId() = dbSource.getLatestTVChannelId()

    override fun getMostWatched() = dbSource.getMostWatched()

    override fun getRecentlyWatched() = dbSource.getRecentlyWatched()
}
