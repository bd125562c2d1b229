/*
 * Keeps the mobile EPG screen's state in step with the EPG and TV use cases. A single EpgUiModel,
 * held in currentModel and guarded by modelMutex, is rebuilt whenever a page of EpgItem arrives or
 * an EPG start or refresh event comes in. Each rebuild is turned into an EpgMainUiState (Loading,
 * Empty or Content) and written to uiState. Events the screen must react to once go out through
 * specialEventFlow, and player items from TV video events go out through playerItemState. Nothing
 * is collected until onCreateLogic runs; it starts three collectors on the IO dispatcher, then
 * resets media info and sends the initial EPG action.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.media_info.MediaInfoEvent
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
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

class MobileEpgViewModel(
    val useCase: EpgUseCase,
    val tvUseCase: TvUseCase,
) : MobileBaseViewModel() {

    /**
     * Starts with no items, an empty source key, null categories and no page received, so the
     * first generateUiState call yields Loading. It is reassigned only inside modelMutex by the
     * paging and EPG event collectors.
     */
    private var currentModel: EpgUiModel = useCase.model.generateEpgUiModel(
        newItems = null,
        sourceItemsKey = "",
        categories = null,
        isFirstPagingWasCome = false
    )
    /**
     * Serializes rebuilds of currentModel between the paging collector and the EPG event
     * collector, which run concurrently on IO threads. Each rebuild reads fields of the previous
     * model, so interleaved updates could drop a key, a category list or a page.
     */
    private val modelMutex = Mutex()
    private fun EpgUiModel.generateUiState(): EpgMainUiState {
        // Both conditions are needed. After StartEvent sets categories but before any page
        // arrives, isFirstPagingWasCome is still false and the result stays Loading. After a page
        // arrives but before StartEvent, categories is still null.
        val isContent = this.isFirstPagingWasCome && !(this.categories == null)
        val items = this.sourceItems

        // Only in this branch is categories known to be non-null, which the !! relies on. The
        // casts of state to EpgState.Main in this branch throw ClassCastException if the model
        // holds any other state.
        return if (isContent) {
            // No categories at all, or the first "All" page came back empty
            val isEmptyInitial = this.categories!!.isEmpty() ||
                    (this.selectedCategory.id == allTvCategory.id && items != null && items.isEmpty() &&
                    items.identityKey == formDefaultPagingKey(
                allTvCategory.id.toString(),
                this@MobileEpgViewModel.toString(),
                "",
                (this.state as EpgState.Main).type
            ))

            // With categories equal to [] the result is Empty whatever the items are. With
            // categories present, an empty page for the All category whose identity key matches
            // the default All key, built from this view model's toString and the model's type,
            // also gives Empty. An empty page for any other category still gives Content with no
            // items.
            when {
                isEmptyInitial -> EpgMainUiState.Empty.INSTANCE

                else -> EpgMainUiState.Content(
                    items,
                    this.selectedCategory,
                    (this.state as EpgState.Main).type,
                    this.selectedChannel,
                    this.categories
                )
            }
        } else {
            EpgMainUiState.Loading.INSTANCE
        }
    }

    /**
     * Seeded from the initial model, so the screen starts in Loading.
     */
    private val _uiState: MutableState<EpgUiState> = mutableStateOf(currentModel.generateUiState())
    val uiState: State<EpgUiState> = _uiState

    /**
     * Has no replay or buffer, so emit suspends until the current subscribers take the event. An
     * event emitted while nobody collects is dropped.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<Event>()
    val specialEventFlow: SharedFlow<Event> = _uiSpecialEventFlow

    /**
     * Holds the last player item from a TV VideoEvent and stays null until the first one arrives.
     */
    private val _playerItemState = MutableStateFlow<PlayerItem?>(null)
    val playerItemState: StateFlow<PlayerItem?> = _playerItemState

    override fun onCreateLogic() {
        // The flag comes from the base class and makes the body run once, so repeated calls start
        // no duplicate collectors and resend no initial action.
        if (!isAlreadyCreateLogicDone) {
            isAlreadyCreateLogicDone = true

            viewModelScope.launch(Dispatchers.IO) {
                // collectLatest lets a newer paging source cancel the handling of an older one,
                // even while that handling waits for the mutex. When pages arrive quickly, only
                // the latest one is applied.
                useCase.pagingEngine.linkPagingSystem().collectLatest {
                    // Only paging sources of EpgItem are taken; sources of other item types are
                    // ignored.
                    if (it is PagingSource<*> && it.retrieveClass() == EpgItem::class.java) modelMutex.withLock {
                        // Keeps the current key and categories and marks that a page has arrived,
                        // so from here on the state can leave Loading.
                        currentModel = useCase.model.generateEpgUiModel(
                            newItems = it,
                            sourceItemsKey = currentModel.sourceKey,
                            categories = currentModel.categories,
                            isFirstPagingWasCome = true
                        )
                        val uiState = currentModel.generateUiState()
                        val oldState = _uiState.value
                        // Content is always written. Other states are written only when they
                        // differ from the current value, so a repeated Loading or Empty leaves
                        // uiState untouched.
                        when (uiState) {
                            is EpgMainUiState.Content -> _uiState.value = uiState

                            else -> {
                                when {
                                    oldState != uiState -> _uiState.value = uiState
                                }
                            }
                        }
                    }
                }
            }

            viewModelScope.launch(Dispatchers.IO) {
                // collectLatest cancels the handling of the previous event when a new one arrives,
                // including during the 300 ms pause below, whose finally restores the state.
                useCase.eventFlow.collectLatest { epgEvent ->
                    when (val event = epgEvent.event) {
                        is TvEvent.RefreshSingleChannelEvent -> _uiSpecialEventFlow.emit(event)

                        is EpgEvent.StartEvent -> modelMutex.withLock {
                            // StartEvent supplies the paging key and the category list, while the
                            // received items and the page flag carry over. Once categories are set
                            // and a page has arrived, generateUiState can return Content or Empty.
                            currentModel = useCase.model.generateEpgUiModel(
                                newItems = currentModel.sourceItems,
                                sourceItemsKey = event.pagingKey,
                                categories = event.categories.toPersistentList(),
                                isFirstPagingWasCome = currentModel.isFirstPagingWasCome
                            )
                            val uiState = currentModel.generateUiState()
                            val oldState = _uiState.value
                            when (uiState) {
                                is EpgMainUiState.Content -> _uiState.value = uiState

                                else -> {
                                    when {
                                        oldState != uiState -> _uiState.value = uiState
                                    }
                                }
                            }
                        }

                        is EpgEvent.RefreshSelectedChannel -> modelMutex.withLock {
                            // Every argument is the current value, so anything that changes in the
                            // rebuild comes from useCase.model, the receiver of
                            // generateEpgUiModel.
                            currentModel = useCase.model.generateEpgUiModel(
                                newItems = currentModel.sourceItems,
                                sourceItemsKey = currentModel.sourceKey,
                                categories = currentModel.categories,
                                isFirstPagingWasCome = currentModel.isFirstPagingWasCome
                            )
                            val uiState = currentModel.generateUiState()
                            val oldState = _uiState.value
                            when (uiState) {
                                is EpgMainUiState.Content -> _uiState.value = uiState

                                else -> {
                                    when {
                                        oldState != uiState -> _uiState.value = uiState
                                    }
                                }
                            }
                        }

                        is EpgEvent.RefreshCategory -> modelMutex.withLock {
                            // Switches only the source key to the event's paging key. The items
                            // stay until the paging collector brings the next page.
                            currentModel = useCase.model.generateEpgUiModel(
                                newItems = currentModel.sourceItems,
                                sourceItemsKey = event.pagingKey,
                                categories = currentModel.categories,
                                isFirstPagingWasCome = currentModel.isFirstPagingWasCome
                            )
                            val uiState = currentModel.generateUiState()
                            val oldState = _uiState.value
                            when (uiState) {
                                is EpgMainUiState.Content -> _uiState.value = uiState

                                else -> {
                                    when {
                                        oldState != uiState -> _uiState.value = uiState
                                    }
                                }
                            }
                        }

                        is CommonEvent.RefreshPaymentStateEvent -> {
                            val item = event.item
                            if (item is ChannelItem) {
                                // When the channel's content is still not available, the screen is
                                // told through specialEventFlow and uiState is left as it is.
                                if (!isContentAvailable(item.channel.free, item.channel.purchaseInfo)) _uiSpecialEventFlow.emit(event)
                                else {
                                    if (event.successAction != null) {
                                        // A given successAction replaces the loading flash below.
                                        event.successAction?.invoke()
                                    } else {
                                        // Show loading for a moment, then restore the previous state
                                        // unless a new page replaced the loading state meanwhile
                                        val showContentUiState = _uiState.value
                                        _uiState.value = EpgMainUiState.Loading.INSTANCE
                                        try {
                                            delay(300)
                                        } finally {
                                            // Compares by identity with the Loading instance. If a
                                            // rebuild wrote Content or Empty during the pause,
                                            // that state is kept. A rebuild that yields Loading
                                            // writes nothing, so the saved state is still
                                            // restored.
                                            if (_uiState.value === EpgMainUiState.Loading.INSTANCE) _uiState.value = showContentUiState
                                        }
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }

            viewModelScope.launch(Dispatchers.IO) {
                // Handles the same payment refresh as the EPG collector, plus player items.
                // collectLatest here also cancels a pending loading pause when a new TV event
                // comes, and the finally block still restores the state.
                tvUseCase.eventFlow.collectLatest { tvModelValue ->
                    when (val event = tvModelValue.event) {
                        is CommonEvent.RefreshPaymentStateEvent -> {
                            val item = event.item
                            if (item is ChannelItem) {
                                if (!isContentAvailable(item.channel.free, item.channel.purchaseInfo)) {
                                    _uiSpecialEventFlow.emit(event)
                                } else {

                                    // Unlike the EPG collector, this one also passes SSE payment
                                    // events to the screen when content is available. That happens
                                    // before the success action or the loading flash.
                                    if (event.isSseEvent) _uiSpecialEventFlow.emit(event)

                                    if (event.successAction != null) {
                                        event.successAction?.invoke()
                                    } else {
                                        // Show loading for a moment, then restore the previous state
                                        // unless a new page replaced the loading state meanwhile
                                        val showContentUiState = _uiState.value
                                        _uiState.value = EpgMainUiState.Loading.INSTANCE
                                        try {
                                            delay(300)
                                        } finally {
                                            if (_uiState.value === EpgMainUiState.Loading.INSTANCE) _uiState.value = showContentUiState
                                        }
                                    }
                                }
                            }
                        }

                        is CommonEvent.VideoEvent -> _playerItemState.value = event.playerItem
                        else -> {}
                    }
                }
            }

            // launch returns without waiting for the collectors to subscribe, so these two calls
            // can run before any of them is collecting.
            tvUseCase.mediaInfoEngine.postMediaEvent(MediaInfoEvent.Reset(false))
            useCase.onAction(EpgAction.InitialAction)
        }
    }
}
