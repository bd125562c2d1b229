/*
 * Builds the TV category rows and channel lists shown to the user from in-memory caches, a live-TV
 * network source and a carousels repository. Category lists start with optional synthetic rows
 * (recommended, bundle, featured), append categoriesCache, then drop rows with nothing to show.
 * The catchup variant keeps only rows whose cached channels have a catchup item. Channel lookup
 * tries the source type first, then the recommended row, then a text search, and finally the
 * category's loading state.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.getBundleTvCategory
import com.tordanor.android.base_core.domain.getRecommendedTvCategory
import com.tordanor.android.base_core.domain.getTvFeaturedCategory
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.repository.tv.repository.LiveRepository
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class TVRepositoryImpl(
    val liveRepository: LiveRepository,
    val carouselsRepositoryImpl: CarouselsRepositoryImpl
) : TVRepository {

    /**
     * Compared with carouselsRepositoryImpl.dateUpdate: while the two match and the featured
     * category is loaded, its refresh is skipped.
     */
    var carouselCashUpdateTime: Long = 0L
    /**
     * Holds only the latest search result, because every getTvChannels call clears it first.
     */
    val currentSearchList: ArrayList<ChannelItem> = ArrayList()
    /**
     * Its size is used as the page size for the favorites and library requests, so an empty cache
     * asks for zero items.
     */
    val channelsItemsCache = CopyOnWriteArrayList<ChannelItem>()
    val categoriesCache: ArrayList<TvCategory> = ArrayList()
    /**
     * Keyed by category id; a missing or empty entry hides that category from the category lists.
     */
    val tvCategoriesWithChannelsItemsCache = ConcurrentHashMap<Int, List<ChannelItem>>()

    /**
     * Throws ClassCastException if liveRepository is any other LiveRepository implementation.
     */
    override suspend fun getTVUrl(id: Int) =
        (liveRepository as LiveRepositoryImpl).netSource.api.getTVUrl(id)

    override suspend fun getTvCategoryList(withBundles: Boolean, withRecommended: Boolean, withFeatured: Boolean): DataResult<List<TvCategory>?> {
        val fullCategories: ArrayList<TvCategory> = ArrayList()
        // Recommended is added before bundle, so these synthetic rows lead the list ahead of
        // featured and cached categories.
        AppConfigProvider.config.run {
            if (isRecommendedRowsEnable && withRecommended) fullCategories.add(getRecommendedTvCategory())
            if (isVersionMore2 && withBundles) fullCategories.add(getBundleTvCategory())
        }

        carouselsRepositoryImpl.run categoriesBlock@{
            if (sharedPreferencesGet.isFeaturedEnabled) {
                // The featured carousels are fetched whenever featured is enabled, even when
                // withFeatured is false; the row is added only if the result is non-empty and both
                // other flags hold.
                val result = this.getFeaturedCarouselsTvChannelsList().data ?: emptyList()
                if (result.isNotEmpty() && sharedPreferencesGet.isTvFeaturesAvailability && withFeatured) {
                    fullCategories.add(getTvFeaturedCategory())
                }
            }
        }
        fullCategories.addAll(categoriesCache)
        // Rows are kept only if they have content; the featured row falls into the else branch, so
        // it also needs a non-empty entry in tvCategoriesWithChannelsItemsCache.
        val requiredCategoryList: List<TvCategory> = fullCategories.filter { tvCategory ->
            when (tvCategory.id) {
                getBundleTvCategory().id -> {
                    // Requests one bundle (page 0, size 1, newest update first) just to test
                    // whether any bundle exists.
                    val bundles = this.getBundles(
                        ChannelsBundleRequestModel(0, 1, BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value, null)
                    ).data?.content ?: listOf()
                    bundles.isNotEmpty()
                }
                getRecommendedTvCategory().id -> {
                    this.getRecommendedTvChannels().isNotEmpty()
                }
                else -> {
                    val items = tvCategoriesWithChannelsItemsCache.get(tvCategory.id)
                    !items.isNullOrEmpty()
                }
            }
        }

        return DataResult(RequestStatus.SUCCESS, requiredCategoryList)
    }

    override suspend fun getTvCategoryListForCatchups(withBundles: Boolean, withRecommended: Boolean, withFeatured: Boolean): DataResult<List<TvCategory>?> {

        val fullCategories: ArrayList<TvCategory> = ArrayList()

        carouselsRepositoryImpl.run categoriesBlock@{
            if (sharedPreferencesGet.isFeaturedEnabled) {
                val result = this.getFeaturedCarouselsTvChannelsList().data ?: emptyList()
                if (result.isNotEmpty() && sharedPreferencesGet.isTvFeaturesAvailability && withFeatured) {
                    fullCategories.add(getTvFeaturedCategory())
                }
            }
        }
        fullCategories.addAll(categoriesCache)
        // Recommended and bundle rows are never added here, and a row survives only if at least
        // one cached channel has a catchupItem.
        val requiredCategoryList: List<TvCategory> = fullCategories.filter { tvCategory ->
            val items = tvCategoriesWithChannelsItemsCache.get(tvCategory.id)
            items?.any { item -> item.catchupItem != null } ?: false
        }

        return DataResult(RequestStatus.SUCCESS, requiredCategoryList)
    }

    override suspend fun getTvChannels(category: TvCategory, searchText: String?, type: SourceDataType?): DataResult<List<ChannelItem>?> {
        var requestStatus = RequestStatus.SUCCESS

        var requiredChannelsList: List<ChannelItem>? = null

        // Cleared before dispatch, so every path except search leaves currentSearchList empty.
        currentSearchList.clear()

        when (type) {
            SourceDataType.TvChannelFavoriteType -> {
                requiredChannelsList = this.getTvChannelsFavorites(channelsItemsCache.size).data?.content
                return DataResult(RequestStatus.SUCCESS, requiredChannelsList)
            }
            SourceDataType.TvPurchasedType -> {
                // Purchased and rented requests differ only in the last flag, true here and false
                // for rented.
                requiredChannelsList = this.getLibraryItemsForChannels(0, channelsItemsCache.size, true, true).data?.content
                return DataResult(RequestStatus.SUCCESS, requiredChannelsList)
            }
            is SourceDataType.ChannelsBundleType -> {
                // Without a bundleItem the request falls back to 200 items and bundle id 0.
                requiredChannelsList = this.getBundleContentForChannels(type.bundleItem?.contentQuantity ?: 200, type.bundleItem?.id ?: 0).data?.content
                return DataResult(RequestStatus.SUCCESS, requiredChannelsList)
            }
            SourceDataType.TvRentedType -> {
                requiredChannelsList = this.getLibraryItemsForChannels(0, channelsItemsCache.size, true, false).data?.content
                return DataResult(RequestStatus.SUCCESS, requiredChannelsList)
            }
            else -> {}
        }

        // Checked after the type dispatch, so a favorite, purchased, rented or bundle type wins
        // over the recommended category.
        if (category.id == getRecommendedTvCategory().id) {
            val listState = this.getRecommendedTvChannels()
            requiredChannelsList = listState
            listState.run { return DataResult(requestStatus, requiredChannelsList) }
        }

        if (searchText?.isNotEmpty() == true) {
            // Case-insensitive match on name or channel number; searching "10" matches channels
            // 10, 110 and 210 and any name containing "10"; a null name throws
            // NullPointerException.
            val searchedList: List<ChannelItem> = channelsItemsCache.filter { item ->
                item.channel.name!!.contains(searchText, true) || (item.channel.channelNumber.toString().contains(searchText, true))
            }.sortedWith(
                ChannelsComparator.getSearchedItemsComparator()
            )

            requiredChannelsList = searchedList
            currentSearchList.addAll(searchedList)
            return DataResult(requestStatus, requiredChannelsList)
        }

        // The featured category (id -2) is refreshed when the carousels changed or it isn't loaded yet
        if (category.id == -2 && (carouselCashUpdateTime != carouselsRepositoryImpl.dateUpdate || category.state !is LoadingState.LOADED)) {

            updateCarouselsFeaturedCategoryChannelsCache(category)
            requestStatus = RequestStatus.SUCCESS

        }

        // LOADED reads through the cache helper, ReadyForLoading reads the map directly and may
        // yield null, and every other state gives an empty list.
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

        // requestStatus is never changed from SUCCESS, so every path reports success.
        return DataResult(requestStatus, requiredChannelsList)
    }


}
