/*
 * Turns the TV use case's paging sources and events into one Compose UI state for the set-top-box
 * TV screen, plus a stream of one-off events and the current player item. Two collectors run on a
 * single-thread dispatcher. Each rebuilds an immutable TvUiModel from the previous one and the new
 * input, then passes it through setCurrentTvUiModel, which derives the TvUiState. onCreateLogic
 * must run before anything appears: it starts both collectors and sends the initial action only
 * once both are subscribed. User actions go through onAction to the use case, and their results
 * come back through the two flows.
 */
package com.tordanor.android.tv_ui.presentation.stb

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.TvPlayerAction
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.tv_core.TvUseCase
import com.tordanor.android.tv_ui.presentation.TvListUiState
import com.tordanor.android.tv_ui.presentation.TvMainUiState
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.TvUiState
import com.tordanor.android.tv_ui.presentation.stb.compose.SmartCatchupData
import com.tordanor.android.tv_ui.presentation.stb.compose.TvUiModel
import com.tordanor.android.tv_ui.presentation.stb.compose.TvUiModelKt.generateTvUiModelNew

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds mutable screen state in currentTvUiModel, _uiState and _playerItemState. Only the two
 * collectors started in onCreateLogic write these, except onStop, which only reads the player
 * item.
 */
class StbTvViewModel(val useCase: TvUseCase) : StbBaseViewModel() {

    /**
     * Starts with the use case's current model and every paging, selection, catch-up and category
     * slot empty, with no expected paging keys. Each later model is built from this one by copying
     * the slots an input does not replace.
     */
    private var currentTvUiModel: TvUiModel = generateTvUiModelNew(useCase.model, null, null, null, null, emptyMap<Any, Any>(), null, null)
    /**
     * The first state depends only on useCase.model's global state. For example, a LIST state with
     * no channel source yet gives TvListUiState.Loading.
     */
    private val _uiState: MutableState<TvUiState> = mutableStateOf(generateUiState(currentTvUiModel))
    val uiState: State<TvUiState> = _uiState
    // The paging and event collectors each build the next model from currentTvUiModel; on one thread, neither's write drops the other's.
    private val uiModelDispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * Uses no replay and no buffer. With no subscriber, emit returns and the event is lost. With
     * subscribers, emit suspends the event collector until each one has taken the event.
     * specialEventFlow exposes this same mutable object.
     */
    val _uiSpecialEventFlow = MutableSharedFlow<Event>()
    val specialEventFlow = _uiSpecialEventFlow

    /**
     * Being a StateFlow, it skips emissions equal to the current value. It starts null, meaning no
     * player item is known yet.
     */
    private val _playerItemState = MutableStateFlow<PlayerItem?>(null)
    val playerItemState = _playerItemState

    /**
     * Repeat calls do nothing because of the base-class flag, so the collectors and the initial
     * action start once per ViewModel.
     */
    override fun onCreateLogic() {
        if (!isAlreadyCreateLogicDone) {
            isAlreadyCreateLogicDone = true
            // Counts subscribed collectors. Each onSubscription below adds 1, so the value reaches
            // 2 only when both the paging flow and the event flow are being collected.
            val listening = MutableStateFlow(0)
            viewModelScope.launch(uiModelDispatcher) {
                // collectLatest drops a paging source still being handled when a newer one
                // arrives. Each branch reads currentTvUiModel at run time, so it builds on
                // whatever the event collector last stored.
                useCase.pagingEngine.linkPagingSystem().onSubscription { listening.update { it + 1 } }.collectLatest { pagingItems ->
                    val pagingUiItems = pagingItems as PagingSource<*>
                    // A source whose class matches none of the three branches leaves the model
                    // unchanged.
                    when (pagingItems.retrieveClass()) {
                        // A category-row source replaces the category slot and keeps the channel
                        // source and expected keys. It clears selection, catch-up, categories and
                        // featured content.
                        RowGlobalItem::class.java -> {
                            setCurrentTvUiModel(generateTvUiModelNew(
                                useCase.model,
                                pagingUiItems,
                                currentTvUiModel.pagingSourceChannels,
                                null,
                                null,
                                currentTvUiModel.pagingExpectedKeys,
                                null,
                                null
                            ))
                        }
                        // A channel source replaces only the channel slot. Every other slot is
                        // carried over from the current model.
                        ChannelItem::class.java -> {
                            setCurrentTvUiModel(generateTvUiModelNew(
                                useCase.model,
                                currentTvUiModel.pagingSourceCategory,
                                pagingUiItems,
                                currentTvUiModel.selectedChannel,
                                currentTvUiModel.smartCatchupData,
                                currentTvUiModel.pagingExpectedKeys,
                                currentTvUiModel.categories,
                                currentTvUiModel.featuredContent
                            ))
                        }
                        // Bundle items are shown through the channel slot. The category source is
                        // cleared, so a later MainScreen state on the row layout would show
                        // LoadingRowsType until a new category source arrives.
                        BundleItem::class.java -> {
                            setCurrentTvUiModel(generateTvUiModelNew(
                                useCase.model,
                                null,
                                pagingUiItems,
                                currentTvUiModel.selectedChannel,
                                currentTvUiModel.smartCatchupData,
                                currentTvUiModel.pagingExpectedKeys,
                                currentTvUiModel.categories,
                                currentTvUiModel.featuredContent
                            ))
                        }
                    }
                }
            }

            // Every branch returns or ends the handler. Each one either replaces the model, emits
            // a special event, or briefly shows a loading state.
            viewModelScope.launch(uiModelDispatcher) {
                // collectLatest cancels the handler still running when a newer event arrives. A
                // refresh cancelled inside its 300 ms delay still restores lastState unless a newer
                // state was set.
                useCase.eventFlow.onSubscription { listening.update { it + 1 } }.collectLatest { model ->
                    val event = model.event

                    // An event type not matched below is ignored.
                    when (event) {
                        is CommonEvent.VideoEvent -> {
                            // Compares the new item with the previous one before overwriting it,
                            // so watched-data start and stop calls pair up per item.
                            val currentPlayerItem = _playerItemState.value
                            if (currentPlayerItem != null) {
                                // For example, with current item A and incoming item B, this sends
                                // false for A. Then, if B is not locked, blocked or paid, the
                                // check below sends true for B.
                                if (event.playerItem.mediaAnalyticId != currentPlayerItem.mediaAnalyticId) {
                                    onAction(TvPlayerAction.UpdateWatchedDataAction(false))
                                }
                            }

                            // True is sent only for a playable item that is new, first, or whose
                            // locked or paid flag changed. For example, the same item going from
                            // locked to unlocked sends true but no preceding false, because the
                            // ids match.
                            if ((event.playerItem.mediaAnalyticId != currentPlayerItem?.mediaAnalyticId || currentPlayerItem == null || event.playerItem.isLocked!=currentPlayerItem.isLocked || event.playerItem.isPaidContent!=currentPlayerItem.isPaidContent)
                                && (!event.playerItem.isLocked && !event.playerItem.isBlocked)
                                && !event.playerItem.isPaidContent) {
                                onAction(TvPlayerAction.UpdateWatchedDataAction(true))
                            }
                            // Stored last, so the next VideoEvent and onStop compare against this
                            // item.
                            _playerItemState.value = event.playerItem
                            return@collectLatest
                        }
                        is TvEvent.StartEvent -> {
                            // Takes categories, featured content and expected keys from the event
                            // while keeping both paging sources. Featured content with no items is
                            // stored as null, and selection and catch-up are cleared.
                            setCurrentTvUiModel(
                                generateTvUiModelNew(
                                    model.model,
                                    currentTvUiModel.pagingSourceCategory,
                                    currentTvUiModel.pagingSourceChannels,
                                    null,
                                    null,
                                    event.pagingExpectedKeys,
                                    event.categories.toPersistentList(),
                                    if(event.featuredContent?.items?.isNotEmpty() == true) event.featuredContent else null
                                )
                            )
                            // In PLAYER state with a selected channel, the old player item is
                            // cleared before requesting the channel's URL and smart catch-up. The
                            // next VideoEvent is then treated as new and sends true.
                            if (model.model.globalTvState is TvModel.GlobalTvModelState.PLAYER) {
                                val selectedChannelItem = model.model.selectedChannelItem
                                if (selectedChannelItem != null) {
                                    _playerItemState.value = null
                                    val action = CommonAction.RequestUrlAction(selectedChannelItem, false)
                                    onAction(action)
                                    onAction(TvAction.RequestSmartCatchup)
                                }
                            } else {
                                // Outside the player, no item is current. PLAYER state without a
                                // selected channel leaves the item as it was.
                                _playerItemState.value = null
                            }
                            return@collectLatest
                        }
                        is TvEvent.RefreshSelectCategory -> {
                            // Clears both paging sources and replaces the expected keys with a
                            // single entry under key "1". In LIST state, generateUiState then
                            // gives TvListUiState.Loading until a new channel source arrives.
                            setCurrentTvUiModel(
                                generateTvUiModelNew(
                                    model.model,
                                    null,
                                    null,
                                    null,
                                    null,
                                    mapOf(Pair("1", event.expectedPagingKey)),
                                    currentTvUiModel.categories,
                                    currentTvUiModel.featuredContent
                                )
                            )
                            return@collectLatest
                        }
                        is TvEvent.RefreshSelectChannel -> {
                            // Keeps the channel source and selection and drops the category source
                            // and catch-up data. The catch-up data is refilled by the
                            // RequestSmartCatchup sent below.
                            setCurrentTvUiModel(
                                generateTvUiModelNew(
                                    model.model,
                                    null,
                                    currentTvUiModel.pagingSourceChannels,
                                    currentTvUiModel.selectedChannel,
                                    null,
                                    currentTvUiModel.pagingExpectedKeys,
                                    currentTvUiModel.categories,
                                    currentTvUiModel.featuredContent
                                )
                            )
                            // Set before any URL request, so requestUrlIfNeed and the VideoEvent
                            // comparison see this item.
                            _playerItemState.value = event.basicPlayerItem
                            if (model.model.globalTvState is TvModel.GlobalTvModelState.PLAYER) {
                                if (event.channelItem != null) {
                                    val action = CommonAction.RequestUrlAction(event.channelItem!!, false)
                                    onAction(action)
                                    onAction(TvAction.RequestSmartCatchup)
                                }
                            }
                            return@collectLatest
                        }

                        is TvEvent.RefreshCatchUpProgrammesEvent -> {
                            // Catch-up programmes are tagged with the id of the channel selected
                            // in the event's model. The id may be null when no channel is
                            // selected.
                            setCurrentTvUiModel(
                                generateTvUiModelNew(
                                    model.model,
                                    currentTvUiModel.pagingSourceCategory,
                                    currentTvUiModel.pagingSourceChannels,
                                    currentTvUiModel.selectedChannel,
                                    SmartCatchupData(
                                        model.model.channelModel.selectedChannelItem?.id,
                                        event.catchupProgrammesList.toPersistentList()
                                    ),
                                    currentTvUiModel.pagingExpectedKeys,
                                    currentTvUiModel.categories,
                                    currentTvUiModel.featuredContent
                                )
                            )
                            return@collectLatest
                        }
                        is TvEvent.RefreshSingleChannelEvent -> {
                            // Forwarded to the UI unchanged. The model is not touched.
                            _uiSpecialEventFlow.emit(event)
                            return@collectLatest
                        }
                        is CommonEvent.RefreshPaymentStateEvent -> {
                            // Any other item type is ignored.
                            if (event.item is BundleItem) {
                                // Bundles pass false as the first argument, while channels below
                                // pass their channel's free flag.
                                if (isContentAvailable(false, (event.item as BundleItem).purchaseInfo)) {
                                    // For server-sent payment updates, the event is first
                                    // forwarded. Then the player loading state shows for 300 ms
                                    // while a URL may be re-requested. The earlier state comes
                                    // back only if nothing replaced the loading state meanwhile.
                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                        val lastState = uiState.value
                                        val refreshState = TvPlayerUiState.UiPlayerLoading.INSTANCE
                                        _uiState.value = refreshState
                                        requestUrlIfNeed(model.model.globalTvState)
                                        try {
                                            delay(300)
                                        } finally {
                                            if (uiState.value === refreshState) _uiState.value = lastState
                                        }
                                        return@collectLatest
                                    }

                                    // Captured before the loading state so it can be restored
                                    // after the delay.
                                    val lastState = uiState.value
                                    // The cast fails when the current model is not in LIST state.
                                    // The exception is swallowed and the state is left unchanged,
                                    // so the restore below does not fire unless an earlier Loading
                                    // is showing.
                                    try {
                                        _uiState.value =  TvListUiState.Loading(
                                            currentTvUiModel.state as TvModel.GlobalTvModelState.LIST,
                                            currentTvUiModel.selectedCategory
                                        )
                                    } catch (ignored: Exception) {
                                    }
                                    requestUrlIfNeed(model.model.globalTvState)
                                    try {
                                        delay(300)
                                    } finally {
                                        // Any TvListUiState.Loading counts here, including one set
                                        // by a channel update. That differs from the identity
                                        // checks used for the player refreshes.
                                        if (uiState.value is TvListUiState.Loading) _uiState.value = lastState
                                    }
                                } else {
                                    // Content still unavailable is only forwarded, with no URL
                                    // request.
                                    _uiSpecialEventFlow.emit(event)
                                }
                            } else if (event.item is ChannelItem) {
                                val channelItem = event.item as ChannelItem
                                // The same flow as bundles, but the player loading state is used
                                // for every channel refresh path.
                                if (isContentAvailable(channelItem.channel.free, channelItem.channel.purchaseInfo)) {

                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                        val lastState = uiState.value
                                        val refreshState = TvPlayerUiState.UiPlayerLoading.INSTANCE
                                        _uiState.value = refreshState
                                        requestUrlIfNeed(model.model.globalTvState)
                                        try {
                                            delay(300)
                                        } finally {
                                            if (uiState.value === refreshState) _uiState.value = lastState
                                        }
                                        return@collectLatest
                                    }

                                    // For a non-SSE update carrying a callback, the callback
                                    // replaces the refresh. No loading state or URL request
                                    // follows.
                                    if (event.successAction != null) {
                                        event.successAction?.invoke()
                                        return@collectLatest
                                    }

                                    val lastState = uiState.value
                                    val refreshState = TvPlayerUiState.UiPlayerLoading.INSTANCE
                                    _uiState.value = refreshState
                                    requestUrlIfNeed(model.model.globalTvState)
                                    try {
                                        delay(300)
                                    } finally {
                                        // The identity check restores the state only when this
                                        // handler's loading instance is still showing.
                                        if (uiState.value === refreshState) _uiState.value = lastState
                                    }
                                } else {
                                    // Content still unavailable is only forwarded, with no URL
                                    // request.
                                    _uiSpecialEventFlow.emit(event)
                                }
                            }
                        }
                    }
                }
            }
            // Sent only on the first onCreateLogic call, once both collectors listen: neither flow
            // replays, so a channel source or start event sent before would be lost.
            viewModelScope.launch { listening.first { it == 2 }; onAction(TvAction.InitialAction) }
        }
    }


    /**
     * Called when the screen stops. It resets PIN-lock values and closes watched data for the last
     * known player item.
     */
    override fun onStop() {
        PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()

        val playerItem = _playerItemState.value
        if (playerItem != null) {
            // On stop, false is sent only for an item whose watched data was started: neither
            // locked, blocked nor paid.
            if (!playerItem.isLocked && !playerItem.isBlocked && !playerItem.isPaidContent){
                onAction(TvPlayerAction.UpdateWatchedDataAction(false))
            }
        }

    }

    /**
     * Every action goes to the use case. This class reacts only to what later arrives on its
     * paging and event flows.
     */
    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    /**
     * Returns the same object as the public specialEventFlow property.
     */
    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow

    /**
     * Returns the same object as the public playerItemState property.
     */
    fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItemState

    /**
     * Stores the model before deriving the state, because generateUiState reads currentTvUiModel
     * for the player's previous channel. Calls come only from the collectors on uiModelDispatcher.
     */
    private fun setCurrentTvUiModel(model: TvUiModel) {
        currentTvUiModel = model
        val newState = generateUiState(currentTvUiModel)
        val oldUiState = uiState.value

        // Content states are always replaced so new paging data reaches the UI; other states only on change
        when (oldUiState) {
            is TvMainUiState.ContentRowType ,
            is TvListUiState.Content ,
            is TvMainUiState.ContentGridType,
            is TvPlayerUiState.UiPlayer -> { _uiState.value = newState
            }
            else -> {
                // Non-content states are compared with equals, so an equal loading or empty state
                // is not set again.
                if (oldUiState != newState) {
                    _uiState.value = newState
                }
            }
        }
    }

    /**
     * Maps the model's global state to a UI state. MainScreen, LIST and SEARCH also reset PIN-lock
     * values as a side effect, but PLAYER does not.
     */
    private fun generateUiState(model: TvUiModel): TvUiState {
        val selectedChannel = model.selectedChannel
        val selectedCategory = model.selectedCategory
        // Default result, kept as is for SEARCH.
        var uiState: TvUiState = TvMainUiState.LoadingRowsType.INSTANCE
        when (model.state) {
            is TvModel.GlobalTvModelState.MainScreen -> {
                PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
                // The grid layout depends on categories. For example, null categories give
                // LoadingGridType, an empty list gives Empty, and one or more categories give
                // ContentGridType, even while the channel source is still null.
                uiState = if (AppConfigProvider.config.isEnableNewTvMain) {
                    if (model.categories == null) {
                        TvMainUiState.LoadingGridType.INSTANCE
                    } else if (model.categories!!.isNotEmpty()) {
                        TvMainUiState.ContentGridType(
                            model.pagingSourceChannels,
                            model.state as TvModel.GlobalTvModelState.MainScreen,
                            model.selectedChannel,
                            model.selectedCategory,
                            model.categories,
                            model.featuredContent
                        )
                    } else {
                        TvMainUiState.Empty.INSTANCE
                    }
                }else{
                    // The row layout depends only on the category source: null means loading,
                    // empty means Empty, and anything else gives content.
                    if (model.pagingSourceCategory == null) {
                        TvMainUiState.LoadingRowsType.INSTANCE
                    } else if (!model.pagingSourceCategory!!.isEmpty()) {
                        TvMainUiState.ContentRowType(
                            model.pagingSourceCategory!!,
                            model.state as TvModel.GlobalTvModelState.MainScreen,
                            selectedChannel,
                            selectedCategory
                        )
                    } else {
                        TvMainUiState.Empty.INSTANCE
                    }
                }
            }
            is TvModel.GlobalTvModelState.LIST -> {
                PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
                // A null channel source means loading, an empty one gives Empty, and otherwise a
                // content state is built. The category is kept in every case so the header can
                // show it.
                uiState = if (model.pagingSourceChannels == null) {
                    TvListUiState.Loading(
                        model.state as TvModel.GlobalTvModelState.LIST,
                        selectedCategory
                    )
                } else if (!model.pagingSourceChannels!!.isEmpty()) {
                    TvListUiState.Content(
                        model.pagingSourceChannels!!,
                        model.state as TvModel.GlobalTvModelState.LIST,
                        selectedChannel,
                        selectedCategory
                    )
                } else {
                    TvListUiState.Empty(
                        model.state as TvModel.GlobalTvModelState.LIST,
                        selectedCategory
                    )
                }
            }
            is TvModel.GlobalTvModelState.PLAYER -> {
                // The player shows loading until a channel source exists.
                uiState = if (model.pagingSourceChannels == null) {
                    TvPlayerUiState.UiPlayerLoading.INSTANCE
                } else {
                    // The previous channel comes from currentTvUiModel. In every call here that is
                    // the same object as model, since both callers pass currentTvUiModel.
                    TvPlayerUiState.UiPlayer(
                        model.pagingSourceChannels!!,
                        model.state as TvModel.GlobalTvModelState.PLAYER,
                        model.selectedChannel,
                        currentTvUiModel.oldSelectedChannel,
                        model.smartCatchupData,
                        model.selectedCategory
                    )
                }
            }
            is TvModel.GlobalTvModelState.SEARCH -> {
                // SEARCH leaves the default LoadingRowsType as the result.
                PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
            }
            else -> {
                // Any other global state throws, which fails the collector that called
                // setCurrentTvUiModel.
                throw NoWhenBranchMatchedException()
            }
        }
        return uiState
    }

    /**
     * Re-requests playback only in PLAYER state with a selected channel. Used after payment
     * refreshes.
     */
    private fun requestUrlIfNeed(it: TvModel.GlobalTvModelState) {
        if (it is TvModel.GlobalTvModelState.PLAYER) {
            val selectedChannel = currentTvUiModel.selectedChannel
            if (selectedChannel != null) {
                val playerItem = _playerItemState.value
                // Requires the current player item to be paid content for the selected channel.
                // For example, a paid item with id 7 and selected channel 7 triggers the URL and
                // smart catch-up requests, while selected channel 8 or an unpaid item triggers
                // neither.
                if (playerItem != null && playerItem.isPaidContent && _playerItemState.value?.mediaAnalyticId == selectedChannel.id) {
                    onAction(
                        CommonAction.RequestUrlAction(
                            selectedChannel,
                            false
                        )
                    )
                    onAction(TvAction.RequestSmartCatchup)
                }
            }
        }
    }
}
