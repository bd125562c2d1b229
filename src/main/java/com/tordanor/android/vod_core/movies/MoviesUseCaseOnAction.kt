/*
 * Routes each incoming action to the matching behaviour of a MoviesUseCase: changes to model
 * state, repository calls, navigation, progress saving or emitted events. A single suspend
 * function tests the action against a chain of type checks and runs only the first branch that
 * matches. Actions that match no branch are ignored. Most branches read and write state held in
 * useCase.model, such as the global movie state, selected movie, categories and search string, and
 * many end by calling formStartEvent or refreshEvent to push a fresh screen event. The payment
 * branch refreshes the item through the repository, copies purchase info into cached paging data,
 * and may start an SSE wait for a purchase event.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.sse.SseAwaitItemData
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseEngineProvider
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import com.tordanor.android.vod_core.movies.entity.MovieUrl

import kotlinx.coroutines.launch

suspend fun moviesUseCaseOnAction(useCase: MoviesUseCase, action: Action): Unit {
    when {
        action is MovieAction.InitialAction -> useCase.formStartEvent()
        action is MovieAction.UpdateScreenState -> {
            val newScreenState = action.newScreenState
            // The new state is derived from the requested screen state plus the current data type
            // and nav item; a null result means no matching state exists.
            val newModelState = useCase.model.getStateByNavAndDataType(
                newScreenState,
                useCase.model.movieGlobalState.dataType,
                useCase.model.movieGlobalState.navItem
            )
            // The old state is read before setGlobalMovieState so that history records the nav
            // item being left, not the new one.
            val prevGlobalState = useCase.model.movieGlobalState
            // When no state matches, the model is left alone and no start event is emitted.
            if (newModelState != null) {
                useCase.model.setGlobalMovieState(newModelState)
                useCase.model.addPreviousGlobalVodState(prevGlobalState.navItem)
                useCase.formStartEvent()
            }
        }
        action is BrainAction.SignRegAction -> {
            useCase.masterBrain.onAction(action)
        }
        action is CommonAction.DirectNavigateAction -> {
            useCase.navigate(
                selectAction = null,
                from = null,
                to = action.navigateItems
            )
        }
        action is CommonAction.SaveTrailerPosition -> {
            useCase.model.trailerPosirion = action.position
        }
        action is CommonAction.CheckPaymentStateAction -> {
            // Marks user interaction as in progress while the repository calls below run; it is
            // set back to false once the item has been resolved.
            useCase.masterBrain.onAction(BrainAction.UpdateUserInteractionAction(true))
            val movie: Movie? = action.movie
            val bundleItem: BundleItem? = action.bundleItem
            val successAction = action.successAction

            // Stays null when the action carries neither a movie nor a bundle, which makes the
            // event below fall back to the null entity.
            var paymentResult: DataResult<*>? = null

            // A movie takes precedence: the bundle is only used when the movie is null.
            val entity: BaseNameEntity? = when {
                movie != null -> {
                    paymentResult = useCase.repository.updateSingleMovie(movie)
                    // The safe cast gives null when the result holds no Movie, so a failed refresh
                    // also starts the SSE wait.
                    val resultMovie = paymentResult?.data as? Movie
                    // Not purchased yet: wait for the purchase event
                    if (resultMovie?.purchaseInfo == null) {
                        val item = SseAwaitItemData(
                            itemId = movie.id,
                            type = SseContentType.VOD_PURCHASE_EVENT,
                            metadata = null
                        )
                        // If no SSE engine is set, the safe call makes this a no-op.
                        SseEngineProvider.INSTANCE.sseEngine?.runSseProcessWithDefaultLifecycleTimeForItem(item)
                    }
                    // The movie from the action, not the refreshed one, becomes the fallback
                    // entity for the event.
                    movie
                }
                bundleItem != null -> {
                    paymentResult =
                        (useCase.repository as VodRepositoryImpl).updateSingleBundleById(
                            bundleItem.id,
                            useCase.model.movieGlobalState.dataType
                        )
                    val resultData = paymentResult?.data as BundleItem?

                    if (resultData?.purchaseInfo != null) {
                        // Finds the paging source for the movies inside this bundle by its string
                        // key; for example, bundle id 42 matches an additionalKeys entry of "42".
                        val pagingSource =
                            useCase.pagingEngine.pagingObjectsStorage.values.find { paginSource: PagingSource<*> ->
                                paginSource.additionalKeys["bundleIdKey"] == resultData.id.toString()
                            }

                        // Takes the first paging source whose items are BundleItem, the cached
                        // list of bundles.
                        val bundlesPaging =
                            useCase.pagingEngine.pagingObjectsStorage.values.find { paginSource: PagingSource<*> ->
                                paginSource.retrieveClass() == BundleItem::class.java
                            }
                        // Updates the cached bundle in place so lists already shown see the
                        // purchase without a reload.
                        bundlesPaging?.let { bundlePaging ->
                            (bundlePaging.dataList?.find { storage: BaseIdEntity? -> storage?.id == resultData.id } as? BundleItem)
                                ?.apply {
                                    purchaseInfo = resultData.purchaseInfo
                                }
                        }
                        // Every movie in the bundle's list gets the bundle's purchase info; items
                        // with id -1 are skipped.
                        pagingSource?.let { source ->
                            source.dataList?.forEach { item: BaseIdEntity? ->
                                if (item is Movie && item.id != -1) {
                                    (item as Movie).purchaseInfo = resultData.purchaseInfo
                                }
                            }
                        }

                        val dataType = useCase.model.movieGlobalState.dataType
                        // If the screen is currently showing this same bundle, its copy is updated
                        // too.
                        if (dataType is SourceDataType.MovieBundleType) {
                            dataType.bundleItem?.let {
                                if (it.id == resultData.id) (it as BundleItem).purchaseInfo =
                                    resultData.purchaseInfo
                            }
                        }
                        action.bundleItem?.purchaseInfo = resultData.purchaseInfo
                    }
                    // Waits for a purchase event only when the refresh returned a bundle without
                    // purchase info; a null result starts no wait here.
                    if (resultData != null && resultData.purchaseInfo == null) {
                        val item = SseAwaitItemData(
                            itemId = resultData.id,
                            type = SseContentType.VOD_SET_PURCHASE_EVENT,
                            metadata = null
                        )
                        SseEngineProvider.INSTANCE.sseEngine?.runSseProcessWithDefaultLifecycleTimeForItem(
                            item
                        )
                    }
                    // The bundle from the action is the fallback entity for the event.
                    bundleItem
                }
                else -> null
            }

            useCase.masterBrain.onAction(BrainAction.UpdateUserInteractionAction(false))
            val resultData = paymentResult?.data
            // The event carries the refreshed data when there is any, otherwise the entity taken
            // from the action.
            when (resultData) {
                null -> useCase.refreshEvent(
                    CommonEvent.RefreshPaymentStateEvent(
                        item = entity,
                        successAction = successAction
                    )
                )
                else -> useCase.refreshEvent(
                    CommonEvent.RefreshPaymentStateEvent(
                        item = resultData as BaseNameEntity?,
                        successAction = successAction
                    )
                )
            }
            return
        }
        action is MovieAction.UpdateModelState -> {
            // Position restore is enabled for every state except Search.
            useCase.model.isNeedRestorePosition =
                useCase.model.movieGlobalState !is GlobalMoviesModelState.Search
            // forceClearEnabled receives the action's isNeedSavePrevItem flag.
            useCase.doUpdateModel(
                action.mainCategory,
                action.movie,
                action.newGlobalMovieStackItem,
                action.state,
                action.subCategory,
                action.isTrailerActive,
                forceClearEnabled = action.isNeedSavePrevItem
            )
            useCase.formStartEvent()
        }
        action is MovieAction.SelectMovieAction -> {
            val movie: Movie? = action.movie
            val isRequestUrlEnable = action.isRequestUrlEnable
            // The previous selection is read now, because the launched coroutine runs later and
            // the model's selected movie may have changed by then.
            val previousSelectedMovie = useCase.model.selectedMovie

            // Launched in defaultScope, so this function returns without waiting for the selection
            // change.
            useCase.defaultScope.launch { useCase.changeSelectedMovie(movie, isRequestUrlEnable, previousSelectedMovie) }
        }
        action is MovieAction.RequestUrlAction -> {
            useCase.getMovieUrl()
        }
        action is CommonAction.RequestUrlAction -> {
            // Items that are not a Movie are ignored.
            if (action.item is Movie) useCase.requestUrl((action.item as Movie), action.isTrailer)
        }
        action is MovieAction.OnBackAction -> {
            val progressData = action.progressData
            // Progress is saved only when progress data exists and the app is not in guest mode;
            // otherwise the use case goes back directly. The finished flag is latestPosition >=
            // duration, for example 5400 >= 5400 gives true, and it is false when duration is
            // null.
            if (progressData != null && !AppConfigProvider.config.isGuestMode) {
                useCase.updateMovieProgressData(
                    true,
                    progressData.latestPosition,
                    progressData.duration,
                    progressData.duration?.let { progressData.latestPosition >= it } ?: false,
                    action.isWithNavigate,
                    null
                )
            } else {
                useCase.onBack(action.movie, action.isWithNavigate)
            }
        }
        action is CommonAction.UpdatePlayingPositionAction -> {
            // In guest mode the playing position is not stored at all.
            if (!AppConfigProvider.config.isGuestMode) {
                useCase.updateMovieProgressData(
                    false,
                    action.currentPosition,
                    action.duration,
                    action.isVideoFinished,
                    false,
                    action.item as? Movie
                )
            }
        }
        action is MovieAction.UpdateMovieFavoriteStateAction -> {
            // isWatched receives the action's isRefreshEnable value.
            useCase.updateFavoriteStateAction(
                movie = action.movie,
                isFavorite = action.newValue,
                position = action.position,
                isWatched = action.isRefreshEnable
            )
        }
        action is CommonAction.UpdateFavoriteStateAction -> {
            // Only Movie items are handled; any other item type does nothing.
            when (val item = action.item) {
                is Movie -> {
                    useCase.updateFavoriteStateAction(
                        movie = item,
                        isFavorite = action.newValue,
                        position = null,
                        isWatched = false
                    )
                }
            }
        }
        action is CommonAction.SearchAction -> {
            // The current category pair is saved before setDefaultValues resets the model.
            useCase.model.setPreviousCategoryValues(useCase.model.selectedMainCategory to useCase.model.selectedSubCategory)
            // Captured before the switch to Search so it can serve as the navigation source below.
            val curGlobalState = useCase.model.movieGlobalState
            val searchData = SearchData(action.searchString, action.isGlobalSearch)
            val globalModelState: GlobalMoviesModelState = useCase.model.movieGlobalState
            useCase.setDefaultValues(true)
            // Repeated searches while already in Search push no further history entry.
            if (globalModelState !is GlobalMoviesModelState.Search) {
                useCase.model.addPreviousGlobalVodState(globalModelState.navItem)
                useCase.model.setGlobalMovieState(GlobalMoviesModelState.Search)
            }
            // The model's search string is set even when the string is null or empty.
            useCase.model.searchStr = searchData.searchString
            // Analytics receives only non-null, non-empty search strings.
            action.searchString?.let { searchStr: String ->
                if (searchStr.isNotEmpty()) {
                    AnalyticsEngineProvider.analyticsEngine?.onEvent(
                        AnalyticsEvent.Search(
                            AnalyticsContentType.MOVIE,
                            searchStr
                        )
                    )
                }
            }
            // Navigation to the search screen happens only when requested and not on a TV box;
            // otherwise the search data is fetched at once with a forced refresh.
            if (action.isNeedNavigate && !AppConfigProvider.config.isTvBox) {
                useCase.navigate(
                    selectAction = null,
                    from = curGlobalState.navItem,
                    to = useCase.model.movieGlobalState.navItem
                )
            } else {
                useCase.requestData(type = SourceDataType.SearchType, isForceRefresh = true)
            }
        }
        action is MovieAction.RequestUrlByMovieId -> {
            // A null id ends the function without a request.
            val id = action.id ?: return
            val response: DataResult<out Any?> = try {
                // isTrailerActive decides between the trailer URL and the movie URL; the id is
                // converted with toInt before the call.
                if (useCase.model.isTrailerActive) useCase.repository.getMovieTrailerUrl(id.toInt()) as DataResult<out Any?> else useCase.repository.getMovieUrl(id.toInt()) as DataResult<out Any?>
            } catch (e: Exception) {
                // Exceptions become an error DataResult, so manageMovieUrl always receives a
                // response.
                DataResult.error(errorMessage = e.message, throwable = e)
            }
            // The response is handed to the strategy with the action's movie and a true flag.
            useCase.strategy.manageMovieUrl(response as DataResult<MovieUrl?>, action.movie!!, true)
        }
        action is MovieAction.InitialPipAction -> {
            // Picture-in-picture start emits the same start event as the initial action.
            useCase.formStartEvent()
        }
        action is MovieAction.ForceSaveMoviePositionForPip -> {
            // Nothing is saved when the action carries no vod.
            action.vod?.let { useCase.doSaveMoviePlayingPosition(action.position, action.duration, it) }
        }
    }
}
