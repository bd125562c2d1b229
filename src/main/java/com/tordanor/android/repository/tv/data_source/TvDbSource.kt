/*
 * Declares the local store's operations for TV categories and channels: reads by category with an
 * optional search string, a bulk refresh, removal and clearing, the last channel watched, and
 * watch start and end times per channel with most and recently watched lists.
 */
package com.tordanor.android.repository.tv.data_source

import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.repository.tv.TvChannelsDTO.ChannelAndCategoryIdsDTO

/**
 * Local database side of TV channel and category data (TvDbSourceImpl).
 */
interface TvDbSource {
    fun getTvCategories(): List<TvCategory>

    fun getChannelsList(categoryId: Int, searchString: String?): List<BaseChannel>

    fun isTvChannelsTableEmpty(): Boolean

    /**
     * Takes the whole change set in one call; the update and insert lists may be null, and
     * LiveRepositoryImpl returns the Boolean result unchanged.
     */
    fun refreshTvContent(categoriesIdsForDelete: List<Int>, categoryForRefresh: List<TvCategory>, channelsDeleteIds: List<Int>, channelsToUpdate: List<BaseChannel>?, channelsToInsert: List<BaseChannel>?, channelAndCategoryIDsDtoList: List<ChannelAndCategoryIdsDTO>): Boolean

    fun removeChannels(channelsDeleteIds: List<Int>)

    fun clearAll()

    fun getLatestTVChannelId(): Int

    fun saveLatestTVChannelId(channelId: Int)

    fun getMostWatched(): List<BaseChannel>

    fun getRecentlyWatched(): List<BaseChannel>

    fun updateChannelWatchedData(watchStartTime: Long, watchEndTime: Long, channelId: Int)
}
