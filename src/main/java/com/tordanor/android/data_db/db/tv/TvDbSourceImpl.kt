/*
 * Translates between the TV database rows reached through the DAO and the domain TvCategory and
 * BaseChannel types used by the TvDbSource contract. Reads map each row to a domain object,
 * decoding the price settings JSON and purchase info strings. Writes go the other way:
 * refreshTvContent turns domain lists into database types and hands every deletion, insert, update
 * and channel-to-category assignment to one dao.refreshTvContent call. Refresh and removal
 * failures are logged and sent to the crash logger instead of being thrown. The last watched
 * channel id and the content update time are kept in shared preferences, not in the database.
 */
package com.tordanor.android.data_db.db.tv

import android.util.Log
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.deserializePurchaseInfo
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.data_db.db.tv.entity.AssignedChannelsAndCategoriesIds
import com.tordanor.android.data_db.db.tv.entity.BaseChannelDb
import com.tordanor.android.data_db.db.tv.entity.TvCategoryDb
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.tv.TvChannelsDTO.ChannelAndCategoryIdsDTO
import com.tordanor.android.repository.tv.data_source.TvDbSource
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class TvDbSourceImpl(
    private val dao: TvDao,
    private var sharedPreferencesGet: SharedPreferencesGet
) : TvDbSource {

    /**
     * A null result from the DAO becomes an empty list, and a category with no name gets an empty
     * string, so callers never see nulls here.
     */
    override fun getTvCategories(): List<TvCategory> {
        return dao.getCategories().orEmpty().map {
            return@map TvCategory(
                sortOrder = it.sortOrder,
                name = it.name ?: "",
                id = it.id
            )
        }
    }

    /**
     * The search query runs only when searchString is non-null and has at least one character;
     * both null and "" fall through to the unfiltered category query. How matching is done is left
     * to the DAO query.
     */
    override fun getChannelsList(categoryId: Int, searchString: String?): List<BaseChannel> {
        SPlog.d("Search", " searchString $searchString")
        if (searchString != null && searchString.isNotEmpty()) {
            SPlog.d("Search", " dao.getChannelsForCategoryWithSearch cat $categoryId")
            val list = dao.getChannelsForCategoryWithSearch(categoryId, searchString).orEmpty().map {
                // A null locked flag becomes true, so a row with no stored lock state is treated
                // as locked. Price settings stay null when the column is null, and also become
                // null when its JSON cannot be decoded.
                BaseChannel(
                    orderType = it.orderType,
                    epgId = it.epgId,
                    channelNumber = it.channelNumber,
                    liveRewind = it.liveRewind,
                    name = it.name,
                    id = it.id,
                    locked = it.locked ?: true,
                    resolution = it.resolution,
                    logoUrl = it.logoUrl,
                    isChatAllowed = it.isChatAllowed,
                    lastUpdatedTime = it.lastUpdatedTime,
                    isBlockedByAcl = it.isBlockedByAcl,
                    free = it.free,
                    priceSettings = it.priceSettings?.let { priceSettings ->
                        decodePriceSettings(
                            priceSettings
                        )
                    },
                    purchaseInfo = deserializePurchaseInfo(it.purchaseInfo),
                    isFavorite = it.isFavorite
                )
            }
            // The size logs let the two branches be told apart in the Search log tag.
            SPlog.d("Search", " dao.getChannelsForCategoryWithSearch size ${list.size}")
            return list
        } else {
            SPlog.d("Search", " dao.getChannelsForCategory ")
            val list = dao.getChannelsForCategory(categoryId).orEmpty().map {
                BaseChannel(
                    orderType = it.orderType,
                    epgId = it.epgId,
                    channelNumber = it.channelNumber,
                    liveRewind = it.liveRewind,
                    name = it.name,
                    id = it.id,
                    locked = it.locked ?: true,
                    resolution = it.resolution,
                    logoUrl = it.logoUrl,
                    isChatAllowed = it.isChatAllowed,
                    lastUpdatedTime = it.lastUpdatedTime,
                    isBlockedByAcl = it.isBlockedByAcl,
                    free = it.free,
                    priceSettings = it.priceSettings?.let { priceSettings ->
                        decodePriceSettings(
                            priceSettings
                        )
                    },
                    purchaseInfo = deserializePurchaseInfo(it.purchaseInfo),
                    isFavorite = it.isFavorite
                )
            }
            SPlog.d("Search", " dao.getChannelsForCategory size ${list.size}")
            return list
        }
    }

    /**
     * Any decode failure is logged and turned into null, so one bad column does not stop the whole
     * list from loading. Rows written by tryRefreshTVcontent store a null list as the JSON text
     * "null". Because the inferred target type is nullable, that text decodes back to null rather
     * than throwing.
     */
    private fun decodePriceSettings(priceSettingsJson: String): List<PriceSettings>? {
        try {
            return Json.decodeFromString(priceSettingsJson)
        } catch (e: Exception) {
            SPlog.e(
                "DataBaseExceptio",
                Log.getStackTraceString(e)
            )
        }
        return null
    }

    override fun isTvChannelsTableEmpty(): Boolean {
        // The table counts as empty only when the DAO reports exactly zero channels.
        return dao.getChannelsCount() == 0
    }

    /**
     * Exceptions raised here are not caught and reach refreshTvContent, which turns them into a
     * false result.
     */
    private fun tryRefreshTVcontent(
        categoriesIdsForDelete: List<Int>,
        categoryForRefresh: List<TvCategory>,
        channelsDeleteIds: List<Int>,
        channelsToInsert: List<BaseChannel>?,
        channelsToUpdate: List<BaseChannel>?,
        channelAndCategoryIDsDtoList: List<ChannelAndCategoryIdsDTO>,
    ) {
        // Categories are rebuilt as database rows from the id, sort order and name in each domain
        // object.
        val categoriesToInsert = categoryForRefresh.map {
            TvCategoryDb(
                id = it.id,
                sortOrder = it.sortOrder,
                name = it.name
            )
        }

        // A null insert list stays null instead of becoming empty, and the DAO receives it that
        // way. Price settings and purchase info are stored as JSON strings; the read side decodes
        // them with decodePriceSettings and deserializePurchaseInfo.
        val channelsToDbVersion: List<BaseChannelDb>? = channelsToInsert?.map {
            return@map BaseChannelDb(
                id = it.id,
                orderType = it.orderType,
                epgId = it.epgId,
                channelNumber = it.channelNumber,
                liveRewind = it.liveRewind,
                name = it.name,
                locked = it.locked,
                resolution = it.resolution,
                logoUrl = it.logoUrl,
                isChatAllowed = it.isChatAllowed,
                lastUpdatedTime = it.lastUpdatedTime,
                isBlockedByAcl = it.isBlockedByAcl,
                free = it.free,
                priceSettings = Json.encodeToString(it.priceSettings),
                purchaseInfo = Json.encodeToString(it.purchaseInfo),
                isFavorite = it.isFavorite
            )
        }

        // Each DTO becomes one link row joining a channel id to a category id.
        val assignmentToInsert: List<AssignedChannelsAndCategoriesIds> = channelAndCategoryIDsDtoList.map {
            AssignedChannelsAndCategoriesIds(
                categoryId = it.categoryId,
                channelId = it.channelId
            )
        }

        // All changes go to the DAO together in one call, so the order of the deletes, inserts and
        // updates is decided inside dao.refreshTvContent. Channels to update are passed as domain
        // objects, not converted like the insert list.
        dao.refreshTvContent(
            categoriesIdsForDelete = categoriesIdsForDelete,
            categoryForRefresh = categoriesToInsert,
            deleteChannelsIds = channelsDeleteIds,
            channelsForInsertOrReplace = channelsToDbVersion,
            channelsForUpdate = channelsToUpdate,
            assignedChannelsAndCategoriesIds = assignmentToInsert
        )
    }

    /**
     * Returns true when the DAO call finishes and false when anything in the conversion or the DAO
     * throws. The failure details go only to the logs and the crash logger. In this signature
     * channelsToUpdate comes before channelsToInsert, the reverse of the private helper's order.
     */
    override fun refreshTvContent(
        categoriesIdsForDelete: List<Int>,
        categoryForRefresh: List<TvCategory>,
        channelsDeleteIds: List<Int>,
        channelsToUpdate: List<BaseChannel>?,
        channelsToInsert: List<BaseChannel>?,
        channelAndCategoryIDsDtoList: List<ChannelAndCategoryIdsDTO>
    ): Boolean {
        try {
            // The arguments are positional, and insert is passed ahead of update to match the
            // helper's parameter order. Reordering them here would silently swap inserted and
            // updated channels.
            tryRefreshTVcontent(
                categoriesIdsForDelete,
                categoryForRefresh,
                channelsDeleteIds,
                channelsToInsert,
                channelsToUpdate,
                channelAndCategoryIDsDtoList
            )
        } catch (e: Exception) {
            // The stack trace is logged and reported before false is returned, so callers only
            // learn that the refresh failed.
            SPlog.e(
                "DataBaseExceptio",
                Log.getStackTraceString(e)
            )
            QAUtils.CrashLoggerUtils.log(e)
            return false
        }
        return true
    }

    /**
     * Failures are logged and reported but not returned, so callers cannot tell whether the
     * channels were removed.
     */
    override fun removeChannels(channelsDeleteIds: List<Int>) {
        try {
            dao.removeChannelsByIds(channelsDeleteIds)
        } catch (e: Exception) {
            SPlog.e(
                "DataBaseExceptio",
                Log.getStackTraceString(e)
            )
            QAUtils.CrashLoggerUtils.log(e)
        }

    }

    override fun clearAll() {
        // Unlike refresh and removal, this call has no catch, so DAO exceptions reach the caller.
        dao.clearTvDb()
    }

    override fun getLatestTVChannelId(): Int {
        // Comes from shared preferences, so it is kept apart from the TV tables and is not wiped
        // by clearAll.
        return sharedPreferencesGet.latestTVChannelId
    }

    override fun saveLatestTVChannelId(channelId: Int) {
        sharedPreferencesGet.saveLatestTVChannel(channelId)
    }

    override fun getMostWatched(): List<BaseChannel> {
        // The order and number of channels come from the DAO query. Each row is mapped with the
        // same lock default and price decoding as getChannelsList.
        val result: List<BaseChannel> = dao.getMostWatched().orEmpty().map {
            BaseChannel(
                orderType = it.orderType,
                epgId = it.epgId,
                channelNumber = it.channelNumber,
                liveRewind = it.liveRewind,
                name = it.name,
                id = it.id,
                locked = it.locked ?: true,
                resolution = it.resolution,
                logoUrl = it.logoUrl,
                isChatAllowed = it.isChatAllowed,
                lastUpdatedTime = it.lastUpdatedTime,
                isBlockedByAcl = it.isBlockedByAcl,
                free = it.free,
                priceSettings = it.priceSettings?.let { priceSettings ->
                    decodePriceSettings(
                        priceSettings
                    )
                },
                purchaseInfo = deserializePurchaseInfo(it.purchaseInfo),
                isFavorite = it.isFavorite
            )
        }

        return result
    }

    override fun getRecentlyWatched(): List<BaseChannel> {
        // Mapped the same way as getMostWatched; an empty or null DAO result gives an empty list.
        return dao.getRecentlyWatched().orEmpty().map {
            BaseChannel(
                orderType = it.orderType,
                epgId = it.epgId,
                channelNumber = it.channelNumber,
                liveRewind = it.liveRewind,
                name = it.name,
                id = it.id,
                locked = it.locked ?: true,
                resolution = it.resolution,
                logoUrl = it.logoUrl,
                isChatAllowed = it.isChatAllowed,
                lastUpdatedTime = it.lastUpdatedTime,
                isBlockedByAcl = it.isBlockedByAcl,
                free = it.free,
                priceSettings = it.priceSettings?.let { priceSettings ->
                    decodePriceSettings(
                        priceSettings
                    )
                },
                purchaseInfo = deserializePurchaseInfo(it.purchaseInfo),
                isFavorite = it.isFavorite
            )
        }
    }

    override fun updateChannelWatchedData(watchStartTime: Long, watchEndTime: Long, channelId: Int) {
        // Passes the watch duration and the end time. For example, start 1000 and end 4000 send
        // 3000 and 4000 for the channel. The duration is not checked and can be negative when end
        // is earlier than start.
        dao.updateChannelWatchedData(watchEndTime - watchStartTime, watchEndTime, channelId)
    }

    fun getTvContentLastUpdateTime(): Long {
        return sharedPreferencesGet.tvContentLastUpdateTime
    }

    fun saveTvContentLastUpdateTime() {
        // Stores the current wall-clock time in milliseconds, taken when the call is made.
        sharedPreferencesGet.saveTvContentLastUpdateTime(System.currentTimeMillis())
    }

    fun getChannelByNumber(number: Int): BaseChannel? {
        // Returns null when no channel has that number. Otherwise the row is mapped with the same
        // lock and price rules as the list reads.
        return dao.getChannelByNumber(number)?.let {
            BaseChannel(
                orderType = it.orderType,
                epgId = it.epgId,
                channelNumber = it.channelNumber,
                liveRewind = it.liveRewind,
                name = it.name,
                id = it.id,
                locked = it.locked ?: true,
                resolution = it.resolution,
                logoUrl = it.logoUrl,
                isChatAllowed = it.isChatAllowed,
                lastUpdatedTime = it.lastUpdatedTime,
                isBlockedByAcl = it.isBlockedByAcl,
                free = it.free,
                priceSettings = it.priceSettings?.let { priceSettings ->
                    decodePriceSettings(priceSettings)
                },
                purchaseInfo = deserializePurchaseInfo(it.purchaseInfo),
                isFavorite = it.isFavorite
            )
        }
    }

    fun getChannelById(channelId: Int): BaseChannel? {
        // Returns null when the id is unknown; the mapping matches getChannelByNumber.
        return dao.getChannelById(channelId)?.let {
            BaseChannel(
                orderType = it.orderType,
                epgId = it.epgId,
                channelNumber = it.channelNumber,
                liveRewind = it.liveRewind,
                name = it.name,
                id = it.id,
                locked = it.locked ?: true,
                resolution = it.resolution,
                logoUrl = it.logoUrl,
                isChatAllowed = it.isChatAllowed,
                lastUpdatedTime = it.lastUpdatedTime,
                isBlockedByAcl = it.isBlockedByAcl,
                free = it.free,
                priceSettings = it.priceSettings?.let { priceSettings ->
                    decodePriceSettings(priceSettings)
                },
                purchaseInfo = deserializePurchaseInfo(it.purchaseInfo),
                isFavorite = it.isFavorite
            )
        }
    }

    /**
     * Unlike updateChannelWatchedData, this passes only the end time and no duration.
     */
    fun updateWatchEndTimeForChannel(watchEndTime: Long, channelId: Int) {
        dao.updateWatchEndTime(watchEndTime, channelId)
    }
}
