/*
 * Declares the TV data operations that callers use. The suspend methods fetch categories, channel
 * lists, channel pages, update times and stream URLs from the server, and each returns its answer
 * wrapped in a DataResult. The non-suspend methods work on the local copy: the refresh, remove and
 * clear calls change it, and the rest only read it.
 */
package com.tordanor.android.repository.tv.repository

import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.UpdateTimeItem
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_core.live.RewindTVUrlContainer
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.repository.tv.TvChannelsDTO
import com.tordanor.android.repository.tv.TvChannelsDTO.ChannelAndCategoryIdsDTO

/** TV channels and categories: the server's lists and URLs, and their copy in the local database. */
interface LiveRepository {
    suspend fun getTvCategories(allCategory: TvCategory?): DataResult<out List<TvCategory>>

    fun getTvCategoriesFromDb(): List<TvCategory>

    suspend fun getTvChannels(categories: List<TvCategory>?, onCache: Boolean): DataResult<TvChannelsDTO>

    suspend fun getTvChannelsList(categories: List<TvCategory>, isRecommended: Boolean): DataResult<TvChannelsDTO>

    suspend fun getTvChannelsListNew(pageSize: Int, isRecommended: Boolean, isFavorite: Boolean, savedPosition: Int?): DataResult<Content<BaseChannel>>

    suspend fun getUpdateTimeForTvChannels(): DataResult<List<UpdateTimeItem>>

    /**
     * The Content inside this result is nullable, unlike the one returned by getTvChannelsListNew.
     */
    suspend fun getLibraryItemsForChannels(page: Int, size: Int, isActive: Boolean, isHidden: Boolean): DataResult<Content<BaseChannel>?>

    suspend fun getRewindTVUrl(channelId: Int, programmeId: Long): DataResult<RewindTVUrlContainer>

    suspend fun loadTvUrl(channelId: Int, time: Long, today: Boolean, isLive: Boolean): DataResult<TVUrl>

    /**
     * Wraps the local list in a DataResult, while getTvCategoriesFromDb returns its list bare.
     */
    fun getTvChannelsFromDb(categoryId: Int): DataResult<List<BaseChannel>>

    /**
     * Hands the whole change set to the local copy in one call; the update and insert lists may be
     * null.
     */
    fun refreshTvContent(categoriesIdsForDelete: List<Int>, categoryForRefresh: List<TvCategory>, channelsDeleteIds: List<Int>, channelsToUpdate: List<BaseChannel>?, channelsToInsert: List<BaseChannel>?, channelAndCategoryIDsDtoList: List<ChannelAndCategoryIdsDTO>): Boolean

    fun removeChannels(channelsDeleteIds: List<Int>)

    fun clearDB()

    fun isTvChannelsCacheEmpty(): Boolean

    fun getLatestTVChannelId(): Int

    fun getMostWatched(): List<BaseChannel>

    fun getRecentlyWatched(): List<BaseChannel>
}
