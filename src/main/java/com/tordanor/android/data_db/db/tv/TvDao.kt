/*
 * Room data-access interface that stores TV categories, channels and the rows linking channels to
 * categories, and records watch statistics per channel. The main write path is refreshTvContent,
 * which runs in one transaction in this order: clear the link rows, prune and re-insert
 * categories, delete stale channels in chunks, update existing channels column by column, insert
 * new channels, then re-insert the link rows. Watch columns are written only by
 * updateChannelWatchedData and updateWatchEndTime. The channel query methods read them back.
 */
package com.tordanor.android.data_db.db.tv

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.data_db.db.tv.entity.AssignedChannelsAndCategoriesIds
import com.tordanor.android.data_db.db.tv.entity.BaseChannelDb
import com.tordanor.android.data_db.db.tv.entity.TvCategoryDb
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Dao
interface TvDao {

    /**
     * REPLACE deletes any row with a clashing key and inserts the new one, so a re-sent category
     * overwrites the stored copy.
     */
    @Insert(entity = TvCategoryDb::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertCategory(list: List<TvCategoryDb>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChannels(list: List<BaseChannelDb>?)

    @Insert(entity = AssignedChannelsAndCategoriesIds::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertAssignedChannel(list: List<AssignedChannelsAndCategoriesIds>?)

    @Query("SELECT * FROM channel WHERE mediaItemId = :id")
    fun getChannelById(id: Int): BaseChannelDb?

    @Query("SELECT * FROM assignedChannelAndCategories WHERE categoryId = :categoryId")
    fun getChannelsForCategory(categoryId: Int): List<BaseChannelDb>?

    @Query("SELECT * FROM assignedChannelAndCategories WHERE categoryId = :categoryId AND (InstrSearch(`channelNumber`, :search) OR InstrSearch(`name`, :search))")
    fun getChannelsForCategoryWithSearch(categoryId: Int, search: String): List<BaseChannelDb>?

    @Query("SELECT * FROM channel WHERE lastTimeWatched != 0 AND mediaItemId NOT IN (SELECT mediaItemId FROM channel WHERE lastTimeWatched != 0 ORDER BY lastTimeWatched DESC LIMIT 1) ORDER BY lastTimeWatched DESC LIMIT 2")
    fun getRecentlyWatched(): List<BaseChannelDb>?

    @Query("SELECT * FROM channel WHERE mediaItemId NOT IN (SELECT mediaItemId FROM channel WHERE lastTimeWatched != 0 OR amountOfWatched = 0 ORDER BY amountOfWatched DESC LIMIT 5) ORDER BY amountOfWatched DESC LIMIT 5")
    fun getMostWatched(): List<BaseChannelDb>?

    @Query("SELECT * FROM category")
    fun getCategories(): List<TvCategoryDb>?

    @Query("SELECT COUNT(mediaItemId) FROM channel")
    fun getChannelsCount(): Int

    @Query("SELECT * FROM channel WHERE channelNumber = :number")
    fun getChannelByNumber(number: Int): BaseChannelDb?

    @Query("DELETE FROM channel WHERE mediaItemId = :id")
    fun removeChannelById(id: Int)

    /**
     * Room runs the whole loop in one transaction, so either every chunk is deleted or none is.
     */
    @Transaction
    fun deleteTVChannelsByParts(idList: List<Int>) {
        var fromIndex = 0
        // For 1200 ids this gives the chunks [0,500), [500,1000) and [1000,1200). An empty list
        // gives toIndex 0, and the loop never runs.
        var toIndex = calculateToIndex(fromIndex, idList.size)
        while (fromIndex < idList.size) {
            // Each call binds at most SAFE_PARAMETERS_SIZE ids into the IN clause.
            deleteTvChannelsFromDbById(idList.subList(fromIndex, toIndex))
            fromIndex = toIndex
            toIndex = calculateToIndex(toIndex, idList.size)
        }
    }

    // End of the next chunk of at most SAFE_PARAMETERS_SIZE ids
    private fun calculateToIndex(fromIndex: Int, listSize: Int): Int {
        // The clamp keeps the last subList inside the list. For example, fromIndex 1000 with size
        // 1200 returns 1200, not 1500.
        return if (fromIndex + SAFE_PARAMETERS_SIZE <= listSize) fromIndex + SAFE_PARAMETERS_SIZE else listSize
    }

    /**
     * Deletes every category whose id is absent from ids, so the list names the rows to keep.
     */
    @Query("DELETE FROM category WHERE id NOT IN ( :ids )")
    fun deleteOldCategories(ids: List<Int>)

    @Query("DELETE FROM channel WHERE mediaItemId IN ( :ids )")
    fun deleteTvChannelsFromDbById(ids: List<Int>)

    @Query("DELETE FROM assignedChannelAndCategories")
    fun clearAssignedChannel()

    @Query("DELETE FROM category")
    fun clearCategory()

    @Query("DELETE FROM channel")
    fun clearChannels()

    /**
     * All three tables are emptied in one transaction, so readers never see a partly cleared
     * state.
     */
    @Transaction
    fun clearTvDb() {
        clearAssignedChannel()
        clearCategory()
        clearChannels()
    }

    @Transaction
    fun refreshTvContent(categoriesIdsForDelete: List<Int>,
                         categoryForRefresh: List<TvCategoryDb>,
                         deleteChannelsIds: List<Int>,
                         channelsForInsertOrReplace: List<BaseChannelDb>?,
                         channelsForUpdate: List<BaseChannel>?,
                         assignedChannelsAndCategoriesIds: List<AssignedChannelsAndCategoriesIds>) {

        // Link rows are always wiped first and only rebuilt at the end from
        // assignedChannelsAndCategoriesIds. If that list is empty, the table stays empty after a
        // refresh.
        clearAssignedChannel()

        // This is skipped when the list is empty, because NOT IN over an empty list matches every
        // row and would delete all categories.
        if (categoriesIdsForDelete.isNotEmpty()) deleteOldCategories(categoriesIdsForDelete)
        insertCategory(categoryForRefresh)

        if (deleteChannelsIds.isNotEmpty()) {
            SPlog.d("TVDao", "Start delete deleteChannelsIds count " + deleteChannelsIds.size)
            val startTime = System.currentTimeMillis()
            // This runs after the categories are refreshed and before the inserts below, so an id
            // that is deleted and then re-inserted ends up present.
            deleteTVChannelsByParts(deleteChannelsIds)
            SPlog.d("TVDao", "Stop delete time " + (System.currentTimeMillis() - startTime) + " ")
        }

        channelsForUpdate?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    // An UPDATE is used instead of a REPLACE insert. Its SET list leaves out
                    // lastTimeWatched, watchStartTime, watchEndTime and amountOfWatched, so watch
                    // history survives the refresh. priceSettings and purchaseInfo are stored as
                    // JSON text.
                    this.updateTvChannel(it.orderType,
                            it.epgId,
                            it.channelNumber,
                            it.liveRewind,
                            it.name,
                            it.locked,
                            it.resolution,
                            it.logoUrl,
                            it.lastUpdatedTime,
                            it.isBlockedByAcl,
                            it.id,
                            it.free,
                            Json.encodeToString(it.priceSettings),
                            Json.encodeToString(it.purchaseInfo),
                            it.isFavorite)
                }
            }
        }
        if (!channelsForInsertOrReplace.isNullOrEmpty()) insertChannels(channelsForInsertOrReplace)
        // Link rows go in last, once their channels and categories are already written.
        if (assignedChannelsAndCategoriesIds.isNotEmpty()) insertAssignedChannel(assignedChannelsAndCategoriesIds)

    }

    @Transaction
    fun removeChannelsByIds(deleteChannelsIds: List<Int>) {
        // Each id gets its own DELETE, binding one parameter, so no chunking is needed. The
        // transaction makes the batch atomic.
        deleteChannelsIds.forEach { this.removeChannelById(it) }
    }

    /**
     * Each call adds one to amountOfWatched and overwrites both timestamps. Calling it twice for
     * one viewing counts it twice.
     */
    @Query("UPDATE channel SET lastTimeWatched = :lastTimeWatched, watchStartTime = :watchStartTime, amountOfWatched = amountOfWatched + 1 WHERE mediaItemId = :id")
    fun updateChannelWatchedData(lastTimeWatched: Long, watchStartTime: Long, id: Int)

    /**
     * mediaItemId is set to the same :id used in WHERE, so the key never changes.
     */
    @Query("UPDATE channel SET orderType = :orderType,epgId = :epgId,channelNumber= :channelNumber,liveRewind= :liveRewind,name= :name,locked= :locked,resolution= :resolution,logoUrl= :logoUrl,lastUpdatedTime= :lastUpdatedTime,blockedByAcl =:isBlockedByAcl,mediaItemId=:id,free=:free, priceSettings = :priceSettings, purchaseInfo = :purchaseInfo, isFavorite = :favorite  WHERE mediaItemId = :id   ")
    fun updateTvChannel(orderType: String?,
                        epgId: String?,
                        channelNumber: Int?,
                        liveRewind: Boolean?,
                        name: String?,
                        locked: Boolean?,
                        resolution: String?,
                        logoUrl: String?,
                        lastUpdatedTime: Long,
                        isBlockedByAcl: Boolean,
                        id: Int,
                        free: Boolean,
                        priceSettings: String,
                        purchaseInfo: String,
                        favorite: Boolean)

    /**
     * Passing null stores NULL in watchEndTime.
     */
    @Query("UPDATE channel SET watchEndTime = :time WHERE mediaItemId = :id")
    fun updateWatchEndTime(time: Long?, id: Int)

    companion object {
        // Chunk size for id lists bound into one statement, kept below SQLite's limit on bound
        // parameters.
        const val SAFE_PARAMETERS_SIZE = 500
    }
}
