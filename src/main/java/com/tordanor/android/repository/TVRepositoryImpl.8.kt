/*
 * Synchronises TV categories and channels from a remote source into the local database through
 * LiveRepository, then rebuilds the in-memory category and channel caches and refreshes catchup
 * content. updateTvContent compares remote categories with stored ones, then compares per-channel
 * update times. It fetches full channel data only when something changed and writes all changes in
 * one refreshTvContent call, retrying once after clearing the database. The three category objects
 * are fields shared across runs, and their state is reset at the start of each update. Error paths
 * pass 0 to saveLastUpdateTvContentDBTime and return the failing result, while successful writes
 * pass the current time.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.exceptions.TordanorTvContentException
import com.tordanor.android.base_core.domain.tv_core.ALL_CATEGORY_TV_CATEGORY_ID
import com.tordanor.android.base_core.domain.tv_core.CAROUSELS_CATEGORY_TV_CATEGORY_ID
import com.tordanor.android.base_core.domain.tv_core.OTHER_CATEGORY_TV_CATEGORY_ID
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.UpdateTimeItem
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.repository.tv.TvChannelsDTO
import com.tordanor.android.repository.tv.repository.LiveRepository
import kotlinx.coroutines.CoroutineScope

class TVRepositoryImpl(private val liveRepository: LiveRepository) : TVRepository {
    /**
     * Iterated after saveCategoriesCache runs, to build a channel cache for each category.
     */
    private val categoriesCache = arrayListOf<TvCategory>()
    /**
     * The name is read from the dictionary once, when the repository is constructed, and is not
     * re-read on later updates.
     */
    private val allCategory = TvCategory(
        sortOrder = 0,
        state = LoadingState.ReadyForLoading,
        name = AppDictionaryProvider.getDictionary().getStringFromRes("ALL"),
        id = ALL_CATEGORY_TV_CATEGORY_ID
    )
    private val carouselsCategory: TvCategory = TvCategory(
        sortOrder = 0, state = LoadingState.ReadyForLoading, name = "CAROUSELS", id = CAROUSELS_CATEGORY_TV_CATEGORY_ID
    )
    private val otherCategory: TvCategory = TvCategory(
        sortOrder = 9999,
        name = "Other",
        id = OTHER_CATEGORY_TV_CATEGORY_ID
    )

    // Refreshes categories and channels in the database, then the caches and the catchup content.
    override suspend fun updateTvContent(): DataResult<*> {
        QAUtils.onMaintenanceAction("updateTvContent -> start")
        // Loading state lives on these long-lived field objects, so it must be reset here or a
        // second run would see the state left by the first.
        clearCache()
        otherCategory.state = LoadingState.ReadyForLoading
        allCategory.state = LoadingState.ReadyForLoading
        //get Category list
        var categories = liveRepository.getTvCategories(allCategory)
        // On failure the run continues with a list holding only allCategory, so every stored
        // category that is not in that list lands in the delete list below.
        if (categories.requestStatus is RequestStatus.ERROR) {
            QAUtils.onMaintenanceAction("Update tv content -> Request for category failed.Reason " + (categories.requestStatus as? RequestStatus.ERROR)?.message)
            categories = DataResult(RequestStatus.SUCCESS, listOf(allCategory))
        }
        val dbCategories = liveRepository.getTvCategoriesFromDb()

        // Example: remote ids 1, 2, 3 and stored ids 2, 3, 4, where category 3 differs, give add
        // [1], delete [4] and update [3].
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
            // Compared with equals, so any field that equals sees as different marks the category
            // for update.
            if (cat != null && cat != it) categoriesIdsNeedToUpdate.add(cat.id)
        }
        val needCategoriesUpdateFromDb = categoriesIdsForAddToDb.isNotEmpty() || categoriesIdsForDeleteFromDb.isNotEmpty() || categoriesIdsNeedToUpdate.isNotEmpty()


        //get channels
        var resultTvChannels: DataResult<TvChannelsDTO>? = null
        // Full channel data is fetched here only when categories changed, and the fetch bypasses
        // the cache.
        if (needCategoriesUpdateFromDb) resultTvChannels = liveRepository.getTvChannels(categories.data, onCache = false)

        //get update time for channels
        val listChannelUpdate = liveRepository.getUpdateTimeForTvChannels()
        // Failing here returns before anything is written to the database, and catchup is not run.
        if (listChannelUpdate.requestStatus is RequestStatus.ERROR) {
            saveLastUpdateTvContentDBTime(0)
            QAUtils.onMaintenanceAction("Update tv content -> Request for channels update info failed.Reason " + (listChannelUpdate.requestStatus as? RequestStatus.ERROR)?.message)
            return listChannelUpdate
        }
        val dbTvChannels = liveRepository.getTvChannelsFromDb(0)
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
            // A channel missing from the database counts as time 0. Example: remote updated 500
            // against stored 300 marks it for update, and stored 500 does not.
            val lastDbUpdate = dbTvChannels.data!!.firstOrNull { itD -> itD.id == it.id }?.lastUpdatedTime ?: 0

            if (lastDbUpdate < it.updated && !channelsIdsForDeleteFromDb.contains(it.id) && !channelsIdsForAddToDb.any { itC -> itC.id == it.id }) channelsIdsNeedToUpdate.add(it)
        }
        val needChannelsUpdateInDb = channelsIdsForAddToDb.isNotEmpty() || channelsIdsNeedToUpdate.isNotEmpty()

        // A second fetch happens only if no fetch was made or the first one failed, and only when
        // channels actually need adding or updating.
        if (resultTvChannels == null || resultTvChannels.requestStatus is RequestStatus.ERROR) {
            if (needChannelsUpdateInDb) {
                resultTvChannels = liveRepository.getTvChannels(categories.data, onCache = false)
            }
        }
        // Null here means that neither categories nor channels needed a fetch.
        if(resultTvChannels != null) {
            if (resultTvChannels.requestStatus is RequestStatus.ERROR) {
                saveLastUpdateTvContentDBTime(0)
                QAUtils.onMaintenanceAction("Update tv content -> Request for channels failed.Reason " + (resultTvChannels.requestStatus as? RequestStatus.ERROR)?.message)
                return resultTvChannels

            }
            // Each kept channel is stamped with the remote update time, so the next run's time
            // comparison treats it as current. The value is null when nothing needs updating.
            val needUpdateChannelsFromDb = if (channelsIdsNeedToUpdate.isNotEmpty()) resultTvChannels.data!!.channels.filter { channelsIdsNeedToUpdate.any { itU -> itU.id == it.id } }.onEach { channel ->
                channelsIdsNeedToUpdate.firstOrNull { itU -> itU.id == channel.id }?.let { channel.lastUpdatedTime = it.updated }
            } else null

            val needAddChannelsIntoDb = if (channelsIdsForAddToDb.isNotEmpty()) resultTvChannels.data!!.channels.filter { channelsIdsForAddToDb.any { itU -> itU.id == it.id } }.onEach { channel ->
                channelsIdsForAddToDb.firstOrNull { itU -> itU.id == channel.id }?.let { channel.lastUpdatedTime = it.updated }
            } else null

            // Category links are dropped if their category is not in the current list, so no link
            // points to a category that was just deleted.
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
            // The retry clears the database and inserts everything from scratch: no deletions, no
            // updates, and every fetched channel passed as new.
            if (!dbResult) {
                QAUtils.onMaintenanceAction("Update tv content -> First trying insert data in db was failed.")
                liveRepository.clearDB()
                dbResult = liveRepository.refreshTvContent(listOf(), categories.data!!, listOf(), null, resultTvChannels.data?.channels, channelAndCategoryIdsDTOList)
            }
            QAUtils.onMaintenanceAction("Update tv content -> Final  trying insert data in db was success $dbResult.")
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
            // Runs whenever categories.data is non-null, including after the fallback, so the
            // caches are rebuilt even when no database write happened.
            QAUtils.onMaintenanceAction("Update tv content -> Save channels data for cache.")
            saveCategoriesCache(categories.data!!)

            //init all category in cache
            var dbResultChannels = liveRepository.getTvChannelsFromDb(allCategory.id)
            // The all-category cache is built first, then one cache per cached category, each read
            // back from the database.
            saveChannelsCacheForAllCategory(allCategory, dbResultChannels.data!!)

            categoriesCache.filter { it.id != 0 }.forEach {
                dbResultChannels = liveRepository.getTvChannelsFromDb(it.id)
                saveChannelsCacheForAllCategory(it, dbResultChannels.data!!)
            }

            //init carousels
            updateCarouselsFeaturedCategoryChannelsCache(carouselsCategory)
        }

        // Catchup runs only if no earlier step returned. Its error is returned even though the
        // database and caches were already updated.
        val resultCatchupRequest = updateCatchupContent()
        if (resultCatchupRequest.requestStatus is RequestStatus.ERROR) {
            QAUtils.onMaintenanceAction("Update tv content -> Catchup request failer.Reason " + (resultCatchupRequest.requestStatus as RequestStatus.ERROR).message)
            return resultCatchupRequest
        }
        QAUtils.onMaintenanceAction("Update tv content -> finish.")
        return DataResult(RequestStatus.SUCCESS, null)
    }

    override fun getAllCategory(): TvCategory {
        return allCategory
    }

    /**
     * Does nothing in this implementation, and the scope is ignored.
     */
    override fun initData(viewModeScope: CoroutineScope) {

    }
}
