/*
 * Builds the rows and banners of a main screen by delegating to partner, carousel, TV, VOD,
 * live-event and bundle repositories and reshaping their results into DataResult lists. Each
 * dependency is a lateinit property that must be assigned before any method that reads it runs;
 * otherwise Kotlin throws UninitializedPropertyAccessException. Most row methods ask for
 * ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW items and, when the reported total is larger, append a
 * "See All" entity carrying that total. That append usually mutates the source result's own list
 * through a MutableList cast. getBanners runs in two passes: it gathers the channel banners,
 * resolves them with one TV lookup, then swaps each banner's content in place.
 */
package com.tordanor.android.repository.main_screen

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.bundles.BundleSeeAllItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.partners_product.PartnersContentRepository
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSort
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll
import com.tordanor.android.live_events_core.LiveEventsRepository
import com.tordanor.android.mainscreen_core.MainScreenRepository
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.vod_core.VodRepository

class MainScreenRepositoryImpl : MainScreenRepository {

    /**
     * None of these repositories is assigned in this class, so whoever creates it must set every
     * one the called methods use.
     */
    lateinit var mainFrameRepository: MainFrameRepository

    lateinit var carouselsRepositoryImpl: CarouselsRepositoryImpl

    lateinit var partnersContentRepository: PartnersContentRepository

    lateinit var tvRepository: TVRepository

    lateinit var vodRepository: VodRepository

    lateinit var liveEventsRepository: LiveEventsRepository

    lateinit var bundleRepository: BundleRepository

    override val partnersProductList: List<PartnerProductItem> get() = partnersContentRepository.partnersProductList

    override fun clearPartnersProductList() = partnersContentRepository.clearPartnersProductList()

    /**
     * The !! throws NullPointerException if the partner repository returns null instead of a
     * result.
     */
    override suspend fun getPartnersContent(): DataResult<*> = partnersContentRepository.getPartnersContent()!!

    override suspend fun getPartnersProductById(id: Int): DataResult<*> = partnersContentRepository.getPartnersProductById(id)!!

    override suspend fun getFeaturedCarouselsMoviesList(): DataResult<*> = carouselsRepositoryImpl.getFeaturedCarouselsMoviesList()

    override suspend fun getFeaturedCarouselsTVShowList(): DataResult<*> = carouselsRepositoryImpl.getFeaturedCarouselsTVShowList()

    override suspend fun getBanners(changeKey: String): DataResult<List<BannersContentEntity>?> {
        // First pass: collect the BaseChannel of every "TV_CHANNEL" banner; the cast throws
        // ClassCastException if such a banner holds other content.
        val bannersResult = carouselsRepositoryImpl.getBanners()
        val filterChannels = mutableListOf<BaseChannel>()
        bannersResult.data?.forEach {
            if (it.contentType == "TV_CHANNEL") {
                filterChannels.add(it.content as BaseChannel)
            }
        }
        // One batched lookup resolves all collected channels, rather than one call per banner.
        val channels = tvRepository.getChannelsItemsByChannel(filterChannels)
        // Replace each banner channel with the matching full channel item (null if none matches)
        bannersResult.data?.forEach { entity ->
            if (entity.contentType == "TV_CHANNEL") {
                // Matching is by channelNumber, so when several items share a number, the first
                // one in the returned list wins.
                entity.content = channels.firstOrNull { ((it as ChannelItem).channel.channelNumber == (entity.content as BaseChannel).channelNumber) } as ChannelItem?
            }

        }

        // The same result object comes back, with its banner contents mutated in place.
        return bannersResult
    }

    override suspend fun getFavoritesForTvChannels(): DataResult<List<BaseNameEntity>> {
        val max = ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW
        val res = tvRepository.getTvChannelsFavorites(max)
        val contentList = res.data?.content
        // Example: with a row limit of 10 and totalElements 25, the 10 channels get an 11th
        // LiveSeeAllItem holding 25; with a total of exactly 10, nothing is added.
        if ((res.data?.totalElements ?: 0) > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW && contentList != null) {
            (contentList as MutableList<BaseNameEntity>).add(LiveSeeAllItem(SourceDataType.TvChannelFavoriteType.typeId.toInt(), "See All", res.data?.totalElements ?: 0))
        }
        // A null page becomes an empty list while the original request status is kept.
        return DataResult(requestStatus = res.requestStatus, data = contentList ?: emptyList())
    }

    override suspend fun getFavoriteMovies(): DataResult<List<BaseNameEntity>> {
        // The unchecked cast only holds if the VOD repository returns a Content page; the See All
        // append below also needs that content list to be mutable.
        val filmDataResult = vodRepository.getMovieList(0, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, 0, SearchData(""), SourceDataType.MoviesFavoriteType) as DataResult<Content<BaseNameEntity>>
        val baseNameEntities = filmDataResult.data?.content
        // The same rule applies here: a See All item is added only when the total exceeds the row
        // limit.
        if (filmDataResult.data?.totalElements != null && filmDataResult.data?.totalElements ?: 0 > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (baseNameEntities as MutableList<BaseNameEntity>).add(VodSeeAllItem(SourceDataType.MoviesFavoriteType.typeId.toInt(), "See All", filmDataResult.data?.totalElements ?: 0))
        }

        return DataResult(requestStatus = filmDataResult.requestStatus, data = baseNameEntities ?: emptyList())
    }

    override suspend fun getFavoriteTvShows(): DataResult<List<BaseNameEntity>> {
        // Requests a single row of favorite shows, sorted by sort order descending.
        val model = TvShowRequestModel(
            ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
            0,
            SearchData("", false),
            TvShowSort(BaseSortByValues.SORT_ORDER.value, BaseSortOrderValues.DESC.value),
            0,
            true
        )
        val tvShowsDataResult = vodRepository.getTvShowPage(model, SourceDataType.TvShowFavoriteType) as DataResult<Content<BaseNameEntity>>
        val baseNameEntities = tvShowsDataResult.data?.content
        if (tvShowsDataResult.data?.totalElements != null && tvShowsDataResult.data?.totalElements ?: 0 > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (baseNameEntities as MutableList<BaseNameEntity>).add(VodSeeAllItem(SourceDataType.TvShowFavoriteType.typeId.toInt(), "See All", tvShowsDataResult.data?.totalElements ?: 0))
        }

        return DataResult(requestStatus = tvShowsDataResult.requestStatus, data = baseNameEntities ?: emptyList())
    }

    override suspend fun getRecommendedMovies(): DataResult<List<BaseNameEntity>> {
        // Unlike the last-added row, this row never gets a See All item.
        val filmDataResult = vodRepository.getMovieList(0, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW.toString(), 0, SearchData(null), false, true)

        return DataResult(filmDataResult.requestStatus, filmDataResult.data?.content ?: emptyList())
    }

    override suspend fun getLastAddedMovies(): DataResult<List<BaseNameEntity>> {
        val filmDataResult = vodRepository.getMovieList(0, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW.toString(), 0, SearchData(null), false)
        // The items are copied into a fresh list, so appending See All does not depend on the
        // source list being mutable; content of another type yields an empty row.
        val lastAddedMovies = mutableListOf<BaseNameEntity>()
        lastAddedMovies.addAll(filmDataResult.data?.content as? List<BaseNameEntity> ?: emptyList())
        if (filmDataResult.data?.totalElements != null && filmDataResult.data?.totalElements ?: 0 > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            lastAddedMovies.add(
                VodSeeAllItem(
                    SourceDataType.MoviesLastAddedType.typeId.toInt(),
                    "See All",
                    filmDataResult.data?.totalElements ?: 0,
                )
            )
        }

        return DataResult(requestStatus = filmDataResult.requestStatus, data = lastAddedMovies)
    }

    override suspend fun getBundles(model: BaseRequestModel, type: SourceDataType): DataResult<List<BaseNameEntity>> {
        val bundlesResult = bundleRepository.getBundles(model, type)
        // Here See All depends on the page not being the last one and not being empty, not on the
        // total, and it carries a count of 0. Both branches return the same list; the if exists
        // only for the append. If the content is not a MutableList, the safe cast skips the append
        // silently.
        val contentList = if (bundlesResult.data?.last != true && (bundlesResult.data?.content?.isNotEmpty() == true)) {
            (bundlesResult.data?.content as? MutableList<BaseNameEntity>)?.add(
                BundleSeeAllItem(
                    type.typeId.toInt(),
                    "See All",
                    0
                )
            )
            bundlesResult.data?.content
        } else {
            bundlesResult.data?.content
        }

        return DataResult(bundlesResult.requestStatus, contentList ?: emptyList())
    }

    override suspend fun getCarouselFeaturedTvList(): DataResult<List<ChannelItem>> {
        val list = tvRepository.getCarouselFeaturedChannelsItems()
        // The status is always SUCCESS, whatever the TV repository did.
        return DataResult(requestStatus = RequestStatus.SUCCESS, data = list)
    }

    override suspend fun getVodContinueWatchingV2(): DataResult<List<BaseNameEntity>> {
        // This skips the VodRepository interface and calls the network API directly, so any
        // injected implementation other than VodRepositoryImpl throws ClassCastException here.
        val continueWatchingResult = (vodRepository as VodRepositoryImpl).netDataSource.api.getVodContinueWatching(0, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value)
        val listVod: List<BaseNameEntity> = continueWatchingResult.data?.content as? List<BaseNameEntity> ?: emptyList()

        // The row is reported as success even when the API response had no usable content.
        return DataResult.success(listVod)
    }

    override suspend fun getTvAllCategory(): List<BaseChannel> {
        val tvCategory = tvRepository.getAllCategory()
        val getTvChannelsResult = tvRepository.getTvChannels(tvCategory, "", SourceDataType.TvBaseCategoryType)

        // Null data gives an empty list; otherwise at most the first 36 channels are returned.
        return (getTvChannelsResult?.data as List<BaseChannel>? ?: listOf()).take(36)
    }

    override suspend fun getLiveEvents(): DataResult<List<BaseNameEntity>?> {
        val max: Int = ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW
        val sort: String = BaseSortByValues.START_TIME.value
        val direction: String = BaseSortOrderValues.ASC.value

        // Fetches events with status LIVE_SOON, earliest start time first, up to one row's worth.
        val result = liveEventsRepository.getLiveEvents(0, max, false, sort, direction, SearchData(""), false, LiveEventStatus.LIVE_SOON)
        // The same total-over-limit rule adds a LiveEventsSeeAll item, and it needs the returned
        // content list to be mutable.
        if (result.data?.totalElements != null && (result.data?.totalElements ?: 0) > ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW) {
            (result.data?.content as MutableList<BaseNameEntity>).add(
                LiveEventsSeeAll(
                    SourceDataType.LiveEventsBaseType.typeId.toInt(), "See All", result.data?.totalElements
                        ?: 0
                )
            )
        }

        // Unlike the other rows, null content is passed through as null rather than replaced with
        // an empty list.
        return DataResult(result.requestStatus, result.data?.content)
    }
}
