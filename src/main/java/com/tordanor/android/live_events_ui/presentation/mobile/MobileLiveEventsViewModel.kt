/*
 * Drives the mobile live events screen by turning the use case's model and paged data into one
 * Compose UI state. Two collectors started by onCreateLogic feed it: one takes paged sources from
 * the paging engine, the other reacts to use case events. Each writes a new LiveEventsUiModel into
 * currentUiModel, and that property's setter maps the model to a Main, List, Player or Preview UI
 * state. Actions go straight to the use case, while player items and payment refresh events are
 * exposed through separate flows. onCreateLogic must run before any of this happens, and it works
 * only on its first call.
 */
package com.tordanor.android.live_events_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.live_events_core.LiveEventsUseCase
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventCategory
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsListUiState
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsMainUiState
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPlayerUiState
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPreviewUiState
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsUiState
import com.tordanor.android.live_events_ui.presentation.stb.compose.LiveEventsUiModel
import com.tordanor.android.live_events_ui.presentation.stb.compose.generateUiModel
import com.tordanor.android.live_events_ui.presenter.LiveEventsPresenter

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MobileLiveEventsViewModel constructor(
    private val useCase: LiveEventsUseCase,
    private val presenter: LiveEventsPresenter,
) : MobileBaseViewModel() {

    /**
     * Fixed category tabs in the order LIVE, SOON, ENDED, each keyed by the hashCode of its
     * status; every Main content state gets this same list.
     */
    private val mainContentCategories = persistentListOf(
        MobileLiveEventCategory(LiveEventStatus.LIVE.hashCode()),
        MobileLiveEventCategory(LiveEventStatus.SOON.hashCode()),
        MobileLiveEventCategory(LiveEventStatus.ENDED.hashCode())
    )
    /**
     * The initializer does not run the custom setter, so no state is published here. The starting
     * model comes from the use case model with no events source and no categories source.
     */
    private var currentUiModel = generateUiModel(useCase.model, null, null)
        set(value) {
            field = value
            // The field is assigned before the state is generated because the Player branch of
            // generateUiState reads currentUiModel.selectedLiveEvent and must see the new model.
            val generatedState = generateUiState(value)
            // Content states are always republished, other states only when they change
            when (_uiState.value) {
                is MobileLiveEventsListUiState.Content,
                is MobileLiveEventsPlayerUiState.Content,
                is MobileLiveEventsPreviewUiState.Content,
                is MobileLiveEventsMainUiState.Content
                -> {
                    _uiState.value = generatedState
                }
                else -> {
                    if (_uiState.value != generatedState) _uiState.value = generatedState
                }
            }
        }
    /**
     * Built from the initial model, which has no sources yet, so List, Preview and Player start as
     * Loading and Main starts as Content with a null events source.
     */
    private val _uiState = mutableStateOf<MobileLiveEventsUiState>(generateUiState(currentUiModel))
    /**
     * Exposes the same state object, so callers outside can also write it.
     */
    val uiState: MutableState<MobileLiveEventsUiState> = _uiState

    /**
     * Carries payment refresh events to the UI. It is a plain shared flow without replay, so an
     * event emitted while nothing is collecting is lost.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<Event>()
    val specialEventFlow = _uiSpecialEventFlow

    /**
     * Holds the last player item delivered by a VideoEvent. It stays null until the first one
     * arrives, and the SSE payment path reads it.
     */
    private val _playerItemState = MutableStateFlow<PlayerItem?>(null)
    val playerItemState = _playerItemState

    /**
     * Chooses the UI state from model.state. List and Preview go from a null source to Loading, an
     * empty source to Empty and anything else to Content. Player needs both a source and a
     * selected event before it shows Content. Main always shows Content.
     */
    private fun generateUiState(model: LiveEventsUiModel): MobileLiveEventsUiState {
        val eventsState = model.state
        val uiState = when {
            (eventsState is LiveEventsState.Main) -> {
                // Main does not check the source, so a null events source is passed into Content
                // unchanged.
                val events = model.eventsSource
                val selectedEvent = model.selectedLiveEvent
                MobileLiveEventsMainUiState.Content(
                    mainContentCategories,
                    eventsState,
                    selectedEvent,
                    events
                )
            }
            (eventsState is LiveEventsState.List) -> {
                when {
                    model.eventsSource == null -> {
                        MobileLiveEventsListUiState.Loading(eventsState)
                    }
                    model.eventsSource.isEmpty() -> {
                        MobileLiveEventsListUiState.Empty(eventsState)
                    }
                    else -> {
                        // run only wraps the same source; the Content state is built from
                        // model.eventsSource either way.
                        model.eventsSource.run {
                            val events = model.eventsSource
                            MobileLiveEventsListUiState.Content(
                                events,
                                eventsState,
                                model.selectedLiveEvent
                            )
                        }
                    }
                }
            }
            (eventsState is LiveEventsState.Player) -> {
                val selectedEvent = model.selectedLiveEvent
                // A Player state with a source but no selected event still shows Loading.
                if (model.eventsSource == null || selectedEvent == null) {
                    MobileLiveEventsPlayerUiState.Loading
                } else {
                    val events = model.eventsSource
                    MobileLiveEventsPlayerUiState.Content(
                        events,
                        eventsState,
                        selectedEvent,
                        currentUiModel.selectedLiveEvent
                    )
                }
            }
            (eventsState is LiveEventsState.Preview) -> {
                when {
                    model.eventsSource == null -> {
                        MobileLiveEventsPreviewUiState.Loading(eventsState)
                    }
                    model.eventsSource.isEmpty() -> {
                        MobileLiveEventsPreviewUiState.Empty(eventsState)
                    }
                    else -> {
                        val selectedEvent = model.selectedLiveEvent
                        val events = model.eventsSource
                        MobileLiveEventsPreviewUiState.Content(events, eventsState, selectedEvent)
                    }
                }
            }
            else -> {
                // Any other state keeps the state that is currently shown.
                _uiState.value
            }
        }
        // Runs as a side effect each time a state is generated, so the shared media config reports
        // a player screen only while the model is in the Player state.
        MediaConfigProvider.INSTANCE.config.setIsPlayerScreen(eventsState is LiveEventsState.Player)
        return uiState
    }

    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    /**
     * Returns the same flow as playerItemState, typed as read-only.
     */
    fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItemState

    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow

    fun getMediaInfoEngine() = useCase.mediaInfoEngine

    fun getMediaListPresenter(): LiveEventsPresenter = presenter

    override fun onCreateLogic() {
        // The flag ensures that later calls neither start a second pair of collectors nor send
        // InitialAction again.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the handling of an older emission when a newer one arrives.
            // Each emission rebuilds the model from the current use case model and fills in only
            // one of the two sources.
            useCase.pagingEngine.linkPagingSystem().collectLatest { pagedItems ->
                val itemClass = (pagedItems as PagingSource<*>).retrieveClass()
                // The item class of the source decides which slot it fills. RowGlobalItem goes
                // into the categories argument and LiveEvent into the events argument, and any
                // other class is ignored. For example, a LiveEvent source that arrives after a
                // category source leaves the categories slot null again.
                if (itemClass == RowGlobalItem::class.java) {
                    currentUiModel = generateUiModel(
                        useCase.model,
                        null,
                        pagedItems as PagingSource<RowGlobalItem>
                    )
                } else if (itemClass == LiveEvent::class.java) {
                    currentUiModel = generateUiModel(
                        useCase.model,
                        pagedItems as PagingSource<LiveEvent>,
                        null
                    )
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest also applies to events: a newer event cancels a pending 300 ms delay
            // below, and the finally blocks still restore the captured state.
            useCase.eventFlow.collectLatest { liveEventUiModel ->
                when (val event = liveEventUiModel.event) {
                    is CommonEvent.VideoEvent -> {
                        _playerItemState.value = event.playerItem
                    }
                    is CommonEvent.RefreshPaymentStateEvent -> {
                        val item = event.item
                        if (item is LiveEvent) {
                            // The shown state is captured before any temporary Loading state so
                            // that it can be put back afterwards.
                            val screenState = _uiState.value
                            // If the event is not free and not purchased, the event is only
                            // forwarded to the UI and the screen state is left as it is.
                            if (!isContentAvailable(item.free, item.purchaseInfo)) {
                                _uiSpecialEventFlow.emit(event)
                            } else {
                                if (event.isSseEvent) {
                                    _uiSpecialEventFlow.emit(event)
                                    // Show loading briefly, then restore the previous screen state
                                    _uiState.value = MobileLiveEventsPlayerUiState.Loading
                                    val model = currentUiModel
                                    // A new URL is requested only when all of these hold: the
                                    // model is in Player, an event is selected, the current player
                                    // item is paid content, and its mediaAnalyticId equals the id
                                    // of the selected event.
                                    if ((model.state is LiveEventsState.Player) && model.selectedLiveEvent != null &&
                                        (_playerItemState.value?.isPaidContent == true) && (_playerItemState.value?.mediaAnalyticId == model.selectedLiveEvent!!.id)
                                    ) {
                                        onAction(
                                            CommonAction.RequestUrlAction(
                                                item = model.selectedLiveEvent!!
                                            )
                                        )
                                    }
                                    // The Loading state stays visible for 300 ms before the
                                    // captured state is restored, also when a newer event
                                    // cancels the wait.
                                    try {
                                        delay(300)
                                    } finally {
                                        _uiState.value = screenState
                                    }
                                } else {
                                    // For a non-SSE refresh, a provided successAction replaces the
                                    // Loading flash completely.
                                    if (event.successAction != null) {
                                        event.successAction?.invoke()
                                    } else {
                                        _uiState.value = MobileLiveEventsPlayerUiState.Loading
                                        try {
                                            delay(300)
                                        } finally {
                                            _uiState.value = screenState
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is LiveEventsEvent.RefreshScreenEvent -> {
                        val model = liveEventUiModel.model
                        // Both sources are dropped, so List and Preview fall back to Loading until
                        // the paging collector delivers again.
                        currentUiModel = generateUiModel(model, null, null)
                    }
                    is LiveEventsEvent.RefreshSelectedItemEvent -> {
                        val model = liveEventUiModel.model
                        // The existing events and categories sources are kept, and only the
                        // model's state and selection are taken from the event.
                        currentUiModel =
                            generateUiModel(model, currentUiModel.eventsSource, currentUiModel.categoriesSource)
                        val state = model.state
                        // On the player screen, a changed selection immediately triggers a URL
                        // request for the newly selected event.
                        if (state is LiveEventsState.Player) {
                            currentUiModel.selectedLiveEvent?.let {
                                onAction(CommonAction.RequestUrlAction(it))
                            }
                        }
                    }
                    is LiveEventsEvent.StartEvent -> {
                        // Like RefreshScreenEvent, this resets both sources. When the new state is
                        // Player, it also requests a URL for the selected event.
                        currentUiModel = generateUiModel(liveEventUiModel.model, null, null)
                        val state = liveEventUiModel.model.state
                        if (state is LiveEventsState.Player) {
                            currentUiModel.selectedLiveEvent?.let {
                                onAction(CommonAction.RequestUrlAction(it))
                            }
                        }
                    }
                }
            }
        }
        // Sent after both collectors have been launched, and it is the call that starts the use
        // case's work for this screen.
        onAction(LiveEventsAction.InitialAction)
    }
}
