/*
 * Builds the set-top-box EPG screen state by merging paged EPG items and category and channel
 * events from EpgUseCase into an EpgUiModel, then mapping that model to a Loading, Empty or
 * Content EpgUiState exposed as Compose State. onCreateLogic must be called to start the
 * collectors on the IO dispatcher; it runs once per instance, then resets media info and posts the
 * initial action. currentModel is shared by the paging and EPG event collectors and is rebuilt
 * under modelMutex. Player items, single-channel refreshes and payment-state events are relayed
 * through separate flows.
 */
package com.tordanor.android.epg_ui.presentation.stb

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.media_info.MediaInfoEvent
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.epg_core.EpgState
import com.tordanor.android.epg_core.EpgUseCase
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_core.entity.EpgEvent
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import com.tordanor.android.epg_ui.presentation.EpgUiModel
import com.tordanor.android.epg_ui.presentation.EpgUiState
import com.tordanor.android.epg_ui.presentation.generateEpgUiModel
import com.tordanor.android.tv_core.TvUseCase

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StbEpgViewModel(
    val useCase: EpgUseCase,
    val tvUseCase: TvUseCase,
) : StbBaseViewModel() {
    /**
     * Starts with no items, an empty source key and null categories, so generateUiState yields
     * Loading until both categories and a first paging result have arrived.
     */
    var currentModel: EpgUiModel = useCase.model
        .generateEpgUiModel(
            newItems = null,
            sourceItemsKey = "",
            categories = null,
            isFirstPagingWasCome = false,
        )

    /**
     * Each rebuild reads the previous model's key, categories and items before replacing it, so
     * holding this lock keeps the paging and event collectors from overwriting each other's
     * update.
     */
    private val modelMutex = Mutex()

    /**
     * With structural equality, assigning a state equal to the current one does not notify
     * observers.
     */
    private val _uiState: MutableState<EpgUiState> =
        mutableStateOf(
            value = generateUiState(currentModel),
            policy = structuralEqualityPolicy()
        )
    val uiState: State<EpgUiState> = _uiState

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit waits
     * until current collectors receive it.
     */
    private val _uiSpecialEventFlow: MutableSharedFlow<Event> = MutableSharedFlow<Event>()
    val specialEventFlow: SharedFlow<Event> = _uiSpecialEventFlow

    /**
     * Holds the latest playerItem seen in a VideoEvent; null until the first one arrives.
     */
    private val _playerItemState: MutableStateFlow<Any?> = MutableStateFlow<Any?>(null)
    val playerItemState: StateFlow<Any?> = _playerItemState

    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow

    fun linkPlayerItemStateFlow(): StateFlow<Any?> = playerItemState

    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    override fun onCreateLogic() {
        // Later calls return here, so the collectors are launched only once per instance.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels work on the previous value when a new one arrives; only a
            // PagingSource whose class is EpgItem is used, every other value is ignored.
            useCase.pagingEngine.linkPagingSystem().collectLatest { newModel ->
                if (newModel is PagingSource<*> && newModel.retrieveClass() == EpgItem::class.java) modelMutex.withLock {
                    // Keeps the current key and categories but marks the first page as arrived,
                    // which is half of what generateUiState needs to leave Loading.
                    currentModel = useCase.model
                        .generateEpgUiModel(
                            newItems = newModel,
                            sourceItemsKey = currentModel.sourceKey,
                            categories = currentModel.categories,
                            isFirstPagingWasCome = true,
                        )

                    val item: EpgUiState = generateUiState(currentModel)

                    val oldState = uiState.value
                    // Content is always assigned; Loading or Empty is assigned only when it
                    // differs from the current state.
                    if (item is EpgMainUiState.Content) {
                        _uiState.value = item
                    } else {
                        // Returning from collectLatest ends only the handling of this value;
                        // collection continues with the next emission.
                        if (oldState != item) _uiState.value = item else return@collectLatest
                    }
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            tvUseCase.eventFlow.collectLatest {
                when (val event = it.event) {
                    is CommonEvent.VideoEvent -> {
                        // Other event types on this flow are ignored here.
                        _playerItemState.value = event.playerItem
                    }
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            useCase.eventFlow.collectLatest {
                when (val event = it.event) {
                    is TvEvent.RefreshSingleChannelEvent -> {
                        // Forwarded unchanged to specialEventFlow for the screen to handle.
                        _uiSpecialEventFlow.emit(event)
                    }
                    is EpgEvent.StartEvent -> modelMutex.withLock {
                        // Takes the new paging key and categories but keeps the old items, so
                        // earlier items can be shown with the new categories until the paging flow
                        // delivers.
                        currentModel = useCase.model
                            .generateEpgUiModel(
                                newItems = currentModel.sourceItems, // keep old
                                sourceItemsKey = event.pagingKey,
                                categories = event.categories.toPersistentList(),
                                isFirstPagingWasCome = currentModel.isFirstPagingWasCome
                            )

                        val item = generateUiState(currentModel)
                        val oldState = uiState.value
                        if (item is EpgMainUiState.Content) {
                            _uiState.value = item
                        } else {
                            if (oldState != item) _uiState.value = item else return@collectLatest
                        }
                    }
                    is EpgEvent.RefreshSelectedChannel -> modelMutex.withLock {
                        // All inputs are unchanged, so the rebuild only picks up whatever
                        // selection useCase.model now holds.
                        currentModel = useCase.model
                            .generateEpgUiModel(
                                newItems = currentModel.sourceItems, // keep old
                                sourceItemsKey = currentModel.sourceKey,
                                categories = currentModel.categories,
                                isFirstPagingWasCome = currentModel.isFirstPagingWasCome
                            )

                        val item = generateUiState(currentModel)
                        val oldState = uiState.value
                        if (item is EpgMainUiState.Content) {
                            _uiState.value = item
                        } else {
                            if (oldState != item) _uiState.value = item else return@collectLatest
                        }
                    }
                    is EpgEvent.RefreshCategory -> modelMutex.withLock {
                        // Switches to the event's paging key while keeping the current items and
                        // categories.
                        currentModel = useCase.model
                            .generateEpgUiModel(
                                newItems = currentModel.sourceItems, // keep old
                                sourceItemsKey = event.pagingKey,
                                categories = currentModel.categories,
                                isFirstPagingWasCome = currentModel.isFirstPagingWasCome
                            )

                        val item = generateUiState(currentModel)
                        val oldState = uiState.value
                        if (item is EpgMainUiState.Content) {
                            _uiState.value = item
                        } else {
                            if (oldState != item) _uiState.value = item else return@collectLatest
                        }
                    }
                }
            }
        }
            // started alongside the EPG event collection above
            viewModelScope.launch(Dispatchers.IO) {
                // A second collector on tvUseCase.eventFlow that handles only
                // RefreshPaymentStateEvent and returns for any other event.
                tvUseCase.eventFlow.collectLatest {
                    val refreshEvent: CommonEvent.RefreshPaymentStateEvent? =
                        it.event as? CommonEvent.RefreshPaymentStateEvent

                    if (refreshEvent == null) return@collectLatest

                    val refreshItem = refreshEvent.item
                    if (refreshItem is ChannelItem) {
                        val channel = refreshItem.channel
                        // A channel that is still unavailable is announced and then skipped, so
                        // neither the SSE emit nor successAction runs for it.
                        if (!isContentAvailable(channel.free, channel.purchaseInfo)) {
                            _uiSpecialEventFlow.emit(refreshEvent)
                            return@collectLatest
                        }

                        // An available channel whose refresh came as an SSE event is still
                        // announced to the screen.
                        if (refreshEvent.isSseEvent) {
                            _uiSpecialEventFlow.emit(refreshEvent)
                        }

                        // When a successAction is given it runs instead of the Loading flash
                        // below.
                        if (refreshEvent.successAction != null) {
                            refreshEvent.successAction?.let { successAction -> successAction.invoke() }
                        } else {
                            val oldState: EpgUiState = uiState.value

                            // Shows Loading for 300 ms and then puts back the state captured just
                            // before.
                            _uiState.value = EpgMainUiState.Loading.INSTANCE
                            delay(timeMillis = 300)
                            _uiState.value = oldState
                        }
                    }
                }
            }

        // Posted right after the collectors are launched, before the initial action.
        tvUseCase.mediaInfoEngine.postMediaEvent(MediaInfoEvent.Reset(false))

        // Sent last, after every collector has been launched.
        onAction(EpgAction.InitialAction)
    }

    companion object {
        /**
         * Maps the model to a screen state: without categories or a first page it returns Loading,
         * with an empty category list it returns Empty, and otherwise it returns Content unless
         * the special empty "all" case below applies.
         */
        private fun generateUiState(model: EpgUiModel): EpgMainUiState {
            // For example, categories set by a StartEvent before any page has arrived still give
            // Loading.
            val isDataLoaded = model.categories != null && model.isFirstPagingWasCome

            if (isDataLoaded) {
                if (model.categories!!.isEmpty()) return EpgMainUiState.Empty.INSTANCE

                val selectedTvCategory = model.selectedCategory
                val allCategory = allTvCategory
                // The cast throws if the model's state is anything other than EpgState.Main.
                val currentState = model.state as EpgState.Main

                // the "all" category came back with an empty default page
                if (selectedTvCategory.id == allCategory.id
                    && model.sourceItems != null
                    && model.sourceItems.isEmpty()
                    && model.sourceItems.identityKey == formDefaultPagingKey(
                        allCategory.id.toString(),
                        PagingRequestType.Default.toString(), "", currentState.type
                    )
                ) return EpgMainUiState.Empty.INSTANCE

                // sourceItems may still be null here, since the paging flow can deliver a value
                // before any items exist.
                return EpgMainUiState.Content(
                    model.sourceItems,
                    model.selectedCategory,
                    currentState.type,
                    model.selectedChannel,
                    model.categories
                )
            } else return EpgMainUiState.Loading.INSTANCE
        }
    }
}
