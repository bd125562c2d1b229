/*
 * Coordinates the TV show section: it loads show lists, category rows, seasons and episodes
 * through the paging engine, resolves playback and trailer URLs, and records watch progress,
 * favorites and purchases. Callers send actions to onAction, which runs each one in a coroutine on
 * the use case's scope; the navigation layer sends BrainEvents to onBrainEvent. Both paths read
 * and write one shared TvShowModel, which holds the selected show, season and episode, the screen
 * state, the navigation stack and the search text. Screen updates go out on the main dispatcher as
 * TvShowModelValue pairs through eventFlow, and favorite changes go out through
 * tvShowServiceRefreshFlow. Navigation, errors and user-interaction locks are passed to
 * masterBrain, while URL results are handed to TvShowUseCaseDefaultStrategy.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.ALL_TV_SHOW_CATEGORY
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.MY_LIST_GROUP
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.SourceNameUtilKt.getDataSourceNameForTvShow
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.TV_SHOW_GROUP
import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.analytics.AnalyticsEventKt.formAddRemoveFavoriteEvent
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.bundleTvShowCategory
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowCategoryKt
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.base_core.domain.tv_show.TvShowModel.GlobalTvShowModelState
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.domain.tv_show.TvShowSort
import com.tordanor.android.base_core.domain.vod.VodProgressDto
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_core.paging.default_environment.formRowsPagingKeyValue
import com.tordanor.android.base_core.paging.default_environment.getCategoryTypePaging
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseAwaitItemData
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseDataMetadata
import com.tordanor.android.base_core.sse.SseEngineProvider
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import com.tordanor.android.vod_core.VodRepository
import com.tordanor.android.vod_core.tv_show.entity.TvShowEvent
import com.tordanor.android.vod_core.tv_show.entity.TvShowModelValue
import com.tordanor.android.vod_core.tv_show.entity.TvShowUrl
import com.tordanor.android.tv_core.CategoryContentRequest
import com.tordanor.android.tv_core.ConfigurationContentRequestKind
import com.tordanor.android.vod_core.tv_show.tvShowRequest as requestTvShowPage
import com.tordanor.android.vod_core.tv_show.tvShowSeasonRequest as requestTvShowSeasons
import com.tordanor.android.vod_core.tv_show.tvShowEpisodeRequest as requestTvShowEpisodes
import com.tordanor.android.vod_core.tv_show.paging.getTvShowEpisodeSeasonPaging
import com.tordanor.android.vod_core.tv_show.paging.getTvShowEpisodeTypePaging
import com.tordanor.android.vod_core.tv_show.paging.getTvShowTypePaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the domain entry point for the TV show screens. It has no lifecycle method of its own,
 * so the coroutines it starts live as long as its scope, and the model stays in memory between
 * screens until a clearing event resets it.
 */
class TvShowUseCase(val repository: VodRepository, val masterBrain: MasterBrain) : BaseUseCase {

    /**
     * Every action from onAction is launched here, and the paging helpers run their requests here
     * too.
     */
    val scope: DefaultDomainScope = DefaultDomainScope()
    /**
     * The single mutable state shared by every handler in this class. Handlers run as separate
     * coroutines, so when one suspends, another may change the selection before the first resumes.
     * For that reason some methods copy fields into locals first.
     */
    val model: TvShowModel = TvShowModel()

    /**
     * The threshold is 60,000 in the same unit as the player position passed to
     * updateWatchedProgressData. A position of 45,000 is not sent as progress, while 90,000 is.
     */
    val minLengthForSaveLastPlayPosition = 1_000 * 60

    /**
     * Every use below goes through ?.let, so if this were null the paging requests would be
     * skipped without any error.
     */
    internal val pagingEngine: PagingEngine<BaseIdEntity>? = PagingEngine(DefaultPagingOptions(), 4)

    /**
     * Wraps the top-level request functions, which are imported under aliases, as function values
     * so the paging helpers can call them for each page. The return is left as Any for the helpers
     * to interpret.
     */
    private val tvShowRequest: suspend (TvShowRequestModel, SourceDataType) -> Any = { options, type ->
        requestTvShowPage(options, type)
    }
    /**
     * Requests the seasons of one show. The Int is the show id.
     */
    private val tvShowSeasonRequest: suspend (TvShowRequestModel, Int) -> Any = { options, showId ->
        requestTvShowSeasons(options, showId)
    }
    /**
     * Requests episodes of a show. The season id is nullable, so the same request serves shows
     * that have no seasons.
     */
    private val tvShowEpisodeRequest: suspend (TvShowRequestModel, Int, Int?) -> Any = { options, showId, seasonId ->
        requestTvShowEpisodes(options, showId, seasonId)
    }

    /**
     * Loads the content of category rows for requestDataCategory. It receives this use case and
     * the TV_SHOW kind.
     */
    private val categoryContentRequest = CategoryContentRequest(this, ConfigurationContentRequestKind.TV_SHOW)

    /**
     * No replay, so a collector that subscribes late sees no earlier events. Three extra slots
     * with DROP_OLDEST mean emit never suspends; if collectors fall more than three events behind,
     * the oldest events are lost.
     */
    private val _eventFlow = MutableSharedFlow<TvShowModelValue>(replay = 0, extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventFlow: SharedFlow<TvShowModelValue> = _eventFlow

    /**
     * Has no buffer and suspends on overflow, so refreshServiceEvent waits until every current
     * subscriber has taken the event. With no subscribers, the emit completes at once and the
     * event is dropped.
     */
    private val _tvShowServiceRefreshFlow =
        MutableSharedFlow<BaseEvent>(
            replay = 0,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.SUSPEND
        )
    val tvShowServiceRefreshFlow: SharedFlow<BaseEvent> = _tvShowServiceRefreshFlow

    /**
     * Passed to the paging helpers. When a freshly loaded item is a TvShow with the same id as the
     * current selection, the selection is swapped for the fresh instance so it carries the newly
     * loaded fields. Items of other types or with other ids leave the selection unchanged.
     */
    val restoreSelectedTvShowItemLambda: (BaseIdEntity) -> Unit = { tvShow ->
        if (tvShow is TvShow && model.selectedTvShowItem?.id == tvShow.id) {
            model.selectedTvShowItem = tvShow
        }
    }
    /**
     * Receives this use case so that manageUrlResult can read the model and emit events back
     * through refreshEvent.
     */
    private val strategy = TvShowUseCaseDefaultStrategy(this)

    /**
     * Picks the paging parameters from the source type, and isNeedUpdate decides whether existing
     * pages are cleared first. Favorites and all unlisted types sort by SORT_ORDER descending and
     * take the global search flag from the app config. The default, search, banner, featured,
     * rented, purchased and bundle types use no sort and take the flag from forceGlobalSearch.
     * Last added ignores the selected category. Continue watching and recently updated load no
     * list at all.
     */
    internal fun requestData(sourceDataType: SourceDataType, isNeedUpdate: Boolean, forceGlobalSearch: Boolean) {

        when {
            // A favorites list sorts the same way as the else branch and, like it, ignores
            // forceGlobalSearch.
            sourceDataType == SourceDataType.TvShowFavoriteType -> {
                pagingEngine?.let { engine ->
                    getTvShowTypePaging(
                        pagingEngine = engine,
                        categoryID = model.selectedSubCategory.id,
                        searchData = SearchData(
                            model.getTvShowSearchString(),
                            AppConfigProvider.getConfig().getIsGlobalSearchEnabled()
                        ),
                        coroutineScope = scope,
                        dataSourceType = model.getTvShowGlobalState().type,
                        sort = TvShowSort(BaseSortByValues.SORT_ORDER.value, BaseSortOrderValues.DESC.value),
                        requestImpl = tvShowRequest,
                        isNeedClear = isNeedUpdate,
                        restoreSelectedTvShowItemLambda = restoreSelectedTvShowItemLambda
                    )
                }
            }
            // sort = null leaves the order to the request. Only this group and the last added
            // branch honour the caller's forceGlobalSearch.
            sourceDataType == SourceDataType.DefaultType
                    || sourceDataType == SourceDataType.SearchType
                    || sourceDataType == SourceDataType.FeaturedTvShowType
                    || sourceDataType is SourceDataType.BannerType
                    || sourceDataType == SourceDataType.TvShowRentedType
                    || sourceDataType == SourceDataType.TvShowPurchasedType
                    || sourceDataType is SourceDataType.TvShowBundleType
            -> {
                pagingEngine?.let { engine ->
                    getTvShowTypePaging(
                        pagingEngine = engine,
                        categoryID = model.selectedSubCategory.id,
                        searchData = SearchData(model.getTvShowSearchString(), forceGlobalSearch),
                        coroutineScope = scope,
                        dataSourceType = model.getTvShowGlobalState().type,
                        sort = null,
                        requestImpl = tvShowRequest,
                        isNeedClear = isNeedUpdate,
                        restoreSelectedTvShowItemLambda = restoreSelectedTvShowItemLambda
                    )
                }
            }
            // Category 0 is used whatever sub category is selected, and the newest items come
            // first, for example an item added later is listed before one added earlier.
            sourceDataType == SourceDataType.TvShowLastAddedType -> {
                pagingEngine?.let { engine ->
                    getTvShowTypePaging(
                        pagingEngine = engine,
                        categoryID = 0,
                        searchData = SearchData(model.getTvShowSearchString(), forceGlobalSearch),
                        coroutineScope = scope,
                        dataSourceType = model.getTvShowGlobalState().type,
                        sort = TvShowSort(BaseSortByValues.ADDEDTIME.value, BaseSortOrderValues.DESC.value),
                        requestImpl = tvShowRequest,
                        isNeedClear = isNeedUpdate,
                        restoreSelectedTvShowItemLambda = restoreSelectedTvShowItemLambda
                    )
                }
            }
            // These sources have no list of their own to page. Only the seasons or episodes of the
            // selected show are reloaded, and nothing happens when no show is selected.
            sourceDataType == SourceDataType.TvShowContinueWatchingType
                    || sourceDataType == SourceDataType.TvShowRecentlyUpdatedType -> {
                if (model.selectedTvShowItem != null) {
                    refreshTvShowEnvironmentIfNeeded(model.selectedTvShowItem)
                }
            }
            else -> {
                // Catches every other source type and uses the same settings as the favorites
                // branch.
                pagingEngine?.let { engine ->
                    getTvShowTypePaging(
                        pagingEngine = engine,
                        categoryID = model.selectedSubCategory.id,
                        searchData = SearchData(
                            model.getTvShowSearchString(),
                            AppConfigProvider.getConfig().getIsGlobalSearchEnabled()
                        ),
                        coroutineScope = scope,
                        dataSourceType = model.getTvShowGlobalState().type,
                        sort = TvShowSort(BaseSortByValues.SORT_ORDER.value, BaseSortOrderValues.DESC.value),
                        requestImpl = tvShowRequest,
                        isNeedClear = isNeedUpdate,
                        restoreSelectedTvShowItemLambda = restoreSelectedTvShowItemLambda
                    )
                }
            }
        }
    }

    /**
     * Pages the category rows. A null category list becomes an empty list, and the current nav
     * item's name and the category's name are passed along with the rows request. The arguments
     * true and null are passed as they stand.
     */
    internal fun requestDataCategory(isNeedClear: Boolean, categories: List<TvShowCategory>?, category: TvShowCategory?) {
        SPlog.d("MOVIE_CORE_usecase", " request for category rows ")
        pagingEngine?.let { engine ->
            engine.getCategoryTypePaging(
                categories.orEmpty(),
                scope,
                categoryContentRequest,
                true,
                isNeedClear,
                null,
                restoreSelectedTvShowItemLambda,
                model.getTvShowGlobalState().navItem.name,
                category?.name
            )
        }
    }

    /**
     * Writes a new screen state and its selections into the model, keeps the navigation stack in
     * step, and reloads data only when newStackItem equals the new state's nav item. The order
     * matters: the state is set before the search string is filtered and before the stack is
     * changed, because those steps read the new state.
     */
    private fun doUpdateModel(
        selectedEpisode: TvShowEpisode?,
        selectedSeason: TvShowSeason?,
        selectedTvShow: TvShow?,
        state: GlobalTvShowModelState,
        newStackItem: NavigationItems?,
        isTrailerActive: Boolean,
        mainCategory: TvShowCategory?,
        subCategory: TvShowCategory?,
        searchString: String? = null,
        needSavePrevNavItem: Boolean = false
    ) {
        // Computed first, from the arguments only. A null newStackItem matches only if the state's
        // nav item is null too, so in most calls a null newStackItem leads to the stack branch
        // below.
        val isSameState = newStackItem == state.navItem
        model.setLastRequestetUrlTrailer(isTrailerActive)

        model.setGlobalTvShowState(state)
        model.selectedTvShowItem = selectedTvShow
        model.selectedSeasonItem = selectedSeason
        model.selectedEpisodeItem = selectedEpisode
        // The search string is written first and then wiped unless the new type is a search type.
        // For example, searchString "abc" with state type DefaultType leaves the model's search
        // text empty.
        model.setSearhTvShowShtring(searchString ?: "")

        if (state.type != SourceDataType.SearchType && state.type != SourceDataType.GlobalSearchTvShowType) {
            model.setSearhTvShowShtring("")
        }

        // A null category keeps the current selection rather than clearing it.
        mainCategory?.let { model.selectedMainCategory = it }
        subCategory?.let { model.selectedSubCategory = it }

        // A different target pushes newStackItem, or pops the stack when newStackItem is null.
        // With needSavePrevNavItem set, the pop happens only if the top of the stack already
        // equals the new state's nav item.
        if (!isSameState) {
            if (newStackItem != null) {
                model.addPreviousGlobalVodState(newStackItem)
            } else {
                if (!needSavePrevNavItem) {
                    model.removeStateLastFromStack()
                } else {
                    if (model.previousGlobalState == model.getTvShowGlobalState().navItem) model.removeStateLastFromStack()
                }
            }
        }

        // Worked case: the expression is true, so pages are cleared, when the previous item is
        // HOME or MY_LIST_MAIN, or when it is TV_SHOW while the type is not DefaultType and
        // backFromScreen is null. A previous TV_SHOW with DefaultType, or a previous item such as
        // TV_SHOW_PREVIEW, keeps the pages.
        if (isSameState) {
            // paging is cleared unless the previous screen allows keeping it
            requestData(
                state.type,
                !(model.previousGlobalState != NavigationItems.HOME
                        && model.previousGlobalState != NavigationItems.MY_LIST_MAIN
                        && (model.getTvShowGlobalState().type == SourceDataType.DefaultType
                        || model.previousGlobalState != NavigationItems.TV_SHOW
                        || model.getTvShowGlobalState().backFromScreen != null)),
                false
            )
        }
    }

    /**
     * Starts or redraws the current screen in two stages. First it emits StartEvent, or
     * StartPipEvent when isPipMode is set, with the paging keys and categories the screen should
     * bind to. After a 150 ms pause it runs the loader chosen for the current state.
     */
    private suspend fun formStartEvent(isPipMode: Boolean) {

        // Without a valid session, only the NO_SESSION error is sent to masterBrain, and no start
        // event or data load follows.
        if (!AppConfigProvider.getConfig().isSessionValid()) {
            masterBrain.onAction(BrainAction.ErrorAction(DataResult.error<Any>(internalError = InternalErrorResult.NO_SESSION)))
            return
        }

        val resultEvent = model.getTvShowGlobalState()
        val rowsPagingKey: String?
        val allItemsPagingKey: String?
        val categories: List<TvShowCategory>?
        val runnable: suspend () -> Unit
        // Exactly one of the two paging keys is set. Rows screens get a rows key and the
        // categories; every other state gets an all-items key and no categories.
        when (resultEvent) {
            is GlobalTvShowModelState.Main -> {
                // The categories are fetched now, before the start event is sent, so the event
                // already carries them. The rows key is built from the nav item name with no
                // category name.
                val cats = getCategories()
                categories = cats
                rowsPagingKey = formRowsPagingKeyValue(resultEvent.navItem.name, null)
                allItemsPagingKey = null
                runnable = { FormStartEventCategories(resultEvent, this, cats)() }
            }
            is GlobalTvShowModelState.CategoryContent -> {
                // The category screen shows the sub categories of the selected main category as
                // rows. Its loader pages them with isNeedClear false, so existing row pages are
                // kept.
                rowsPagingKey = formRowsPagingKeyValue(
                    resultEvent.navItem.name,
                    model.selectedMainCategory.name
                )
                val cats = model.selectedMainCategory.subCategories
                categories = cats
                allItemsPagingKey = null
                runnable = { requestDataCategory(false, cats, model.selectedMainCategory) }
            }
            else -> {
                // The key is built from the sub category id, the TvShow paging type, the search
                // text and the state type. A different search text therefore gives a different
                // key.
                allItemsPagingKey = formDefaultPagingKey(
                    model.selectedSubCategory.id.toString(),
                    PagingRequestType.TvShow.toString(),
                    model.getTvShowSearchString(),
                    resultEvent.type
                )
                categories = null
                rowsPagingKey = null
                runnable = { FormStartEventData(this, resultEvent)() }
            }
        }

        // Both map keys are always present, and the key that does not apply maps to null. The PiP
        // and normal events carry the same payload.
        if (isPipMode) {
            refreshEvent(
                TvShowEvent.StartPipEvent(
                    mapOf(
                        Pair("2", rowsPagingKey),
                        Pair("1", allItemsPagingKey)
                    ),
                    model.getIsNeedRestorePosition(),
                    categories
                )
            )
        } else {
            refreshEvent(
                TvShowEvent.StartEvent(
                    mapOf(
                        Pair("2", rowsPagingKey),
                        Pair("1", allItemsPagingKey)
                    ),
                    model.getIsNeedRestorePosition(),
                    categories
                )
            )
        }

        // The start event is emitted before the loader runs, with a 150 ms gap between the two.
        delay(150)

        runnable()
    }

    /**
     * Builds the list of seed categories in a fixed order: featured if the module supports it, the
     * bundle category if isVersionMore2 is true, then always ALL_TV_SHOW_CATEGORY. The repository
     * completes this list. On a request error, the error goes to masterBrain and null is returned.
     */
    private suspend fun getCategories(): List<TvShowCategory>? {
        val initialList = mutableListOf<TvShowCategory>()
        // Every repository call in this method uses the concrete VodRepositoryImpl rather than the
        // VodRepository interface.
        if ((repository as VodRepositoryImpl).isFeaturesAvailableForModulePageTvShow()) {
            initialList.add(model.getFeaturedCarouselsTvShowCategory())
        }
        if(AppConfigProvider.getConfig().isVersionMore2()) {
            initialList.add(bundleTvShowCategory)
        }
        initialList.add(ALL_TV_SHOW_CATEGORY)
        val result = (repository as VodRepositoryImpl).getTvShowsCategories(initialList)

        // Featured carousels are fetched only when the stored preference enables them. Otherwise
        // featuredContent stays null and the check below does not remove anything.
        val featuredContent = if ((repository as VodRepositoryImpl).featuredCarouselsRepositoryImpl.sharedPreferencesGet.isFeaturedEnabled()) {
            repository.getFeaturedCarouselsTvShow()
        } else null

        // Only a list that was loaded and found empty removes the featured category. A null result
        // keeps it, and so does result data that is not a MutableList, because the safe cast gives
        // null.
        if (featuredContent?.data?.content?.isEmpty() == true) {
            (result.data as? MutableList<TvShowCategory>)?.removeAll { it.id == TvShowCategoryKt.FEATURED_CAROUSELS_TV_SHOW_CATEGORY_ID }
        }

        // The category list is returned even if it still contains the featured entry, as long as
        // the status is not ERROR.
        return if (result.requestStatus !is RequestStatus.ERROR) {
            result.data as List<TvShowCategory>?
        } else {
            masterBrain.onAction(BrainAction.ErrorAction(result))
            null
        }
    }

    /**
     * Fetches a playback URL for the selected show and passes it to the strategy, with isPip
     * false. An ACL-blocked show does not go to the network; it gets a ready-made success result
     * with an empty URL and the geo-block error. Otherwise the trailer or episode endpoint is
     * chosen by the trailer flag stored in the model.
     */
    private suspend fun getTvShowUrl() {
        // The model and trailer flag are captured before the first suspension. The request
        // therefore matches the state at the time of the call.
        val localModel = model

        val localSelectedTvShow = localModel.selectedTvShowItem
        val isTrailerUrlRequest = localModel.isLastRequestetUrlTrailer()

        if (localSelectedTvShow == null) return

        var localSelectedEpisode: TvShowEpisode? = null

        val result: DataResult<*> = try {
            // The values are passed as they stand: empty URL, show id, null,
            // GEO_BLOCK_CONTENT_ERROR and 12.
            if (localSelectedTvShow.isBlockedByAcl) {
                DataResult.success(
                    TvShowUrl(
                        "", localSelectedTvShow.id, null,
                        InternalErrorResult.GEO_BLOCK_CONTENT_ERROR, 12
                    )
                )
            } else {
                val repo = repository as VodRepositoryImpl
                when {
                    // The episode path needs a selected episode. If none is set, the !! throws,
                    // and the catch below turns that into an ERROR result.
                    !isTrailerUrlRequest -> {
                        SPlog.d("NewURL", " getTvShowEpisodeUrl id ${localModel.selectedTvShowItem!!.id} seasonId ${localModel.selectedSeasonItem?.id} episodeId ${localModel.selectedEpisodeItem!!.id} ")
                        // Set only on the episode path, so a trailer result reaches the strategy
                        // with a null episode.
                        localSelectedEpisode = localModel.selectedEpisodeItem
                        val id = localModel.selectedTvShowItem!!.id
                        val seasonId = localModel.selectedSeasonItem?.id
                        val episodeId = localModel.selectedEpisodeItem!!.id

                        // Shows without a selected season use the plain episode endpoint;
                        // otherwise the season-scoped endpoint is called with all three ids.
                        if (seasonId == null) {
                            repo.netDataSource.api.getTvShowEpisodeUrl(
                                showId = id,
                                episodeId = episodeId
                            )
                        } else {
                            repo.netDataSource.api.getTvShowUrlForSeasonedEpisode(
                                tvShowId = id,
                                episodeId = episodeId,
                                seasonId = seasonId
                            )
                        }
                    }
                    else -> {
                        // The trailer URL depends only on the show id. Any selected season or
                        // episode is ignored.
                        repo.netDataSource.api.getTvShowTrailerUrl(localModel.selectedTvShowItem!!.id)
                    }
                }
            }
        } catch (e: Exception) {
            // On any failure, the exception is logged, the episode is dropped so the strategy gets
            // null, and an ERROR result is built with the message, or an empty string when the
            // message is null.
            QAUtils.CrashLoggerUtils.log(e)
            e.printStackTrace()
            localSelectedEpisode = null
            DataResult(
                RequestStatus.ERROR(e.message ?: "", e),
                null
            )
        }
        // Uses the local show captured earlier, not the model field, which may have changed during
        // the request.
        handleTvShowUrlResult(result, localSelectedTvShow, localSelectedEpisode)
    }

    /**
     * Used only by getTvShowUrl, so it always passes isPip as false. The PiP URL path calls the
     * strategy directly.
     */
    private suspend fun handleTvShowUrlResult(result: DataResult<*>, selectedTvShow: TvShow, selectedEpisode: TvShowEpisode?) {
        strategy.manageUrlResult(result, selectedTvShow, selectedEpisode, false)
    }

    /**
     * Asks masterBrain to navigate. The global item comes from the target nav item, except for
     * rented or purchased lists, which always resolve it from MY_LIST_MAIN. For example, backing
     * out of a rented list toward TV_SHOW still uses the MY_LIST_MAIN feature item.
     */
    private suspend fun navigate(stackItem: CommonAction.SelectAction?, currentNavigate: NavigationItems?, newNavigationItem: NavigationItems?) {
        val globalState = if (model.getTvShowGlobalState().type != SourceDataType.TvShowRentedType &&
            model.getTvShowGlobalState().type != SourceDataType.TvShowPurchasedType
        )
            getFeatureGlobalItem(newNavigationItem)
        else
            getFeatureGlobalItem(NavigationItems.MY_LIST_MAIN)

        masterBrain.onAction(
            BrainAction.NavigateAction(
                currentNavigate,
                newNavigationItem,
                globalState,
                stackItem,
                false
            )
        )
    }

    /**
     * Returns at once. Each action runs in its own coroutine on scope, and its results arrive
     * later through eventFlow, masterBrain or the model. Action types that no branch matches are
     * ignored.
     */
    override fun onAction(action: Action) {
        scope.launch {
            when (action) {
                is TvShowAction.InitialAction -> formStartEvent(false)
                is TvShowAction.InitialPipAction -> formStartEvent(true)
                is CommonAction.UpdateScreenState -> {
                    // The target state is looked up from the requested nav item and the current
                    // type and nav item. If no state matches, nothing changes. Otherwise the new
                    // state is set, the old nav item is pushed so back can return to it, and the
                    // screen is restarted.
                    val newState = model.getStateByNavAndDataType(action.value, model.getTvShowGlobalState().type, model.getTvShowGlobalState().navItem)
                    val previousState = model.getTvShowGlobalState()
                    if (newState != null) {
                        model.setGlobalTvShowState(newState)
                        model.addPreviousGlobalVodState(previousState.navItem)
                        formStartEvent(false)
                    }
                }

                is BrainAction.SignRegAction -> masterBrain.onAction(action)

                is CommonAction.CheckPaymentStateAction -> {
                    // The user-interaction lock stays on from here until after the optional delay,
                    // and it is released before the result event. Only the first matching branch
                    // runs: episode with show, then season with show, then bundle, then show
                    // alone.
                    masterBrain.onAction(BrainAction.UpdateUserInteractionAction(true))
                    // Refresh the most specific purchasable item and wait for its purchase event while it is still not bought
                    val tvShow = action.tvShow
                    val season = action.season
                    val episode = action.episode
                    val bundleItem = action.bundleItem
                    // Added wait before the lock is released: 0 for an episode or bundle, 150 ms
                    // for a season and 500 ms for a show.
                    var delayTime = 0L
                    var entity: BaseNameEntity?
                    var result: DataResult<*>?
                    if (episode != null && tvShow != null) {
                        val episodeResult = (repository as VodRepositoryImpl).updateSingleTvShowEpisode(episode, tvShow.id, season?.id)
                        result = episodeResult
                        entity = episode
                        // A missing purchaseInfo after the refresh means the purchase has not been
                        // confirmed yet. An SSE wait is then registered, so the later purchase
                        // event reaches onBrainEvent.
                        if ((episodeResult.data as TvShowEpisode?)?.purchaseInfo == null) {
                            SseEngineProvider.INSTANCE.sseEngine?.runSseProcessWithDefaultLifecycleTimeForItem(
                                SseAwaitItemData(episode.id,
                                    SseContentType.EPISODE_PURCHASE_EVENT,
                                    SseDataMetadata(tvShow.id, season?.id)))
                        }
                    } else if (season != null && tvShow != null) {
                        // A season check needs its show, and the SSE wait registered here also
                        // carries the show and season ids.
                        delayTime = 150L
                        val seasonResult = (repository as VodRepositoryImpl).updateSingleTvShowSeason(season, tvShow.id)
                        result = seasonResult
                        entity = season
                        if ((seasonResult.data as TvShowSeason?)?.purchaseInfo == null) {
                            SseEngineProvider.INSTANCE.sseEngine?.runSseProcessWithDefaultLifecycleTimeForItem(
                                SseAwaitItemData(season.id,
                                    SseContentType.SEASON_PURCHASE_EVENT,
                                    SseDataMetadata(tvShow.id, season.id)))
                        }
                    } else if (bundleItem != null) {
                        // The bundle is refreshed by id for the current source type. Only a bundle
                        // that comes back with purchaseInfo is copied into the cached pages and
                        // the screen state. Otherwise result stays null, and the event below falls
                        // back to the bundle item from the action.
                        val bundleResult = (repository as VodRepositoryImpl).updateSingleBundleById(bundleItem.id, model.getTvShowGlobalState().type)
                        val refreshedBundle = bundleResult.data as BundleItem?
                        val purchaseInfo = refreshedBundle?.purchaseInfo
                        if (refreshedBundle == null || purchaseInfo == null) {
                            result = null
                        } else {
                            result = bundleResult
                            // The page of the bundle's contents is found through its bundleIdKey,
                            // which is stored as the id in string form, for example "42" for
                            // bundle 42.
                            val bundleContentSource = pagingEngine?.pagingObjectsStorage?.values?.firstOrNull {
                                it.additionalKeys["bundleIdKey"] == refreshedBundle.id.toString()
                            }
                            // The page that lists the bundles themselves is found through the
                            // class of its items.
                            val bundlesSource = pagingEngine?.pagingObjectsStorage?.values?.firstOrNull {
                                it.retrieveClass() == BundleItem::class.java
                            }
                            if (bundlesSource != null) {
                                (bundlesSource.dataList?.firstOrNull { it?.id == refreshedBundle.id } as? BundleItem)?.purchaseInfo = purchaseInfo
                            }
                            bundleContentSource?.dataList?.forEach {
                                // Items with id -1 are skipped, the same id that
                                // refreshTvShowEnvironmentIfNeeded refuses.
                                if (it is TvShow && it.id != -1) {
                                    (repository as VodRepositoryImpl).updateSingleTvShowByPurchaseInfo(it, purchaseInfo)
                                }
                            }
                            // If the screen is currently showing this bundle, its BundleItem
                            // instance is also updated in place.
                            val currentBundle = (model.getTvShowGlobalState().type as? SourceDataType.TvShowBundleType)?.bundleItem
                            if (currentBundle != null && currentBundle.id == refreshedBundle.id) {
                                currentBundle.purchaseInfo = purchaseInfo
                            }
                        }
                        // An SSE wait is registered only when the refresh found no purchase, and
                        // it carries no metadata.
                        if (refreshedBundle?.purchaseInfo == null) {
                            SseEngineProvider.INSTANCE.sseEngine?.runSseProcessWithDefaultLifecycleTimeForItem(
                                SseAwaitItemData(bundleItem.id, SseContentType.TV_SHOW_SET_PURCHASE_EVENT, null))
                        }
                        entity = bundleItem
                    } else if (tvShow != null) {
                        // A show on its own is refreshed by the show object, and an SSE wait
                        // starts if it is still not purchased.
                        delayTime = 500L
                        val tvShowResult = (repository as VodRepositoryImpl).updateSingleTvShow(tvShow)
                        result = tvShowResult
                        entity = tvShow
                        if ((tvShowResult.data as TvShow?)?.purchaseInfo == null) {
                            SseEngineProvider.INSTANCE.sseEngine?.runSseProcessWithDefaultLifecycleTimeForItem(
                                SseAwaitItemData(tvShow.id, SseContentType.TV_SHOW_PURCHASE_EVENT, null))
                        }
                    } else {
                        // With nothing to check, the event below carries a null item.
                        entity = null
                        result = null
                    }
                    delay(delayTime)
                    masterBrain.onAction(BrainAction.UpdateUserInteractionAction(false))
                    // The refreshed data is preferred, and the entity from the action is used when
                    // the refresh gave no data or no result.
                    refreshEvent(CommonEvent.RefreshPaymentStateEvent(result?.data as BaseNameEntity? ?: entity, action.successAction))
                }

                is TvShowAction.SelectTvShowSeason -> {
                    // Applies only when the action belongs to the show that is still selected. A
                    // season action that arrives after the user switched shows is dropped.
                    val selectedTvShow = model.selectedTvShowItem
                    selectedTvShow?.let {
                        if (action.parentTvShowId == it.id) {
                            if (action.forceClearEpisode) {
                                model.selectedEpisodeItem = null
                            }
                            selectSeason(action.tvShowSeason, action.isNeedRefresh, action.newSelectedEpisode)
                        }
                    }
                }

                is TvShowAction.UpdateModelAction -> {
                    // The search text survives only when leaving the global search list. Position
                    // restore is turned off when coming back from the Search state. The state and
                    // selections come from the action, and the screen then either navigates or
                    // restarts in place.
                    val previousState = model.getTvShowGlobalState()
                    // doUpdateModel keeps this string only if the new state's type is a search
                    // type; otherwise it blanks it again.
                    val searhQuery = if (previousState.type == SourceDataType.GlobalSearchTvShowType) model.getTvShowSearchString() else null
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
                        navigate(null, previousState.navItem, model.getTvShowGlobalState().navItem)
                    } else {
                        formStartEvent(false)
                    }
                }

                is TvShowAction.SelectTvShowAction -> {
                    // Without environment loading, selectTvShow is called with true and false.
                    // With it, the seasons or episodes of the action's show are reloaded through
                    // refreshTvShowEnvironmentIfNeeded.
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
                    // Guests never record progress. isNeedBack is false here, so saving progress
                    // does not trigger any navigation.
                    if (!AppConfigProvider.config.isGuestMode) {
                        updateWatchedProgressData(action.currentPosition,
                            action.duration,
                            action.selectedEpisode,
                            action.selectedSeason,
                            action.selectTvShow,
                            action.isFinished,
                            isNeedBack = false,
                            true)
                    }
                }
                is TvShowAction.OnBackAction -> {
                    // The episode counts as finished when latestPosition >= duration; for example 3600
                    // and 3600 gives true. A missing position counts as 0; a missing duration gives false.
                    if (action.progressDto != null && !AppConfigProvider.config.isGuestMode) {
                        // Progress is taken from the DTO, and the selections come from the model
                        // at this moment. isNeedBack is true, so onBack runs after saving, with
                        // isWithNavigate passed as leastFromStack.
                        updateWatchedProgressData(action.progressDto?.latestPosition,
                            action.progressDto?.duration,
                            model.selectedEpisodeItem,
                            model.selectedSeasonItem,
                            model.selectedTvShowItem,
                            action.progressDto?.duration?.let { (action.progressDto?.latestPosition ?: 0L) >= it } ?: false,
                            true,
                            action.isWithNavigate)
                    } else {
                        // With no progress to save, or in guest mode, the handler goes straight
                        // back.
                        onBack(action.isWithNavigate)
                    }
                }
                is TvShowAction.RequestTvShowEpisodes -> {
                    // A null show id makes this action do nothing. Episodes are paged in ascending
                    // sort order, and the season id may be null for shows without seasons.
                    val tvShowId = action.tvShowId
                    val paramseasonId = action.seasonId
                    if (tvShowId != null) {
                        pagingEngine?.let { engine -> getTvShowEpisodeTypePaging(engine, tvShowId.toInt(),
                            SearchData(null, isGlobalSearch = false),
                            scope,
                            TvShowSort(BaseSortByValues.SORT_ORDER.value, BaseSortOrderValues.ASC.value),
                            paramseasonId,
                            tvShowEpisodeRequest) }
                    }
                }

                is TvShowAction.RequestTvShowEpisodeUrl -> {
                    // return@launch ends only this action's coroutine when the action carries no
                    // show.
                    val tvShow = action.tvShow ?: return@launch
                    val result = try {
                        val seasonId = action.seasonId
                        // A missing episode id throws here inside the try, so it becomes an ERROR
                        // result like any network failure.
                        val episodeId = action.tvShowEpisodeId!!
                        val api = (repository as VodRepositoryImpl).netDataSource.api
                        if (seasonId == null) {
                            api.getTvShowEpisodeUrl(tvShow.id, episodeId)
                        } else {
                            api.getTvShowUrlForSeasonedEpisode(tvShow.id, seasonId, episodeId)
                        }
                    } catch (ex: Exception) {
                        QAUtils.CrashLoggerUtils.log(ex)
                        ex.printStackTrace()
                        DataResult(RequestStatus.ERROR(ex.message ?: "", ex), null)
                    }
                    // This path passes no episode to the strategy and passes the action's PiP flag
                    // as it stands.
                    strategy.manageUrlResult(result, action.tvShow!!, null, action.isPip)
                }

                is CommonAction.UpdateFavoriteStateAction -> {
                    // Only TvShow items are handled. The flag is written before syncing, and the
                    // null PiP id makes the sync stop before any paging refresh.
                    val item = action.item
                    if (item is TvShow) {
                        item.isFavorite = action.newValue
                        updateFavoriteStateAction(item, null, false)
                    }
                }
                is CommonAction.SearchAction -> {
                    // An empty search is not sent to analytics but still runs. The current
                    // categories are saved so that onBack can restore them, and the previous nav
                    // item is pushed only on entering Search, so repeated searches add one stack
                    // entry in total.
                    val searchString = action.searchString
                    if (!searchString.isNullOrEmpty()) {
                        AnalyticsEngineProvider.getAnalyticsEngine()?.onEvent(AnalyticsEvent.Search(AnalyticsContentType.TvShow,
                            searchString))
                    }
                    model.setPreviousCategoryValues(Pair(model.selectedMainCategory, model.selectedSubCategory))
                    val previousState = model.getTvShowGlobalState()
                    clearModelValues()
                    if (previousState !is TvShowModel.GlobalTvShowModelState.Search) {
                        model.addPreviousGlobalVodState(previousState.navItem)
                        model.setGlobalTvShowState(TvShowModel.GlobalTvShowModelState.Search)
                    }

                    // This must come after clearModelValues, which has just reset the search text
                    // to an empty string.
                    model.setSearhTvShowShtring(action.searchString ?: "")

                    if (action.isNeedNavigate) {
                        navigate(null, previousState.navItem, model.getTvShowGlobalState().navItem)
                    } else {
                        requestData(SourceDataType.SearchType, isNeedUpdate = true, forceGlobalSearch = action.isGlobalSearch)
                    }
                }

                is CommonAction.SaveTrailerPosition -> model.setTrailerPosirion(action.position)
            }
        }
    }

    /**
     * Goes back to the item on top of the stack, or to TV_SHOW when the stack is empty. Targets
     * inside the TV show group are rebuilt locally. My list and HOME targets get a SelectAction so
     * the destination can mark the item, and any other target is plain navigation.
     */
    private suspend fun onBack(leastFromStack: Boolean) {
        var newNavigationItem = model.previousGlobalState

        if (newNavigationItem == null) {
            newNavigationItem = NavigationItems.TV_SHOW
        }

        val currentModel = model.getTvShowGlobalState()

        // An unresolved state falls back to the Main state created with false, false and null.
        if (TV_SHOW_GROUP.contains(newNavigationItem)) {
            val prevModelState = model.getStateByNavAndDataType(
                newNavigationItem,
                currentModel.type,
                currentModel.navItem
            ) ?: GlobalTvShowModelState.Main(false, false, null)

            // List-like states are not forced; every other state is. For example, returning to
            // Preview or Player gives forced true, and the search text and selections are kept.
            val forced = !(prevModelState is GlobalTvShowModelState.Main ||
                    prevModelState is GlobalTvShowModelState.List ||
                    prevModelState is GlobalTvShowModelState.CategoryContent)

            model.setIsNeedRestorePosition(currentModel !is GlobalTvShowModelState.Search)

            // When returning to a list with search text, the model is cleared unless the current
            // type is global search, and categories saved by SearchAction are restored only for
            // SearchType.
            if (!forced && model.getTvShowSearchString().isNotEmpty()) {
                if(model.getTvShowGlobalState().type != SourceDataType.GlobalSearchTvShowType) clearModelValues()
                if (currentModel.type == SourceDataType.SearchType) model.restorePreviousCategoryValues()
            }

            // The arguments are read from the model after any clearing above, so a cleared model
            // passes null selections. newStackItem is null, so doUpdateModel pops the stack
            // instead of pushing.
            doUpdateModel(
                selectedEpisode = model.selectedEpisodeItem,
                selectedSeason = model.selectedSeasonItem,
                selectedTvShow = model.selectedTvShowItem,
                state = prevModelState,
                newStackItem = null,
                isTrailerActive = false,
                mainCategory = model.selectedMainCategory,
                subCategory = model.selectedSubCategory,
                searchString = model.getTvShowSearchString()
            )

            // Without leastFromStack, the screen is rebuilt in place through a start event. With
            // it, masterBrain moves from the current nav item to the restored state's nav item.
            if (!leastFromStack) {
                formStartEvent(false)
            } else {
                navigate(
                    stackItem = null,
                    currentNavigate = currentModel.navItem,
                    newNavigationItem = prevModelState.navItem
                )
            }

            return
        }

        // My list destinations receive the current type and selected show so they can focus that
        // item.
        if (MY_LIST_GROUP.contains(newNavigationItem)) {
            val action = CommonAction.SelectAction(currentModel.type, model.selectedTvShowItem)
            navigate(stackItem = action, currentNavigate = currentModel.navItem, newNavigationItem = newNavigationItem)
            return
        }

        // HOME receives the bundle being shown when the type is a bundle type, and the selected
        // show otherwise.
        if (newNavigationItem == NavigationItems.HOME) {
            val action = CommonAction.SelectAction(
                currentModel.type,
                if(currentModel.type is SourceDataType.TvShowBundleType) (currentModel.type as SourceDataType.TvShowBundleType).bundleItem else model.selectedTvShowItem
            )
            navigate(stackItem = action, currentNavigate = currentModel.navItem, newNavigationItem = newNavigationItem)
            return
        }

        // Any other destination is reached with no stack item.
        navigate(stackItem = null, currentNavigate = currentModel.navItem, newNavigationItem = newNavigationItem)
    }

    /**
     * Checks the event types one after another, and every handled branch returns. Clearing resets
     * the model to Main. SSE events refresh the purchased item and notify the screen. Setup
     * prepares the model for an incoming action. Clear drops the pages and selections.
     */
    override suspend fun onBrainEvent(event: Event) {

        // A full reset: restore flag off, no saved categories, empty stack, default selections,
        // and the Main state created with false, false and null.
        if (event is BrainEvent.PreNavigationClearingEvent) {
            model.setIsNeedRestorePosition(false)
            model.setPreviousCategoryValues(null)
            model.clearStateStack()
            clearModelValues()
            model.setGlobalTvShowState(GlobalTvShowModelState.Main(false, false, null))
            return
        }

        // Each purchase type refreshes its item by id. Episode, season and show refreshes run only
        // when the metadata carries a tvShowId; without it the result is null and the handler
        // returns without emitting.
        if (event is BrainEvent.SseEvent) {
            when {
                event.sseDataDto.type == SseContentType.EPISODE_PURCHASE_EVENT -> {
                    val result = event.sseDataDto.metadata?.tvShowId?.let {
                        (repository as VodRepositoryImpl).updateSingleTvShowEpisodeById(
                            event.sseDataDto.itemId,
                            it,
                            event.sseDataDto.metadata?.seasonId
                        )
                    }

                    handleEpisodePurchase(result, event)
                    return
                }
                event.sseDataDto.type == SseContentType.SEASON_PURCHASE_EVENT -> {
                    val result = event.sseDataDto.metadata?.tvShowId?.let {
                        (repository as VodRepositoryImpl).updateSingleTvShowSeasonById(
                            event.sseDataDto.itemId,
                            it
                        )
                    }
                    handleSeasonPurchase(result, event)
                    return
                }
                event.sseDataDto.type == SseContentType.TV_SHOW_PURCHASE_EVENT -> {
                    val result = event.sseDataDto.metadata?.tvShowId?.let {
                        (repository as VodRepositoryImpl).updateSingleTvShowById(event.sseDataDto.itemId)
                    }
                    handleTvShowPurchase(result, event)
                    return
                }
                // A bundle is refreshed without metadata, using a bundle source type with a null
                // bundle.
                event.sseDataDto.type == SseContentType.TV_SHOW_SET_PURCHASE_EVENT -> {
                    val result = (repository as VodRepositoryImpl).updateSingleBundleById(
                        event.sseDataDto.itemId,
                        SourceDataType.TvShowBundleType(null)
                    )
                    handleBundlePurchase(result, event)
                    return
                }
                else -> {}
            }
        }

        // Selections survive only when the current type is global search. The stack and saved
        // categories are always cleared, and position restore is turned on before the action is
        // applied.
        if ((event is BrainEvent.PreNavigationSetupEvent)) {
            if (model.getTvShowGlobalState().type != SourceDataType.GlobalSearchTvShowType) clearModelValues()
            model.clearStateStack()
            model.setPreviousCategoryValues(null)

            model.setIsNeedRestorePosition(true)

            val action = (event as BrainEvent.PreNavigationSetupEvent).action

            when {
                // Applies the action's state in a single step. It passes isNeedSavePrevNavItem, so
                // the stack pop can be skipped, and it does not send a start event.
                action is TvShowAction.UpdateModelAction -> {
                    doUpdateModel(action.selectedEpisode, action.selectedSeason, action.selectedTvShow, action.state, action.newStackItem,
                        action.isTrailerActive, action.mainCategory, action.subCategory, action.searchString, action.isNeedSavePrevNavItem)
                    return
                }
                // Builds minimal show, season and episode objects from udpDirection and opens the
                // player in continue-watching mode. An absent episode id becomes 0 and an absent
                // season id gives no season. HOME is passed as the stack item, so back from this
                // player resolves to HOME.
                action is CommonAction.ExternalAction -> {
                    val udpDirection = (action as? CommonAction.ExternalAction)?.udpDirection
                    if (udpDirection == null) {
                        return
                    }

                    // Only id and name are set, plus the progress on the episode. Other fields are
                    // left at their defaults until data is loaded.
                    val globalSeason =
                        if (udpDirection.seasonId != null) TvShowSeason(name = "", id = udpDirection.seasonId!!) else null
                    val globalEpisode = TvShowEpisode(
                        id = udpDirection.episodeId?.toInt() ?: 0,
                        name = "",
                        latestPosition = udpDirection.videoProgress
                    )
                    val globalTvShow = TvShow(
                        id = udpDirection.channelId,
                        landscapeImageUrl = udpDirection.logoUrl ?: "",
                        name = udpDirection.itemName
                    )
                    val localState = GlobalTvShowModelState.Player(SourceDataType.TvShowContinueWatchingType)

                    val currentVodGlobalState = NavigationItems.HOME

                    doUpdateModel(
                        selectedEpisode = globalEpisode,
                        selectedSeason = globalSeason,
                        selectedTvShow = globalTvShow,
                        state = localState,
                        newStackItem = currentVodGlobalState,
                        isTrailerActive = false,
                        mainCategory = model.selectedMainCategory,
                        subCategory = model.selectedSubCategory
                    )
                    return
                }
                // Enters the global search list with GLOBAL_SEARCH pushed on the stack. The
                // categories are saved after clearModelValues has run, so the saved pair is the
                // default pair that clearModelValues just set.
                action is CommonAction.SearchAction -> {
                    clearModelValues()
                    val searchString = action.searchString
                    val localCurrentState = model.getTvShowGlobalState()
                    model.addPreviousGlobalVodState(NavigationItems.GLOBAL_SEARCH)
                    model.setGlobalTvShowState(GlobalTvShowModelState.List(SourceDataType.GlobalSearchTvShowType))
                    model.setSearhTvShowShtring(action.searchString ?: "")
                    if (!searchString.isNullOrEmpty()) {
                        AnalyticsEngineProvider.getAnalyticsEngine()?.onEvent(
                            AnalyticsEvent.Search(AnalyticsContentType.TvShow, searchString)
                        )
                    }
                    model.setPreviousCategoryValues(Pair(model.selectedMainCategory, model.selectedSubCategory))

                    if (action.isNeedNavigate) {
                        navigate(null, localCurrentState.navItem, model.getTvShowGlobalState().navItem)
                    } else {
                        requestData(SourceDataType.SearchType, true, action.isGlobalSearch)
                    }

                    return
                }
                else -> {}
            }
            // A setup event whose action matches no branch still leaves the model reset.
            return
        }

        // Drops every page and the three selections, but leaves the screen state, search text and
        // stack as they are.
        if (event is BrainEvent.ClearEvent) {
            pagingEngine?.clearPaging()
            model.selectedEpisodeItem = null
            model.selectedSeasonItem = null
            model.selectedTvShowItem = null
            return
        }

    }

    /**
     * Notifies the screen only when the refreshed episode now has purchaseInfo, the player is
     * open, and both the selected show and the selected episode match the event.
     */
    private suspend fun handleEpisodePurchase(result: DataResult<*>?, event: Event) {
        if((result?.data as? TvShowEpisode)?.purchaseInfo == null) return
        if(tvShowGlobalStateIsNotPlayer()) return

        if(model.selectedTvShowItem?.id != (event as BrainEvent.SseEvent).sseDataDto.metadata?.tvShowId) return
        if(model.selectedEpisodeItem?.id != event.sseDataDto.itemId) return

        val event = CommonEvent.RefreshPaymentStateEvent(
            item = result?.data as BaseNameEntity?,
            isSseEvent = true
        )
        refreshEvent(event)
    }

    /**
     * Notifies only in the player, and only when the selected season matches the event's seasonId.
     * The show id is not compared here.
     */
    private suspend fun handleSeasonPurchase(result: DataResult<*>?, event: Event) {
       if((result?.data as? TvShowSeason)?.purchaseInfo == null) return
       if(tvShowGlobalStateIsNotPlayer()) return

       if(model.selectedSeasonItem?.id != (event as BrainEvent.SseEvent).sseDataDto.metadata?.seasonId) return

        val event = CommonEvent.RefreshPaymentStateEvent(
            item = result?.data as BaseNameEntity?,
            isSseEvent = true
        )
        refreshEvent(event)

    }

    /**
     * Notifies in Preview or Player when the selected show's id equals the event item id. Every
     * other state gets no event.
     */
    private suspend fun handleTvShowPurchase(result: DataResult<*>?, event: Event) {
        if((result?.data as? TvShow)?.purchaseInfo == null) return
        if(model.getTvShowGlobalState() is GlobalTvShowModelState.Preview ||
            model.getTvShowGlobalState() is GlobalTvShowModelState.Player ) {

            if(model.selectedTvShowItem?.id != (event as BrainEvent.SseEvent).sseDataDto.itemId) return

            val event = CommonEvent.RefreshPaymentStateEvent(
                item = result?.data as BaseNameEntity?,
                isSseEvent = true
            )
            refreshEvent(event)

        } else {
            return
        }
    }

    /**
     * Copies the confirmed purchaseInfo into the cached bundle list, into the shows on the
     * bundle's content page and into the bundle shown by the current state. The method then
     * decides whether to emit. A bundle without purchaseInfo ends the method before any change.
     */
    private suspend fun handleBundlePurchase(result: DataResult<*>?, event: Event) {
            val purchaseInfo:PurchaseInfo  = (result?.data as? BundleItem)?.purchaseInfo ?: return
            val bundleContentSource = pagingEngine?.pagingObjectsStorage?.values?.firstOrNull { page ->
                page.additionalKeys["bundleIdKey"] == ((result?.data as? BundleItem)?.id?.toString())
            }
            val bundlesSource = pagingEngine?.pagingObjectsStorage?.values?.firstOrNull { page ->
                page.retrieveClass() == BundleItem::class.java
            }
            bundlesSource?.let { source ->
                val bundle = source.dataList?.firstOrNull { item ->
                    (result?.data as? BundleItem)?.id == (item as BaseIdEntity?)?.id
                }
                (bundle as? BundleItem)?.purchaseInfo = purchaseInfo
            }
            bundleContentSource?.dataList?.let { list ->
                for (tvShow in list) {
                    if(tvShow is TvShow && tvShow.id != -1) (repository as VodRepositoryImpl).updateSingleTvShowByPurchaseInfo(tvShow = tvShow, purchaseInfo = purchaseInfo)
                }
            }

        val currentState = model.getTvShowGlobalState()
        // True only when the state is showing this bundle, for example a bundle type holding
        // bundle 7 while the event refreshed bundle 7. A state type that is not a bundle gives
        // null, which never equals the refreshed id.
        val intState = ((currentState.type as? SourceDataType.TvShowBundleType)?.bundleItem?.id == (result?.data as? BundleItem)?.id)
        if(intState) {
            (currentState.type as? SourceDataType.TvShowBundleType)?.bundleItem?.purchaseInfo = purchaseInfo
        }

        // A list of this same bundle is refreshed. The Main and category screens get no event,
        // because their pages were already updated above.
        if(currentState is GlobalTvShowModelState.List && intState) {
            refreshEvent(
                CommonEvent.RefreshPaymentStateEvent(
                    item = result?.data as BaseNameEntity?,
                    isSseEvent = true
                )
            )
        } else if(currentState is GlobalTvShowModelState.Main || currentState is GlobalTvShowModelState.CategoryContent) {
            return
        } else {
            val bundleIds = (result?.data as? BundleItem)?.tvShowIds
            // A null tvShowIds list gives null, which does not count as a match.
            val selectedTvShowIsInList = bundleIds?.contains(model.selectedTvShowItem?.id)
            if(selectedTvShowIsInList == true) {
                refreshEvent(
                    CommonEvent.RefreshPaymentStateEvent(
                        item = result?.data as BaseNameEntity?,
                        isSseEvent = true
                    )
                )
            } else if (intState){
                refreshEvent(
                    CommonEvent.RefreshPaymentStateEvent(
                        item = result?.data as BaseNameEntity?,
                        isSseEvent = true
                    )
                )
            } else return
        }
    }

    /**
     * Used by the episode and season handlers to ignore purchases confirmed while the player is
     * closed.
     */
    private fun tvShowGlobalStateIsNotPlayer(): Boolean {
        return model.getTvShowGlobalState() !is GlobalTvShowModelState.Player
    }

   /**
    * Every screen update goes out paired with the shared model, emitted on the main dispatcher.
    * The buffer drops the oldest instead of suspending, so callers are held up only by the
    * dispatcher switch. It is internal so the strategy and start helpers can emit through it.
    */
   internal suspend fun refreshEvent(event: BaseEvent) {
        withContext(Dispatchers.Main) {
            _eventFlow.emit(TvShowModelValue(model, event))
        }
    }

    /**
     * Unlike refreshEvent, this waits until every subscriber has received the event.
     */
    private suspend fun refreshServiceEvent(event: BaseEvent) {
        withContext(Dispatchers.Main) {
            _tvShowServiceRefreshFlow.emit(event)
        }
    }

    /**
     * Resets selections, search text, trailer flag and trailer position, and sets both categories
     * to the featured category or to all shows, depending on the config. The screen state and the
     * navigation stack are left as they are.
     */
    fun clearModelValues() {
        model.setLastRequestetUrlTrailer(false)
        model.setSearhTvShowShtring("")

        if(AppConfigProvider.getConfig().isFeaturedEnabled()) {
            model.selectedSubCategory = model.getFeaturedCarouselsTvShowCategory()
            model.selectedMainCategory = model.getFeaturedCarouselsTvShowCategory()
        } else {
            model.selectedMainCategory = ALL_TV_SHOW_CATEGORY
            model.selectedSubCategory = ALL_TV_SHOW_CATEGORY
        }
        model.selectedEpisodeItem = null
        model.selectedTvShowItem = null
        model.selectedSeasonItem = null
        model.setTrailerPosirion(0)
    }

    /**
     * Reloads the seasons or the episodes of the selected show. It skips a null show, id -1, and
     * ACL-blocked shows, and it acts only in Preview or Player. The argument's isWithSeason picks
     * what is loaded, but the request uses the model's selected show id, so nothing loads when the
     * model has no selection.
     */
    fun refreshTvShowEnvironmentIfNeeded(selectedTvShow: TvShow?) {
        if (selectedTvShow == null || selectedTvShow.id == -1 || selectedTvShow.isBlockedByAcl) return
        if (model.getTvShowGlobalState() is GlobalTvShowModelState.Preview ||
            model.getTvShowGlobalState() is GlobalTvShowModelState.Player
        ) {
            model.selectedTvShowItem?.let { tvShow ->
                if(selectedTvShow.isWithSeason == true)  {
                    pagingEngine?.let { engine ->
                        getTvShowEpisodeSeasonPaging(
                            pagingEngine = engine,
                            tvShowID = tvShow.id,
                            searchData = SearchData(null, false),
                            scope = scope,
                            sort = TvShowSort(BaseSortByValues.ADDEDTIME.value, BaseSortOrderValues.ASC.value),
                            request = tvShowSeasonRequest
                        )
                    }
                } else {
                    pagingEngine?.let { engine ->
                        getTvShowEpisodeTypePaging(
                            pagingEngine = engine,
                            tvShowID = tvShow.id,
                            searchData = SearchData(null, false),
                            coroutineScope = scope,
                            sort = TvShowSort(BaseSortByValues.SORT_ORDER.value, BaseSortOrderValues.ASC.value),
                            seasonId = model.selectedSeasonItem?.id,
                            requestImpl = tvShowEpisodeRequest
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores the season, selects the given episode first, then pages that season's episodes. A
     * null season only clears the selection. The refresh event is launched as its own coroutine,
     * so this method does not wait for it.
     */
    private suspend fun selectSeason(season: TvShowSeason?, isNeedRefresh: Boolean, episode: TvShowEpisode?) {
        model.selectedSeasonItem = season
        if (episode != null) {
            selectEpisode(episode)
        }
        if (season != null) {
            model.selectedTvShowItem?.let { tvShow ->
                pagingEngine?.let { engine ->
                    getTvShowEpisodeTypePaging(
                        pagingEngine = engine,
                        tvShowID = tvShow.id,
                        searchData = SearchData(null, false),
                        coroutineScope = scope,
                        sort = TvShowSort(BaseSortByValues.SORT_ORDER.value, BaseSortOrderValues.ASC.value),
                        seasonId = season.id,
                        requestImpl = tvShowEpisodeRequest
                    )
                }
            }
        }
        if (isNeedRefresh) {
            scope.launch {
                refreshEvent(TvShowEvent.RefreshSelectedSeasonEvent(season))
            }
        }
    }

    /**
     * Replaces the episode, tells the screen both the old and the new episode, and in the player
     * also fetches the new URL. A PlayerItem is built only in the player with a show selected, so
     * in other states the event carries null.
     */
    private suspend fun selectEpisode(tvShowEpisode: TvShowEpisode?) {
        val oldEpisode = model.selectedEpisodeItem
        model.selectedEpisodeItem = tvShowEpisode

        // isPaidContent is the negation of isContentAvailable over the episode's free flag and
        // purchaseInfo.
        val playerItem = if (model.selectedTvShowItem != null && tvShowEpisode != null && model.getTvShowGlobalState() is GlobalTvShowModelState.Player) {
            PlayerItem(
                mediaAnalyticId = tvShowEpisode.id,
                contentTitle = tvShowEpisode.name ?: "",
                contentOpenFrom = getDataSourceNameForTvShow(model.getTvShowGlobalState().type, model.selectedSubCategory.name),
                mediaStatisticsType = MediaStatisticsType.TvSHOW,
                isTrailer = model.isLastRequestetUrlTrailer(),
                startPosition = tvShowEpisode.latestPosition,
                isBlocked = model.selectedTvShowItem!!.isBlockedByAcl,
                isPaidContent = !isContentAvailable(tvShowEpisode.free, tvShowEpisode.purchaseInfo),
                streamType = StreamType.Vod,
                posterUrl = tvShowEpisode.portraitImageUrl,
                description = tvShowEpisode.description
            )
        } else {
            null
        }

        refreshEvent(TvShowEvent.RefreshSelectedEpisodeEvent(tvShowEpisode, oldEpisode, playerItem))

        // The URL fetch follows the refresh event after 30 ms, and it reads the episode stored in
        // the model just above.
        if (tvShowEpisode != null && model.getTvShowGlobalState() is GlobalTvShowModelState.Player) {
            delay(30)
            getTvShowUrl()
        }
    }

    /**
     * Syncs first, so analytics and the service event report the final flag, which may have been
     * reverted if the sync failed.
     */
    private suspend fun updateFavoriteStateAction(tvShow: TvShow, pipItemId: Int?, refreshSourceIfOnPipMode: Boolean) {
        updateFavoriteStateInSourceUsingItem(tvShow, pipItemId, refreshSourceIfOnPipMode)
        AnalyticsEngineProvider.getAnalyticsEngine()?.onEvent(
            formAddRemoveFavoriteEvent(tvShow.isFavorite, tvShow.id, AnalyticsContentType.TvShow)
        )
        refreshServiceEvent(CommonEvent.FavoriteChangedEvent(tvShow.isFavorite))
    }

    /**
     * Marks the episode watched when isWatched is set, saves progress when the stored position
     * allows it, and goes back afterwards if isNeedBack is set. Null position or duration count as
     * 0.
     */
    private suspend fun updateWatchedProgressData(
        position: Long?,
        duration: Long?,
        episode: TvShowEpisode?,
        season: TvShowSeason?,
        tvShow: TvShow?,
        isWatched: Boolean,
        isNeedBack: Boolean,
        leastFromStack: Boolean
    ) {
        // Read before the episode is updated below, so the checks use the position stored before
        // this call.
        val latestPosition = episode?.latestPosition ?: 0L
        val durationValue = duration ?: 0L
        val positionValue = position ?: 0L
        val wasWatched = episode?.watched == true

        if (isWatched && episode != null) {
            episode.watched = true
        }

        // Runs for an unfinished episode with position below duration, for example 1,200,000 of
        // 3,000,000. It also runs for a finished episode whose earlier position was between 0 and
        // the duration. A finished episode with an earlier position of 0 is not saved, and neither
        // is a null duration, since the position is never below 0.
        if (episode != null && (!isWatched && positionValue < durationValue
                    || isWatched && latestPosition < durationValue && latestPosition != 0L)) {
            episode.watchedTime = System.currentTimeMillis()
            episode.videoDuration = duration
            episode.latestPosition = positionValue
            val repo = repository as VodRepositoryImpl
            // Progress is sent only when the position is above the one-minute threshold and the
            // URL is not a trailer. The watched flag is sent as true, or as null when the episode
            // is not finished.
            if (position != null && position > minLengthForSaveLastPlayPosition && !model.isLastRequestetUrlTrailer()) {
                if (tvShow != null) {
                    repo.updateWatchedProgressData(
                        episode,
                        season,
                        tvShow,
                        if (isWatched) true else null,
                        VodProgressDto(duration, position, System.currentTimeMillis())
                    )
                }
            } else if (isWatched && !model.isLastRequestetUrlTrailer() && !wasWatched) {
                // A short position is still recorded as watched, but only on its first transition,
                // both locally and on the server. With no show, the return here also skips the
                // onBack call below.
                if (tvShow == null) return
                repo.updateTvShowEpisodeItem(tvShow.id, episode, null, true)
                repo.netDataSource.api.setTvShowWatchedState(
                    tvShow.id,
                    season?.id,
                    episode.id,
                    tvShow.isWithSeason ?: false
                )
            }
        }

        // Back navigation runs after any saving in this call has finished.
        if (isNeedBack) {
            onBack(leastFromStack)
        }
    }

    /**
     * Sends the favorite change and reverts the flag if the request does not succeed. The
     * notification therefore reports the resulting value. A favorites list under the preview nav
     * item is repaged with the PiP item id only when a PiP id is given and refreshing is allowed.
     */
    private suspend fun updateFavoriteStateInSourceUsingItem(tvShow: TvShow, usePipAsTargetScreen: Int?, refreshSourceIfOnPipMode: Boolean) {
        val result = try {
            (repository as VodRepositoryImpl).addRemoveToFavoriteTvShow(tvShow, false)
        } catch (e: Exception) {
            DataResult.error<Any>(e.message, null, e)
        }

        // Any status other than SUCCESS, including the error built from an exception, flips the
        // flag back and calls the repository again with true.
        if (result.requestStatus != RequestStatus.SUCCESS) {
            tvShow.isFavorite = !tvShow.isFavorite
            (repository as VodRepositoryImpl).addRemoveToFavoriteTvShow(tvShow, true)
        }

        NotificationEngine.sendFavoritesNotification(tvShow.isFavorite)

        // Without a PiP id, the method ends after the notification.
        if(usePipAsTargetScreen == null) return

        if(model.getTvShowGlobalState().type == SourceDataType.TvShowFavoriteType && model.getTvShowGlobalState().navItem == NavigationItems.TV_SHOW_PREVIEW &&
            refreshSourceIfOnPipMode) {
            pagingEngine?.let { engine ->
                getTvShowTypePaging(
                    pagingEngine = engine,
                    categoryID = model.selectedSubCategory.id,
                    searchData = SearchData(model.getTvShowSearchString(), false),
                    coroutineScope = scope,
                    dataSourceType = model.getTvShowGlobalState().type,
                    requestImpl = tvShowRequest,
                    restoreSelectedTvShowItemLambda = restoreSelectedTvShowItemLambda,
                    sort = TvShowSort(BaseSortByValues.SORT_ORDER.value, BaseSortOrderValues.DESC.value),
                    isNeedClear = true,
                    pipTvShowFavoriteRefresherItem = usePipAsTargetScreen
                )
            }
        }

    }
}
