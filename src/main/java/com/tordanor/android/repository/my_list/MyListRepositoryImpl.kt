/*
 * Builds the rows of a home-page "my list" area: favorite TV channels, favorite movies, favorite
 * TV shows, VOD continue-watching, upcoming live events, and filtered library rows. Each method
 * fetches the first page from the TV, VOD or live-events repository and returns its content with
 * the upstream request status, using an empty list when the content is null. Every method except
 * continue-watching adds a "See All" entry to the end of the list when the server total is above
 * ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW. The three lateinit repositories must be assigned before
 * any call, or the first access throws UninitializedPropertyAccessException.
 */
package com.tordanor.android.repository.my_list

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSort
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll
import com.tordanor.android.live_events_core.LiveEventsRepository
import com.tordanor.android.my_list_core.MyListRepository
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import com.tordanor.android.vod_core.VodRepository

class MyListRepositoryImpl : MyListRepository {

    /**
     * Assigned from outside rather than through a constructor. Every VOD-backed method casts this
     * field to VodRepositoryImpl, so any other VodRepository implementation fails with
     * ClassCastException.
     */
    lateinit var vodRepository: VodRepository
    lateinit var liveEventsRepository: LiveEventsRepository
    lateinit var tvRepository: TVRepository

    override suspend fun getFavoritesForTvChannels(): DataResult<List<BaseNameEntity>> {
        // The row limit is requested; the server total tells whether more favorites exist
        val favoritesResult =
            tvRepository.getTvChannelsFavorites(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW)
        val resultList = favoritesResult.data?.content

        // The See All entry is added only when content is non-null and the total is above the row
        // limit. With a limit of 10 and a total of 25, the row holds 10 channels plus one See All
        // entry carrying 25. With a total of exactly 10, nothing is added. The add needs content
        // to be a mutable list at runtime.
        if (resultList?.size != null && (favoritesResult.data?.totalElements ?: 0) > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (resultList as MutableList<BaseNameEntity>).add(
                LiveSeeAllItem(
                    SourceDataType.TvChannelFavoriteType.typeId.toInt(),
                    "See All",
                    favoritesResult.data?.totalElements ?: 0,
                ),
            )
        }
        // The request status is passed through unchanged, so a failed fetch still reports failure,
        // now with an empty list.
        return DataResult(requestStatus = favoritesResult.requestStatus, data = (resultList as List<BaseNameEntity>?) ?: emptyList())
    }

    override suspend fun getFavoriteMovies(): DataResult<List<BaseNameEntity>> {
        // Asks the concrete VOD repository for a row-sized page of MoviesFavoriteType with an
        // empty search. The unchecked cast reinterprets the result as a page of BaseNameEntity.
        val favoritesResult = (vodRepository as VodRepositoryImpl).getMovieList(
            0,
            ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
            0,
            SearchData(""),
            SourceDataType.MoviesFavoriteType,
        ) as DataResult<Content<BaseNameEntity>?>

        val resultList = favoritesResult.data?.content

        val totalElements = favoritesResult.data?.totalElements
        // A null total never produces a See All entry, even if content is present.
        if (totalElements != null && totalElements > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (resultList as MutableList<BaseNameEntity>).add(
                VodSeeAllItem(
                    SourceDataType.MoviesFavoriteType.typeId.toInt(),
                    "See All",
                    totalElements ?: 0,
                ),
            )
        }

        return DataResult(
            requestStatus = favoritesResult.requestStatus,
            data = favoritesResult.data?.content ?: emptyList(),
        )
    }

    override suspend fun getFavoriteTvShows(): DataResult<List<BaseNameEntity>> {
        // Requests page 0 of favorite shows only (isOnlyFavorite), in category 0, sorted by sort
        // order descending. The page size is the home row limit.
        val favoritesResult = (vodRepository as VodRepositoryImpl).getTvShowPage(
            TvShowRequestModel(
                count = ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
                page = 0,
                SearchData("", false),
                sort = TvShowSort(BaseSortByValues.SORT_ORDER.value, BaseSortOrderValues.DESC.value),
                categoryId = 0,
                isOnlyFavorite = true
            ),
            SourceDataType.TvShowFavoriteType,
        ) as DataResult<Content<BaseNameEntity>?>
        // The See All entry is tagged with TvShowFavoriteType, so the caller can tell this row
        // apart from the movie row.
        val totalElements = favoritesResult.data?.totalElements
        val resultList = favoritesResult.data?.content
        if (totalElements != null && totalElements > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (resultList as MutableList<BaseNameEntity>).add(
                VodSeeAllItem(
                    SourceDataType.TvShowFavoriteType.typeId.toInt(),
                    "See All",
                    totalElements ?: 0,
                ),
            )
        }

        return DataResult(requestStatus = favoritesResult.requestStatus, data = (resultList as List<BaseNameEntity>?) ?: emptyList())
    }

    override suspend fun getVodContinueWatchingV2(): DataResult<List<BaseNameEntity>> {
        // Skips the repository layer and calls the network API through netDataSource. It asks for
        // the first row-sized page, most recently updated first.
        val result = (vodRepository as VodRepositoryImpl).netDataSource.api.getVodContinueWatching(
            0,
            ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
            BaseSortByValues.UPDATEDTIME.toString(),
            BaseSortOrderValues.DESC.toString(),
        )
        // Always reports success, whatever the API returned. If the content is null or is not a
        // List, the row is empty. This row never gets a See All entry.
        return DataResult.success((result.data?.content as? List<BaseNameEntity>) ?: emptyList())
    }

    override suspend fun getLiveEvents(): DataResult<List<BaseNameEntity>> {
        // Fetches upcoming events (LIVE_SOON), ordered by start time ascending, with the page size
        // set to the home row limit.
        val result = liveEventsRepository.getLiveEvents(
            0,
            ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
            true,
            BaseSortByValues.START_TIME.value,
            BaseSortOrderValues.ASC.value,
            SearchData(""),
            true,
            LiveEventStatus.LIVE_SOON,
        )
        val totalElements = result.data?.totalElements
        // Uses the live-events See All type from the UI presenter package instead of
        // LiveSeeAllItem. The entry is tagged with LiveEventsBaseType.
        if (totalElements != null && totalElements > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (result.data?.content as MutableList<BaseNameEntity>).add(
                LiveEventsSeeAll(
                    SourceDataType.LiveEventsBaseType.typeId.toInt(),
                    "See All",
                    totalElements ?: 0,
                ),
            )
        }
        // Null content gives an empty row, as in the movie row.
        return DataResult(requestStatus = result.requestStatus, data = result.data?.content.orEmpty())
    }

    /**
     * The page size comes from the caller's capacity, but the See All test still compares the
     * total against the fixed home row limit. For example, with capacity 20, a limit of 10 and a
     * total of 15, all 15 items arrive and a See All entry is added anyway.
     */
    override suspend fun getLibraryItemsForChannels(
        capacity: Int,
        isFilterFavorite: Boolean,
        isFilterRecord: Boolean,
        category: SourceDataType,
    ): DataResult<List<BaseNameEntity>> {
        val result =
            tvRepository.getLibraryItemsForChannels(0, capacity, isFilterFavorite, isFilterRecord)
        val totalElements = result.data?.totalElements
        // The !! cannot throw, because the first operand has already checked that the total is
        // non-null.
        if (result.data?.totalElements != null && totalElements!! > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (result.data?.content as MutableList<BaseNameEntity>).add(
                LiveSeeAllItem(
                    category.typeId.toInt(),
                    "See All",
                    result.data?.totalElements ?: 0,
                ),
            )
        }
        // Null content becomes an empty list, and the status from the TV repository is kept.
        return DataResult(requestStatus = result.requestStatus, data = result.data?.content.orEmpty())
    }

    override suspend fun getLibraryItemsForMovies(
        capacity: Int,
        isFilterFavorite: Boolean,
        isFilterHistory: Boolean,
        category: SourceDataType,
    ): DataResult<List<BaseNameEntity>> {
        // Page 0 of movie library items, filtered by favorite and/or history as the caller asks.
        // The result is cast to a page of BaseNameEntity, as in the favorite-movie row.
        val result = (vodRepository as VodRepositoryImpl).getLibraryItemsForMovies(
            0,
            capacity,
            isFilterFavorite,
            isFilterHistory,
        ) as DataResult<Content<BaseNameEntity>?>
        val totalElements = result.data?.totalElements
        // The See All entry carries the caller's category type id, so one method serves several
        // library rows.
        if (result.data?.totalElements != null && totalElements!! > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (result.data?.content as MutableList<BaseNameEntity>).add(
                VodSeeAllItem(
                    category.typeId.toInt(),
                    "See All",
                    result.data?.totalElements ?: 0,
                ),
            )
        }
        return DataResult(requestStatus = result.requestStatus, data = result.data?.content.orEmpty())
    }

    override suspend fun getLibraryItemsForTvShows(
        capacity: Int,
        isFilterFavorite: Boolean,
        isFilterHistory: Boolean,
        category: SourceDataType,
    ): DataResult<List<BaseNameEntity>> {
        // Same flow as the movie library row, but for TV shows. The VodSeeAllItem is tagged with
        // the category passed in.
        val result = (vodRepository as VodRepositoryImpl).getLibraryItemsForTvShows(
            0,
            capacity,
            isFilterFavorite,
            isFilterHistory,
        ) as DataResult<Content<BaseNameEntity>?>
        val totalElements = result.data?.totalElements
        if (result.data?.totalElements != null && totalElements!! > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (result.data?.content as MutableList<BaseNameEntity>).add(
                VodSeeAllItem(
                    category.typeId.toInt(),
                    "See All",
                    result.data?.totalElements ?: 0,
                ),
            )
        }
        return DataResult(requestStatus = result.requestStatus, data = result.data?.content.orEmpty())
    }
}
