/*
 * Serves movie and TV show data by putting in-memory caches in front of VodNetDataSource, while
 * VodDbSourceImpl supplies locally watched movies and the carousel and bundle repositories supply
 * featured rows and bundles. Reads first look in a cache keyed by category, page, show or request
 * model, then fall back to the network, and they store only successful results. Purchase, favorite
 * and watch-progress changes are written into the cached objects in place, cascading from a show
 * to its cached seasons and episodes and into the featured carousel items that
 * CarouselsRepositoryImpl holds. Category lists refresh once a day, and clearTvShowsStorage and
 * updateMoviesContent drop the caches so that the next reads refetch.
 */
package com.tordanor.android.repository.vod.repository

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.vod_core.movies.entity.MovieUrl
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.media.FeaturedCarouselType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.Vod
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.domain.vod.VodLoadingState
import com.tordanor.android.base_core.domain.vod.VodProgressDto
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.data_db.db.vod.VodDbSourceImpl
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.vod.data_source.VodNetDataSource
import com.tordanor.android.vod_core.VodRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The featured carousel lists read from featuredCarouselsRepositoryImpl.features are changed in
 * place here, so favorite and purchase changes made by this class show up in that repository's
 * cached items as well.
 */
class VodRepositoryImpl(
    val netDataSource: VodNetDataSource,
    val dbDataSource: VodDbSourceImpl,
    val sharedPreferences: SharedPreferencesGet,
    val featuredCarouselsRepositoryImpl: CarouselsRepositoryImpl,
    val bundleRepository: BundleRepository
) : VodRepository {

    /**
     * Holds one ready-built home row per movie category id. A row may end with a VodSeeAllItem,
     * which is why its values are typed as Vod and not as Movie.
     */
    private val movieMainPageCache = ConcurrentHashMap<Int, List<Vod>>()
    /**
     * Holds the last successful movie category list, with the default categories placed first. It
     * is only served while lastUpdateTimeForMovieCategory is less than a day old.
     */
    private val movieCategoriesCache = mutableListOf<MovieCategory>()
    /**
     * Paged movie cache, keyed first by category id and then by page number. The key leaves out
     * count and search data, which is why getMovieList skips this cache for searches, favorites
     * and the recommended row.
     */
    internal val movieCache: LinkedHashMap<Int, LinkedHashMap<Int, Content<Movie>>> = linkedMapOf()
    /**
     * Holds the time of the last successful category fetch, in epoch milliseconds. A value of 0
     * makes the next getMovieCategoryList call fetch again.
     */
    private var lastUpdateTimeForMovieCategory: Long = 0

    /**
     * Holds pages of TV shows keyed by the request model's hashCode, so a later request whose
     * model has the same hash gets the same cached page back.
     */
    private val tvShowStorage = linkedMapOf<Int, Content<TvShow>>()
    private val tvShowsCategoriesCache = CopyOnWriteArrayList<TvShowCategory>()
    /**
     * Holds one home row per TV show category id and is built the same way as movieMainPageCache,
     * including the optional See All entry at the end.
     */
    private val tvShowMainPageCache = ConcurrentHashMap<Int, List<Vod>>()
    /**
     * Holds the time of the last successful TV show category fetch. clearTvShowsStorage and a
     * failed fetch leave it at 0, so the next call fetches again.
     */
    private var lastUpdateTimeForTvShowCategory: Long = 0

    /**
     * Holds season pages for each show id. The inner key is requestModel.toString(), so each
     * distinct request model gets its own entry.
     */
    private val tvShowSeasonStorage = linkedMapOf<Int, LinkedHashMap<String, Content<TvShowSeason>>>()
    /**
     * Holds episode pages for each show id. The inner key is requestModel.toString() with the
     * season id appended, and a null season adds the text "null".
     */
    private val tvShowEpisodesStorage = linkedMapOf<Int, LinkedHashMap<String, Content<TvShowEpisode>>>()
    /**
     * In this code this list is only ever cleared.
     */
    private val favoriteTvShow = ArrayList<TvShow>()

    /**
     * Resets every TV show cache and sets the category time to 0, so the next
     * getTvShowsCategories, getTvShows, getTvShowSeasons and getTvShowEpisodes calls all go to the
     * network. getTvShowsCategories calls this itself before each refetch.
     */
    override fun clearTvShowsStorage() {
        lastUpdateTimeForTvShowCategory = 0
        tvShowsCategoriesCache.clear()
        tvShowSeasonStorage.clear()
        tvShowEpisodesStorage.clear()
        tvShowStorage.clear()
        favoriteTvShow.clear()
        tvShowMainPageCache.clear()
    }

    /**
     * Wraps a complete list as a single page: the first argument is 0, the flag arguments are
     * true, the page argument is 1, and every size argument is the list size. For a list of 7
     * movies the call is Content(0, 7, true, 1, true, list, 7, 7).
     */
    private fun <T> formContentForNonPagingItems(list: List<T>): Content<T> {
        return Content(0, list.size, true, 1, true, list, list.size, list.size)
    }

    /**
     * Updates the favorite flag locally first, then on the server unless onlyLocalUpdate is set.
     * The local change only reaches movieCache and the featured VOD carousel; movieMainPageCache
     * rows are not touched here.
     */
    override suspend fun addRemoveFavoritesWatchedStateMovie(
        movieId: Int,
        isFavorite: Boolean,
        onlyLocalUpdate: Boolean
    ): DataResult<*> {
        // Each cached page changes at most one item, the first one whose id matches.
        movieCache.values.forEach { category ->
            category.values.forEach { page ->
                page.content?.firstOrNull { movieId == it.id }?.isFavorite = isFavorite
            }
        }

        // The featured carousel holds its own Movie objects, so it must be updated separately from
        // movieCache for the new flag to appear there too.
        val featuredVODS = featuredCarouselsRepositoryImpl.features[FeaturedCarouselType.VOD]
        val featuredVOD = featuredVODS?.firstOrNull { it.baseNameEntity?.id == movieId }
        (featuredVOD?.baseNameEntity as? Movie)?.isFavorite = isFavorite

        // A local-only update reports success without any network call, which lets a caller mirror
        // a change that the server has already applied.
        if (onlyLocalUpdate) {
            return DataResult.success(Unit)
        }
        return netDataSource.api.addRemoveFavoritesWatchedStateMovie(movieId, isFavorite, null)
    }

    /**
     * Works like the movie version but uses tvShow.isFavorite as the new value. It updates
     * tvShowStorage pages and the featured TV carousel, then calls the server unless
     * onlyLocalUpdate is set.
     */
    override suspend fun addRemoveToFavoriteTvShow(tvShow: TvShow, onlyLocalUpdate: Boolean): DataResult<*> {
        tvShowStorage.values.forEach { show ->
            show.content?.firstOrNull { it.id == tvShow.id }?.isFavorite = tvShow.isFavorite
        }

        val featuredTVS = featuredCarouselsRepositoryImpl.features[FeaturedCarouselType.TV_SHOW]
        val featuredTVShow = featuredTVS?.firstOrNull { it.baseNameEntity?.id == tvShow.id }
        (featuredTVShow?.baseNameEntity as? TvShow)?.isFavorite = tvShow.isFavorite

        if (onlyLocalUpdate) {
            return DataResult.success(Unit)
        }
        return netDataSource.api.addRemoveFavoritesStateTvShow(tvShow.id, tvShow.isFavorite)
    }

    /**
     * Fetches one page of a bundle's movies and copies each movie's free, purchase and price
     * fields into the copies already cached, so that cached rows match the bundle page.
     */
    private suspend fun getBundleContentForMovies(
        page: Int,
        count: Int,
        bundleId: Int,
        contentQuantity: Int
    ): DataResult<*> {
        val bundleContent = netDataSource.api.getBundleContentForMovies(page, count, bundleId, contentQuantity)
        // On failure the data is dropped and only the status is kept, so callers get null content
        // together with the error.
        return if (bundleContent.requestStatus == RequestStatus.SUCCESS) {
            bundleContent.data?.content?.forEach { updateMoviePurchasedData(it) }
            DataResult(bundleContent.requestStatus, bundleContent.data)
        } else {
            DataResult(bundleContent.requestStatus, null)
        }
    }

    /**
     * This is the TV show version of getBundleContentForMovies. On success each show's purchase
     * state is also pushed down to its cached seasons or episodes through
     * updateTvShowPurchasedData.
     */
    private suspend fun getBundleContentForTvShows(
        page: Int,
        count: Int,
        bundleId: Int,
        contentQuantity: Int
    ): DataResult<*> {
        val bundleContent = netDataSource.api.getBundleContentItemsForTvShow(page, count, bundleId, contentQuantity)
        return if (bundleContent.requestStatus == RequestStatus.SUCCESS) {
            bundleContent.data?.content?.forEach { updateTvShowPurchasedData(it) }
            DataResult(bundleContent.requestStatus, bundleContent.data)
        } else {
            DataResult(bundleContent.requestStatus, null)
        }
    }

    /**
     * Builds a movie home row. The bundles row is always fetched fresh, and the other rows come
     * from movieMainPageCache when present. The recommended row is fetched fresh and returned as a
     * plain list. Any other row is stored with an optional See All item, and category.state moves
     * from LOADING to DONE or ERROR.
     */
    override suspend fun getCategoryContentForMainPageNew(
        category: MovieCategory,
        count: Int,
        isSeeAllNeeded: Boolean
    ): DataResult<*> {
        // -4 is the bundles row
        if (category.id == -4) {
            // Requests page 0 with at most MAX_ITEMS_IN_HOME_PAGE_ROW bundles, newest updated time
            // first.
            val requestModel = BaseRequestModel(
                0,
                ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
                BaseSortByValues.UPDATEDTIME.value,
                BaseSortOrderValues.DESC.value
            )
            val bundles = bundleRepository.getBundles(requestModel, SourceDataType.MovieBundleType())
            return DataResult(bundles.requestStatus, bundles.data?.content ?: emptyList())
        }

        // The bundles row returns before this check, so it is never read from or written to this
        // cache.
        if (movieMainPageCache[category.id] != null) {
            return DataResult(RequestStatus.SUCCESS, movieMainPageCache[category.id])
        }

        // category.state is changed on the caller's own object, so a UI holding that category can
        // see the loading progress.
        category.state = VodLoadingState.LOADING
        // -3 is the recommended row, it is not cached
        val isRecommended = category.id == -3
        val moviesList = getMovieList(0, count.toString(), category.id, SearchData(""), false, isRecommended)

        // Only a non-recommended row reaches the cache. Its result is the cached list, which may
        // carry the extra See All item.
        if (!isRecommended) {
            if (moviesList.requestStatus == RequestStatus.SUCCESS) {
                category.state = VodLoadingState.DONE
                saveMainPageDataInCacheNew(
                    category,
                    moviesList.data!!.content!!,
                    moviesList.data!!.totalElements,
                    count,
                    isSeeAllNeeded
                )
            } else {
                category.state = VodLoadingState.ERROR
                // An error is cached as an empty row. Later calls therefore answer SUCCESS with
                // that empty list until updateMoviesContent clears movieMainPageCache.
                saveMainPageDataInCacheNew(category, emptyList(), 0, count, isSeeAllNeeded)
            }
            return DataResult(moviesList.requestStatus, movieMainPageCache[category.id])
        }
        // Recommended results never get a See All item; a failed request gives an empty list here.
        return DataResult(moviesList.requestStatus, moviesList.data?.content ?: emptyList())
    }

    /**
     * This is the TV show home row. Unlike the movie version, the cache is checked before the
     * bundles case, and the state is set to LOADING before the bundles request is made. Other rows
     * come from getTvShows or from the featured carousel and are cached the same way, with
     * model.count as the See All threshold.
     */
    override suspend fun getCategoryContentForTvShowMainPageNew(
        category: TvShowCategory,
        isSeeAllNeeded: Boolean,
        model: TvShowRequestModel
    ): DataResult<*> {
        // A cache hit returns SUCCESS even if the row was stored after an error, because errors
        // are saved as empty rows.
        val cachedItems = tvShowMainPageCache[category.id]
        if (cachedItems != null) {
            return DataResult(RequestStatus.SUCCESS, cachedItems)
        }

        category.state = VodLoadingState.LOADING
        // -4 is the bundles row
        if (category.id == -4) {
            val requestModel = BaseRequestModel(
                0,
                ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
                BaseSortByValues.UPDATEDTIME.value,
                BaseSortOrderValues.DESC.value
            )
            val bundles = bundleRepository.getBundles(requestModel, SourceDataType.TvShowBundleType())
            return DataResult(bundles.requestStatus, bundles.data?.content ?: emptyList())
        }

        // -2 is the featured carousel category
        val tvShowsList = if (category.id != -2) {
            getTvShows(model)
        } else {
            getFeaturedCarouselsTvShow()
        }

        // Both outcomes write to tvShowMainPageCache, so the row is only fetched again once
        // clearTvShowsStorage empties that cache.
        if (tvShowsList.requestStatus == RequestStatus.SUCCESS) {
            category.state = VodLoadingState.DONE
            saveTvShowParentCategoryContentInCacheNew(
                category,
                tvShowsList.data!!.content!!,
                tvShowsList.data!!.totalElements,
                model.count,
                isSeeAllNeeded
            )
        } else {
            category.state = VodLoadingState.ERROR
            saveTvShowParentCategoryContentInCacheNew(category, emptyList(), 0, model.count, isSeeAllNeeded)
        }
        // The result is the cached row, so a successful call may hold one more item than
        // tvShowsList, namely the See All entry.
        return DataResult(tvShowsList.requestStatus ?: RequestStatus.SUCCESS, tvShowMainPageCache[category.id])
    }

    /**
     * Turns the featured TV show list into a single page through the Content constructor, with the
     * page size and totals set to the number of items. A null list on success is counted as size
     * 0.
     */
    internal suspend fun getFeaturedCarouselsTvShow(): DataResult<Content<TvShow>> {
        val carousels = featuredCarouselsRepositoryImpl.getFeaturedCarouselsTVShowList()
        return if (carousels.requestStatus == RequestStatus.SUCCESS) {
            val items = carousels.data ?: emptyList()
            DataResult(
                carousels.requestStatus,
                Content(0, items.size, true, 1, true, carousels.data, items.size)
            )
        } else {
            DataResult(carousels.requestStatus, null) as DataResult<Content<TvShow>>
        }
    }

    /**
     * Fetches a page of movies from the user's library, filtered by the isActive and isPurchased
     * flags. On success it syncs their purchase data into the movie caches; on failure it returns
     * the status with no data.
     */
    internal suspend fun getLibraryItemsForMovies(
        page: Int,
        count: Int,
        isActive: Boolean,
        isPurchased: Boolean
    ): DataResult<*> {
        val libraryItems = netDataSource.api.getLibraryItemsForMovies(page, count, isActive, isPurchased)
        return if (libraryItems.requestStatus == RequestStatus.SUCCESS) {
            libraryItems.data?.content?.forEach { updateMoviePurchasedData(it) }
            DataResult(libraryItems.requestStatus, libraryItems.data)
        } else {
            DataResult(libraryItems.requestStatus, null)
        }
    }

    /**
     * Fetches a page of TV shows from the user's library. On success each show's purchase state is
     * copied into the show caches and cascaded to its seasons or episodes.
     */
    internal suspend fun getLibraryItemsForTvShows(
        page: Int,
        count: Int,
        isActive: Boolean,
        isPurchased: Boolean
    ): DataResult<*> {
        val libraryItems = netDataSource.api.getLibraryItemsForTvShows(page, count, isActive, isPurchased)
        return if (libraryItems.requestStatus == RequestStatus.SUCCESS) {
            libraryItems.data?.content?.forEach { updateTvShowPurchasedData(it) }
            DataResult(libraryItems.requestStatus, libraryItems.data)
        } else {
            DataResult(libraryItems.requestStatus, null)
        }
    }

    /**
     * Sends each movie source type to its loader. Rows with "last added" or "recommended" use
     * category 0 and the home row size and ignore count, while continue-watching and watched lists
     * come from the local database as one unpaged page. Favorites, rentals, purchases and bundles
     * use the page and count they are given.
     */
    override suspend fun getMovieList(
        page: Int,
        count: Int,
        categoryId: Int,
        searchData: SearchData,
        sourceDataType: SourceDataType
    ): DataResult<*> {
        return when (sourceDataType) {
            // Category 0 with no search goes through the paged cache, so the last-added row is
            // cached under category 0, page by page.
            SourceDataType.MoviesLastAddedType -> getMovieList(page, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW.toString(), 0, searchData, false)
            SourceDataType.MovieRecommendedType -> getMovieList(page, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW.toString(), 0, searchData, false, true)
            // These database lists do not use page, so every page request returns the same
            // Content, which the Content call marks as one complete page.
            SourceDataType.MoviesContinueWatchingType -> DataResult.success(formContentForNonPagingItems(dbDataSource.getLastWatchedMovies(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW)))
            SourceDataType.MoviesWatchedType -> DataResult.success(formContentForNonPagingItems(dbDataSource.getWatchedMovies(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) as List<Movie>))
            // isFavorite = true makes getMovieList skip movieCache, so favorites always come from
            // the network.
            SourceDataType.MoviesFavoriteType -> getMovieList(page, count.toString(), categoryId, searchData, true, false)
            SourceDataType.MovieRentedType -> getLibraryItemsForMovies(page, count, true, false)
            SourceDataType.MoviePurchasedType -> getLibraryItemsForMovies(page, count, true, true)
            is SourceDataType.MovieBundleType -> {
                // When the bundle item is missing, both the id and the quantity fall back to 0 and
                // are still sent in the request.
                val bundleId = sourceDataType.bundleItem?.id ?: 0
                val contentQuantity = sourceDataType.bundleItem?.contentQuantity ?: 0
                getBundleContentForMovies(page, count, bundleId, contentQuantity)
            }
            else -> getMovieList(page, count.toString(), categoryId, searchData, false)
        }
    }

    /**
     * Returns episodes for a show, optionally limited to one season. They are cached per show
     * under requestModel.toString() followed by seasonId. For example, a model whose text is "M"
     * and season 5 are stored under "M5", and with no season under "Mnull". Only successful
     * network results are stored.
     */
    override suspend fun getTvShowEpisodes(
        showId: Int, requestModel: TvShowRequestModel,
        seasonId: Int?
    ): DataResult<*> {
        val storageEpisodes = tvShowEpisodesStorage[showId]
        // Looking up with seasonId null uses the "null" suffix, so all-season lists and per-season
        // lists never share an entry.
        val episodesFromStorage = storageEpisodes?.get(requestModel.toString() + seasonId)
        if (episodesFromStorage == null) {
            val episodesFromNet = if (seasonId == null) {
                netDataSource.api.getTvShowEpisodes(requestModel, showId)
            } else {
                netDataSource.api.getTvShowEpisodesForSeason(requestModel, showId, seasonId)
            }
            if (episodesFromNet.requestStatus == RequestStatus.SUCCESS) {
                // The first successful result for a show creates that show's inner map; later
                // results are added to the existing map.
                if (storageEpisodes == null) {
                    tvShowEpisodesStorage[showId] = linkedMapOf()
                    tvShowEpisodesStorage[showId]?.put(requestModel.toString() + seasonId, episodesFromNet.data!!)
                } else {
                    storageEpisodes[requestModel.toString() + seasonId] = episodesFromNet.data!!
                }
            }

            return episodesFromNet
        } else {
            // A cache hit is returned as SUCCESS, whatever status the original fetch had, because
            // only successful fetches are stored.
            return DataResult(RequestStatus.SUCCESS, episodesFromStorage)
        }
    }

    /**
     * Sends each TV show page source type to its loader. Favorites bypass tvShowStorage and go
     * straight to the API, featured shows are built from the carousel, library and bundle pages
     * sync purchase data, and anything else goes through the cached getTvShows.
     */
    override suspend fun getTvShowPage(
        requestModel: TvShowRequestModel,
        pageSourceDataType: SourceDataType
    ): DataResult<*> {
        return when (pageSourceDataType) {
            SourceDataType.TvShowFavoriteType -> netDataSource.api.getTvShows(requestModel)
            SourceDataType.FeaturedTvShowType -> getFeaturedCarouselsTvShow()
            SourceDataType.TvShowRentedType -> getLibraryItemsForTvShows(requestModel.page, requestModel.count, true, false)
            SourceDataType.TvShowPurchasedType -> getLibraryItemsForTvShows(requestModel.page, requestModel.count, true, true)
            is SourceDataType.TvShowBundleType -> {
                val bundleId = pageSourceDataType.bundleItem?.id ?: 0
                val contentQuantity = pageSourceDataType.bundleItem?.contentQuantity ?: 0
                getBundleContentForTvShows(requestModel.page, requestModel.count, bundleId, contentQuantity)
            }
            else -> getTvShows(requestModel)
        }
    }

    /**
     * Returns the seasons of a show, cached per show under requestModel.toString(), and stores
     * only successful fetches. Inside this method the local names refer to seasons, even though
     * they are called episodes.
     */
    override suspend fun getTvShowSeasons(showId: Int, requestModel: TvShowRequestModel): DataResult<*> {
        val storageEpisodes = tvShowSeasonStorage[showId]
        val episodesFromStorage = storageEpisodes?.get(requestModel.toString())
        if (episodesFromStorage == null) {
            val tvShowEpisodes = netDataSource.api.getTvShowsSeasons(showId, requestModel)
            if (tvShowEpisodes.requestStatus == RequestStatus.SUCCESS) {
                if (storageEpisodes == null) {
                    val map = linkedMapOf<String, Content<TvShowSeason>>()
                    map[requestModel.toString()] = tvShowEpisodes.data!!
                    tvShowSeasonStorage[showId] = map
                } else {
                    storageEpisodes[requestModel.toString()] = tvShowEpisodes.data!!
                }
            }
            return tvShowEpisodes
        } else {
            return DataResult(RequestStatus.SUCCESS, episodesFromStorage)
        }
    }

    /**
     * Returns a page of TV shows. A global search with text always goes to the network and is not
     * cached, while category -2 comes from the featured carousel. Everything else is cached in
     * tvShowStorage, keyed by the model's hashCode.
     */
    override suspend fun getTvShows(model: TvShowRequestModel): DataResult<Content<TvShow>> {
        // A global search with an empty or null string falls through to the cached path below.
        if (model.searchData.isGlobalSearch && !model.searchData.searchString.isNullOrEmpty()) {
            return netDataSource.api.getTvShows(model) as DataResult<Content<TvShow>>
        }
        // -2 is the featured carousel category
        if (-2 == model.categoryId) return getFeaturedCarouselsTvShow()

        val modelDataAsKey = model.hashCode()
        val modelResult = tvShowStorage[modelDataAsKey]
        if (modelResult == null) {
            val tvShowsList = netDataSource.api.getTvShows(model)
            if (tvShowsList.requestStatus == RequestStatus.SUCCESS) {
                tvShowStorage[modelDataAsKey] = tvShowsList.data!!
            }
            return tvShowsList as DataResult<Content<TvShow>>
        } else {
            return DataResult(RequestStatus.SUCCESS, modelResult)
        }
    }

    /**
     * Fetches shows for the home screen with no caching and unwraps the page into a plain list. A
     * successful response without content becomes an empty list.
     */
    override suspend fun getTvShowForMain(model: TvShowRequestModel): DataResult<*> {
        val tvShowsList = netDataSource.api.getTvShows(model)

        return if (tvShowsList.requestStatus == RequestStatus.SUCCESS) {
            DataResult(tvShowsList.requestStatus, tvShowsList.data?.content ?: emptyList<TvShow>())
        } else {
            DataResult(tvShowsList.requestStatus, null)
        }
    }

    /**
     * Refetches categories once the last successful update is more than a day old, since 86400000
     * ms is 24 hours. For example, if the update happened at time T, calls before T + 86400000 are
     * served from cache. On a successful fetch the defaults are placed in front of the server
     * categories and then cached.
     */
    override suspend fun getMovieCategoryList(defaultCat: ArrayList<MovieCategory>): DataResult<*> {
        if (lastUpdateTimeForMovieCategory + 86400000L < System.currentTimeMillis()) {
            val movieCategories = netDataSource.api.getMovieCategoryList()
            if (movieCategories.requestStatus == RequestStatus.SUCCESS) {
                (movieCategories.data as MutableList<MovieCategory>).addAll(0, defaultCat)
                movieCategories.data?.let {
                    movieCategoriesCache.clear()
                    movieCategoriesCache.addAll(it)
                    lastUpdateTimeForMovieCategory = System.currentTimeMillis()
                }
            }
            // On failure the result is returned as is and the old cache is kept. The time is also
            // kept, so the next call tries the network again.
            return movieCategories
        }
        return DataResult(RequestStatus.SUCCESS, movieCategoriesCache)
    }

    /**
     * Uses the same one-day rule as the movie categories, but every refetch first wipes all TV
     * show caches through clearTvShowsStorage. On failure the defaults alone are cached and
     * returned as SUCCESS.
     */
    override suspend fun getTvShowsCategories(defaultCat: List<TvShowCategory>): DataResult<*> {
        if (lastUpdateTimeForTvShowCategory + 86400000L < System.currentTimeMillis()) {
            clearTvShowsStorage()
            val categories = netDataSource.api.getTvShowsCategories()
            if (categories.requestStatus == RequestStatus.SUCCESS) {
                (categories.data as MutableList<TvShowCategory>).addAll(0, defaultCat)
                categories.data?.let {
                    saveTvShowCategoriesCache(it, true)
                }
                return categories
            } else {
                // isUpdateTime = false keeps the time at 0, so a call that fell back to the
                // defaults retries the network the next time.
                saveTvShowCategoriesCache(defaultCat, false)
                return DataResult(RequestStatus.SUCCESS, defaultCat)
            }
        }
        return DataResult(RequestStatus.SUCCESS, tvShowsCategoriesCache)
    }

    /**
     * Stores a movie home row, adding a trailing See All entry only when the server reports more
     * items than were asked for. For example, with totalElements 25, count 10 and See All needed,
     * the row holds 10 movies plus a See All item for 25, which makes 11 entries; with
     * totalElements 10 no See All item is added.
     */
    internal fun saveMainPageDataInCacheNew(
        category: MovieCategory,
        items: List<Vod>,
        totalElements: Int?,
        count: Int,
        isSeeAllNeeded: Boolean
    ) {
        val list = ArrayList<Vod>()
        list.addAll(items)
        // A null totalElements, as stored after an error, never adds the See All entry.
        if (totalElements != null && totalElements > count && isSeeAllNeeded) {
            list.add(VodSeeAllItem(category.id, "See All", totalElements))
        }
        movieMainPageCache[category.id] = list
    }

    /**
     * Replaces the cached TV show categories. The time is stamped only for real server data, so a
     * list of defaults alone does not hold off the next refetch.
     */
    private fun saveTvShowCategoriesCache(categories: List<TvShowCategory>, isUpdateTime: Boolean) {
        try {
            tvShowsCategoriesCache.clear()
            tvShowsCategoriesCache.addAll(categories)
            if (isUpdateTime) {
                lastUpdateTimeForTvShowCategory = System.currentTimeMillis()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This is the TV show twin of saveMainPageDataInCacheNew and applies the same rule: See All is
     * added only when totalElements is greater than count and See All is needed.
     */
    private fun saveTvShowParentCategoryContentInCacheNew(
        category: TvShowCategory,
        items: List<Vod>,
        totalElements: Int?,
        count: Int,
        isSeeAllNeeded: Boolean
    ) {
        val list = ArrayList<Vod>()
        list.addAll(items)
        if (totalElements != null && totalElements > count && isSeeAllNeeded) {
            list.add(VodSeeAllItem(category.id, "See All", totalElements))
        }
        tvShowMainPageCache[category.id] = list
    }

    /**
     * Copies free, purchaseInfo and priceSettings from a freshly fetched movie into every cached
     * copy with the same id: the first match in each movieCache page, the first match in each home
     * row, and the first matching featured carousel item.
     */
    private fun updateMoviePurchasedData(movie: Movie) {
        movieCache.forEach { category ->
            category.value.forEach { page ->
                page.value.content?.firstOrNull { movie.id == it.id }?.apply {
                    free = movie.free
                    purchaseInfo = movie.purchaseInfo
                    priceSettings = movie.priceSettings
                }
            }
        }

        // `it is Movie` skips See All items and other Vod kinds that might share the id.
        movieMainPageCache.forEach { category ->
            (category.value.firstOrNull { it.id == movie.id && it is Movie } as? Movie)?.apply {
                free = movie.free
                purchaseInfo = movie.purchaseInfo
                priceSettings = movie.priceSettings
            }
        }

        // The featured carousel keeps its own objects, so they need this separate update as well.
        val featuredVODS = featuredCarouselsRepositoryImpl.features[FeaturedCarouselType.VOD]
        val updatedFeaturedVOD = featuredVODS?.firstOrNull { it.baseNameEntity?.id == movie.id }
        (updatedFeaturedVOD?.baseNameEntity as? Movie)?.apply {
            free = movie.free
            priceSettings = movie.priceSettings
            purchaseInfo = movie.purchaseInfo
        }
    }

    /**
     * Fetches one movie and, only when it comes back with purchaseInfo, spreads its purchase data
     * into the caches. The network result is returned unchanged in either case.
     */
    override suspend fun updateSingleMovieById(vodID: Int): DataResult<*> {
        val updatedMovie = netDataSource.api.getSingleMovieById(vodID)

        // A movie with no purchase info leaves the cached copies as they were.
        if (updatedMovie.requestStatus == RequestStatus.SUCCESS && updatedMovie.data?.purchaseInfo != null) {
            updatedMovie.data?.let {
                updateMoviePurchasedData(it)
            }
        }
        return updatedMovie
    }

    /**
     * Refreshes the caller's Movie object in place and returns that same object, not the fetched
     * one. Only purchaseInfo is copied onto it, while the caches get free, price and purchase data
     * from the fetched movie.
     */
    override suspend fun updateSingleMovie(movie: Movie): DataResult<*> {
        val updatedMovie = netDataSource.api.getSingleMovieById(movie.id)
        return if (updatedMovie.requestStatus == RequestStatus.SUCCESS) {
            updatedMovie.data?.purchaseInfo?.let {
                // Without purchaseInfo on the fetched movie, neither the caller's movie nor the
                // caches are changed.
                movie.purchaseInfo = it
                updatedMovie.data?.let {
                    updateMoviePurchasedData(it)
                }
            }
            // A successful fetch always returns the caller's movie, even when nothing in it was
            // changed.
            DataResult(updatedMovie.requestStatus, movie)
        } else {
            DataResult(updatedMovie.requestStatus, null)
        }
    }

    /**
     * Fetches one show and, when it has purchaseInfo, updates the cached shows, cascades to their
     * seasons or episodes, and updates the featured item.
     */
    override suspend fun updateSingleTvShowById(vodID: Int): DataResult<*> {
        val updatedTvShow = netDataSource.api.getSingleTvShowById(vodID)
        if (updatedTvShow.requestStatus == RequestStatus.SUCCESS && updatedTvShow.data?.purchaseInfo != null) {
            updatedTvShow.data?.let {
                updateTvShowPurchasedData(it)
            }
        }
        return updatedTvShow
    }

    /**
     * Refreshes the caller's TvShow purchaseInfo from the server and syncs the caches when the
     * fetched show has purchase info.
     */
    override suspend fun updateSingleTvShow(tvShow: TvShow): DataResult<*> {
        val updatedTvShow = netDataSource.api.getSingleTvShowById(tvShow.id)
        if (updatedTvShow.requestStatus == RequestStatus.SUCCESS) {
            updatedTvShow.data?.purchaseInfo?.let {
                tvShow.purchaseInfo = it
                updatedTvShow.data?.let {
                    updateTvShowPurchasedData(it)
                }
            }
        }
        // Unlike updateSingleMovie, the caller's show is returned even when the request fails,
        // together with the failure status.
        return DataResult(updatedTvShow.requestStatus, tvShow)
    }

    /**
     * Applies a purchase state to one show and pushes it down: shows with seasons update their
     * cached seasons and each season's episodes, while other shows update all of their cached
     * episodes. This method makes no network call.
     */
    override fun updateSingleTvShowByPurchaseInfo(tvShow: TvShow, purchaseInfo: PurchaseInfo?) {
        tvShow.purchaseInfo = purchaseInfo
        if (tvShow.isWithSeason == true) {
            updateTvShowPurchasedSeasons(tvShow.id, purchaseInfo)
        } else {
            updateTvShowPurchasedEpisodes(tvShow.id, purchaseInfo, null)
        }
    }

    /**
     * Only the caller's episode object is updated here; tvShowEpisodesStorage is left as it is.
     */
    override suspend fun updateSingleTvShowEpisode(tvShowEpisode: TvShowEpisode, tvShowId: Int, seasonId: Int?): DataResult<*> {
        val updatedEpisode = netDataSource.api.getSingleTvShowEpisodeById(tvShowEpisode.id, tvShowId, seasonId)
        updatedEpisode.data?.purchaseInfo?.let {
            tvShowEpisode.purchaseInfo = it
        }
        return DataResult(updatedEpisode.requestStatus, tvShowEpisode)
    }

    /**
     * Writes the fetched purchaseInfo into the cached copy of this episode, and that value is null
     * when the fetch returned no data. The fetched result is returned either way.
     */
    override suspend fun updateSingleTvShowEpisodeById(tvShowEpisodeID: Int, tvShowId: Int, seasonId: Int?): DataResult<*> {
        val updatedEpisode = netDataSource.api.getSingleTvShowEpisodeById(tvShowEpisodeID, tvShowId, seasonId)
        val purchaseInfo = updatedEpisode.data?.purchaseInfo

        // The loop returns at the first cached entry that holds the episode, so copies of it in
        // other entries of the same show keep their earlier purchaseInfo.
        tvShowEpisodesStorage[tvShowId]?.forEach { episodesList ->
            val episode = episodesList.value.content?.firstOrNull { it.id == tvShowEpisodeID }
            if (episode != null) {
                episode.purchaseInfo = purchaseInfo
                return DataResult(updatedEpisode.requestStatus, updatedEpisode.data)
            }
        }

        return DataResult(updatedEpisode.requestStatus, updatedEpisode.data)
    }

    /**
     * Updates the caller's season object and all cached episodes of that season when the server
     * returns purchaseInfo. The season copies inside tvShowSeasonStorage are not changed here.
     */
    override suspend fun updateSingleTvShowSeason(tvShowSeason: TvShowSeason, tvShowId: Int): DataResult<*> {
        val updateSeason = netDataSource.api.getSingleTvShowSeasonById(tvShowSeason.id, tvShowId)
        updateSeason.data?.purchaseInfo?.let { purchaseInfo ->
            tvShowSeason.purchaseInfo = purchaseInfo
            updateTvShowPurchasedEpisodes(tvShowId, purchaseInfo, tvShowSeason.id)
        }

        return DataResult(updateSeason.requestStatus, tvShowSeason)
    }

    /**
     * When the server returns purchaseInfo, sets it on the first matching season in each cached
     * season page of the show and then on that season's cached episodes. The raw network result is
     * returned.
     */
    override suspend fun updateSingleTvShowSeasonById(tvShowSeasonID: Int, tvShowId: Int): DataResult<*> {
        val updateSeason = netDataSource.api.getSingleTvShowSeasonById(tvShowSeasonID, tvShowId)
        updateSeason.data?.purchaseInfo?.let { purchaseInfo ->
            val seasonsList = tvShowSeasonStorage[tvShowId]
            seasonsList?.forEach { season ->
                season.value.content?.firstOrNull { it.id == tvShowSeasonID }?.purchaseInfo = purchaseInfo
            }
            updateTvShowPurchasedEpisodes(tvShowId, purchaseInfo, tvShowSeasonID)
        }

        return updateSeason
    }

    /**
     * Refreshes a bundle and, when it now carries purchaseInfo, applies that info to every cached
     * show or movie listed in the bundle, cascading to seasons or episodes for shows. The bundle
     * result is returned unchanged.
     */
    override suspend fun updateSingleBundleById(bundleItemId: Int, bundleType: SourceDataType): DataResult<*> {
        val result = bundleRepository.updateSingleBundleById(bundleItemId, bundleType)
        result.data?.purchaseInfo?.let { purchaseInfo ->

            if (bundleType is SourceDataType.TvShowBundleType) {
                // An empty or missing id list ends the update early, and the bundle result is
                // still returned.
                val tvShowIds = (result.data as BundleItem)?.tvShowIds
                if (tvShowIds.isNullOrEmpty()) return@let

                // Every matching show in every cached page is updated, not only the first match as
                // in updateTvShowPurchasedData.
                tvShowStorage.forEach { show ->
                    val items = show.value.content?.filter { tvShowIds.contains(it.id) }
                    items?.forEach { tvShow ->
                        tvShow.purchaseInfo = purchaseInfo
                        if (tvShow.isWithSeason == true) {
                            updateTvShowPurchasedSeasons(tvShow.id, purchaseInfo)
                        } else {
                            updateTvShowPurchasedEpisodes(tvShow.id, purchaseInfo, null)
                        }
                    }
                }

                // The show cascade can run again here for shows that appear both in tvShowStorage
                // and in a home row; repeating it writes the same value.
                tvShowMainPageCache.forEach { category ->
                    val updatedTVS = category.value.filter { tvShowIds.contains(it.id) }
                    updatedTVS.forEach {
                        if (it is TvShow) {
                            it.purchaseInfo = purchaseInfo
                            if (it.isWithSeason == true) {
                                updateTvShowPurchasedSeasons(it.id, purchaseInfo)
                            } else {
                                updateTvShowPurchasedEpisodes(it.id, purchaseInfo, null)
                            }
                        }
                    }

                    // This featured update sits inside the home-row loop. It runs once per cached
                    // row, so with an empty tvShowMainPageCache the featured TV carousel is left
                    // as it is.
                    val featuredTVS = featuredCarouselsRepositoryImpl.features[FeaturedCarouselType.TV_SHOW]
                    val updatedFeaturedTVS = featuredTVS?.filter { tvShowIds.contains(it?.baseNameEntity?.id) }
                    updatedFeaturedTVS?.forEach {
                        (it.baseNameEntity as? TvShow)?.purchaseInfo = purchaseInfo
                    }
                }
            } else if (bundleType is SourceDataType.MovieBundleType) {
                // Only purchaseInfo is set on movies in a bundle; free and priceSettings stay as
                // they were cached.
                val vodIds = (result.data as BundleItem)?.vodIds
                if (vodIds.isNullOrEmpty()) return@let

                // Every matching movie in every page of every category is updated.
                movieCache.forEach { categoryId ->
                    categoryId.value.forEach { pageNumberContent ->
                        pageNumberContent.value.content?.filter { vodIds.contains(it.id) }?.forEach { movie ->
                            movie.purchaseInfo = purchaseInfo
                        }
                    }
                }

                movieMainPageCache.forEach { category ->
                    val updatedVODS = category.value.filter { vodIds.contains(it.id) }
                    updatedVODS.forEach {
                        (it as? Movie)?.purchaseInfo = purchaseInfo
                    }
                }

                val featuredVODS = featuredCarouselsRepositoryImpl.features[FeaturedCarouselType.VOD]
                val updatedFeaturedVODS = featuredVODS?.filter { vodIds.contains(it?.baseNameEntity?.id) }
                updatedFeaturedVODS?.forEach {
                    (it.baseNameEntity as? Movie)?.purchaseInfo = purchaseInfo
                }
            }
        }
        return result
    }

    /**
     * Applies watch progress to every cached copy of the episode, the first match in each entry of
     * the show. A null vodProgressDto leaves the progress fields alone, and a null watched leaves
     * the watched flag alone.
     */
    override fun updateTvShowEpisodeItem(tvShowId: Int, episodeItem: TvShowEpisode, vodProgressDto: VodProgressDto?, watched: Boolean?) {
        tvShowEpisodesStorage[tvShowId]?.forEach { episodesList ->
            episodesList.value.content?.firstOrNull { episodeItem.id == it.id }?.let { episode ->
                vodProgressDto?.let {
                    episode.videoDuration = it.duration
                    // A finished episode restarts from 0. For example, a latestPosition of 1200
                    // with watched = true is stored as 0, while with watched null or false it
                    // stays 1200.
                    episode.latestPosition = if (watched == true) 0 else it.latestPosition
                    episode.watchedTime = it.watchedTime
                }
                watched?.let { episode.watched = it }
            }
        }
    }

    /**
     * Drops every movie cache and the category time, then asks the server which movie ids still
     * exist and deletes any other movies from the local database. For example, with database ids
     * 1, 2 and 3 and server ids 1 and 3, only movie 2 is deleted.
     */
    override suspend fun updateMoviesContent() : DataResult<*> {
        movieMainPageCache.clear()
        lastUpdateTimeForMovieCategory = 0
        movieCategoriesCache.clear()
        movieCache.clear()
        // The caches are cleared before this request, so they are empty even when the request
        // fails.
        val netMoviesList = netDataSource.api.getMoviesIdsOnly()
        val magicList = mutableListOf<Int>()
        if (netMoviesList.requestStatus == RequestStatus.SUCCESS) {
            // Each database movie is checked against the whole server list, so the work grows with
            // the product of the two list sizes.
            dbDataSource.getAllVodsFromDb().forEach { movie ->
                if (netMoviesList.data!!.none { movie.id == it.id }) {
                    magicList.add(movie.id)
                }
            }
            if (magicList.isNotEmpty())
                dbDataSource.deleteNotValidVods(magicList)
            val time = System.currentTimeMillis()
            sharedPreferences.saveLastDbMoviesUpdateTime(time)
            QAUtils.onMaintenanceAction("Update VOD content-> Request for VOD update info success.Vod update done.")
        } else {
            // On failure 0 is stored in place of the current time, and the database is left as it
            // was.
            sharedPreferences.saveLastDbMoviesUpdateTime(0)
            QAUtils.onMaintenanceAction("Update VOD content-> Request for VOD update info failed.Reason ${(netMoviesList.requestStatus as? RequestStatus.ERROR)?.message}")
        }
        return netMoviesList
    }

    /**
     * Copies free, priceSettings and purchaseInfo from the given show into the first matching show
     * of each cached page, the first matching TvShow in each home row, and the featured carousel
     * item. The cascade to seasons and episodes only runs when the show has purchaseInfo.
     */
    override fun updateTvShowPurchasedData(tvShow: TvShow) {
        tvShowStorage.forEach { show ->
            val item = show.value.content?.firstOrNull { it.id == tvShow.id }
            item?.apply {
                free = tvShow.free
                priceSettings = tvShow.priceSettings
                purchaseInfo = tvShow.purchaseInfo
            }
        }

        tvShowMainPageCache.forEach { category ->
            (category.value.firstOrNull { it.id == tvShow.id && it is TvShow } as? TvShow)?.apply {
                free = tvShow.free
                purchaseInfo = tvShow.purchaseInfo
                priceSettings = tvShow.priceSettings
            }
        }
        // Shows with seasons update their seasons, and each season's episodes through
        // updateTvShowPurchasedSeasons; other shows update all of their cached episodes directly.
        tvShow.purchaseInfo?.let { purchaseInfo ->
            if (tvShow.isWithSeason == true) {
                updateTvShowPurchasedSeasons(tvShow.id, purchaseInfo)
            } else {
                updateTvShowPurchasedEpisodes(tvShow.id, purchaseInfo, null)
            }
        }

        val featuredTVS = featuredCarouselsRepositoryImpl.features[FeaturedCarouselType.TV_SHOW]
        val updatedFeaturedTVS = featuredTVS?.firstOrNull { it.baseNameEntity?.id == tvShow.id }
        (updatedFeaturedTVS?.baseNameEntity as? TvShow)?.apply {
            free = tvShow.free
            priceSettings = tvShow.priceSettings
            purchaseInfo = tvShow.purchaseInfo
        }
    }

    /**
     * Sets purchaseInfo on cached episodes of a show. With a season id, only entries whose key
     * text contains that id are updated; with no season id, every cached episode list of the show
     * is updated.
     */
    private fun updateTvShowPurchasedEpisodes(tvShowId: Int, purchaseInfo: PurchaseInfo?, seasonId: Int?) {
        if (seasonId != null) {
            // episode cache keys end with the season id
            val seasonEpisodes = tvShowEpisodesStorage[tvShowId]?.filter { it.key.contains(seasonId.toString()) }
            seasonEpisodes?.forEach { episodesList ->
                episodesList.value.content?.forEach { episode ->
                    episode.purchaseInfo = purchaseInfo
                }
            }
        } else {
            tvShowEpisodesStorage[tvShowId]?.values?.forEach { episodesList ->
                episodesList.content?.forEach { episode ->
                    episode.purchaseInfo = purchaseInfo
                }
            }
        }
    }

    /**
     * Sets purchaseInfo on every cached season of a show and then on that season's episodes, which
     * is how a show-level purchase reaches its episodes.
     */
    private fun updateTvShowPurchasedSeasons(tvShowId: Int, purchaseInfo: PurchaseInfo?) {
        tvShowSeasonStorage[tvShowId]?.values?.forEach { seasonsList ->
            seasonsList.content?.forEach { season ->
                season.purchaseInfo = purchaseInfo
                // Each season's id picks out its episode entries through the key match in
                // updateTvShowPurchasedEpisodes.
                updateTvShowPurchasedEpisodes(tvShowId, purchaseInfo, season.id)
            }
        }
    }

    /**
     * Updates the cached episode first, so the UI sees the new progress even if the calls below
     * fail. It then reports the position to the server and, when watched is given, the watched
     * state.
     */
    override suspend fun updateWatchedProgressData(
        tvShowEpisode: TvShowEpisode, tvShowSeason: TvShowSeason?, tvShow: TvShow,
        watched: Boolean?, vodProgressDto: VodProgressDto
    ) {
        val time = vodProgressDto.latestPosition
        updateTvShowEpisodeItem(tvShow.id, tvShowEpisode, vodProgressDto, watched)
        // The position is cut to an Int before it is sent; the results of these API calls are not
        // checked.
        netDataSource.api.addContinueWatchingEpisode(tvShow.id, tvShowSeason?.id, tvShowEpisode.id, time.toInt())
        // Only whether watched is non-null decides this call; the value of watched itself is not
        // passed to the API.
        watched?.let { netDataSource.api.setTvShowWatchedState(tvShow.id, tvShowSeason?.id, tvShowEpisode.id, tvShow.isWithSeason ?: false) }
    }

    /**
     * A result with no data counts as empty, just like an empty list.
     */
    override suspend fun isFeaturedCarouselEmpty(): Boolean {
        val carousels = featuredCarouselsRepositoryImpl.getFeaturedCarouselsMoviesList()
        return carousels.data.isNullOrEmpty()
    }

    /**
     * Both feature preferences must be enabled before the featured movie list is even requested;
     * if either is off, the method returns false without a network call.
     */
    override suspend fun isFeaturesAvailableForModulePageMovie(): Boolean {
        if (!featuredCarouselsRepositoryImpl.sharedPreferencesGet.isFeaturedEnabled()
            || !featuredCarouselsRepositoryImpl.sharedPreferencesGet.isMovieFeaturesAvailability()
        )
            return false
        return !featuredCarouselsRepositoryImpl.getFeaturedCarouselsMoviesList().data.isNullOrEmpty()
    }

    /**
     * Applies the same two-step rule as isFeaturesAvailableForModulePageMovie, but checks the TV
     * show preference and the TV show carousel.
     */
    override suspend fun isFeaturesAvailableForModulePageTvShow(): Boolean {
        if (!featuredCarouselsRepositoryImpl.sharedPreferencesGet.isFeaturedEnabled()
            || !featuredCarouselsRepositoryImpl.sharedPreferencesGet.isTvShowFeaturesAvailability()
        )
            return false
        return !featuredCarouselsRepositoryImpl.getFeaturedCarouselsTVShowList().data.isNullOrEmpty()
    }

    /**
     * Returns one page of movies. A search, favorites or the recommended row always goes to the
     * network and is not cached. Other requests come from movieCache, keyed by category and page,
     * and are filled from the featured carousel for category -2 or from the network otherwise,
     * storing only successful non-null results.
     */
    override suspend fun getMovieList(
        page: Int,
        count: String,
        categoryId: Int,
        searchData: SearchData,
        isFavorite: Boolean,
        isRecommended: Boolean
    ): DataResult<Content<Movie>> {
        // Favorites and recommendations depend on the user, so they skip the cache.
        if (!searchData.searchString.isNullOrEmpty() || isFavorite || isRecommended) {
            return netDataSource.getMovieList(page.toString(), count, categoryId.toString(), searchData, isFavorite, isRecommended) as DataResult<Content<Movie>>
        }

        // The key leaves out count, so a page cached with one count is returned for later requests
        // that ask for a different count.
        val categoryDataStorage = movieCache[categoryId]

        val vodsFromStorage = categoryDataStorage?.get(page)
        if (vodsFromStorage == null) {
            val moviesList = when (categoryId) {
                // featured carousel category
                -2 -> {
                    val carousels = featuredCarouselsRepositoryImpl.getFeaturedCarouselsMoviesList()
                    if (carousels.requestStatus == RequestStatus.SUCCESS) {
                        DataResult(carousels.requestStatus, formContentForNonPagingItems(carousels.data ?: emptyList()))
                    } else {
                        DataResult(carousels.requestStatus, null)
                    }
                }
                else -> netDataSource.getMovieList(page.toString(), count, categoryId.toString(), searchData, isFavorite, false)
            }

            // Failures and empty responses are not stored, so the next call for that page tries
            // again.
            if (moviesList.requestStatus == RequestStatus.SUCCESS && moviesList.data != null) {
                if (categoryDataStorage != null) {
                    categoryDataStorage[page] = moviesList.data!!
                } else {
                    movieCache[categoryId] = linkedMapOf()
                    movieCache[categoryId]?.set(page, moviesList.data!!)
                }
            }
            return moviesList as DataResult<Content<Movie>>
        } else {
            return DataResult(RequestStatus.SUCCESS, vodsFromStorage)
        }
    }

    /**
     * Stream and trailer URLs are passed straight through from the API and are not cached.
     */
    override suspend fun getMovieUrl(movieId: Int) = netDataSource.api.getMovieUrl(movieId) as DataResult<MovieUrl>

    override suspend fun getMovieTrailerUrl(movieId: Int) = netDataSource.api.getMovieTrailerUrl(movieId) as DataResult<MovieUrl>

    /**
     * This makes the same database call as getLastWatchedMovies, so both return the same list.
     */
    override suspend fun getContinueWatchingMovies() = dbDataSource.getLastWatchedMovies(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) as List<Movie>

    override suspend fun getLastWatchedMovies() = dbDataSource.getLastWatchedMovies(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) as List<Movie>

    override suspend fun getWatchedMovies() = dbDataSource.getWatchedMovies(ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) as List<Movie>
}
