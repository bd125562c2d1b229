/*
 * Builds and drives the home screen by turning UI actions into repository loads and selection
 * changes, then publishing each result on eventFlow paired with the shared model. onAction
 * launches every action on the domain scope. For InitialAction it works out which row types to
 * request, from config flags or a given order, and loads all of them in parallel through
 * getRequestForRowType. It then emits one StartEvent holding the non-empty rows, in the order of a
 * helper list. The model holds the current selection: SelectAction and brain events write it, row
 * loading reads and corrects it, and refreshEvent sends it with each event. onBrainEvent handles
 * clearing, navigation setup and partner-purchase server events coming from MasterBrain.
 */
package com.tordanor.android.mainscreen_core

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.isNoConnectionNoSessionErrorProcessing
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.request_model.ChannelsBundleRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSort
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.repository.main_screen.MainScreenRepositoryImpl
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Several row loaders cast mainScreenRepository to MainScreenRepositoryImpl. Those rows therefore
 * throw ClassCastException with any other implementation, and InitialAction turns that exception
 * into an error result for the row.
 */
class MainScreenUseCase(
    private val mainScreenRepository: MainScreenRepository,
    val systemProvider: SystemProvider,
    private val masterBrain: MasterBrain
) : BaseUseCase {

    /**
     * Every onAction branch runs in a coroutine launched here, so onAction returns at once and
     * separate actions may finish in any order.
     */
    val scope = DefaultDomainScope()

    // mShader holds the selected row type, mColorStateList the selected item
    private val model = ComplexColorCompat(6)
    /**
     * With no replay, collectors that subscribe late miss earlier events. Up to three events are
     * buffered, and once the buffer is full the oldest is dropped instead of suspending the
     * emitter.
     */
    private val _eventFlow = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow = _eventFlow

    /**
     * Dispatches one UI or brain action asynchronously; results come back only through eventFlow
     * or MasterBrain.
     */
    override fun onAction(action: Action) {
        scope.launch {
            when (action) {
                is MainScreenAction.SelectAction -> {
                    // Only non-partner selections ask MasterBrain to navigate to HOME with
                    // action.to. A partner product selection just stores the new selection.
                    model.mShader = action.type
                    model.mColorStateList = action.subSelected
                    if (action.type !is SourceDataType.PartnersProductType) {
                        masterBrain.onAction(BrainAction.NavigateAction(NavigationItems.HOME, action.to, getFeatureGlobalItem(NavigationItems.HOME), action.action, false))
                    }
                }

                is MainScreenAction.InitialAction -> {
                    // Loading runs in its own child coroutine, so a slow row fetch does not hold
                    // up the outer launch.
                    scope.launch {
                        var rowsTypes: List<SourceDataType>
                        // The order of this list only decides which requests start. Display order
                        // comes later from rowTypesToShow.
                        if (action.orderedRows == null) {
                            val config = AppConfigProvider.config
                            val isRecommendedRowsEnable = config.isRecommendedRowsEnable
                            val isMoviesEnable = config.isMoviesEnable
                            val isTvShowEnable = config.isTvShowEnable
                            val isFeaturedEnabled = config.isFeaturedEnabled
                            val isTvEnable = config.isTvEnable
                            // The banner is always requested. Example: movies and TV on, TV shows
                            // off, recommended rows on, every other flag off gives Banner,
                            // VodContinueWatching, MovieRecommended, TvChannelRecommended,
                            // TvChannelFavorite, TvRecentlyWatched, MoviesFavorite,
                            // MoviesLastAdded.
                            rowsTypes = mutableListOf<SourceDataType>(
                                SourceDataType.BannerType(null)
                            )
                            if (isMoviesEnable || isTvShowEnable) {
                                rowsTypes.add(SourceDataType.VodContinueWatchingType)
                            }

                            if (isRecommendedRowsEnable) {
                                if (config.isMoviesEnable) rowsTypes.add(SourceDataType.MovieRecommendedType)
                                if (config.isTvEnable) rowsTypes.add(SourceDataType.TvChannelRecommendedType)
                            }

                            if (isFeaturedEnabled) {
                                if (config.isMoviesEnable) rowsTypes.add(SourceDataType.FeaturedMoviesType)
                                if (config.isTvShowEnable) rowsTypes.add(SourceDataType.FeaturedTvShowType)
                                if (config.isTvEnable) rowsTypes.add(SourceDataType.FeaturedTvType)
                            }

                            if (AppConfigProvider.config.isLiveEventsEnable) {
                                rowsTypes.add(SourceDataType.LiveEventsBaseType)
                            }
                            // Adds one bundle row per enabled content kind, each built as a new
                            // instance.
                            if (AppConfigProvider.config.isVersionMore2) {
                                if (isMoviesEnable == true) rowsTypes.add(SourceDataType.MovieBundleType())
                                if (isTvShowEnable == true) rowsTypes.add(SourceDataType.TvShowBundleType())
                                if (isTvEnable == true) rowsTypes.add(SourceDataType.ChannelsBundleType())
                            }

                            if (config.isTvEnable) {
                                rowsTypes.add(SourceDataType.TvChannelFavoriteType)
                                rowsTypes.add(SourceDataType.TvRecentlyWatchedType)
                            }

                            if (config.isTvShowEnable) {
                                rowsTypes.add(SourceDataType.TvShowFavoriteType)
                                rowsTypes.add(SourceDataType.TvShowLastAddedType)
                            }

                            if (config.isMoviesEnable) {
                                rowsTypes.add(SourceDataType.MoviesFavoriteType)
                                rowsTypes.add(SourceDataType.MoviesLastAddedType)
                            }

                            if (config.isCatchupEnable) {
                                rowsTypes.add(SourceDataType.CatchupRecentlyWatchedType)
                            }

                            if (config.isPartnersProgramEnabled)
                                rowsTypes.add(SourceDataType.PartnersProductType)
                        } else {
                            // A caller-supplied order is used exactly as given, with no config
                            // filtering.
                            rowsTypes = action.orderedRows
                        }

                        // Each row's async block writes its own result into this map, so it is a
                        // concurrent map. Later lookups by a newly built BannerType(null) depend
                        // on SourceDataType equality.
                        val requestResult = ConcurrentHashMap<SourceDataType, List<*>>()
                        val isError = Ref.BooleanRef()
                        rowsTypes.map { row ->
                            async {
                                // Exceptions become error results, so one failing row cannot
                                // cancel its siblings inside awaitAll. Only Exception is caught.
                                val result: DataResult<*>? = try {
                                    getRequestForRowType(row)
                                } catch (t: Exception) {
                                    DataResult.error(t.message, null, t)
                                }
                                // Null results, failures and unmatched row types are stored as
                                // empty lists, so they drop out of the display.
                                requestResult[row] = (result?.data as List<*>?) ?: listOf<Any>()
                                // Only errors accepted by isNoConnectionNoSessionErrorProcessing
                                // set the flag and are forwarded. Each such row sends its own
                                // ErrorAction, so several failing rows send several. Other errors
                                // just leave the row empty.
                                if (result != null && result.requestStatus is RequestStatus.ERROR && isNoConnectionNoSessionErrorProcessing(result)) {
                                    isError.element = true
                                    masterBrain.onAction(BrainAction.ErrorAction(result))
                                }
                            }
                        }.awaitAll()

                        // Once the flag is set, no StartEvent is emitted, even for rows that
                        // loaded.
                        if (!isError.element) {
                            // If the selected row came back empty or was not requested, the
                            // selection moves to the banner when the banner has data. Failing
                            // that, the selection is cleared only when every row is empty;
                            // otherwise the stale selection is kept.
                            val selectedType = model.mShader as SourceDataType?
                            if (selectedType != null && (requestResult[selectedType] == null || requestResult[selectedType]!!.isEmpty())) {
                                if (requestResult[SourceDataType.BannerType(null)]?.isNotEmpty() == true) {
                                    model.mShader = SourceDataType.BannerType(null)
                                    model.mColorStateList = null
                                } else {
                                    if (rowsTypes.none { requestResult[it]?.isNotEmpty() == true }) {
                                        model.mShader = null
                                        model.mColorStateList = null
                                    }
                                }

                            }
                            // A TV box uses rowTypesAtb, other devices use rowTypes. A requested
                            // type whose typeId appears in neither list is never shown.
                            val rowTypesToShow = if (AppConfigProvider.config.isTvBox) {
                                MainScreenRowsHelperKt.rowTypesAtb
                            } else {
                                MainScreenRowsHelperKt.rowTypes
                            }
                            val dataToShow = mutableListOf<CommonRowsDataModel>()
                            // Rows are matched by typeId, and firstOrNull picks one key per helper
                            // entry. Example: banner with three items and an empty MoviesFavorite
                            // yields a single banner row.
                            rowTypesToShow.forEach { getRow ->
                                requestResult.keys.firstOrNull { it.typeId == getRow.typeId }?.let { key ->
                                    requestResult[key]?.let {
                                        if (it.isNotEmpty()) {
                                            // An unchecked cast: every row's data is assumed to
                                            // hold BaseNameEntity items.
                                            dataToShow.add(CommonRowsDataModel(getRow, it as List<BaseNameEntity>))
                                        }
                                    }
                                }
                            }
                            refreshEvent(MainScreenEvent.StartEvent(dataToShow))
                        }
                    }
                }
                is BrainAction -> {
                    // Sign-in or registration resets the selection to the banner. Every
                    // BrainAction, this one included, is then forwarded to MasterBrain.
                    if (action is BrainAction.SignRegAction) {
                        model.mShader = SourceDataType.BannerType(null)
                        model.mColorStateList = null
                    }
                    masterBrain.onAction(action)
                }
                is CommonAction.CheckPaymentStateAction -> {
                    var contentDataResult: DataResult<*>? = null
                    // Without a partner product item the action ends here and emits nothing.
                    val paymentContent = action.partnerProductItem ?: return@launch
                    if (paymentContent != null) {
                        contentDataResult = mainScreenRepository.getPartnersProductById(paymentContent.id)
                    }
                    // When the repository returns no data, the original item is sent back, so the
                    // UI still receives a refresh event.
                    if (contentDataResult == null || contentDataResult.data == null) {
                        refreshEvent(CommonEvent.RefreshPaymentStateEvent(action.partnerProductItem, action.successAction))
                    } else {
                        refreshEvent(CommonEvent.RefreshPaymentStateEvent((contentDataResult.data as BaseNameEntity?), action.successAction))
                    }
                }
                is MainScreenAction.InitPartnersProductAction -> {
                    // The selection is stored before the fetch and replaced with the fetched
                    // entity if the fetch succeeds.
                    model.mShader = action.type
                    model.mColorStateList = action.subSelected

                    var contentDataResult: DataResult<*>? = null
                    if (action.subSelected != null) {
                        contentDataResult = mainScreenRepository.getPartnersProductById(action.subSelected.id)
                    }

                    // Only a SUCCESS status uses the fetched data. Any other status, or a null
                    // subSelected with no fetch, falls back to the original item.
                    if (contentDataResult != null && contentDataResult.requestStatus == RequestStatus.SUCCESS) {
                        val result = contentDataResult.data as BaseNameEntity?
                        model.mShader = action.type
                        model.mColorStateList = result
                        // Carries the repository's current partnersProductList along with the
                        // product, which is cast to PartnerProductItem.
                        refreshEvent(MainScreenEvent.PartnerProductEvent(contentDataResult.data as PartnerProductItem, mainScreenRepository.partnersProductList))
                    } else {
                        // A null subSelected ends the branch without emitting anything.
                        refreshEvent(MainScreenEvent.PartnerProductEvent((action.subSelected ?: return@launch) as PartnerProductItem, mainScreenRepository.partnersProductList))
                    }
                }
            }
        }
    }

    /**
     * Runs in the caller's coroutine rather than in scope, so its repository calls suspend the
     * caller.
     */
    override suspend fun onBrainEvent(event: Event) {
        with(model) {
            when (event) {
                is BrainEvent.ClearEvent, is BrainEvent.PreNavigationClearingEvent -> {
                    // Both clearing events reset the selection, mColor and the repository's
                    // partner product list.
                    mShader = null
                    mColorStateList = null
                    mColor = 0
                    mainScreenRepository.clearPartnersProductList()
                }
                is BrainEvent.PreNavigationSetupEvent -> {
                    val action = event.action
                    if (action is CommonAction.SelectAction) {
                        // An item is kept only if one was already selected, and an existing row
                        // type wins over action.type. Example: mShader BannerType, no item, action
                        // with type X and item Y leaves BannerType and no item.
                        val selectedItem = if (mColorStateList != null) action.item else null
                        mShader = (mShader as SourceDataType?) ?: action.type
                        mColorStateList = selectedItem
                    }
                }
                is BrainEvent.SseEvent -> {
                    when (event.sseDataDto.type) {
                        SseContentType.PARTNER_PRODUCT_PURCHASE_EVENT -> {
                            // Refetches the purchased product. An event is emitted only when the
                            // fetch succeeds and the currently selected item has the same id.
                            val productDateResult = mainScreenRepository.getPartnersProductById(event.sseDataDto.itemId)
                            if (productDateResult.requestStatus != RequestStatus.SUCCESS) return
                            val currProduct = mColorStateList as BaseNameEntity?
                            if (currProduct == null || event.sseDataDto.itemId != currProduct.id) return
                            // Passes null as the success action and true as the third argument,
                            // unlike the payment check in onAction.
                            refreshEvent(CommonEvent.RefreshPaymentStateEvent(productDateResult.data as BaseNameEntity?, null, true))
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }

    }

    /**
     * Emission switches to Dispatchers.Main. With DROP_OLDEST the emit never suspends on a full
     * buffer.
     */
    suspend fun refreshEvent(event: Event) {
        withContext(Dispatchers.Main) {
            _eventFlow.emit(MainScreenModelValue(model, event))
        }
    }

    /**
     * Maps each row type to its loader. Types without a branch return null, which InitialAction
     * stores as an empty row.
     */
    private suspend fun getRequestForRowType(row: SourceDataType): DataResult<*>? {
        SPlog.d("Get_Recommended_row", " " + row)
        return when (row) {
            SourceDataType.TvRecentlyWatchedType -> {
                getTvRecentlyWatched()
            }
            SourceDataType.TvMostWatchedType -> {
                getTvMostWatched()
            }
            // This branch and the other casts to MainScreenRepositoryImpl reach its tvRepository
            // or vodRepository directly.
            SourceDataType.CatchupRecentlyWatchedType -> {
                (mainScreenRepository as MainScreenRepositoryImpl).tvRepository.getRecentlyWatchedCatchupProgramms()
            }
            // Both TV show rows call the same loader; this one sorts by updated time descending,
            // the next by added time descending.
            SourceDataType.TvShowRecentlyUpdatedType -> {
                (mainScreenRepository as MainScreenRepositoryImpl).vodRepository.getTvShowForMain(TvShowRequestModel(10, 0, SearchData("", false), TvShowSort(BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value), 0))
            }
            SourceDataType.TvShowLastAddedType -> {
                (mainScreenRepository as MainScreenRepositoryImpl).vodRepository.getTvShowForMain(TvShowRequestModel(36, 0, SearchData("", false), TvShowSort(BaseSortByValues.ADDEDTIME.value, BaseSortOrderValues.DESC.value), 0))
            }
            SourceDataType.TvShowFavoriteType -> {
                mainScreenRepository.getFavoriteTvShows()
            }
            SourceDataType.VodContinueWatchingType -> {
                mainScreenRepository.getVodContinueWatchingV2()
            }
            SourceDataType.MoviesWatchedType -> {
                getMoviesWatched()
            }
            SourceDataType.MoviesLastAddedType -> {
                mainScreenRepository.getLastAddedMovies()
            }
            SourceDataType.MoviesFavoriteType -> {
                mainScreenRepository.getFavoriteMovies()
            }
            SourceDataType.MoviesContinueWatchingType -> {
                getMoviesLastWatched()
            }
            SourceDataType.FeaturedTvType -> {
                mainScreenRepository.getCarouselFeaturedTvList()
            }
            SourceDataType.FeaturedTvShowType -> {
                mainScreenRepository.getFeaturedCarouselsTVShowList()
            }
            SourceDataType.FeaturedMoviesType -> {
                mainScreenRepository.getFeaturedCarouselsMoviesList()
            }
            is SourceDataType.BannerType -> {
                // The banner source depends on the device kind that systemProvider reports.
                val deviceType = if (systemProvider.isDeviceTVBox()) "stb" else "android"
                mainScreenRepository.getBanners(deviceType)
            }
            SourceDataType.TvBaseCategoryType -> {
                getTvAllCategory()
            }
            SourceDataType.LiveEventsBaseType -> {
                mainScreenRepository.getLiveEvents()
            }
            SourceDataType.MovieRecommendedType -> {
                mainScreenRepository.getRecommendedMovies()
            }
            SourceDataType.TvChannelRecommendedType -> {
                getRecommendedTvChannels()
            }
            SourceDataType.TvChannelFavoriteType -> {
                mainScreenRepository.getFavoritesForTvChannels()
            }
            is SourceDataType.ChannelsBundleType,
            is SourceDataType.MovieBundleType, is SourceDataType.TvShowBundleType -> {
                // Channel bundles use ChannelsBundleRequestModel and movie or TV show bundles use
                // BaseRequestModel. Both use MAX_ITEMS_IN_HOME_PAGE_ROW with updated-time
                // descending sort, and the row tells getBundles which kind to load.
                val bundleRequestModel = if (row is SourceDataType.ChannelsBundleType) {
                    ChannelsBundleRequestModel(0, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value, null)

                } else {
                    BaseRequestModel(0, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, BaseSortByValues.UPDATEDTIME.value, BaseSortOrderValues.DESC.value)
                }
                mainScreenRepository.getBundles(bundleRequestModel, row)
            }
            SourceDataType.PartnersProductType -> {
                getPartnersProductContent()
            }
            else -> {
                null
            }
        }
    }

    private suspend fun getPartnersProductContent(): DataResult<*> {
        return mainScreenRepository.getPartnersContent()
    }

    /**
     * This wrapper and the next four always report SUCCESS whatever the repository returned, so
     * their failures reach InitialAction only as exceptions.
     */
    private suspend fun getRecommendedTvChannels(): DataResult<*> {
        val result = (mainScreenRepository as MainScreenRepositoryImpl).tvRepository.getRecommendedTvChannels()
        return DataResult(RequestStatus.SUCCESS, result)
    }

    private suspend fun getMoviesLastWatched(): DataResult<*> {
        val result = (mainScreenRepository as MainScreenRepositoryImpl).vodRepository.getLastWatchedMovies()
        return DataResult(RequestStatus.SUCCESS, result)
    }

    private suspend fun getMoviesWatched(): DataResult<*> {
        val result = (mainScreenRepository as MainScreenRepositoryImpl).vodRepository.getWatchedMovies()
        return DataResult(RequestStatus.SUCCESS, result)
    }

    private suspend fun getTvRecentlyWatched(): DataResult<*> {
        val result = (mainScreenRepository as MainScreenRepositoryImpl).tvRepository.getRecentlyWatched()
        return DataResult(RequestStatus.SUCCESS, result)
    }

    private suspend fun getTvMostWatched(): DataResult<*> {
        val result = (mainScreenRepository as MainScreenRepositoryImpl).tvRepository.getMostWatchedChannels()
        return DataResult(RequestStatus.SUCCESS, result)
    }

    /**
     * Wraps the category list with DataResult.success instead of building the result directly.
     */
    private suspend fun getTvAllCategory(): DataResult<*> {
        return DataResult.success(mainScreenRepository.getTvAllCategory())
    }
}
