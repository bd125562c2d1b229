/*
 * Drives the movie screens by keeping screen state, selection, categories, search text and a
 * navigation stack in one MoviesModel and reacting to actions, brain events and server-sent
 * purchase events. Actions from onAction are handed to moviesUseCaseOnAction in defaultScope, and
 * brain events arrive through onBrainEvent. Both change the model and then publish MovieModelValue
 * items on eventFlow or hand navigation and errors to masterBrain. Movie lists are PagingSource
 * pages cached in pagingEngine under keys built from subcategory id, request type, search string
 * and data type, which requestData, formStartEvent and handleBundlePurchase share. formStartEvent
 * is the usual entry after a state change: it emits a StartEvent naming the page keys, then starts
 * loading.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.MOVIE_GROUP
import com.tordanor.android.base_core.domain.MY_LIST_GROUP
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.bundleMovieCategory
import com.tordanor.android.base_core.domain.SourceNameUtilKt.getDataSourceNameForMovie
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.recommendedMovieCategory
import com.tordanor.android.base_core.domain.isConnectionError
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.isNoSessionError
import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.analytics.AnalyticsEventKt.formAddRemoveFavoriteEvent
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.MoviesModel
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_core.paging.default_environment.formRowsPagingKeyValue
import com.tordanor.android.base_core.paging.default_environment.getCategoryTypePaging
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingRequestEngine
import com.tordanor.android.base_core.paging.default_environment.DefaultRequestOptions
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import com.tordanor.android.tv_core.CategoryContentRequest
import com.tordanor.android.tv_core.ConfigurationContentRequestKind
import com.tordanor.android.vod_core.VodRepository
import com.tordanor.android.vod_core.movies.entity.MovieEvent
import com.tordanor.android.vod_core.movies.entity.MovieModelValue
import com.tordanor.android.vod_core.movies.entity.MovieUrl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Use case that owns the movie model and paging cache and is the only writer of both flows it
 * exposes.
 */
class MoviesUseCase(
    val repository: VodRepository,
    val masterBrain: MasterBrain
) : BaseUseCase, Any() {
    /**
     * Playback threshold in milliseconds (60000); saveMoviePlayingPosition stores a position only
     * when it is strictly above this, so 45000 is dropped and 61000 is kept.
     */
    val minLengthForSaveLastPlayPosition = 60 * 1000
    val defaultScope = DefaultDomainScope()
    val model = MoviesModel()
    /**
     * Shared paging engine; its pagingObjectsStorage caches pages by key and is read by
     * requestData and handleBundlePurchase and cleared on ClearEvent.
     */
    val pagingEngine = PagingEngine<BaseIdEntity>(DefaultPagingOptions(isWithPlaceHolders = true), 4)
    val movieRequest = MovieRequest(this)
    val categoryContentRequest = CategoryContentRequest(this, ConfigurationContentRequestKind.MOVIES)
    /**
     * emit never suspends here: with slow collectors only three values wait in the buffer and the
     * oldest is dropped, and with no collector at all the value is lost since there is no replay.
     */
    private val _eventFlow = MutableSharedFlow<MovieModelValue>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventFlow get() = _eventFlow
    /**
     * No buffer, so emit suspends until every current collector takes the value; with no
     * collectors the value is simply lost.
     */
    private val _moviesServiceRefreshFlow = MutableSharedFlow<BaseEvent?>()
    val moviesServiceRefreshFlow get() = _moviesServiceRefreshFlow

    /**
     * Passed to every paging source and to category paging so loaded pages can put back the
     * selected item; updateSelectedMovie uses it too.
     */
    val restoreSelectedItemLambda = RestoreSelectedItemLambda(this)
    /**
     * Receives URL results from getMovieUrl and decides what happens with them.
     */
    val strategy = MoviesUseCaseDefaultStrategy(this)
    // A freshly loaded page that holds the selected movie replaces the selection with its copy
    internal fun updateSelectedMovie(movies: List<Movie>?) {
        movies?.firstOrNull { it.id == model.selectedMovie?.id }?.let { restoreSelectedItemLambda(it) }
    }

    /**
     * Builds the ordered category list: recommended, then featured carousel, then bundles, and
     * lastAddedCategory always last. The repository then resolves it. Any exception becomes an
     * error result that still carries lastAddedCategory, so callers get at least one category.
     */
    suspend fun getCategories(): DataResult<List<BaseCategory>> {
        var hasFeaturesItemsInCarrusel = false
        val receivedCategories = try {
            val vodRepository = repository as VodRepositoryImpl
            // When the feature is off, hasFeaturesItemsInCarrusel stays false and the carousel is
            // never queried.
            if (vodRepository.isFeaturesAvailableForModulePageMovie()) {
                hasFeaturesItemsInCarrusel = vodRepository.isFeaturedCarouselEmpty().not()
            }
            val listOfCategory = arrayListOf<MovieCategory>()
            if (AppConfigProvider.config.isRecommendedRowsEnable) {
                listOfCategory.add(recommendedMovieCategory)
            }
            if (hasFeaturesItemsInCarrusel) {
                listOfCategory.add(model.featuredCarouselsMoviesCategory)
            }
            if (AppConfigProvider.config.isVersionMore2) {
                listOfCategory.add(bundleMovieCategory)
            }
            listOfCategory.add(model.lastAddedCategory)
            vodRepository.getMovieCategoryList(listOfCategory) as DataResult<List<BaseCategory>>
        } catch (error: Exception) {
            DataResult.error(
                errorText = error.message,
                data = listOf<BaseCategory>(model.lastAddedCategory),
                throwable = error
            )
        }
        // Error results from the repository or from the catch go to the error check; only
        // connection or no-session errors escalate to masterBrain.
        if (receivedCategories.requestStatus is RequestStatus.ERROR) {
            noConnectionNoSessionErrorProcessing(receivedCategories)
        }
        return receivedCategories
    }

    /**
     * State and selection are read into locals once, so later model changes during the suspending
     * repository call do not alter which movie the result is built for.
     */
    suspend fun getMovieUrl() {
        val moviesModelStateLocal = model.movieGlobalState
        val selectedMovieLocal = model.selectedMovie
        // URL loading only happens in Player state with a selected movie; otherwise the call
        // returns without emitting anything.
        if (moviesModelStateLocal !is MoviesModel.GlobalMoviesModelState.Player) {
            return
        }
        if (selectedMovieLocal == null) {
            return
        }

        val result = try {
            // ACL-blocked movies make no network call; they get a success result whose MovieUrl
            // carries the geo-block error code for the strategy to act on.
            if (selectedMovieLocal.isBlockedByAcl) {
                DataResult.success(
                    data = MovieUrl(
                        movieId = selectedMovieLocal.id,
                        errorCode = InternalErrorResult.GEO_BLOCK_CONTENT_ERROR
                    )
                )
            } else if (model.getIsTrailerActive()) {
                repository.getMovieTrailerUrl(selectedMovieLocal.id)
            } else {
                repository.getMovieUrl(selectedMovieLocal.id)
            }
        } catch (error: Exception) {
            DataResult.error(
                errorText = error.message,
                data = null,
                throwable = error
            )
        }
        // Error results are passed on as well, with null data, so the strategy handles failure
        // too.
        strategy.manageMovieUrl(
            urlMovie = result,
            movie = selectedMovieLocal,
            isPip = false
        )
    }

    /**
     * Works like getMovieUrl but for a given movie with an explicit trailer flag, and builds a
     * PlayerItem emitted as a VideoEvent instead of going through the strategy.
     */
    internal suspend fun requestUrl(movie: Movie, isTrailer: Boolean) {
        val result = try {
            if (movie.isBlockedByAcl) {
                DataResult.success(
                    data = MovieUrl(
                        movieId = movie.id,
                        errorCode = InternalErrorResult.GEO_BLOCK_CONTENT_ERROR
                    )
                )
            } else if (isTrailer) {
                repository.getMovieTrailerUrl(movie.id)
            } else {
                repository.getMovieUrl(movie.id)
            }
        } catch (error: Exception) {
            DataResult.error(
                errorText = error.message,
                data = null,
                throwable = error
            )
        }
        // mediaUrl is result.data, so it is null when the request threw.
        val playerItem = PlayerItem(
            contentTitle = movie.name,
            contentOpenFrom = getDataSourceNameForMovie(model.movieGlobalState.dataType, model.selectedSubCategory.name),
            mediaUrl = result.data,
            mediaAnalyticId = movie.id,
            mediaStatisticsType = MediaStatisticsType.VOD,
            isLive = false,
            isTrailer = isTrailer,
            startPosition = if (isTrailer) model.getTrailerPosition() else movie.latestPosition,
            isBlocked = movie.isBlockedByAcl,
            isLocked = !model.getIsTrailerActive() && !isContentAvailable(movie.free, movie.purchaseInfo),
            streamType = StreamType.Vod,
            posterUrl = movie.img,
            description = movie.description
        )
        refreshEvent(CommonEvent.VideoEvent(playerItem))
    }

    /**
     * Starts row paging for the given categories, labelled with the current nav item name and the
     * optional parent category name.
     */
    internal fun requestDataCategory(isForceRefresh: Boolean, categories: List<BaseCategory>, category: MovieCategory?) {
        SPlog.d("MOVIE_CORE_usecase", " request for category rows ")
        pagingEngine.getCategoryTypePaging(
            categories,
            defaultScope,
            categoryContentRequest,
            true,
            isForceRefresh,
            null,
            restoreSelectedItemLambda,
            model.movieGlobalState.navItem.name,
            category?.name
        )
    }

    /**
     * The state update is only launched, so the analytics event and the service event are sent
     * without waiting for it to be stored. A null isFavorite is reported as false in
     * FavoriteChangedEvent.
     */
    internal suspend fun updateFavoriteStateAction(movie: Movie, isFavorite: Boolean?, position: Int?, isWatched: Boolean) {
        updateFavoriteWatchedState(movie, isFavorite, position, isWatched)
        AnalyticsEngineProvider.analyticsEngine?.onEvent(
            formAddRemoveFavoriteEvent(movie.isFavorite, movie.id, AnalyticsContentType.MOVIE)
        )
        refreshServiceEvent(CommonEvent.FavoriteChangedEvent(isFavorite ?: false))
    }

    private suspend fun updateFavoriteWatchedState(movie: Movie, isFavorite: Boolean?, position: Int?, isWatched: Boolean) {
        // Runs the top-level function of the same name on the IO dispatcher and returns at once.
        defaultScope.launch(Dispatchers.IO) {
            com.tordanor.android.vod_core.movies.updateFavoriteWatchedState(this@MoviesUseCase, movie, isFavorite, position, isWatched)
        }
    }

    /**
     * Turns a player progress report into either a finished-video handling or a position save,
     * using the given movie or, when null, the selected one.
     */
    internal suspend fun updateMovieProgressData(
        isBack: Boolean,
        position: Long?,
        duration: Long?,
        isFinished: Boolean,
        isNavigate: Boolean,
        movie: Movie?
    ) {
        val selectedMovie = movie ?: model.selectedMovie
        val length = selectedMovie?.length
        val latestPosition = selectedMovie?.latestPosition ?: 0L
        // The movie's length string is parsed to milliseconds; a null or empty length gives 0.
        val lengthMillis = if (!length.isNullOrEmpty()) DateFormatUtils.getMillisFromVideoTimeString(length) else 0L
        val videoDuration = duration ?: 0L
        // When finished, the position becomes the full length; a null position counts as 0.
        val currentPosition = if (isFinished) lengthMillis else position ?: 0L
        // Compares the stored position with the reported duration: stored 30000 with duration
        // 5400000 gives true, and a null duration (0) always gives false.
        val isNotWatchedToEnd = latestPosition < videoDuration
        if (isFinished) {
            videoFinished(selectedMovie, isNotWatchedToEnd, lengthMillis, isBack, isNavigate)
        } else {
            saveMoviePlayingPosition(currentPosition, videoDuration, selectedMovie, isBack, isNavigate)
        }
    }

    /**
     * Trailers store nothing when they end; they only navigate back, and only when isBack is set.
     */
    private suspend fun videoFinished(
        movie: Movie?,
        isNotWatchedToEnd: Boolean,
        duration: Long,
        isBack: Boolean,
        isNavigate: Boolean
    ) {
        if (!model.getIsTrailerActive()) {
            defaultScope.launch {
                // Marks the movie watched (its position back to the start) and tells the server; back navigation follows
                com.tordanor.android.vod_core.movies.videoFinished(this@MoviesUseCase, movie, isNotWatchedToEnd, duration, isBack, isNavigate)
            }
        } else if (isBack) {
            onBack(null, isNavigate)
        }
    }

    private suspend fun saveMoviePlayingPosition(
        position: Long,
        duration: Long,
        movie: Movie?,
        isBack: Boolean,
        isNavigate: Boolean
    ) {
        // Short views and trailers keep no playing position
        if (position > minLengthForSaveLastPlayPosition && !model.getIsTrailerActive()) {
            // Back navigation runs in the same coroutine after the save, so it sees the updated
            // position.
            defaultScope.launch {
                if (movie != null) doSaveMoviePlayingPosition(position, duration, movie)
                if (isBack) onBack(movie, isNavigate)
            }
        } else if (isBack) {
            // Skipped saves still navigate back immediately when asked.
            onBack(movie, isNavigate)
        }
    }

    /**
     * Changes the movie object in place before storing it, so anything holding the same instance
     * sees the new position and a watched_date in epoch milliseconds.
     */
    internal suspend fun doSaveMoviePlayingPosition(position: Long?, duration: Long?, movie: Movie) {
        movie.latestPosition = position
        movie.videoDuration = duration
        movie.watched_date = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            MoviesUseCaseDoSaveMoviePlayingPosition(this@MoviesUseCase, movie)()
        }
    }

    /**
     * For rented or purchased data types the stack item is always MY_LIST_MAIN, while `to` is
     * still passed as the destination.
     */
    suspend fun navigate(selectAction: CommonAction.SelectAction?, from: NavigationItems?, to: NavigationItems) {
        val currentDataType = model.movieGlobalState.dataType
        val newStackItem = if (currentDataType is SourceDataType.MovieRentedType || currentDataType is SourceDataType.MoviePurchasedType) {
            getFeatureGlobalItem(NavigationItems.MY_LIST_MAIN)
        } else {
            getFeatureGlobalItem(to)
        }
        masterBrain.onAction(BrainAction.NavigateAction(from, to, newStackItem, selectAction, false))
    }

    /**
     * Only error results may be passed: the casts to RequestStatus.ERROR throw for any other
     * status.
     */
    suspend fun noConnectionNoSessionErrorProcessing(result: DataResult<*>) {
        if (isConnectionError((result.requestStatus as RequestStatus.ERROR).internalError)
            || isNoSessionError((result.requestStatus as RequestStatus.ERROR).internalError)
        ) {
            masterBrain.onAction(BrainAction.ErrorAction(result))
        }
    }

    /**
     * Returns at once; the action is handled in a coroutine on defaultScope.
     */
    override fun onAction(action: Action) {
        defaultScope.launch {
            moviesUseCaseOnAction(this@MoviesUseCase, action)
        }
    }

    /**
     * Picks the back target from the last stacked nav item, which defaults to MOVIE_MAIN when the
     * stack is empty. Movie screens are restored in the model, while my-list, home and other
     * targets are reached through masterBrain.
     */
    suspend fun onBack(
        movie: Movie?,
        isNavigate: Boolean
    ) {
        val model = model
        if (null != movie) model.selectedMovie = movie

        val previousState = model.previousGlobalVodState ?: NavigationItems.MOVIE_MAIN
        val currentState = model.movieGlobalState
        if (MOVIE_GROUP.contains(previousState)) {
            // When no stored state matches, it falls back to a plain Main state.
            var findState =
                model.getStateByNavAndDataType(previousState, currentState.dataType, currentState.navItem)
                    ?: MoviesModel.GlobalMoviesModelState.Main(false, false, null)
            // Leaving search does not restore the list position; every other return does.
            model.setIsNeedRestorePosition(currentState !is MoviesModel.GlobalMoviesModelState.Search)

            if (findState is MoviesModel.GlobalMoviesModelState.Main
                || findState is MoviesModel.GlobalMoviesModelState.List
                || findState is MoviesModel.GlobalMoviesModelState.CategoryContent
            ) {
                // The search string survives only while the current data type is global movie
                // search.
                if (model.movieGlobalState.dataType != SourceDataType.GlobalSearchMovieType) {
                    model.searchStr = null
                }

                // Leaving a local search puts back the categories saved before it and looks the
                // state up again with DefaultType.
                if (currentState.dataType == SourceDataType.SearchType) {
                    model.restorePreviousCategoryValues()

                    findState = model.getStateByNavAndDataType(
                        navValue = previousState,
                        type = SourceDataType.DefaultType,
                        currentNavState = currentState.navItem
                    ) ?: MoviesModel.GlobalMoviesModelState.Main(false, false, null)
                }
            }

            // newNavItem is null and forceClearEnabled is false, so doUpdateModel pops the last
            // stack entry.
            doUpdateModel(
                mainCategory = model.selectedMainCategory,
                selectedMovie = movie ?: model.selectedMovie,
                newNavItem = null,
                state = findState,
                subCategory = model.selectedSubCategory,
                isTrailerActive = model.getIsTrailerActive()
            )
            // On a TV box, or when isNavigate is false, the module stays put and re-emits its
            // start event instead of navigating.
            if (isNavigate && !AppConfigProvider.config.isTvBox) navigate(null, currentState.navItem, findState.navItem) else formStartEvent()
            return
        }
        if (MY_LIST_GROUP.contains(previousState)) {
            // My-list targets get the current data type and selected movie so the receiving screen
            // can restore its selection.
            navigate(CommonAction.SelectAction(currentState.dataType, model.selectedMovie), currentState.navItem, previousState)
            return
        }
        if (previousState == NavigationItems.HOME) {
            // For bundle lists the bundle item is handed over as the selection; otherwise the
            // selected movie is.
            val startAnimationItem = if (currentState.dataType is SourceDataType.MovieBundleType) {
                (currentState.dataType as SourceDataType.MovieBundleType).bundleItem
            } else model.selectedMovie
            navigate(CommonAction.SelectAction(currentState.dataType, startAnimationItem), currentState.navItem, previousState)
            return
        }
        navigate(null, currentState.navItem, previousState)
    }


    /**
     * Handles four brain event types; any other event is ignored.
     */
    override suspend fun onBrainEvent(event: Event) {
        val model = model
        // Resets everything to the default Main state; the start event is only sent when
        // navigation is forced.
        if (event is BrainEvent.PreNavigationClearingEvent) {
            model.setIsNeedRestorePosition(false)
            model.setPreviousCategoryValues(null)
            model.clearMovieStateStack()
            setDefaultValues(false)
            model.setGlobalMovieState(MoviesModel.GlobalMoviesModelState.Main(false, false, null))
            if (event.isForceNavigation) formStartEvent()
            return
        } else if (event is BrainEvent.SseEvent) {
            // A purchase event reloads the movie and sends a payment refresh only if it now has
            // purchase info, the screen is Player or Preview, and it is the selected movie.
            if (event.sseDataDto.type == SseContentType.VOD_PURCHASE_EVENT) {
                val resultSingleMovie = repository.updateSingleMovieById(event.sseDataDto.itemId) as DataResult<Movie?>
                if (resultSingleMovie.data?.purchaseInfo == null) return
                if (model.movieGlobalState !is MoviesModel.GlobalMoviesModelState.Player
                    && model.movieGlobalState !is MoviesModel.GlobalMoviesModelState.Preview
                ) return
                if (model.selectedMovie?.id != resultSingleMovie.data?.id) return

                val refreshPayment = CommonEvent.RefreshPaymentStateEvent(
                    item = resultSingleMovie.data,
                    successAction = null,
                    isSseEvent = true
                )
                refreshEvent(refreshPayment)
            } else if (event.sseDataDto.type == SseContentType.VOD_SET_PURCHASE_EVENT) {
                // Bundle purchases reload the bundle and pass the result to handleBundlePurchase.
                val result = repository.updateSingleBundleById(event.sseDataDto.itemId, SourceDataType.MovieBundleType(null))
                handleBundlePurchase(result)
            }
            return
        } else if (event is BrainEvent.PreNavigationSetupEvent) {
            setDefaultValues(false)
            model.clearMovieStateStack()
            model.setPreviousCategoryValues(null)
            model.setIsNeedRestorePosition(true)
            val action = event.action
            if (action is MovieAction.UpdateModelState) {
                val findMainCategory = action.mainCategory
                val findSubCategory = action.subCategory
                doUpdateModel(
                    mainCategory = findMainCategory,
                    selectedMovie = action.movie,
                    newNavItem = action.newGlobalMovieStackItem,
                    state = action.state,
                    subCategory = findSubCategory,
                    isTrailerActive = action.isTrailerActive,
                    searchStr = action.searchString
                )
            } else if (action is CommonAction.ExternalAction) {
                val allCategory = model.allCategory
                val udpDirection = action.udpDirection
                // Without UDP data, the placeholder movie gets id -1 and empty name and logo.
                // It keeps the Movie defaults (not blocked); the API's URL answer decides access.
                doUpdateModel(
                    mainCategory = allCategory,
                    selectedMovie = Movie(
                        id = udpDirection?.channelId ?: -1,
                        name = udpDirection?.itemName ?: "",
                        img = udpDirection?.logoUrl ?: "",
                        latestPosition = udpDirection?.videoProgress
                    ),
                    newNavItem = NavigationItems.HOME,
                    state = MoviesModel.GlobalMoviesModelState.Player(SourceDataType.MoviesContinueWatchingType, "", ""),
                    subCategory = null,
                    isTrailerActive = false
                )
            } else if (action is CommonAction.SearchAction) {
                model.searchStr = action.searchString
                // Categories from before the search are saved so that onBack can restore them.
                model.setPreviousCategoryValues(Pair(model.selectedMainCategory, model.selectedSubCategory))
                // currentState is taken before the switch to List, so navigation below goes from
                // the old nav item to the new one.
                val currentState = model.movieGlobalState
                if (currentState !is MoviesModel.GlobalMoviesModelState.Search) {
                    model.addPreviousGlobalVodState(NavigationItems.GLOBAL_SEARCH)
                    model.setGlobalMovieState(
                        MoviesModel.GlobalMoviesModelState.List(SourceDataType.GlobalSearchMovieType, "", "", null)
                    )
                }

                val text = action.searchString
                // Only non-empty queries are reported to analytics.
                if (!text.isNullOrEmpty()) {
                    AnalyticsEngineProvider.analyticsEngine?.onEvent(
                        AnalyticsEvent.Search(AnalyticsContentType.MOVIE, text)
                    )
                }

                if (action.isNeedNavigate) {
                    navigate(null, currentState.navItem, model.movieGlobalState.navItem)
                } else {
                    requestData(SourceDataType.SearchType, true)
                }
            }
            return
        } else if (event is BrainEvent.ClearEvent) {
            model.clearMovieStateStack()
            pagingEngine.clearPaging()
            setDefaultValues(false)
        }
    }

    /**
     * Copies a newly bought bundle's purchase info into cached pages and the current state, then
     * decides whether the screen needs a refresh.
     */
    private suspend fun handleBundlePurchase(result: DataResult<*>) {
        val bundle = result.data as BundleItem? ?: return
        val purchaseInfo = bundle.purchaseInfo ?: return
        // Finds the bundle's content page by the bundleIdKey that requestData stores as a string,
        // and the bundle list page by its data class.
        val bundlePage =
            pagingEngine.pagingObjectsStorage.values.firstOrNull { (it as PagingSource<*>).additionalKeys["bundleIdKey"] == bundle.id.toString() } as PagingSource<*>?
        val vodSetPage = pagingEngine.pagingObjectsStorage.values.firstOrNull { (it as PagingSource<*>).retrieveClass() == BundleItem::class.java } as PagingSource<*>?

        (vodSetPage?.dataList?.firstOrNull { (it as BaseIdEntity?)?.id == bundle.id } as? BundleItem)?.purchaseInfo = purchaseInfo
        // Every movie in the bundle page gets the purchase info, except entries with id -1.
        bundlePage?.dataList?.forEach {
            if (it is Movie && it.id != -1) it.purchaseInfo = purchaseInfo
        }

        val currentState = model.movieGlobalState
        val currentStateDataBundle = (currentState.dataType as? SourceDataType.MovieBundleType)?.bundleItem
        val isCurrentStateBundleItem = currentStateDataBundle?.id == bundle.id
        if (isCurrentStateBundleItem && currentStateDataBundle != null) {
            currentStateDataBundle.purchaseInfo = purchaseInfo
        }

        // Refresh always when showing this bundle's list. Otherwise Main and CategoryContent
        // screens are skipped, as are screens where neither the selected movie is in vodIds nor
        // the state's bundle matches.
        val isListState = currentState is MoviesModel.GlobalMoviesModelState.List && isCurrentStateBundleItem
        if (isListState.not()) {
            if (currentState is MoviesModel.GlobalMoviesModelState.Main || currentState is MoviesModel.GlobalMoviesModelState.CategoryContent) return
            if (bundle.vodIds?.contains(model.selectedMovie?.id) != true && !isCurrentStateBundleItem) return
        }

        refreshEvent(
            CommonEvent.RefreshPaymentStateEvent(
                item = bundle,
                successAction = null,
                isSseEvent = true
            )
        )
    }

    /**
     * Emits on the Main dispatcher; MovieModelValue pairs the event with the live model instance,
     * not a snapshot.
     */
    internal suspend fun refreshEvent(event: BaseEvent) {
        withContext(Dispatchers.Main) {
            _eventFlow.emit(MovieModelValue(model, event))
        }
    }

    private suspend fun refreshServiceEvent(event: BaseEvent) {
        withContext(Dispatchers.Main) {
            _moviesServiceRefreshFlow.emit(event)
        }
    }

    /**
     * Reuses the cached page for this key unless a refresh is forced; otherwise builds, stores and
     * sends a new one.
     */
    fun requestData(type: SourceDataType, isForceRefresh: Boolean) {
        var id: Int? = null
        if (type is SourceDataType.MovieBundleType) id = type.bundleItem?.id
        val model = model
        val selectedSubCategory = model.selectedSubCategory
        val selectedSubCategoryId = selectedSubCategory.id
        val searchData = SearchData(model.searchStr ?: "", AppConfigProvider.config.getIsGlobalSearchEnabled())
        val contentType = PagingRequestType.Movie
        val nullKeyHolder = restoreSelectedItemLambda
        // Non-bundle types leave id null, so the stored value is the string "null".
        val bundleKeyValue = mapOf("bundleIdKey" to id.toString())
        val key = formDefaultPagingKey(
            categoryId = selectedSubCategoryId.toString(), requestType = contentType.toString(), q = searchData.searchString ?: "", dataType = type
        )
        val storagePage = pagingEngine.pagingObjectsStorage.get(key)
        if (storagePage == null || isForceRefresh) {
            // Invalid pages are pruned before a new page is built.
            pagingEngine.removeNotValidPaging(type)
            val commonRequestOptions = DefaultRequestOptions(
                threads = pagingEngine.threads,
                categoryId = selectedSubCategoryId,
                q = searchData,
                dataType = type,
                pagingRequestType = contentType,
                identityKey = key
            )
            val pagingRequest = DefaultPagingRequestEngine<BaseIdEntity>(commonRequestOptions, movieRequest as Function6<*, *, *, *, *, *, *>, bundleKeyValue)
            // Global search with a non-empty query asks for pageSize 10000; other requests use the
            // default options.
            val pagingOptions = if (searchData.isGlobalSearch && searchData.searchString.isNullOrEmpty().not()) {
                DefaultPagingOptions(pageSize = 10000)
            } else {
                DefaultPagingOptions()
            }
            val page = PagingSourceImpl<BaseIdEntity>(
                requestEngine = pagingRequest,
                pagingOptions = pagingOptions,
                dataClass = Movie::class.java,
                restoreSelectedItem = nullKeyHolder
            )
            // Stored before sending, so a later call with the same key reuses this page.
            pagingEngine.pagingObjectsStorage.put(key, page)
            pagingEngine.sendObject(page, defaultScope)
        } else {
            pagingEngine.sendObject(storagePage, defaultScope)
        }
    }

    /**
     * Applies a new screen state and selection to the model and updates the navigation stack.
     */
    fun doUpdateModel(
        mainCategory: MovieCategory,
        selectedMovie: Movie?,
        newNavItem: NavigationItems?,
        state: MoviesModel.GlobalMoviesModelState,
        subCategory: MovieCategory?,
        isTrailerActive: Boolean,
        searchStr: String? = null,
        forceClearEnabled: Boolean = false
    ) {
        val model = model
        model.setIsTrailerActive(isTrailerActive)
        model.setGlobalMovieState(state)
        model.selectedMainCategory = mainCategory
        // List position resets to 0 when no subcategory is given or its id differs; a null
        // subCategory then falls back to the main category.
        if (subCategory == null || model.selectedSubCategory.id != subCategory.id) model.listPosition = 0
        model.selectedSubCategory = subCategory ?: mainCategory
        if (state.dataType != SourceDataType.SearchType && state.dataType != SourceDataType.GlobalSearchMovieType) model.searchStr = null
        // A non-empty search string overrides the clearing in the line above.
        if (null != searchStr && searchStr.isNotEmpty()) model.searchStr = searchStr
        if (selectedMovie != null) {
            model.selectedMovie = (repository as VodRepositoryImpl).dbDataSource.refreshMovieFromDB(selectedMovie)
        }
        model.selectedMovie = selectedMovie
        // A given nav item is pushed. Otherwise the last entry is popped, unless forceClearEnabled
        // is set, in which case it is popped only when it equals the current nav item.
        if (null != newNavItem) {
            model.addPreviousGlobalVodState(newNavItem)
        } else if (!forceClearEnabled) {
            model.removeStateLastFromStack()
        } else if (model.previousGlobalVodState == model.movieGlobalState.navItem) {
            model.removeStateLastFromStack()
        }
    }

    /**
     * isAll picks the all category; otherwise recommended wins over featured, and all is the last
     * choice. Selection, trailer position, search, totals and list position are reset either way.
     */
    fun setDefaultValues(isAll: Boolean) {
        val model = model
        model.setIsTrailerActive(false)
        if (isAll) {
            model.selectedSubCategory = model.allCategory
            model.selectedMainCategory = model.allCategory
        } else {
            if (AppConfigProvider.config.isRecommendedRowsEnable) {
                model.selectedSubCategory = recommendedMovieCategory
                model.selectedMainCategory = recommendedMovieCategory
            } else if (AppConfigProvider.config.isFeaturedEnabled) {
                model.selectedSubCategory = model.featuredCarouselsMoviesCategory
                model.selectedMainCategory = model.featuredCarouselsMoviesCategory
            } else {
                model.selectedSubCategory = model.allCategory
                model.selectedMainCategory = model.allCategory
            }
        }
        model.selectedMovie = null
        model.setTrailerPosirion(0L)
        model.searchStr = null
        model.totalItemsInCategory = null
        model.listPosition = 0
    }

    /**
     * Without a valid session, only a NO_SESSION error goes to masterBrain and nothing is emitted.
     */
    suspend fun formStartEvent() {
        if (!AppConfigProvider.config.isSessionValid()) {
            masterBrain.onAction(BrainAction.ErrorAction(DataResult.error(internalError = InternalErrorResult.NO_SESSION)))
            return
        }

        val currentState = model.movieGlobalState
        var list: DataResult<List<BaseCategory>>? = null
        var rowsKey: String? = null
        var key: String? = null
        val lambdaBlock: () -> Unit
        // Main and CategoryContent fill the rows key; every other state fills the page key
        // instead, so only one of the two map entries below is non-null.
        when (currentState) {
            is MoviesModel.GlobalMoviesModelState.Main -> {
                list = getCategories()
                rowsKey = formRowsPagingKeyValue(currentState.navItem.name, null)
                lambdaBlock = MoviesUseCaseFormStartEventCategories(currentState, this, list)
            }

            is MoviesModel.GlobalMoviesModelState.CategoryContent -> {
                list = DataResult.success(model.selectedMainCategory.subCategories.orEmpty())
                rowsKey = formRowsPagingKeyValue(currentState.navItem.name, model.selectedMainCategory.name)
                lambdaBlock = { requestDataCategory(false, list?.data ?: listOf(), model.selectedMainCategory) }
            }

            else -> {
                // Built the same way as in requestData, so for the same subcategory, search string
                // and data type it names the page that requestData stores.
                key = formDefaultPagingKey(model.selectedSubCategory.id.toString(), PagingRequestType.Movie.toString(), model.searchStr ?: "", currentState.dataType)
                // Categories are fetched here only while picture-in-picture is running.
                if (AppConfigProvider.config.isPipActivityRunning) list = getCategories()
                lambdaBlock = MoviesUseCaseFormStartEventData(this)
            }
        }

        refreshEvent(
            MovieEvent.StartEvent(
                mapOf("2" to rowsKey, "1" to key),
                model.getIsNeedRestorePosition(),
                list?.data ?: listOf()
            )
        )

        // Loading starts only 150 ms after the StartEvent has been emitted.
        delay(150)
        lambdaBlock.invoke()
    }
}
