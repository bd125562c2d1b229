/*
 * Presents set-top-box live events by turning the use case's model into a Compose UI state.
 * onCreateLogic launches two collectors on the IO dispatcher. One reacts to new paging sources and
 * fills either the categories or the events slot of the model. The other reacts to use case
 * events: it stores player items, handles payment refreshes and rebuilds the model on start and
 * refresh. Both collectors read and replace the shared currentUiModel, then derive uiState from it
 * through generateUiState, and onAction sends user actions back to the use case.
 */
package com.tordanor.android.live_events_ui.presentation.stb

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.live_events_core.LiveEventsUseCase
import com.tordanor.android.live_events_ui.presentation.stb.compose.LiveEventsUiModel
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsListUiState
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsMainUiState
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsPlayerUiState
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsPreviewUiState
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsUiState
import com.tordanor.android.live_events_ui.presentation.stb.compose.generateUiModel
import com.tordanor.android.base_core.paging.PagingSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbLiveEventsViewModel(
    val useCase: LiveEventsUseCase,
) : StbBaseViewModel() {

    /**
     * Latest model, replaced by both collectors; it starts from useCase.model with no paging
     * sources passed, and every generateUiState call in this class runs on it.
     */
    private var currentUiModel = useCase.model.generateUiModel()
    private val _uiState: MutableState<StbLiveEventsUiState> = mutableStateOf(currentUiModel.generateUiState())
    val uiState: State<StbLiveEventsUiState> = _uiState
    /**
     * A MutableSharedFlow with default arguments has no replay or buffer, so an event emitted
     * while nobody collects specialEventFlow is dropped.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<Event>()
    val specialEventFlow: SharedFlow<Event> = _uiSpecialEventFlow
    /**
     * Null until the first VideoEvent arrives; the SSE payment branch reads it to decide whether
     * to request a new stream URL.
     */
    private val _playerItemState = MutableStateFlow<PlayerItem?>(null)
    private val playerItemState: StateFlow<PlayerItem?> = _playerItemState

    override fun onCreateLogic() {
        // The flag lives in the base class and makes a second call a no-op, so the collectors are
        // never launched twice.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true
        viewModelScope.launch(Dispatchers.IO) {
            // With collectLatest, a new paging emission cancels any unfinished handling of the
            // previous one.
            useCase.pagingEngine.linkPagingSystem().collectLatest {
                // Each emission is treated as a PagingSource, and retrieveClass decides which
                // model slot it fills; sources of any other class fall through the when and are
                // ignored.
                val dataList = it as PagingSource<*>
                when (dataList.retrieveClass()) {
                    RowGlobalItem::class.java -> {
                        // Only the categories source is passed here, together with the use case's
                        // current model.
                        currentUiModel = useCase.model.generateUiModel(categoriesSource = dataList)
                        val newState = currentUiModel.generateUiState()
                        // Content states are always overwritten, so new data reaches the screen;
                        // Loading or Empty states are only written when the derived state differs.
                        val currentState = uiState.value
                        // Content states are always replaced, other states only when they changed
                        if (currentState is StbLiveEventsListUiState.Content
                            || currentState is StbLiveEventsPlayerUiState.Content
                            || currentState is StbLiveEventsPreviewUiState.Content
                            || currentState is StbLiveEventsMainUiState.Content
                        ) {
                            _uiState.value = newState
                        } else if (currentState != newState) _uiState.value = newState
                    }

                    LiveEvent::class.java -> {
                        // Same as the categories branch, but the source is passed as the events
                        // list.
                        currentUiModel = useCase.model.generateUiModel(eventsSource = dataList)
                        val newState = currentUiModel.generateUiState()
                        val currentState = uiState.value
                        if (currentState is StbLiveEventsListUiState.Content
                            || currentState is StbLiveEventsPlayerUiState.Content
                            || currentState is StbLiveEventsPreviewUiState.Content
                            || currentState is StbLiveEventsMainUiState.Content
                        ) {
                            _uiState.value = newState
                        } else if (currentState != newState) _uiState.value = newState
                    }
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest matters here because the payment branches suspend in delay; a newer
            // event cancels the remaining pause and the state restore that follows it.
            useCase.eventFlow.collectLatest { eventWrapper ->
                when (val event = eventWrapper.event) {
                    is CommonEvent.VideoEvent -> {
                        // Only the player item is stored; the UI state is left untouched.
                        _playerItemState.value = event.playerItem
                        return@collectLatest
                    }

                    is CommonEvent.RefreshPaymentStateEvent -> {
                        val eventLiveEvent = event.item
                        // Payment refreshes for items other than LiveEvent are ignored.
                        if (eventLiveEvent !is LiveEvent) return@collectLatest
                        // If the event is still neither free nor purchased, the event is passed to
                        // specialEventFlow subscribers and no state changes.
                        if (!isContentAvailable(eventLiveEvent.free, eventLiveEvent.purchaseInfo)) {
                            _uiSpecialEventFlow.emit(event)
                            return@collectLatest
                        }
                        // Captured before any Loading write so it can be put back after the pause.
                        val currentState = uiState.value
                        when {
                            !event.isSseEvent -> {
                                // A non-SSE refresh runs the supplied successAction; without one,
                                // the screen shows player Loading for 300 ms and then returns to
                                // the captured state.
                                if (event.successAction != null) event.successAction?.invoke()
                                else {
                                    _uiState.value = StbLiveEventsPlayerUiState.Loading
                                    delay(300)
                                    _uiState.value = currentState
                                }
                            }

                            else -> {
                                // An SSE refresh is forwarded first and then shows Loading while a
                                // new stream URL may be requested.
                                _uiSpecialEventFlow.emit(event)
                                _uiState.value = StbLiveEventsPlayerUiState.Loading
                                val latestModel = currentUiModel
                                when (latestModel.state) {
                                    is LiveEventsState.Player -> {
                                        val selectedPlayerLiveEvent = latestModel.selectedLiveEvent
                                        if (selectedPlayerLiveEvent != null) {
                                            // A URL is requested only when the current player item
                                            // is paid content and its mediaAnalyticId equals the
                                            // selected event's id; for example, if the selected id
                                            // is 42 and a paid item with mediaAnalyticId 42 is
                                            // playing, RequestUrlAction is sent, but a free item
                                            // or one with id 41 triggers nothing.
                                            playerItemState.value
                                                ?.takeIf { it.isPaidContent }
                                                ?.let { item ->
                                                    if (item.mediaAnalyticId == selectedPlayerLiveEvent.id) {
                                                        onAction(CommonAction.RequestUrlAction(selectedPlayerLiveEvent))
                                                    }
                                                }
                                        }
                                    }

                                    else -> {}
                                }
                                // After the pause the captured state is written back, which also
                                // overwrites any state the paging collector set in the meantime.
                                delay(300)
                                _uiState.value = currentState
                            }
                        }
                        return@collectLatest
                    }

                    is LiveEventsEvent.RefreshSelectedItemEvent -> {
                        // The event's model replaces the use case model, but the events and
                        // categories sources already loaded are carried over.
                        val model = eventWrapper.model
                        currentUiModel = model.generateUiModel(
                            eventsSource = currentUiModel.eventsSource,
                            categoriesSource = currentUiModel.categoriesSource,
                        )
                        val newState = currentUiModel.generateUiState()
                        val currentState = uiState.value
                        if (currentState is StbLiveEventsListUiState.Content
                            || currentState is StbLiveEventsPlayerUiState.Content
                            || currentState is StbLiveEventsPreviewUiState.Content
                            || currentState is StbLiveEventsMainUiState.Content
                        ) {
                            _uiState.value = newState
                        } else if (currentState != newState) _uiState.value = newState

                        // When the refreshed model is in player mode with a selected event, its
                        // stream URL is requested through the use case.
                        if (model.state is LiveEventsState.Player && currentUiModel.selectedLiveEvent != null) {
                            onAction(CommonAction.RequestUrlAction(currentUiModel.selectedLiveEvent!!))
                        }
                    }

                    is LiveEventsEvent.StartEvent -> {
                        // Rebuilt from the event's model with no sources passed, unlike
                        // RefreshSelectedItemEvent.
                        currentUiModel = eventWrapper.model.generateUiModel()
                        val newState = currentUiModel.generateUiState()
                        val currentState = uiState.value
                        if (currentState is StbLiveEventsListUiState.Content
                            || currentState is StbLiveEventsPlayerUiState.Content
                            || currentState is StbLiveEventsPreviewUiState.Content
                            || currentState is StbLiveEventsMainUiState.Content
                        ) {
                            _uiState.value = newState
                        } else if (currentState != newState) _uiState.value = newState

                        if (eventWrapper.model.state is LiveEventsState.Player && currentUiModel.selectedLiveEvent != null) {
                            onAction(CommonAction.RequestUrlAction(currentUiModel.selectedLiveEvent!!))
                        }
                    }

                    is LiveEventsEvent.RefreshScreenEvent -> {
                        // Same rebuild as StartEvent, but no stream URL is requested afterwards.
                        currentUiModel = eventWrapper.model.generateUiModel()
                        val newState = currentUiModel.generateUiState()
                        val currentState = uiState.value
                        if (currentState is StbLiveEventsListUiState.Content
                            || currentState is StbLiveEventsPlayerUiState.Content
                            || currentState is StbLiveEventsPreviewUiState.Content
                            || currentState is StbLiveEventsMainUiState.Content
                        ) {
                            _uiState.value = newState
                        } else if (currentState != newState) _uiState.value = newState
                    }
                    else -> {}
                }
            }
        }
        // The initial action is sent only after both collectors have been launched, and its
        // results arrive through those collectors.
        onAction(LiveEventsAction.InitialAction)
    }

    /**
     * Main mode depends on categoriesSource, and List and Preview depend on eventsSource: null
     * gives Loading, an empty source gives Empty, anything else gives Content. Player mode has no
     * Empty state and needs both eventsSource and a selected event, otherwise it shows Loading.
     * Any other mode keeps the current uiState value.
     */
    fun LiveEventsUiModel.generateUiState(): StbLiveEventsUiState {
        val eventsSource = this.eventsSource
        val selectedLiveEvent = this.selectedLiveEvent
        return when {
            this.state is LiveEventsState.Main -> {
                val categoriesSource = this.categoriesSource
                when {
                    categoriesSource == null -> StbLiveEventsMainUiState.Loading
                    categoriesSource.isEmpty() -> StbLiveEventsMainUiState.Empty
                    else -> StbLiveEventsMainUiState.Content(
                        categoriesSource,
                        this.state as LiveEventsState.Main,
                        selectedLiveEvent,
                    )
                }
            }

            this.state is LiveEventsState.List -> {
                when {
                    eventsSource == null -> StbLiveEventsListUiState.Loading
                    eventsSource.isEmpty() -> StbLiveEventsListUiState.Empty
                    else -> StbLiveEventsListUiState.Content(
                        eventsSource,
                        this.state as LiveEventsState.List,
                        selectedLiveEvent,
                    )
                }
            }

            this.state is LiveEventsState.Player -> {
                if (eventsSource != null && selectedLiveEvent != null) {
                    // Every call site in this class uses currentUiModel as the receiver, so the
                    // last two arguments are the same selected event.
                    StbLiveEventsPlayerUiState.Content(
                        eventsSource,
                        this.state as LiveEventsState.Player,
                        selectedLiveEvent,
                        currentUiModel.selectedLiveEvent,
                    )
                } else StbLiveEventsPlayerUiState.Loading
            }

            this.state is LiveEventsState.Preview -> {
                when {
                    eventsSource == null -> StbLiveEventsPreviewUiState.Loading
                    eventsSource.isEmpty() -> StbLiveEventsPreviewUiState.Empty
                    else -> StbLiveEventsPreviewUiState.Content(
                        eventsSource,
                        this.state as LiveEventsState.Preview,
                        selectedLiveEvent,
                    )
                }
            }

            else -> uiState.value
        }
    }

    /**
     * The use case answers through eventFlow or the paging engine, which the collectors in
     * onCreateLogic turn into UI state.
     */
    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    /**
     * Lets the UI observe the player item stored from VideoEvent.
     */
    fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItemState

    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow

    fun getMediaInfoEngine() = useCase.mediaInfoEngine

    override fun onStop() {

    }
}
