/*
 * Runs the live events screens: UI actions and MasterBrain events update one shared
 * LiveEventsModel, and results reach the UI through refreshEvent as model-plus-event pairs on
 * eventFlow. Data requests build paging sources that are cached in
 * pagingEngine.pagingObjectsStorage under string keys and sent through the domain scope. Playback
 * starts when doUpdateModel calls rewindInit, which posts a setup to mediaInfoEngine. That
 * engine's listener is built with this use case; loadUrl and getLiveEventUrl fetch stream URLs and
 * emit VideoEvent items. Connection and no-session errors from the repository are forwarded to
 * masterBrain as ErrorAction.
 */
package com.tordanor.android.live_events_core

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.SourceNameUtilKt.getDataSourceNameForLiveEvents
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.isConnectionError
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.isNoSessionError
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.domain.live_events.PlayerMode
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.MediaInfoEvent
import com.tordanor.android.base_core.domain.media_info.BaseMediaObjectKt.transformToRewindObject
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.paging.PagingEngine
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_core.paging.default_environment.CategoryPagingOptions
import com.tordanor.android.base_core.paging.default_environment.DefaultPagingOptions
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.live_events_core.entity.LiveEventsRowPagingItem
import com.tordanor.android.live_events_core.paging.PagingLiveEventsRequestEngine
import com.tordanor.android.live_events_core.paging.PagingLiveEventsRequestOptions
import com.tordanor.android.live_events_core.paging.PagingLiveEventsRowsRequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the model, the paging cache and the media engine shared by every action and brain event
 * handler below.
 */
class LiveEventsUseCase(internal val repository: LiveEventsRepository, internal val masterBrain: MasterBrain) : BaseUseCase {
    /**
     * Every onAction body and every paging source send runs in this scope.
     */
    private val scope = DefaultDomainScope()
    /**
     * pagingObjectsStorage maps request keys to paging sources so requestData can resend an
     * existing source instead of building a new one; its threads value is passed into the request
     * options.
     */
    internal val pagingEngine = PagingEngine<BaseIdEntity>(DefaultPagingOptions(), 4)
    /**
     * Starts in the same Main state with an empty search that clearAll restores, with an empty
     * stack of previous navigation items.
     */
    internal val model = LiveEventsModel().apply {
        state = LiveEventsState.Main(q = SearchData(""))
        previousStatesStack = ArrayList()
    }

    /**
     * Media info sets up the player environment through the listener, which loads the stream URL.
     */
    val mediaInfoEngine = BaseMediaInfoEngine(false, LiveEventsUseCaseMediaInfoEngineListener(this))

    /**
     * Each action runs in its own coroutine, so two actions can interleave at their suspension
     * points while both change the shared model.
     */
    override fun onAction(action: Action) {
        scope.launch {
            when (action) {

                is LiveEventsAction.UpdateModelAction -> {
                    // Passes isActive false, so rewindInit receives the selected item and sets up
                    // rewind media before the start event is formed.
                    doUpdateModel(action.selectItem, action.state, action.newStackItem, false)
                    formStartEvent()
                }
                is CommonAction.SearchAction -> {
                    // The state and its navItem are captured before clearAll, because clearAll
                    // replaces the state with a fresh Main state and the previous navItem would be
                    // lost.
                    val state = model.state
                    val navItem: NavigationItems? = state.navItem
                    clearAll()
                    model.selectedItem = null

                    // model.state here is the Main state that clearAll just set, not the captured
                    // one.
                    if (navItem != null && model.state.type != SourceDataType.GlobalSearchLiveEventsType) {
                        model.addPreviousGlobalVodState(NavigationItems.GLOBAL_SEARCH)
                    }

                    // Only a Main screen on a non-TV-box layout needs the explicit switch to the
                    // list screen below.
                    val historyScreen = state is LiveEventsState.Main && !AppConfigProvider.config.isTvBox()

                    model.previousSelectedStatus = model.state.eventStatus

                    // A global search always opens a list of LIVE events, with the search flag set
                    // in SearchData.
                    model.state = LiveEventsState.List(
                        SourceDataType.GlobalSearchLiveEventsType,
                        SearchData(action.searchString ?: "", true),
                        LiveEventStatus.LIVE)
                    // When navigation is requested, the handler returns without calling
                    // requestData here.
                    if (action.isNeedNavigate) {
                        navigate(null, navItem, model.state.navItem)
                        return@launch
                    } else if (historyScreen) {
                        // Tells the UI to show the list screen before the data request goes out.
                        refreshEvent(LiveEventsEvent.RefreshScreenEvent(NavigationItems.LIVE_EVENTS_LIST))
                    }

                    requestData()
                }
                is CommonAction.SelectAction -> {
                    val navItem: NavigationItems? = model.state.navItem
                    // The SelectAction is handed to MasterBrain as the pre-setup action,
                    // navigating from the top stored navigation item to the current state's
                    // navItem.
                    navigate(action, model.previousGlobalState, navItem)
                }
                else -> handleAction(action)
            }
        }
    }

    /**
     * Resets the model to its initial Main state, drops every cached paging source and clears the
     * media info. ClearEvent, both pre-navigation events and the search action rely on it.
     */
    fun clearAll() {
        model.apply {
            state = LiveEventsState.Main(q = SearchData(""))
            pagingEngine.clearPaging()
            selectedItem = null
            mediaInfoEngine.postMediaEvent(MediaInfoEvent.Clear)
            previousStatesStack.clear()
            previousActiveStateItem = null
            previousSelectedStatus = null
        }
    }

    /**
     * When newStackItem differs from model.previousGlobalState, a non-null value is pushed and a
     * null value pops the last stack entry, which does nothing on an empty stack. An equal value
     * leaves the stack alone, so repeating the same update pushes no duplicate. For example, with
     * HOME on top, newStackItem HOME changes nothing, while null removes HOME.
     */
    fun doUpdateModel(selectedItem: LiveEvent?, state: LiveEventsState, newStackItem: NavigationItems?, isActive: Boolean) {
        model.apply {
            this.state = state
            this.selectedItem = selectedItem

            val newPreviousGlobalState = newStackItem
            if (model.previousGlobalState != newPreviousGlobalState) {
                if (newPreviousGlobalState != null) {
                    addPreviousGlobalVodState(newPreviousGlobalState)
                } else {
                    if (previousStatesStack.isNotEmpty()) previousStatesStack.removeAt(previousStatesStack.lastIndex)
                }
            }
        }
        // An active update, or a null selected item, clears the media info; otherwise rewind media
        // is set up for the selected item.
        rewindInit(if (isActive) null else selectedItem)
    }

    /**
     * Emits StartEvent, then loads either the TV box category rows for the Main state or a paged
     * list for any other state.
     */
    internal suspend fun formStartEvent() {
        // Without a valid session, only the NO_SESSION error goes to MasterBrain and no StartEvent
        // is emitted.
        if (!AppConfigProvider.config.isSessionValid()) {
            masterBrain.onAction(BrainAction.ErrorAction(DataResult.error(internalError = InternalErrorResult.NO_SESSION)))
            return
        }
        val isMainState = model.state is LiveEventsState.Main
        refreshEvent(LiveEventsEvent.StartEvent)
        if (isMainState) {
            // Only the TV box layout shows the category rows on the main screen
            if (AppConfigProvider.config.isTvBox()) {
                SPlog.d("LIVE_EVENTS_CORE_usecase", " request for category rows ")
                // With records enabled, an ENDED row is added, giving three rows instead of two.
                val isRecordsEnable = AppConfigProvider.config.isLiveEventsRecordsEnable()
                val rows = if (isRecordsEnable) {
                    listOf(
                        LiveEventsRowPagingItem(LiveEventStatus.LIVE),
                        LiveEventsRowPagingItem(LiveEventStatus.SOON),
                        LiveEventsRowPagingItem(LiveEventStatus.ENDED))
                } else {
                    listOf(
                        LiveEventsRowPagingItem(LiveEventStatus.LIVE),
                        LiveEventsRowPagingItem(LiveEventStatus.SOON))
                }
                // Rows are split into pages keyed by page index. With a page size of 2, three rows
                // become {0: [LIVE, SOON], 1: [ENDED]}, and lastIndex of the keys is 1.
                val rowPages = rows.chunked(ConfigValues.MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL)
                    .mapIndexed { index, page -> Pair(index, page) }
                    .toMap()
                val size = rows.size
                val requestType = PagingRequestType.Category
                // The key combines the row count, a true flag, the request type and the hash of
                // the page map.
                val key = "${size}true$requestType${rowPages.hashCode()}"

                val requestOptions = PagingLiveEventsRowsRequestOptions(requestType, rowPages, size,
                    rowPages.keys.toList().lastIndex, key)
                val pagingEngineRequest = PagingLiveEventsRequestEngine<BaseIdEntity>(requestOptions, categoryContentRequest)

                val pagingSourceImpl = PagingSourceImpl<BaseIdEntity>(
                    pagingEngineRequest,
                    CategoryPagingOptions(),
                    RowGlobalItem::class.java, restoreSelectedItem = null)

                // Unlike requestData, no cached source is looked up here: a new source always
                // replaces the one stored under the key and is sent at once.
                pagingEngine.pagingObjectsStorage[key] = pagingSourceImpl
                pagingEngine.sendObject(pagingSourceImpl, scope)
            }
        } else {
            // Every non-Main state loads its list through requestData.
            requestData()
        }
    }

    /**
     * Handles MasterBrain events on the caller's coroutine rather than in the use case scope.
     */
    override suspend fun onBrainEvent(event: Event) {
        when (event) {
            is BrainEvent.ClearEvent -> clearAll()
            is BrainEvent.ErrorEvent -> Unit
            is BrainEvent.PreNavigationSetupEvent -> {
                // The model is cleared before the action is applied, so each pre-navigation setup
                // starts from the initial Main state and an empty stack.
                clearAll()
                when (val action = event.action) {
                    is LiveEventsAction.UpdateModelAction -> {
                        doUpdateModel(action.selectItem, action.state, action.newStackItem, false)
                    }

                    is CommonAction.ExternalAction -> {
                        // Builds a free, unlocked LiveEvent from the external direction, using id
                        // -1 and empty name and poster when they are missing, and pushes HOME onto
                        // the stack.
                        doUpdateModel(
                            LiveEvent(free = true, id = action.udpDirection?.channelId ?: -1, locked = false,
                                name = action.udpDirection?.itemName ?: "", latestPosition = action.udpDirection?.videoProgress,
                                videoPosterUrl = action.udpDirection?.logoUrl ?: ""),
                            LiveEventsState.Main(q = SearchData("")),
                            NavigationItems.HOME,
                            false)
                    }

                    is CommonAction.SearchAction -> {
                        model.selectedItem = null
                        // Read after clearAll, so this is the reset Main state.
                        val state: LiveEventsState = model.state
                        // GLOBAL_SEARCH is pushed only when the action names an origin and the
                        // state is not already a search state.
                        if (state !is LiveEventsState.Search && action.from != null) {
                            model.addPreviousGlobalVodState(NavigationItems.GLOBAL_SEARCH)
                        }

                        val historyScreen = state is LiveEventsState.Main && !AppConfigProvider.config.isTvBox()

                        model.previousSelectedStatus = model.state.eventStatus

                        model.state = LiveEventsState.List(
                            SourceDataType.GlobalSearchLiveEventsType,
                            SearchData(action.searchString ?: "", true),
                            LiveEventStatus.LIVE)
                        if (action.isNeedNavigate) {
                            // The previous navItem comes from the reset state read above.
                            navigate(null, state.navItem, model.state.navItem)
                            return
                        } else if (historyScreen) {
                            refreshEvent(LiveEventsEvent.RefreshScreenEvent(NavigationItems.LIVE_EVENTS_LIST))
                        }

                        requestData()
                    }






                    is CommonAction.SelectAction -> {}
                }
            }

            is BrainEvent.PreNavigationClearingEvent -> {
                clearAll()
            }

            is BrainEvent.SseEvent -> {
                // Only purchase notifications are handled; other SSE types are ignored.
                when (event.sseDataDto.type) {

                    SseContentType.LIVE_EVENT_PURCHASE_EVENT -> {
                        // A missing purchase info ends the handling, and this includes a failed
                        // request whose data is null.
                        val result = repository.getSingleLiveEventById(event.sseDataDto.itemId)
                        if (result.data?.purchaseInfo == null) return

                        // Update the purchase info of the cached copy of the purchased event
                        pagingEngine.pagingObjectsStorage.values.forEach { pagingSource ->
                            val item = pagingSource.dataList?.firstOrNull { it?.id == result.data?.id }
                            if (item is LiveEvent) {
                                item.purchaseInfo = result.data?.purchaseInfo
                            }
                        }

                        // The UI is told only when a preview or player is open for the same event
                        // that was purchased.
                        if (!(model.state is LiveEventsState.Preview
                                    || model.state is LiveEventsState.Player)) {
                            return
                        }

                        if (model.selectedItem?.id != result.data?.id) return

                        refreshEvent(CommonEvent.RefreshPaymentStateEvent(result.data, null, true))
                    }
                    else -> Unit
                }
            }

            else -> Unit
        }
    }

    /**
     * Resends the cached source for the current state's key, or builds and caches a new one.
     */
    internal fun requestData() {
        val currentState = model.state
        val dataType = currentState.type
        // This value is only logged; the branch below uses isHomeNavigationNow.
        val isHomeNavigation =
            model.previousGlobalState == NavigationItems.HOME || model.previousGlobalState == NavigationItems.MY_LIST_MAIN

        SPlog.d("LIVE_EVENTS_CORE_usecase", " request for dataType $dataType $isHomeNavigation")

        val sortBy = BaseSortByValues.START_TIME
        val sortOrder = BaseSortOrderValues.ASC
        val requestType = PagingRequestType.LiveEvent
        val status = currentState.eventStatus
        val searchData = currentState.q

        // The key joins sort field, request type, sort order, data type id, a false flag, the
        // search string and the status, so two different searches or statuses get separate cache
        // entries.
        val key = "$sortBy$requestType$sortOrder${dataType.typeId}false${searchData.searchString}$status"

        val isHomeNavigationNow =
            (model.previousGlobalState == NavigationItems.HOME || model.previousGlobalState == NavigationItems.MY_LIST_MAIN)
                    && model.previousActiveStateItem == null

        val pagingSource = pagingEngine.pagingObjectsStorage[key]

        // Arriving from HOME or MY_LIST_MAIN with no previousActiveStateItem forces a fresh source
        // even when one is cached.
        if (pagingSource != null && !isHomeNavigationNow) {
            pagingEngine.sendObject(pagingSource, scope)
        } else {
            // Before a new source is built, the engine removes paging it treats as invalid for
            // this data type.
            pagingEngine.removeNotValidPaging(dataType)

            val requestOptions = PagingLiveEventsRequestOptions(sortBy,
                sortOrder, pagingEngine.threads, requestType, dataType, status, searchData, key)

            // Only a global search with a non-empty string gets the larger paging options.
            val pagingOptions = if (searchData.isGlobalSearch && !searchData.searchString.isNullOrEmpty()) {
                DefaultPagingOptions(10000)
            } else {
                DefaultPagingOptions()
            }
            val pagingEngineRequest = PagingLiveEventsRequestEngine<BaseIdEntity>(
                requestOptions,
                liveEventRequest,
                mapOf("statusIdKey" to status.hashCode().toString()))

            val pagingSourceImpl = PagingSourceImpl<BaseIdEntity>(
                pagingEngineRequest,
                pagingOptions,
                LiveEvent::class.java,
                null,
                null)

            pagingEngine.pagingObjectsStorage[key] = pagingSourceImpl
            pagingEngine.sendObject(pagingSourceImpl, scope)
        }
    }

    /**
     * Emission runs on the main dispatcher, and the caller suspends until the switch and emit
     * finish. Every event is emitted together with the current model.
     */
    suspend fun refreshEvent(event: BaseEvent) {
        withContext(Dispatchers.Main) {
            _eventFlow.emit(LiveEventsModelValue(model, event))
        }
    }

    /**
     * With replay 0, a collector that subscribes later never sees earlier events, and with no
     * collector an event is lost. The buffer of 3 with DROP_OLDEST means emit never suspends: a
     * fourth pending event pushes out the oldest undelivered one.
     */
    private val _eventFlow = MutableSharedFlow<LiveEventsModelValue>(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventFlow: SharedFlow<LiveEventsModelValue> = _eventFlow

    /**
     * Both request objects keep a reference to this use case; liveEventRequest backs requestData
     * and categoryContentRequest backs the category rows.
     */
    private val liveEventRequest = LiveEventsUseCaseLiveEventRequest(this)
    private val categoryContentRequest = LiveEventsUseCaseCategoryContentRequest(this)

    /**
     * A null event clears the media info. Otherwise a rewind object is set up, flagged as ended
     * when the event's status is ENDED.
     */
    internal fun rewindInit(liveEvent: LiveEvent?) {
        if (liveEvent == null) {
            mediaInfoEngine.postMediaEvent(MediaInfoEvent.Clear)
        } else {
            // The ended flag follows the event's own status: search and My list open any event in a fixed state (LIVE,
            // LIVE_SOON), and an ended event's recording plays on demand from there as well
            val mediaObject = transformToRewindObject(liveEvent, liveEvent.status == LiveEventStatus.ENDED)
            mediaInfoEngine.postMediaEvent(MediaInfoEvent.Setup(mediaObject, null, true))
        }
    }

    /**
     * isKaraokeActive is not read here.
     */
    internal suspend fun setupMediaEnvironment(urlId: Int, currentVideoPosition: Long, rewindUrl: Boolean, dataType: String,
        isKaraokeActive: Boolean, isNeedToShowTrickPlay: Boolean,
        isAutoPlay: Boolean, isParentalControlActionAfterAutoplay: Boolean,
    ) {
        // Live player mode is announced only for a live, non-rewind URL that needs trick play.
        if (!rewindUrl && isNeedToShowTrickPlay) refreshEvent(LiveEventsEvent.RefreshPlayerMode(PlayerMode.Live))

        // Arguments map by position: isAutoPlay becomes loadUrl's isNeedToShowTrickPlay,
        // isParentalControlActionAfterAutoplay becomes isLocked, and isRecorded is always false,
        // so the stream is typed Live.
        loadUrl(urlId, currentVideoPosition, rewindUrl, dataType, isAutoPlay, isParentalControlActionAfterAutoplay, false)
    }

    suspend fun loadUrl(liveEventId: Int, currentVideoPosition: Long, rewindUrl: Boolean, dataType: String,
        isNeedToShowTrickPlay: Boolean, isLocked: Boolean,
        isRecorded: Boolean) {

        // A rewind request also sends the current video position, so the repository can return a
        // URL for that point.
        val streamResult: DataResult<MediaUrl?> = if (!rewindUrl) {
            repository.getLiveEventUrl(liveEventId)
        } else {
            repository.getLiveEventRewindUrl(liveEventId,
                currentVideoPosition)
        }
        // On an error a VideoEvent is still emitted below, with a null media URL and analytic id.
        if (streamResult.requestStatus is RequestStatus.ERROR) {
            noConnectionNoSessionErrorProcessing(streamResult)
        }
        // The rewind flag is set on the engine before offsetValue is read into the player item.
        mediaInfoEngine.setRewindUrlActive(rewindUrl)
        val playerItem =
            PlayerItem(dataType,
                mediaUrl = streamResult.data,
                mediaAnalyticId = streamResult.data?.id,
                subName = getDataSourceNameForLiveEvents(model.state.type, ""),
                mediaStatisticsType = MediaStatisticsType.LIVE_EVENT,
                offset = mediaInfoEngine.offsetValue,
                isRewind = rewindUrl,
                isNeedTrickPlay = isNeedToShowTrickPlay,
                isLocked = isLocked,
                streamType = if (isRecorded) StreamType.Vod else StreamType.Live
            )

        refreshEvent(CommonEvent.VideoEvent(playerItem))
    }

    /**
     * Only connection and no-session errors reach MasterBrain; other errors are not reported from
     * here. The cast requires an ERROR status, so callers check it first.
     */
    private suspend fun noConnectionNoSessionErrorProcessing(result: DataResult<out Any?>) {
        if (isConnectionError((result.requestStatus as RequestStatus.ERROR).internalError) || isNoSessionError((result.requestStatus as RequestStatus.ERROR).internalError)) {
            val action: BrainAction =
                BrainAction.ErrorAction(result)
            masterBrain.onAction(action)
        }
    }

    internal suspend fun getLiveEventUrl(streamId: Int?) {
        // Returns without any event when no item is selected.
        val requestedItem: LiveEvent = model.selectedItem ?: return
        val streamResult: DataResult<MediaUrl?> = try {
            // A null stream id and any thrown exception both become error results, so a VideoEvent
            // is still emitted, with null media data.
            if (streamId == null) DataResult.error(null, null)
            else repository.getLiveEventUrl(streamId)
        } catch (e: Exception) {
            DataResult.error(e.message, null, e)
        }

        if (streamResult.requestStatus is RequestStatus.ERROR) {
            noConnectionNoSessionErrorProcessing(streamResult)
        }

        val playerItem =
            PlayerItem(
                requestedItem.name ?: "",
                mediaUrl = streamResult.data,
                mediaAnalyticId = streamResult.data?.id,
                subName = getDataSourceNameForLiveEvents(model.state.type, ""),
                mediaStatisticsType = MediaStatisticsType.LIVE_EVENT,
                isLocked = !isContentAvailable(requestedItem.free, requestedItem.purchaseInfo),
                streamType = if (requestedItem.recorded) StreamType.Vod else StreamType.Live
            )
        refreshEvent(CommonEvent.VideoEvent(playerItem))
    }

    internal suspend fun navigate(action: CommonAction.SelectAction?, prevState: NavigationItems?, newState: NavigationItems?) {
        // Purchased live events resolve the feature item for MY_LIST_MAIN; every other state uses
        // newState. Navigation is always sent as warm, with coldNavigation set to false.
        masterBrain.onAction(BrainAction.NavigateAction(prevState, newState,
            getFeatureGlobalItem(if (model.state.type == SourceDataType.LiveEventsPurchasedType) NavigationItems.MY_LIST_MAIN else newState),
            preSetupAction = action, coldNavigation = false))
    }
}
