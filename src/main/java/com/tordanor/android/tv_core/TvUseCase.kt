/*
 * Turns UI actions and main-frame events into changes on a shared TvModel, repository calls, and
 * TvModelValue events for the TV screens. Actions from onAction run on defaultScope; brain events
 * are handled by onBrainEvent in the caller's coroutine. formStartEvent builds a screen: it loads
 * categories and channels, emits a StartEvent that carries the paging keys to expect, pauses, and
 * then hands paging sources to pagingEngine through requestData. The helpers that select a channel
 * or change state write to model and call setupMediaInfo, which posts a Setup or Clear to
 * mediaInfoEngine. UI events are delivered on the main dispatcher through refreshEvent.
 */
package com.tordanor.android.tv_core

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.MY_LIST_GROUP
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.TV_GROUP
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.bundleTvCategory
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.paging.getBundleItemTypePaging
import com.tordanor.android.base_core.domain.SourceNameUtilKt.getDataSourceNameForTv
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.BaseMediaObject
import com.tordanor.android.base_core.domain.media_info.MediaInfoEvent
import com.tordanor.android.base_core.domain.media_info.TimeValue
import com.tordanor.android.base_core.domain.recommendedTvCategory
import com.tordanor.android.base_core.domain.request_model.BaseRequestModel
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.domain.tv_core.live.TvModelValue
import com.tordanor.android.base_core.domain.tvFeaturedCategory
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingRequestEngineWithCategory
import com.tordanor.android.base_core.paging.default_environment.DefaultRequestOptionsWithCategory
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_core.paging.default_environment.formRowsPagingKeyValue
import com.tordanor.android.base_core.paging.default_environment.getCategoryTypePaging
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseContentType

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the TV feature's state in model and answers the main frame (masterBrain) by mutating that
 * state and emitting events; it owns one paging engine, one media info engine and two shared
 * flows.
 */
class TvUseCase(masterBrain: MasterBrain, channelModel: ChannelModel, tVRepository: TVRepository) : BaseUseCase {

    /**
     * Internal rather than private, so helpers in the same module that receive this use case can
     * reach the repository and the main frame.
     */
    internal val tVRepository = tVRepository
    internal val masterBrain = masterBrain

    /**
     * Single source of truth for the global TV state, the selected category and channel, the
     * search string and the back stack of previous states, built around the injected channelModel.
     */
    val model: TvModel = TvModel(channelModel)

    /**
     * Scope on which onAction and the paging engine run their work.
     */
    val defaultScope: DefaultDomainScope = DefaultDomainScope()
    /**
     * Shared by channel pages, bundle pages and category rows; its pagingObjectsStorage is keyed
     * by paging key and is read back by requestData and by the bundle purchase handler.
     */
    internal val pagingEngine: PagingEngine<BaseIdEntity> = PagingEngine(DefaultPagingOptions(), 4)

    // Loads the content of the category rows (TvUseCaseCategoryContentRequest)
    private val categoryRowsRequest: suspend (Int, List<CategoryRowPagingItem>, Boolean, Boolean, Boolean, Int) -> PagingWrapper<CategoryContentItem> = { page, categories, isNeedSeeAll, isStart, isEnd, count ->
        coroutineScope { categoryContentRequest(this, categories, isStart, isEnd, page, count, isNeedSeeAll) as PagingWrapper<CategoryContentItem> }
    }
    // Loads one page of a category's channels (ChannelsRequest)
    private val channelsRequest: suspend (Int, Int, BaseCategory, SearchData, SourceDataType, List<ChannelItem>?, Int, Int) -> PagingWrapper<ChannelItem> = { page, _, category, _, dataType, channelsOnPage, totalElements, totalPages ->
        coroutineScope { ChannelsRequest(category, this@TvUseCase, dataType, page, totalPages, totalElements, channelsOnPage, model.channelModel)(this) as PagingWrapper<ChannelItem> }
    }
    // Loads one page of channel bundles (TvUseCaseBundlesRequest)
    private val bundlesPageRequest: suspend (BaseRequestModel, SourceDataType) -> PagingWrapper<BundleItem> = { requestModel, type ->
        bundlesRequest(requestModel, type) as PagingWrapper<BundleItem>
    }

    /**
     * No replay and three extra slots that drop the oldest value when full, so emitting never
     * suspends; a slow collector loses older events, and a collector that subscribes late sees
     * none of the earlier ones.
     */
    internal val _eventFlow = MutableSharedFlow<TvModelValue>(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view of _eventFlow for the UI.
     */
    val eventFlow: SharedFlow<TvModelValue> = _eventFlow

    /**
     * No replay and no buffer, so an emit suspends until every current subscriber has taken the
     * value, and a value emitted with no subscribers is lost.
     */
    internal val _tvServiceRefreshFlow = MutableSharedFlow<Any>(replay = 0)
    /**
     * Read-only view of the service refresh flow.
     */
    val tvServiceRefreshFlow: SharedFlow<Any> = _tvServiceRefreshFlow

    /**
     * The media info engine calls back through MediaInfoEngineListenerImpl, which loads the URL for
     * the player state.
     */
    val mediaInfoEngine: BaseMediaInfoEngine = BaseMediaInfoEngine(true, MediaInfoEngineListenerImpl(this))

    /**
     * Returns at once: each action is launched separately on defaultScope, so nothing here makes
     * one action finish before the next one starts.
     */
    override fun onAction(action: Action) {
        SPlog.d("TV_CORE_usecase", this.toString() + " Tv action " + action)
        defaultScope.launch {
            onActionCoroutine(action)
        }
    }

    /**
     * Runs in the caller's coroutine, so the main frame waits until the TV model has been updated
     * for the event.
     */
    override suspend fun onBrainEvent(event: Event) {
        SPlog.d("TV_CORE_usecase", "brain event " + event)
        when (event) {
            is BrainEvent.SseEvent -> {
                // A channel purchase re-fetches the channel and stops if it has no purchase info;
                // a payment refresh goes out only when the player is showing that very channel.
                if (event.sseDataDto.type == SseContentType.CHANNEL_PURCHASE_EVENT) {
                    val result = tVRepository.updateChannelItemById(event.sseDataDto.itemId)
                    val purchaseInfo = result.data?.channel?.purchaseInfo
                    if (purchaseInfo == null)
                        return
                    val currentGlobalTvState = model.globalTvState
                    if (currentGlobalTvState is TvModel.GlobalTvModelState.PLAYER && model.channelModel.selectedChannelItem?.id == result.data?.id) {
                        // The third argument is passed as true in both purchase branches; the
                        // screen receives the updated item itself, not just its id.
                        refreshEvent(
                            CommonEvent.RefreshPaymentStateEvent(
                                result.data,
                                null,
                                true
                            )
                        )
                    }
                } else if (event.sseDataDto.type === SseContentType.CHANNEL_SET_PURCHASE_EVENT) {
                    // A bundle purchase re-fetches the bundle, patches the cached copies in place,
                    // and then decides whether the screen on show depends on it.
                    val commonResultUpdated = tVRepository.updateSingleBundleById(
                        event.sseDataDto.itemId, SourceDataType.ChannelsBundleType(null)
                    )
                    val purchaseInfo = commonResultUpdated.data?.purchaseInfo
                    if (purchaseInfo != null) {
                        // Only the first stored paging source whose items are BundleItem is
                        // searched, and the matching item's purchaseInfo is overwritten in place,
                        // so that list picks up the new state without a reload.
                        val nowStoredValue =
                            pagingEngine.pagingObjectsStorage.values.firstOrNull { it.retrieveClass() === BundleItem::class.java }
                        nowStoredValue?.let { nowStored ->
                            (nowStored.dataList?.firstOrNull {
                                return@firstOrNull commonResultUpdated.data?.id == (it as BaseIdEntity?)?.id
                            } as? BundleItem)?.let { findedItem ->
                                findedItem.purchaseInfo = purchaseInfo
                            }
                        }
                        val currentState = model.globalTvState
                        // The bundle opened in the current state, if any, is patched as well,
                        // because screens read it from the state type and not from the paging
                        // cache.
                        val currentBundle = (currentState.type as? SourceDataType.ChannelsBundleType)?.bundleItem
                        val isOpenedBundleUpdated = currentBundle?.id == commonResultUpdated.data?.id
                        if (isOpenedBundleUpdated) {
                            currentBundle?.let { bundle ->
                                bundle.purchaseInfo = purchaseInfo
                            }
                        }
                        // Example: the player shows channel 5 from another list and the updated
                        // bundle's channelIds are [3, 5]; the refresh is sent even though a
                        // different bundle is open. In the LIST state, only the open bundle
                        // triggers it.
                        if ((currentState is TvModel.GlobalTvModelState.LIST && isOpenedBundleUpdated) || (currentState is TvModel.GlobalTvModelState.PLAYER && (isOpenedBundleUpdated || commonResultUpdated.data?.channelIds?.contains(
                                (model.channelModel.selectedChannelItem?.id)
                            ) == true)))
                            refreshEvent(
                                CommonEvent.RefreshPaymentStateEvent(
                                    commonResultUpdated.data,
                                    null,
                                    true
                                )
                            )
                    }
                }
            }
            is BrainEvent.PreNavigationSetupEvent -> {
                // Every setup before navigation first asks for the list position to be restored;
                // UpdateScreenState below turns this off again.
                model.setIsNeedRestorePosition(true)
                when (val action = event.action) {
                    is TvAction.UpdateModelAction -> {
                        doUpdateModel(
                            action.state,
                            action.category,
                            action.channelItem,
                            action.backStateForStack
                        )
                    }
                    is CommonAction.ExternalAction -> handleExternal(action)
                    is CommonAction.SearchAction -> {
                        // Global search opens the list with all channels, and GLOBAL_SEARCH goes
                        // on the back stack so that back returns to the search screen.
                        val currentTvModelState = model.globalTvState
                        model.clearSelectedChannel()
                        model.selectedCategory = allTvCategory
                        model.channelModel.addPreviousGlobalLiveState(NavigationItems.GLOBAL_SEARCH)
                        model.globalTvState = TvModel.GlobalTvModelState.LIST(
                            SourceDataType.GlobalSearchTvChannelsType
                        )
                        model.searchString = action.searchString
                        if (action.isNeedNavigate) {
                            // The source of the navigation is the state captured before the
                            // change, and the target is the new global search list.
                            masterBrain.onAction(
                                BrainAction.NavigateAction(
                                    currentTvModelState.navValue,
                                    model.globalTvState.navValue,
                                    getFeatureGlobalItem(model.globalTvState.navValue),
                                    null,
                                    false
                                )
                            )
                            setupMediaInfo(model.selectedChannelItem)
                        } else {
                            // The search uses the type of the state held before the change, not
                            // that of the new global search state.
                            val searchResult = tVRepository.getTvChannels(
                                model.selectedCategory, model.searchString, currentTvModelState.type
                            )
                            refreshEvent(
                                TvEvent.RefreshScreenDataEvent(
                                    channels = searchResult?.data ?: emptyList(),
                                    category = model.selectedCategory
                                )
                            )
                            setupMediaInfo(model.selectedChannelItem)
                        }
                    }
                    is CommonAction.UpdateScreenState -> {
                        // Resets to the main screen: no restore, no media, an empty channel model,
                        // and a start category that depends on isEnableNewTvMain; the start event
                        // is then rebuilt.
                        model.setIsNeedRestorePosition(false)
                        setupMediaInfo(null)
                        model.channelModel.clear()
                        model.globalTvState = TvModel.GlobalTvModelState.MainScreen(null, null)
                        if (AppConfigProvider.config.isEnableNewTvMain) {
                            model.selectedCategory = allTvCategory
                        } else {
                            model.selectedCategory = recommendedTvCategory
                        }
                        formStartEvent()
                    }
                    is CommonAction.SelectPlayerByIdAction -> {
                        // The current nav value becomes the back target. The completion callback
                        // is invoked even when no start channel was found and nothing changed.
                        selectSpecialChannelAction(model.globalTvState.navValue)
                        action.doItAfterActionFinished(null)
                    }
                    else -> {}
                }
            }
            is BrainEvent.ClearEvent -> {
                // Full reset: media, state, paging cache, channel model and repository are all
                // cleared. No start event is emitted, so the screen is built the next time
                // formStartEvent runs.
                mediaInfoEngine.postMediaEvent(com.tordanor.android.base_core.domain.media_info.MediaInfoEvent.Clear)
                model.globalTvState = TvModel.GlobalTvModelState.MainScreen(null, null)
                model.setIsNeedRestorePosition(false)
                pagingEngine.clearPaging()
                model.channelModel.clear()
                if (AppConfigProvider.config.isEnableNewTvMain) {
                    model.selectedCategory = allTvCategory
                } else {
                    model.selectedCategory = recommendedTvCategory
                }
                tVRepository.clearAll()
            }
            is BrainEvent.PreNavigationClearingEvent -> {
                // When the item being cleared is TV_PLAYER, the player is prepared with the recent
                // channel and HOME as its back target, and the reset below is skipped.
                if (event.item == NavigationItems.TV_PLAYER) {
                    selectRecentlyChannelAction(prevState = NavigationItems.HOME)
                    return
                }
                // Same reset as UpdateScreenState, except that the start event is rebuilt only for
                // forced navigation.
                model.setIsNeedRestorePosition(false)
                setupMediaInfo(null)
                model.channelModel.clear()
                model.globalTvState = TvModel.GlobalTvModelState.MainScreen(null, null)
                if (AppConfigProvider.config.isEnableNewTvMain) {
                    model.selectedCategory = allTvCategory
                } else {
                    model.selectedCategory = recommendedTvCategory
                }
                if (event.isForceNavigation) formStartEvent()
            }
            else -> {}
        }
    }

    /**
     * Resolves a typed channel number. While a search string is set, it looks in the All category
     * so that the number matches outside the selected category; the result, found or not, is
     * emitted as a single-channel refresh.
     */
    internal suspend fun getChannelByNumberFromStorage(number: Int, isNeedSelect: Boolean) {
        val result = tVRepository.getChannelItemByNumber(
            model.searchString,
            if (!model.searchString.isNullOrEmpty()) model.allCategory else model.selectedCategory,
            number,
            isNeedSelect,
            model.globalTvState.type
        )
        refreshEvent(TvEvent.RefreshSingleChannelEvent(result))
    }

    /**
     * Does nothing without a selected channel; otherwise it emits that channel's smart catch-up
     * programmes, passing the TV-box flag to the repository.
     */
    internal suspend fun getSmartCatchUpProgrammesList() {
        val selectedChannelItem = model.selectedChannelItem ?: return
        val programmes = tVRepository.getSmartCatchupsForChannel(
            selectedChannelItem,
            true,
            AppConfigProvider.config.isTvBox
        )
        refreshEvent(TvEvent.RefreshCatchUpProgrammesEvent(programmes))
    }

    /**
     * Chooses the back target from the back stack, falling back to the TV main screen. It either
     * rebuilds a TV state in place or navigates away with a SelectAction that lets the target
     * screen restore its selection.
     */
    internal suspend fun onBack() {
        val previousNavItem = model.channelModel.previousGlobalTvState ?: NavigationItems.TV_MAIN_SCREEN
        SPlog.d("TV_CORE_usecase", "on back previous navItem " + previousNavItem)
        val currentState = model.globalTvState
        val selectAction: CommonAction.SelectAction? = when {
            // Inside the TV group there is no navigation: the state is rebuilt for the previous
            // item, the start event is re-emitted, and a null action skips the NavigateAction
            // below.
            TV_GROUP.contains(previousNavItem) -> {
                mediaInfoEngine.postMediaEvent(MediaInfoEvent.Clear)
                val newState = model.getStateByNavAndDataType(previousNavItem, currentState.type, currentState.navValue)
                    ?: TvModel.GlobalTvModelState.MainScreen(null, null)
                // The search string survives when returning to search, player or main screen, on a
                // TV box, or when leaving global search results; in every other case it is
                // cleared.
                if (newState != TvModel.GlobalTvModelState.SEARCH
                    && newState !is TvModel.GlobalTvModelState.PLAYER
                    && newState !is TvModel.GlobalTvModelState.MainScreen
                    && !AppConfigProvider.config.isTvBox
                    && currentState.type != SourceDataType.GlobalSearchTvChannelsType
                ) {
                    model.clearSearchString()
                }
                // The list position is restored unless we are leaving the search screen.
                model.setIsNeedRestorePosition(currentState !is TvModel.GlobalTvModelState.SEARCH)
                doUpdateModel(newState, model.selectedCategory, model.selectedChannelItem, null)
                formStartEvent()
                null
            }
            MY_LIST_GROUP.contains(previousNavItem) -> CommonAction.SelectAction(currentState.type, model.selectedChannelItem)
            previousNavItem == NavigationItems.HOME -> {
                // From a bundle list, the bundle itself is handed back to HOME as the selected
                // item; otherwise the selected channel is handed back.
                val selectedItem: BaseNameEntity? = if (currentState.type is SourceDataType.ChannelsBundleType) {
                    (currentState.type as SourceDataType.ChannelsBundleType).bundleItem
                } else {
                    model.selectedChannelItem
                }
                CommonAction.SelectAction(currentState.type, selectedItem)
            }
            previousNavItem == NavigationItems.GLOBAL_SEARCH -> CommonAction.SelectAction(currentState.type, model.selectedChannelItem)
            previousNavItem == NavigationItems.EPG -> CommonAction.SelectAction(currentState.type, model.selectedChannelItem)
            // The bundles' list keeps its own state, so it is reached without a setup action.
            previousNavItem == NavigationItems.BUNDLE_LIST -> return masterBrain.onAction(
                BrainAction.NavigateAction(currentState.navValue, previousNavItem, getFeatureGlobalItem(previousNavItem), null, false)
            )
            else -> null
        }
        // A select action is sent with the navigation. Rented and purchased lists use the my-list
        // feature item, as the existing comment says; other lists use the feature of the back
        // target.
        if (selectAction != null) {
            // Rented and purchased channels return to the "my list" feature
            val featureItem = if (currentState.type != SourceDataType.TvRentedType && currentState.type != SourceDataType.TvPurchasedType) {
                getFeatureGlobalItem(previousNavItem)
            } else {
                getFeatureGlobalItem(NavigationItems.MY_LIST_MAIN)
            }
            masterBrain.onAction(
                BrainAction.NavigateAction(currentState.navValue, previousNavItem, featureItem, selectAction, false)
            )
        }
    }

    /**
     * Enters local search. The previous state is pushed only on the first entry into SEARCH, so
     * repeated searches do not stack duplicate back entries.
     */
    internal suspend fun setupSearchState(searchString: String?, isNeedNavigate: Boolean) {
        val currentTvModelState = model.globalTvState
        model.clearSelectedChannel()
        model.selectedCategory = allTvCategory
        if (currentTvModelState !is TvModel.GlobalTvModelState.SEARCH) {
            model.channelModel.addPreviousGlobalLiveState(currentTvModelState.navValue)
            model.globalTvState = TvModel.GlobalTvModelState.SEARCH
        }
        model.searchString = searchString
        if (isNeedNavigate) {
            masterBrain.onAction(
                BrainAction.NavigateAction(
                    currentTvModelState.navValue,
                    model.globalTvState.navValue,
                    getFeatureGlobalItem(model.globalTvState.navValue),
                    null,
                    false
                )
            )
        } else {
            // Without navigation, the already shown screen gets the new results directly, queried
            // with the type of the state from before the search.
            val searchResult = tVRepository.getTvChannels(
                model.selectedCategory, model.searchString, currentTvModelState.type
            )
            refreshEvent(
                TvEvent.RefreshScreenDataEvent(
                    channels = searchResult?.data ?: emptyList(),
                    category = model.selectedCategory
                )
            )
        }
        setupMediaInfo(model.selectedChannelItem)
    }

    /**
     * Applies a new state. The state is set first, so the back-stack check compares against the
     * new nav value; for example, with a back state of HOME and a PLAYER target, HOME is pushed. A
     * null back state pops the top of the stack instead.
     */
    internal fun doUpdateModel(state: TvModel.GlobalTvModelState, category: TvCategory?, item: ChannelItem?, backStateForStack: NavigationItems?) {
        model.globalTvState = state

        if (backStateForStack != null) {
            if (backStateForStack != model.globalTvState.navValue)
                model.channelModel.addPreviousGlobalLiveState(backStateForStack)
        } else {
            model.channelModel.removeStateLastFromStack()
        }

        // A null category keeps the current selection.
        category?.let {
            model.selectedCategory = it
        }

        // The search string survives only for the search and global search types.
        if (state.type != SourceDataType.SearchType && state.type !== SourceDataType.GlobalSearchTvChannelsType) {
            model.searchString = null
        }

        // Media info is set up for the given item before it becomes the selected channel.
        setupMediaInfo(item)

        model.selectedChannelItem = item
    }

    /**
     * Builds the whole screen. Without a valid session, it reports NO_SESSION to the main frame
     * and emits nothing.
     */
    internal suspend fun formStartEvent() {
        if (!AppConfigProvider.config.isSessionValid) {
            masterBrain.onAction(BrainAction.ErrorAction(DataResult.error(internalError = InternalErrorResult.NO_SESSION)))
            return
        }

        val currentStateInModel = model.globalTvState
        val categories: MutableList<TvCategory> = mutableListOf()

        // True only on the main screen when the new TV main layout is on; most of the branches
        // below depend on it.
        val isMainScreenState = (currentStateInModel is TvModel.GlobalTvModelState.MainScreen
                && AppConfigProvider.config.isEnableNewTvMain)

        var actualCategories: DataResult<List<TvCategory>>? = null

        // Categories are fetched only for category lists or the new main screen. The flag passed
        // is true when the new main layout is off, and otherwise equals isTvBox.
        if (currentStateInModel.type == SourceDataType.CategoryType || isMainScreenState) {
            actualCategories =
                tVRepository.getTvCategoryList(
                    if (!AppConfigProvider.config.isEnableNewTvMain) true else (AppConfigProvider.config.isEnableNewTvMain && AppConfigProvider.config.isTvBox)
                )
        }

        if (actualCategories != null) {
            // A successful result is used as given. On error, a fallback list is built from
            // config: optional recommended and bundle rows, carousels only for the old layout, and
            // All last.
            if (actualCategories.requestStatus is RequestStatus.SUCCESS) {
                if (actualCategories.data != null) categories.addAll(actualCategories.data!!)
            } else if (actualCategories.requestStatus is RequestStatus.ERROR) {
                if (AppConfigProvider.config.isRecommendedRowsEnable) categories.add(recommendedTvCategory)
                if (AppConfigProvider.config.isVersionMore2) categories.add(bundleTvCategory)
                if (!AppConfigProvider.config.isEnableNewTvMain) categories.add(model.carouselsCategory)
                categories.add(model.allCategory)
            }

            if (AppConfigProvider.config.isEnableNewTvMain) {
                // In the new layout, All is moved to the front.
                val indexAll = categories.indexOfFirst { it.id == allTvCategory.id }
                if (indexAll >= 0) {
                    categories.removeAt(indexAll)
                    categories.add(0, allTvCategory)
                }

                // The bundles row goes right after the featured row
                if (categories.contains(bundleTvCategory) && categories.contains(tvFeaturedCategory)) {
                    val bundleIndex = categories.indexOfFirst { it.id == bundleTvCategory.id }
                    categories.removeAt(bundleIndex)
                    // Example: [All, Featured, Bundles, News] becomes [All, Featured, News] once
                    // Bundles is removed; Featured sits at index 1, so Bundles is put back at
                    // index 2.
                    val featuredIndex = (categories.indexOfFirst { it.id == tvFeaturedCategory.id } + 1).coerceAtLeast(0)
                    if (featuredIndex <= categories.size) categories.add(featuredIndex, bundleTvCategory) else categories.add(bundleTvCategory)
                }
            }
        }

        // Both are limited to the new main screen. The bundles check reads channelModel's selected
        // category, while the featured check reads model's.
        val isBundles = isMainScreenState && model.channelModel.selectedCategory.id == bundleTvCategory.id
        val isFeatured = isMainScreenState && model.selectedCategory.id == tvFeaturedCategory.id

        var mainCategoryContent: DataResult<List<ChannelItem>>? = null
        // Channels are skipped only for a category list when we are not on the new main screen or
        // the bundles row is selected. Featured loads the All category's channels.
        if (!((currentStateInModel.type == SourceDataType.CategoryType) && (!isMainScreenState || (isMainScreenState && isBundles)))) {
            mainCategoryContent =
                tVRepository.getTvChannels(
                    if (isFeatured) allTvCategory else model.selectedCategory,
                    model.searchString,
                    currentStateInModel.type
                )
        }
        var featuredContent: CategoryContentItem? = null
        // The featured row is loaded only on non-TV-box devices with featured enabled and is
        // capped at the home row size; missing data gives an empty row of FeaturedTvType.
        if (isMainScreenState) {
            if (!AppConfigProvider.config.isTvBox && AppConfigProvider.config.isFeaturedEnabled) {
                val resultFeat = tVRepository.getCategoryContentForMainScreen(tvFeaturedCategory, ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW, false)
                featuredContent = CategoryContentItem(
                    tvFeaturedCategory,
                    (resultFeat.data ?: emptyList()).toPersistentList(),
                    tvFeaturedCategory.id,
                    0,
                    null,
                    SourceDataType.FeaturedTvType,
                    false,
                    tvFeaturedCategory.name,
                    true
                )
            }
        }
        // Tells the UI which paging keys to expect: "2" is the rows key for this nav value, and
        // "1" is the main list's key.
        val map: MutableMap<String, String?> = mutableMapOf()
        val requestKey = formRowsPagingKeyValue(currentStateInModel.navValue.name, null)
        // For featured, the key is built from the All category, the default request type and
        // DefaultType, the same arguments requestData uses below for that case. For bundles, the
        // key is assembled by hand from the bundle request type, the sort values and the bundle
        // type id.
        val categoryKey = if (isFeatured) {
            formDefaultPagingKey(
                allTvCategory.id.toString(),
                PagingRequestType.Default.toString(),
                model.searchString ?: "",
                SourceDataType.DefaultType
            )
        } else if (isBundles) {
            "null" + PagingRequestType.BundleItem + BaseSortByValues.UPDATEDTIME.value + BaseSortOrderValues.DESC.value + SourceDataType.ChannelsBundleType().typeId
        } else {
            formDefaultPagingKey(
                model.channelModel.selectedCategory.id.toString(),
                PagingRequestType.Default.toString(),
                model.searchString ?: "",
                currentStateInModel.type
            )
        }

        map["2"] = requestKey
        map["1"] = categoryKey

        val startTvEvent = TvEvent.StartEvent(
            categories = categories,
            channels = mainCategoryContent?.data,
            isNeedRestorePosition = model.getIsNeedRestorePosition(),
            pagingExpectedKeys = map,
            featuredContent = featuredContent
        )

        refreshEvent(startTvEvent)

        // Paging sources are sent only after a 150 ms pause that follows the start event's
        // delivery.
        delay(150)

        if (mainCategoryContent != null) {
            val dataType = if (isFeatured) SourceDataType.DefaultType else currentStateInModel.type
            // Initial (a fresh source) when arriving from outside the TV group, or from the TV
            // main screen into a non-default type without a backFromScreen; otherwise requestData
            // reuses the stored source, if there is one.
            requestData(
                dataType = dataType,
                isInitialRequest = !TV_GROUP.contains(model.channelModel.previousGlobalTvState) || (currentStateInModel.type != SourceDataType.DefaultType && model.channelModel.previousGlobalTvState == NavigationItems.TV_MAIN_SCREEN && currentStateInModel.backFromScreen == null),
                categoryContent = mainCategoryContent.data,
                isBundles = false,
                category = if (isFeatured) allTvCategory else model.selectedCategory
            )
        } else if (isBundles) {
            // The bundles row starts bundle paging with no preloaded content.
            requestData(
                dataType = SourceDataType.ChannelsBundleType(),
                isInitialRequest = !TV_GROUP.contains(model.channelModel.previousGlobalTvState)
                        || (
                        currentStateInModel.type != SourceDataType.DefaultType
                                && model.channelModel.previousGlobalTvState == NavigationItems.TV_MAIN_SCREEN
                                && currentStateInModel.backFromScreen == null),
                categoryContent = emptyList(),
                isBundles = true,
                category = bundleTvCategory,
            )
        }

        // Category rows are paged only in the old main layout and only when categories were
        // fetched. isInRequest is true on a main screen that is not being returned to.
        if (actualCategories?.data != null && !AppConfigProvider.config.isEnableNewTvMain) {
            val isInRequest = (currentStateInModel is TvModel.GlobalTvModelState.MainScreen
                    && (currentStateInModel).backFromScreen == null)
            SPlog.d("Tv_CORE_usecase", " request for category rows ")
            pagingEngine.getCategoryTypePaging(
                categories,
                defaultScope,
                categoryRowsRequest,
                true,
                isInRequest,
                null,
                {},
                model.globalTvState.navValue.name,
                null
            )
        }
    }

    /**
     * Runs the event lambda on the main dispatcher, and the caller suspends until it has finished.
     */
    internal suspend fun refreshEvent(event: BaseEvent) {
        withContext(Dispatchers.Main) {
            RefreshEventLambda(this@TvUseCase, event)()
        }
    }

    /**
     * Forwards the event to TvUseCaseRefreshServiceEvent and runs it.
     */
    internal suspend fun refreshServiceEvent(event: Event) = TvUseCaseRefreshServiceEvent(this, event)()

    /**
     * Sends the paging source for one list to pagingEngine. Bundles go through bundle paging.
     * Channels either reuse a stored source or get a new one seeded with already loaded content.
     */
    fun requestData(
        dataType: SourceDataType,
        isInitialRequest: Boolean,
        categoryContent: List<BaseIdEntity>?,
        isBundles: Boolean,
        category: TvCategory
    ) {
        SPlog.d("TV_CORE_usecase", " request for dataType " + dataType + " " + categoryContent?.size + "}")
        // Bundle pages are sorted by update time, newest first, and loaded through
        // bundlesPageRequest.
        if (isBundles) {
            (pagingEngine as PagingEngine<BundleItem>).getBundleItemTypePaging(
                null,
                defaultScope,
                dataType,
                BaseSortByValues.UPDATEDTIME,
                BaseSortOrderValues.DESC,
                10000,
                bundlesPageRequest,
                isInitialRequest,
                null,
                null
            )
        } else {
            // When the type is not a bundle, bundleId is null, and toString then gives the text
            // "null".
            val bundleId = (dataType as? SourceDataType.ChannelsBundleType)?.bundleItem?.id
            val searchData = SearchData(model.searchString)
            val requestType = PagingRequestType.Default
            val pageSize = ConfigValues.TV_PAGE_SIZE
            val extraParams = mapOf("bundleIdKey" to bundleId.toString())
            val pagingKey = formDefaultPagingKey(
                category.id.toString(),
                requestType.toString(),
                searchData.searchString ?: "",
                dataType
            )
            val storedSource = pagingEngine.pagingObjectsStorage[pagingKey]
            // Already loaded channels split into pages by their index
            val preloadedPages = categoryContent?.chunked(pageSize)?.mapIndexed { index, page -> Pair(index, page) }?.toMap()
            // A stored source under the same key is resent as it is, unless the caller asks for an
            // initial request.
            if (storedSource != null && !isInitialRequest) {
                pagingEngine.sendObject(storedSource, defaultScope)
            } else {
                // Otherwise, stale paging for this type is dropped, and a new source is built
                // around channelsRequest, the preloaded pages, the page count and the item count.
                // It replaces any entry under the key before it is sent.
                pagingEngine.removeNotValidPaging(dataType)
                val requestOptions = DefaultRequestOptionsWithCategory(
                    pagingEngine.threads,
                    category,
                    searchData,
                    dataType,
                    requestType,
                    pagingKey
                )
                val requestEngine = DefaultPagingRequestEngineWithCategory<BaseIdEntity>(
                    requestOptions,
                    channelsRequest as Function9<*, *, *, *, *, *, *, *, *, *>,
                    preloadedPages,
                    preloadedPages?.size ?: 0,
                    categoryContent?.size ?: 0
                )
                val source = PagingSourceImpl<BaseIdEntity>(
                    requestEngine,
                    DefaultPagingOptions(pageSize),
                    ChannelItem::class.java,
                    null,
                    {},
                    categoryContent
                )
                pagingEngine.pagingObjectsStorage[pagingKey] = source
                pagingEngine.sendObject(source, defaultScope)
            }
        }
    }

    /**
     * Selects a channel and emits it. A PlayerItem is built only in the PLAYER state with a
     * non-null item; otherwise the player item in the event is null.
     */
    suspend fun selectChannel(item: ChannelItem?) {
        model.selectedChannelItem = item

        val selectedPlayerItem = if (model.globalTvState is TvModel.GlobalTvModelState.PLAYER && item != null) {
            with(PinCodeLockedUtils.INSTANCE) {
                // Lock defaults are reset before isLockedChannelEnable is checked: a channel
                // counts as locked only if it is locked and that check returns false.
                setDefaultLockedValues()
                PlayerItem(
                    contentTitle = item.name ?: "",
                    contentOpenFrom = getDataSourceNameForTv(model.globalTvState.type, model.selectedCategory.name),
                    description = null,
                    mediaAnalyticId = item.id, mediaStatisticsType = MediaStatisticsType.TV,
                    isLocked = item.channel.locked && !isLockedChannelEnable(item.channel.id),
                    isTrailer = false,
                    offset = mediaInfoEngine.offsetValue,
                    isOldRewindType = mediaInfoEngine.isOldRewindType(),
                    isBlocked = item.channel.isBlockedByAcl,
                    isPaidContent = !isContentAvailable(item.channel.free, item.channel.purchaseInfo),
                    streamType = StreamType.Live,
                    posterUrl = item.channel.logoUrl
                )
            }
        } else {
            null
        }

        // Media info follows the new selection before the UI event goes out, so a null item clears
        // it.
        setupMediaInfo(item)

        refreshEvent(
            TvEvent.RefreshSelectChannel(
                channelItem = model.selectedChannelItem,
                basicPlayerItem = selectedPlayerItem
            )
        )
    }

    /**
     * Does nothing while the player is shown. Otherwise it prepares the player state with the last
     * watched channel, falling back to the first most-watched one or null. It emits no event
     * itself.
     */
    suspend fun selectRecentlyChannelAction(prevState: NavigationItems) {
        if (model.globalTvState is TvModel.GlobalTvModelState.PLAYER) {
            return
        }

        model.setIsNeedRestorePosition(false)
        model.channelModel.clear()
        var recentlyChannel = getRecentlyChannel()
        if (recentlyChannel == null) {
            val mostWatchedList = tVRepository.getMostWatchedChannels()
            recentlyChannel = if (mostWatchedList.isNotEmpty()) {
                mostWatchedList.first()
            } else {
                null
            }
        }

        // The back target is pushed after the channel model has been cleared, so it is the only
        // entry on the stack.
        model.channelModel.addPreviousGlobalLiveState(prevState)

        model.selectedChannelItem = recentlyChannel
        setupMediaInfo(recentlyChannel)
        // The state is switched last, after the channel and media info are in place.
        model.globalTvState = TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType)
    }

    /**
     * Opens the configured start channel. Nothing happens when no id is configured or the channel
     * is not found.
     */
    suspend fun selectSpecialChannelAction(prevState: NavigationItems) {
        val startChannelId = AppConfigProvider.config.startChannelId
        var channelItem: ChannelItem? = null
        if (startChannelId != null) {
            channelItem = tVRepository.getChannelItemById(startChannelId)
        }
        if (channelItem == null) return

        // Outside the player, the state is prepared like selectRecentlyChannelAction; inside it,
        // only the channel is switched and emitted through selectChannel.
        if (model.globalTvState !is TvModel.GlobalTvModelState.PLAYER) {
            model.setIsNeedRestorePosition(false)
            model.channelModel.clear()

            model.channelModel.addPreviousGlobalLiveState(prevState)

            model.selectedChannelItem = channelItem
            setupMediaInfo(channelItem)
            model.globalTvState = TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType)
        } else {
            selectChannel(channelItem)
        }
    }

    /**
     * Opens the player from an external direction. The channel id comes from the UDP direction
     * first and then from the push direction; if no channel is found, the channel at position 0 of
     * All is used.
     */
    private suspend fun handleExternal(action: CommonAction.ExternalAction) {
        model.setIsNeedRestorePosition(false)
        model.channelModel.clear()
        model.globalTvState = TvModel.GlobalTvModelState.MainScreen(null, null)
        val channelId = action.udpDirection?.channelId ?: action.pushDirection?.channelId
        var itemChannel = if (channelId != null) {
            tVRepository.getChannelItemById(channelId)
        } else {
            null
        }
        if (itemChannel == null) {
            itemChannel = tVRepository.getChannelItemByPosition(0, model.allCategory, null, SourceDataType.DefaultType)
        }
        if (itemChannel != null) {
            // With HOME as the back state, back from this player goes home. When no channel exists
            // at all, the model stays on the main screen.
            doUpdateModel(
                state = TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType),
                category = model.allCategory,
                item = itemChannel,
                backStateForStack = NavigationItems.HOME
            )
        }
        // A TV screen already shown (the frame keeps its destination) picks up the model from the start event.
        formStartEvent()
    }

    /**
     * Asks the API for the channel's URL and hands it to the player as a PlayerItem (LoadTvUrlLambda).
     * The media info engine calls it with isNeedPip set for a rewind (timeshift) URL at rewindTime.
     */
    internal suspend fun loadTvUrl(
        channelId: Int?,
        rewindTime: Long,
        isNeedPip: Boolean,
        selectedChannelName: String,
        isLocked: Boolean,
        isBlockedByAcl: Boolean,
        isNeedPayment: Boolean
    ) {
        // A missing channel id loads nothing.
        if (channelId == null) return
        // The result is handed to LoadTvUrlLambda in a Ref holder, together with the lock, ACL,
        // payment and PiP flags it needs.
        val result = Ref.ObjectRef<DataResult<TVUrl?>>()
        result.element = tVRepository.loadTvUrl(channelId, rewindTime, isNeedPip, true)
        LoadTvUrlLambda(result, this, isLocked, selectedChannelName, channelId, isNeedPip, isBlockedByAcl, isNeedPayment)()
    }

    /**
     * A null item clears media info. Otherwise it posts the channel as the parent, and each
     * programme as a sub-item, with the lock, payment, rewind and ACL flags copied from the
     * channel.
     */
    internal fun setupMediaInfo(item: ChannelItem?) {
        if (item == null) {
            mediaInfoEngine.postMediaEvent(MediaInfoEvent.Clear)
        } else {
            // Payment is required when isContentAvailable rejects the channel's free flag and
            // purchase info.
            val isPaymentRequired = !isContentAvailable(item.channel.free, item.channel.purchaseInfo)
            // The parent's start is 7,199,000 ms (abs of the negative offset) and its end is 0,
            // with the same offset as its minimum rewind.
            mediaInfoEngine.postMediaEvent(
                MediaInfoEvent.Setup(
                    parent = BaseMediaObject(
                        // в милесекундах 2х часовой сдвиг
                        startTime = TimeValue.Unconfined(abs(-7_199_000L)),
                        endTime = TimeValue.Unconfined(0),
                        id = item.id,
                        name = item.name,
                        isLocked = item.channel.locked,
                        description = "",
                        parentId = item.id,
                        isPaidItem = isPaymentRequired,
                        rewindType = MediaStatisticsType.TV, minRewindValue = -7_199_000L,
                        isRewindAvailable = item.channel.liveRewind == true,
                        isBlocked = item.channel.isBlockedByAcl
                    ),
                    subItems = item.programmeList?.map {
                        // Each programme keeps its own start and stop millis, takes its id from
                        // its hash code, and allows a deeper minimum rewind than the parent. The
                        // parent itself can be rewound only when the programme list is null or
                        // empty.
                        BaseMediaObject(
                            startTime = TimeValue.Normal(it.startMillis),
                            endTime = TimeValue.Normal(it.stopMillis),
                            id = it.hashCode(),
                            name = it.title,
                            isLocked = item.channel.locked,
                            description = it.description,
                            parentId = item.id,
                            isPaidItem = isPaymentRequired,
                            rewindType = MediaStatisticsType.TV, minRewindValue = -10_799_000L,
                            isRewindAvailable = item.channel.liveRewind == true,
                            isBlocked = item.channel.isBlockedByAcl
                        )
                    },
                    canBeRewindByParent = (item.programmeList ?: emptyList()).isEmpty()
                )
            )
        }
    }

    /**
     * Takes the first recently watched channel and re-fetches it by channel id; returns null when
     * nothing has been watched.
     */
    suspend fun getRecentlyChannel(): ChannelItem? {
        val recentlyWatchedChannels: List<ChannelItem> = tVRepository.getRecentlyWatched()

        return if (recentlyWatchedChannels.isEmpty()) {
            return null
        } else {
            tVRepository.getChannelItemById(recentlyWatchedChannels.first().channel.id)
        }
    }

    /**
     * Only a player in LiveRewind mode is switched back to LIVE, keeping its data type, and the
     * mode change is emitted; in any other state nothing happens.
     */
    internal suspend fun setupLiveMod() {
        val navState = model.globalTvState
        val isLiveRewind = (navState as? TvModel.GlobalTvModelState.PLAYER)?.playerModState is TvModel.PlayerModState.LiveRewind
        if (isLiveRewind) {
            model.globalTvState = TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, model.globalTvState.type)
            refreshEvent(TvEvent.RefreshPlayerModEvent(TvModel.PlayerModState.LIVE))
        }
    }
}
