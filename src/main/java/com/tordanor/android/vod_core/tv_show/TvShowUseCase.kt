package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSort
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.sse.SseAwaitItemData
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseDataMetadata
import com.tordanor.android.base_core.sse.SseEngineProvider
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import com.tordanor.android.vod_core.tv_show.paging.getTvShowEpisodeTypePaging
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each action runs in its own coroutine on scope, so two actions sent back to back are not
 * guaranteed to finish in the order they were sent.
 */
fun TvShowUseCase.onAction(action: Action) {
    scope.launch {
        when (action) {
            is TvShowAction.InitialAction -> formStartEvent(false)
            is TvShowAction.InitialPipAction -> formStartEvent(true)
            is CommonAction.UpdateScreenState -> {
                // The new state is derived from the current type and nav item. A null result
                // leaves state and back stack untouched.
                val newState = model.getStateByNavAndDataType(action.value, model.getTvShowGlobalState().type, model.getTvShowGlobalState().navItem)
                val previousState = model.getTvShowGlobalState()
                if (newState != null) {
                    model.setGlobalTvShowState(newState)
                    // The nav item captured before the switch is pushed so that back returns to
                    // it.
                    model.addPreviousGlobalVodState(previousState.navItem)
                    formStartEvent(false)
                }
            }

            is BrainAction.SignRegAction -> masterBrain.onAction(action)

            is CommonAction.CheckPaymentStateAction -> {
                // User interaction is flagged for the whole refresh and the delay, and cleared
                // only after delayTime has passed.
                masterBrain.onAction(BrainAction.UpdateUserInteractionAction(true))
                // Refresh the most specific purchasable item and wait for its purchase event while it is still not bought
                val tvShow = action.tvShow
                val season = action.season
                val episode = action.episode
                val bundleItem = action.bundleItem
                var delayTime = 0L
                var entity: BaseNameEntity?
                var result: DataResult<out BaseNameEntity>?
                if (episode != null && tvShow != null) {
                    // Only one item is refreshed, chosen by priority: episode, then season, then
                    // bundle, then show. An episode or season without its tvShow falls through to
                    // the next branch.
                    val episodeResult = (repository as VodRepositoryImpl).updateSingleTvShowEpisode(episode, tvShow.id, season?.id)
                    result = episodeResult
                    entity = episode
                    // A null purchaseInfo means the item is still not bought, so an SSE wait for
                    // its purchase event is started.
                    if (episodeResult.data?.purchaseInfo == null) {
                        SseEngineProvider.getSseEngine()?.runSseProcessWithDefaultLifecycleTimeForItem(
                            SseAwaitItemData(episode.id,
                                SseContentType.EPISODE_PURCHASE_EVENT,
                                SseDataMetadata(tvShow.id, season?.id)))
                    }
                } else if (season != null && tvShow != null) {
                    // Seasons wait 150 ms and shows wait 500 ms before the flag is cleared and the
                    // event is sent. Episodes and bundles do not wait.
                    delayTime = 150L
                    val seasonResult = (repository as VodRepositoryImpl).updateSingleTvShowSeason(season, tvShow.id)
                    result = seasonResult
                    entity = season
                    if (seasonResult.data?.purchaseInfo == null) {
                        SseEngineProvider.getSseEngine()?.runSseProcessWithDefaultLifecycleTimeForItem(
                            SseAwaitItemData(season.id,
                                SseContentType.SEASON_PURCHASE_EVENT,
                                SseDataMetadata(tvShow.id, season.id)))
                    }
                } else if (bundleItem != null) {
                    val bundleResult = (repository as VodRepositoryImpl).updateSingleBundleById(bundleItem.id, model.getTvShowGlobalState().type)
                    val refreshedBundle = bundleResult.data
                    val purchaseInfo = refreshedBundle?.purchaseInfo
                    // Without refreshed data or purchaseInfo, result stays null and the event
                    // falls back to the original bundleItem.
                    if (refreshedBundle == null || purchaseInfo == null) {
                        result = null
                    } else {
                        result = bundleResult
                        // The bundle's content list is the paging source whose bundleIdKey equals
                        // the bundle id as a string.
                        val bundleContentSource = pagingEngine?.pagingObjectsStorage?.values?.firstOrNull {
                            it.additionalKeys["bundleIdKey"] == refreshedBundle.id.toString()
                        }
                        val bundlesSource = pagingEngine?.pagingObjectsStorage?.values?.firstOrNull {
                            it.retrieveClass() == BundleItem::class.java
                        }
                        // Cached items are patched in place so lists already shown pick up the
                        // purchase without a reload.
                        if (bundlesSource != null) {
                            (bundlesSource.dataList?.firstOrNull { it?.id == refreshedBundle.id } as? BundleItem)?.purchaseInfo = purchaseInfo
                        }
                        bundleContentSource?.dataList?.forEach {
                            if (it is TvShow && it.id != -1) {
                                (repository as VodRepositoryImpl).updateSingleTvShowByPurchaseInfo(it, purchaseInfo)
                            }
                        }
                        // The bundle the screen is currently showing is patched only when its id
                        // matches the refreshed one.
                        val currentBundle = (model.getTvShowGlobalState().type as? SourceDataType.TvShowBundleType)?.bundleItem
                        if (currentBundle != null && currentBundle.id == refreshedBundle.id) {
                            currentBundle.purchaseInfo = purchaseInfo
                        }
                    }
                    // This is true exactly when result was left null above.
                    if (refreshedBundle?.purchaseInfo == null) {
                        SseEngineProvider.getSseEngine()?.runSseProcessWithDefaultLifecycleTimeForItem(
                            SseAwaitItemData(bundleItem.id, SseContentType.TV_SHOW_SET_PURCHASE_EVENT, null))
                    }
                    entity = bundleItem
                } else if (tvShow != null) {
                    delayTime = 500L
                    val tvShowResult = (repository as VodRepositoryImpl).updateSingleTvShow(tvShow)
                    result = tvShowResult
                    entity = tvShow
                    if (tvShowResult.data?.purchaseInfo == null) {
                        SseEngineProvider.getSseEngine()?.runSseProcessWithDefaultLifecycleTimeForItem(
                            SseAwaitItemData(tvShow.id, SseContentType.TV_SHOW_PURCHASE_EVENT, null))
                    }
                } else {
                    entity = null
                    result = null
                }
                delay(delayTime)
                masterBrain.onAction(BrainAction.UpdateUserInteractionAction(false))
                // The event carries the refreshed item, or the passed-in entity if the refresh
                // gave no data. It carries null only when no item was given.
                refreshEvent(CommonEvent.RefreshPaymentStateEvent(result?.data ?: entity, action.successAction))
            }

            is TvShowAction.SelectTvShowSeason -> {
                val selectedTvShow = model.getSelectedTvShowItem()
                selectedTvShow?.let {
                    // The season is selected only if its show is still the selected one. An action
                    // left over from another show is ignored.
                    if (action.parentTvShowId == it.id) {
                        if (action.forceClearEpisode) {
                            model.setSelectedEpisodeItem(null)
                        }
                        selectSeason(action.tvShowSeason, action.isNeedRefresh, action.newSelectedEpisode)
                    }
                }
            }

            is TvShowAction.UpdateModelAction -> {
                val previousState = model.getTvShowGlobalState()
                // The search query is carried over only when coming from global search.
                val searhQuery = if (previousState.type == SourceDataType.GlobalSearchTvShowType) model.getTvShowSearchString() else null
                // Position is restored for every state except Search.
                model.setIsNeedRestorePosition(previousState !is TvShowModel.GlobalTvShowModelState.Search)
                doUpdateModel(action.selectedEpisode,
                    action.selectedSeason,
                    action.selectedTvShow,
                    action.state,
                    action.newStackItem,
                    action.isTrailerActive,
                    action.mainCategory,
                    action.subCategory,
                    searhQuery)
                if (action.isNeedNavigate) {
                    // previousState was read before doUpdateModel, so navigation goes from the old
                    // nav item to the new one.
                    navigate(null, previousState.navItem, model.getTvShowGlobalState().navItem)
                } else {
                    formStartEvent(false)
                }
            }

            is TvShowAction.SelectTvShowAction -> {
                if (!action.isNeedLoadEnvironment) {
                    selectTvShow(action.tvShow, true, false)
                } else {
                    refreshTvShowEnvironmentIfNeeded(action.tvShow)
                }
            }

            is CommonAction.RequestUrlAction,
            is TvShowAction.RequestUrlAction -> getTvShowUrl()

            is TvShowAction.SelectTvShowEpisode -> selectEpisode(action.tvShowEpisode)

            is TvShowAction.UpdateFavoriteState -> updateFavoriteStateAction(action.tvShow, action.position, action.isRefreshEnable)

            is TvShowAction.UpdateWatchedData -> {
                // Guests never send watch progress.
                if (!AppConfigProvider.config.isGuestMode) {
                    updateWatchedProgressData(action.currentPosition,
                        action.duration,
                        action.selectedEpisode,
                        action.selectedSeason,
                        action.selectTvShow,
                        action.isFinished,
                        isBack = false,
                        true)
                }
            }
            is TvShowAction.OnBackAction -> {
                // The episode counts as finished when latestPosition >= duration; for example 3600
                // and 3600 gives true. Missing values count as 0, so both missing also gives true.
                if (action.progressDto != null && !AppConfigProvider.config.isGuestMode) {
                    updateWatchedProgressData(action.progressDto?.latestPosition,
                        action.progressDto?.duration,
                        model.getSelectedEpisodeItem(),
                        model.getSelectedSeasonItem(),
                        model.getSelectedTvShowItem(),
                        (action.progressDto?.latestPosition ?: 0L) >= (action.progressDto?.duration ?: 0L),
                        true,
                        action.isWithNavigate)
                } else {
                    // onBack is called here only when no progress is saved. Otherwise the navigate
                    // flag is passed to updateWatchedProgressData with isBack = true.
                    onBack(action.isWithNavigate)
                }
            }
            is TvShowAction.RequestTvShowEpisodes -> {
                val tvShowId = action.tvShowId
                val paramseasonId = action.seasonId
                if (tvShowId != null) {
                    pagingEngine?.getTvShowEpisodeTypePaging(tvShowId.toInt(),
                        SearchData(model.getTvShowSearchString(), isSearch = false),
                        scope,
                        TvShowSort(BaseSortByValues.SORT_ORDER.value, BaseSortOrderValues.ASC.value),
                        paramseasonId,
                        tvShowEpisodeRequest)
                }
            }

            is TvShowAction.RequestTvShowEpisodeUrl -> {
                // Without a show, only this coroutine ends and no URL result is reported.
                val tvShow = action.tvShow ?: return@launch
                val result = try {
                    val seasonId = action.seasonId
                    // A missing episode id throws inside the try and becomes an ERROR result
                    // instead of escaping the coroutine.
                    val episodeId = action.tvShowEpisodeId!!
                    val api = (repository as VodRepositoryImpl).netDataSource.api
                    // Episodes without a season use a different endpoint from seasoned episodes.
                    if (seasonId == null) {
                        api.getTvShowEpisodeUrl(tvShow.id, episodeId)
                    } else {
                        api.getTvShowUrlForSeasonedEpisode(tvShow.id, episodeId, seasonId)
                    }
                } catch (ex: Exception) {
                    QAUtils.CrashLoggerUtils.log(ex)
                    ex.printStackTrace()
                    // A null exception message becomes an empty string.
                    DataResult(RequestStatus.ERROR(ex.message ?: "", ex), null)
                }
                strategy.manageUrlResult(result, action.tvShow!!, null, action.isPip)
            }

            is CommonAction.UpdateFavoriteStateAction -> {
                val item = action.item
                if (item is TvShow) {
                    // The flag is set on the item itself before the favorite update runs.
                    item.isFavorite = action.newValue
                    updateFavoriteStateAction(item, null, false)
                }
            }
            is CommonAction.SearchAction -> {
                val searchString = action.searchString
                if (!searchString.isNullOrEmpty()) {
                    AnalyticsEngineProvider.getAnalyticsEngine()?.onEvent(AnalyticsEvent.Search(AnalyticsContentType.MOVIE,
                        searchString))
                }
                // Categories must be saved before clearModelValues wipes them.
                model.setPreviousCategoryValues(Pair(model.getSelectedMainCategory(), model.getSelectedSubCategory()))
                // The state is read before clearing so that navigation starts from the screen
                // being left.
                val previousState = model.getTvShowGlobalState()
                clearModelValues()
                // Repeated searches do not push Search onto the back stack again.
                if (previousState !is TvShowModel.GlobalTvShowModelState.Search) {
                    model.addPreviousGlobalVodState(previousState.navItem)
                    model.setGlobalTvShowState(TvShowModel.GlobalTvShowModelState.Search)
                }

                model.setSearhTvShowShtring(action.searchString ?: "")

                if (action.isNeedNavigate) {
                    navigate(null, previousState.navItem, model.getTvShowGlobalState().navItem)
                } else {
                    // Without navigation, search results are requested directly, replacing any
                    // loaded ones.
                    requestData(SourceDataType.SearchType, refresh = true, isLoadWhiteLoader = action.isGlobalSearch)
                }
            }

            is CommonAction.SaveTrailerPosition -> model.setTrailerPosirion(action.position)
        }
    }
}
