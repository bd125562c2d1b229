/*
 * Bridges a TV use case to a Compose screen: paging sources and events from TvUseCase are folded
 * into a TvUiModel, and each new model is turned into one TvUiState that the screen reads. Two
 * collectors started by onCreateLogic share currentTvUiModel on a dispatcher of parallelism one.
 * Each handler builds a new model from the incoming data plus fields kept from the previous one,
 * then passes it through setCurrentTvUiModel, which derives and publishes the state. Player
 * details go out separately through playerItemState, and events the screen handles itself go out
 * through specialEventFlow. UI actions and the handlers' own requests both go back through
 * onAction to the use case, and InitialAction is sent only after both collectors have subscribed.
 */
package com.tordanor.android.tv_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.TvPlayerAction
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.media.MediaListPresenter
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.tv_core.TvUseCase
import com.tordanor.android.tv_ui.presentation.TvListUiState
import com.tordanor.android.tv_ui.presentation.TvMainUiState
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.TvUiState
import com.tordanor.android.tv_ui.presentation.stb.compose.SmartCatchupData
import com.tordanor.android.tv_ui.presentation.stb.compose.TvUiModel
import com.tordanor.android.tv_ui.presentation.stb.compose.TvUiModelKt.generateTvUiModelNew
import com.tordanor.android.tv_ui.presenter.LivePresenterUI

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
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

class MobileTvViewModel(private val useCase: TvUseCase, val presenter: LivePresenterUI) :
        MobileBaseViewModel() {

    /**
     * Starts from useCase.model with every optional part null and an empty expected-key map. The
     * next field derives the first ui state from this one during construction, so this declaration
     * has to stay above _uiState or the model would not yet be set when it is read.
     */
    private var currentTvUiModel: TvUiModel = generateTvUiModelNew(
            useCase.model,
            null,
            null,
            null,
            null,
            emptyMap<String, String?>(),
            null,
            null)

    /**
     * Only this class writes the state: most writes go through setCurrentTvUiModel, and the
     * payment-refresh branches below also set loading states directly and restore them afterwards.
     */
    private val _uiState: MutableState<TvUiState> = mutableStateOf(generateUiState(currentTvUiModel))
    val uiState: State<TvUiState> = _uiState

    /**
     * With no replay, an event emitted with no subscribers is dropped. The buffer lets emit return at once, so the
     * event collector's next event (collectLatest) cannot cancel it while the popup is still to take it.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 3)
    val specialEventFlow: SharedFlow<Event> = _uiSpecialEventFlow

    /**
     * Null means no video item is known yet. VideoEvent compares the incoming item with this one
     * to decide whether the watched-data timer is stopped and restarted.
     */
    private val _playerItemState = MutableStateFlow<PlayerItem?>(null)
    val playerItemState: StateFlow<PlayerItem?> = _playerItemState

    /**
     * With parallelism one, the two collectors never run at the same instant, so reads and writes
     * of currentTvUiModel do not race. They can still interleave at suspension points such as emit
     * or delay.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val modelDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * The model is assigned before the state is derived, so generateUiState can also read
     * currentTvUiModel and see the new value. For the four content states, the new state is
     * written without comparing it to the old one. For any other old state, it is written only
     * when it differs. For example, if the old and new states are both LoadingRowsType.INSTANCE,
     * nothing is written.
     */
    private fun setCurrentTvUiModel(newValue: TvUiModel) {
        currentTvUiModel = newValue
        val newUiState = generateUiState(currentTvUiModel)
        val oldState = uiState.value
        if (
                oldState is TvMainUiState.ContentRowType ||
                oldState is TvMainUiState.ContentGridType ||
                oldState is TvListUiState.Content ||
                oldState is TvPlayerUiState.UiPlayer) {
            _uiState.value = newUiState
        } else if (oldState != newUiState) {
            _uiState.value = newUiState
        }
    }

    /**
     * Starts from LoadingRowsType, which SEARCH keeps. Each matched branch except PLAYER resets
     * the PIN-lock defaults. A state that matches no branch throws NoWhenBranchMatchedException.
     */
    private fun generateUiState(currentModel: TvUiModel): TvUiState = with(currentModel) {
        var currentTvUIState: TvUiState = TvMainUiState.LoadingRowsType.INSTANCE
        val currentSelectedChannelItem = selectedChannel
        val currentSelectedCategoryItem = selectedCategory
        val globalTvModelState = currentModel.state
        when {
            state is TvModel.GlobalTvModelState.SEARCH -> {
                PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
            }
            state is TvModel.GlobalTvModelState.MainScreen -> {
                PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
                // The config flag picks the layout. The grid layout is driven by categories and
                // the row layout by pagingSourceCategory. For example, in the grid layout a null
                // category list gives LoadingGridType, an empty list gives Empty, and any other
                // list gives ContentGridType.
                currentTvUIState = if (AppConfigProvider.config.isEnableNewTvMain) {
                    if (categories == null) TvMainUiState.LoadingGridType.INSTANCE
                    else {
                        if (categories!!.isNotEmpty()) {
                            TvMainUiState.ContentGridType(
                                    pagingSourceChannels,
                                    globalTvModelState as TvModel.GlobalTvModelState.MainScreen,
                                    currentSelectedChannelItem,
                                    selectedCategory,
                                    categories,
                                    featuredContent)
                        } else TvMainUiState.Empty.INSTANCE
                    }
                } else {
                    // Row layout: a null category source means loading, an empty source means
                    // Empty, and anything else gives ContentRowType with the current channel and
                    // category selection.
                    if (pagingSourceCategory == null) TvMainUiState.LoadingRowsType.INSTANCE
                    else {
                        if (!pagingSourceCategory!!.isEmpty()) {
                            TvMainUiState.ContentRowType(
                                    pagingSourceCategory,
                                    globalTvModelState as TvModel.GlobalTvModelState.MainScreen,
                                    currentSelectedChannelItem,
                                    currentSelectedCategoryItem)
                        } else TvMainUiState.Empty.INSTANCE
                    }
                }
            }
            state is TvModel.GlobalTvModelState.LIST -> {
                PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()

                val channelModel = currentModel.pagingSourceChannels
                // A null channel source gives Loading and an empty one gives Empty. Both carry the
                // LIST state and selected category, so the screen can still show which category is
                // open.
                currentTvUIState = if (channelModel == null) TvListUiState.Loading(
                        globalTvModelState as TvModel.GlobalTvModelState.LIST, currentSelectedCategoryItem
                ) else if (channelModel.isEmpty()) TvListUiState.Empty(
                        globalTvModelState as TvModel.GlobalTvModelState.LIST, currentSelectedCategoryItem
                ) else TvListUiState.Content(
                        channelModel,
                        globalTvModelState as TvModel.GlobalTvModelState.LIST,
                        currentSelectedChannelItem,
                        currentSelectedCategoryItem)
            }
            // Unlike the other branches, PLAYER does not reset the PIN-lock defaults. An empty but
            // non-null channel source still yields UiPlayer.
            state is TvModel.GlobalTvModelState.PLAYER -> {
                val channelModel = currentModel.pagingSourceChannels
                currentTvUIState = if (channelModel == null) {
                    TvPlayerUiState.UiPlayerLoading.INSTANCE
                } else {
                    // currentTvUiModel is read here rather than currentModel. At every call site
                    // the two are the same object, because setCurrentTvUiModel and the _uiState
                    // initializer assign the model before calling this.
                    TvPlayerUiState.UiPlayer(
                            channelModel,
                            globalTvModelState as TvModel.GlobalTvModelState.PLAYER,
                            currentSelectedChannelItem,
                            currentTvUiModel.oldSelectedChannel,
                            currentModel.smartCatchupData,
                            currentSelectedCategoryItem)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Runs after every branch that does not throw, so deriving a state always clears the
        // player-screen flag in the media config.
        MediaConfigProvider.INSTANCE.config.setIsPlayerScreen(false)
        currentTvUIState
    }

    /**
     * The handlers below also use this, so requests such as RequestUrlAction take the same path as
     * actions from the screen.
     */
    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItemState

    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow

    fun getMediaInfoEngine() = useCase.mediaInfoEngine

    /**
     * The presenter is exposed as given. Here it is cast to MediaListPresenter for callers that
     * need that type.
     */
    fun getMediaListPresenter(): MediaListPresenter = presenter as MediaListPresenter

    /**
     * The guard flag makes repeated calls do nothing, so each flow gets exactly one collector and
     * InitialAction is sent at most once from here.
     */
    override fun onCreateLogic() {
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true
        // Each collector adds one on subscription, and the launch at the end waits for the count
        // to reach two.
        val listening = MutableStateFlow(0)

        viewModelScope.launch(modelDispatcher) {
            // The class that retrieveClass reports decides which slot the source fills. Sources of
            // any other class are ignored. The handling never suspends, so collectLatest has no
            // point at which it could cancel it part way.
            useCase.pagingEngine.linkPagingSystem().onSubscription { listening.update { it + 1 } }.collectLatest { pagingSource ->
                when ((pagingSource as PagingSource<*>).retrieveClass()) {
                    // A category source replaces the rows and keeps the channel source and
                    // expected keys. It drops the channel selection, catch-up data, categories and
                    // featured content.
                    RowGlobalItem::class.java -> setCurrentTvUiModel(generateTvUiModelNew(
                            useCase.model,
                            pagingSource as PagingSource<RowGlobalItem>,
                            currentTvUiModel.pagingSourceChannels,
                            null,
                            null,
                            currentTvUiModel.pagingExpectedKeys,
                            null,
                            null))
                    // A channel source replaces only the channel slot and keeps every other part
                    // of the current model.
                    ChannelItem::class.java -> setCurrentTvUiModel(generateTvUiModelNew(
                            useCase.model,
                            currentTvUiModel.pagingSourceCategory,
                            pagingSource as PagingSource<ChannelItem>,
                            currentTvUiModel.selectedChannel,
                            currentTvUiModel.smartCatchupData,
                            currentTvUiModel.pagingExpectedKeys,
                            currentTvUiModel.categories,
                            currentTvUiModel.featuredContent))
                    // Bundle sources fill the channel slot and clear the category source. The rest
                    // is kept as with channels.
                    BundleItem::class.java -> setCurrentTvUiModel(generateTvUiModelNew(
                            useCase.model,
                            null,
                            pagingSource as PagingSource<BundleItem>,
                            currentTvUiModel.selectedChannel,
                            currentTvUiModel.smartCatchupData,
                            currentTvUiModel.pagingExpectedKeys,
                            currentTvUiModel.categories,
                            currentTvUiModel.featuredContent))
                }
            }
        }
        // collectLatest cancels the handling of an event when the next one arrives. A payment
        // refresh cancelled inside delay(300) still restores its cached state unless a newer one was set.
        viewModelScope.launch(modelDispatcher) {
            // Each event carries its own model snapshot, and that snapshot, not useCase.model, is
            // the base for the rebuilt TvUiModel.
            useCase.eventFlow.onSubscription { listening.update { it + 1 } }.collectLatest { modelEvent ->
                when (val event = modelEvent.event) {
                    is TvEvent -> {
                        when (event) {
                            is TvEvent.StartEvent -> {
                                // A start event clears the channel selection and catch-up data and
                                // takes the expected keys and categories from the event. Featured
                                // content with null or empty items becomes null, so the grid state
                                // gets no featured block.
                                setCurrentTvUiModel(
                                        generateTvUiModelNew(
                                                modelEvent.model,
                                                currentTvUiModel.pagingSourceCategory,
                                                currentTvUiModel.pagingSourceChannels,
                                                null,
                                                null,
                                                event.pagingExpectedKeys,
                                                event.categories.toPersistentList(),
                                                event.featuredContent?.takeIf { !it.items.isNullOrEmpty() })
                                )
                                // In PLAYER with a selected channel, the old item is cleared
                                // before a new URL and smart catch-up are requested. In PLAYER
                                // without a selected channel, the player item is left unchanged.
                                if (modelEvent.model.globalTvState is TvModel.GlobalTvModelState.PLAYER) {
                                    modelEvent.model.selectedChannelItem?.let {
                                        _playerItemState.value = null
                                        onAction(CommonAction.RequestUrlAction(it))
                                        onAction(TvAction.RequestSmartCatchup)
                                    }
                                } else _playerItemState.value = null
                            }

                            is TvEvent.RefreshSelectChannel -> {
                                // This keeps the selection already in currentTvUiModel rather than
                                // the event's channel, clears the category source and catch-up
                                // data, and sets the event's basic item before the URL is
                                // requested again.
                                setCurrentTvUiModel(
                                        generateTvUiModelNew(
                                                modelEvent.model,
                                                null,
                                                currentTvUiModel.pagingSourceChannels,
                                                currentTvUiModel.selectedChannel,
                                                null,
                                                currentTvUiModel.pagingExpectedKeys,
                                                currentTvUiModel.categories,
                                                currentTvUiModel.featuredContent)
                                )
                                _playerItemState.value = event.basicPlayerItem
                                if (modelEvent.model.globalTvState is TvModel.GlobalTvModelState.PLAYER) {
                                    event.channelItem?.let {
                                        onAction(CommonAction.RequestUrlAction(it))
                                        onAction(TvAction.RequestSmartCatchup)
                                    }
                                }
                            }
                            is TvEvent.RefreshCatchUpProgrammesEvent -> {
                                // The catch-up list is paired with the id of the channel selected
                                // in the event's model, or null when none is selected.
                                setCurrentTvUiModel(
                                        generateTvUiModelNew(
                                                modelEvent.model,
                                                currentTvUiModel.pagingSourceCategory,
                                                currentTvUiModel.pagingSourceChannels,
                                                currentTvUiModel.selectedChannel,
                                                SmartCatchupData(
                                                        modelEvent.model.channelModel.selectedChannelItem?.id,
                                                        event.catchupProgrammesList.toPersistentList()
                                                ),
                                                currentTvUiModel.pagingExpectedKeys,
                                                currentTvUiModel.categories,
                                                currentTvUiModel.featuredContent)
                                )
                            }
                            is TvEvent.RefreshSelectCategory -> {
                                // Selecting a category resets the expected keys to a single entry
                                // under key "1" holding the event's key, and clears the category
                                // source, selection and catch-up data.
                                setCurrentTvUiModel(
                                        generateTvUiModelNew(
                                                modelEvent.model,
                                                null,
                                                currentTvUiModel.pagingSourceChannels,
                                                null,
                                                null,
                                                mapOf(Pair("1", event.expectedPagingKey)),
                                                currentTvUiModel.categories,
                                                currentTvUiModel.featuredContent)
                                )
                            }
                            is TvEvent.RefreshSingleChannelEvent -> {
                                // The screen handles this event itself; the model is not rebuilt.
                                _uiSpecialEventFlow.emit(event)
                            }
                            else -> {
                            }
                        }
                    }

                    is CommonEvent -> {
                        when (event) {
                            is CommonEvent.VideoEvent -> {
                                val localItemState = _playerItemState.value

                                // For example, if the previous item had id X and the new one has
                                // id Y, the watched timer for X is stopped first. Nothing is
                                // stopped when there was no previous item.
                                if (localItemState != null && event.playerItem.mediaAnalyticId != localItemState.mediaAnalyticId) {
                                    onAction(TvPlayerAction.UpdateWatchedDataAction(false))
                                }
                                // A restart is needed for a new id, for the first item, or when
                                // the lock or paid flag changes for the same id. For example, the
                                // same id going from locked to unlocked starts the timer without
                                // stopping it first.
                                val isNeedStartWatchedTimer = event.playerItem.mediaAnalyticId != localItemState?.mediaAnalyticId ||
                                        localItemState == null ||
                                        event.playerItem.isLocked != localItemState.isLocked ||
                                        event.playerItem.isPaidContent != localItemState.isPaidContent
                                if (isNeedStartWatchedTimer) {
                                    // Locked, blocked or paid content never starts the timer, even
                                    // when a restart is needed.
                                    if (
                                            !event.playerItem.isLocked &&
                                            !event.playerItem.isBlocked &&
                                            !event.playerItem.isPaidContent) {
                                        onAction(TvPlayerAction.UpdateWatchedDataAction(true))
                                    }
                                }
                                // Stored whether or not the timer changed, so the next VideoEvent
                                // compares against this item.
                                _playerItemState.value = event.playerItem
                            }

                            is CommonEvent.RefreshPaymentStateEvent -> {
                                val item = event.item
                                // Bundles are checked as non-free, so availability depends only on
                                // their purchase info.
                                if (item is BundleItem) {
                                    if (
                                            isContentAvailable(
                                                    free = false,
                                                    purchaseInfo = item.purchaseInfo
                                            )
                                    ) {
                                        // A non-SSE refresh flashes the list loading state. An SSE
                                        // refresh instead notifies the screen and flashes the
                                        // player loading state.
                                        if (!event.isSseEvent) {
                                            // Show a loading state for a moment, then restore the previous one
                                            val currentStateCache = uiState.value
                                            // The cast succeeds only in the LIST state. In any
                                            // other state the exception is swallowed and uiState
                                            // keeps its current value, so loadingStateCache below
                                            // is that same value and the later restore writes it
                                            // back unchanged.
                                            try {
                                                _uiState.value = TvListUiState.Loading(
                                                        currentTvUiModel.state as TvModel.GlobalTvModelState.LIST,
                                                        currentTvUiModel.selectedCategory
                                                )
                                            } catch (e: Exception) {
                                            }
                                            // Compared by identity, so a state set by another
                                            // handler during the delay is not overwritten even if
                                            // it is equal.
                                            val loadingStateCache = uiState.value
                                            // This happens between setting the loading state and
                                            // the delay. Any state the request produces before the
                                            // 300 ms end is kept, because the restore then no
                                            // longer sees the loading value.
                                            requestUrlIfNeed(modelEvent.model.globalTvState)
                                            // After 300 ms, or when this handling is cancelled, the
                                            // snapshot taken before the loading state is written back
                                            // unless another state has been set meanwhile.
                                            try {
                                                delay(300)
                                            } finally {
                                                if (uiState.value === loadingStateCache) _uiState.value = currentStateCache
                                            }
                                        } else {
                                            // The event is emitted before the state changes, so
                                            // the screen receives it even if this handling is
                                            // later cancelled.
                                            _uiSpecialEventFlow.emit(event)
                                            val currentStateCache = uiState.value
                                            _uiState.value = TvPlayerUiState.UiPlayerLoading.INSTANCE
                                            requestUrlIfNeed(modelEvent.model.globalTvState)
                                            try {
                                                delay(300)
                                            } finally {
                                                if (uiState.value === TvPlayerUiState.UiPlayerLoading.INSTANCE) _uiState.value = currentStateCache
                                            }
                                        }
                                    } else {
                                        // Content that is still unavailable is only passed on to
                                        // the screen; the ui state is not touched.
                                        _uiSpecialEventFlow.emit(event)
                                    }
                                } else if (item is ChannelItem) {
                                    // Channels pass their own free flag, so a free channel counts
                                    // as available whatever its purchase info says.
                                    if (
                                            isContentAvailable(
                                                    free = item.channel.free,
                                                    purchaseInfo = item.channel.purchaseInfo
                                            )
                                    ) {
                                        // A non-SSE refresh with a success callback only runs the
                                        // callback. No loading state is shown and no URL is
                                        // requested.
                                        if (!event.isSseEvent && event.successAction != null) {
                                            event.successAction?.invoke()
                                        } else {
                                            // This branch matches the SSE bundle case: the screen
                                            // is notified, then the player loading state is shown
                                            // and restored by identity after 300 ms or on
                                            // cancellation.
                                            if (event.isSseEvent) {
                                                _uiSpecialEventFlow.emit(event)
                                                val currentStateCache = uiState.value
                                                _uiState.value = TvPlayerUiState.UiPlayerLoading.INSTANCE
                                                requestUrlIfNeed(modelEvent.model.globalTvState)
                                                try {
                                                    delay(300)
                                                } finally {
                                                    if (uiState.value === TvPlayerUiState.UiPlayerLoading.INSTANCE) _uiState.value = currentStateCache
                                                }
                                            } else {
                                                // A non-SSE refresh without a callback flashes the
                                                // player loading state the same way, but emits
                                                // nothing to the screen.
                                                val currentStateCache = uiState.value
                                                _uiState.value = TvPlayerUiState.UiPlayerLoading.INSTANCE
                                                requestUrlIfNeed(modelEvent.model.globalTvState)
                                                try {
                                                    delay(300)
                                                } finally {
                                                    if (uiState.value === TvPlayerUiState.UiPlayerLoading.INSTANCE) _uiState.value = currentStateCache
                                                }
                                            }
                                        }
                                    } else {
                                        // Not yet available: only the screen is told.
                                        _uiSpecialEventFlow.emit(event)
                                    }
                                }
                            }
                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }
        // InitialAction is sent once both collectors listen: neither flow replays, so a channel
        // source or start event sent before would be lost and the screen would stay empty.
        viewModelScope.launch { listening.first { it == 2 }; onAction(TvAction.InitialAction) }
    }

    /**
     * The URL and catch-up are requested again only in PLAYER, and only when the current player
     * item is paid content for the selected channel. For example, if the item has id X, is marked
     * paid and the selected channel also has id X, both requests are sent. An item already marked
     * free, or one for a different channel, sends nothing.
     */
    private fun requestUrlIfNeed(tModelState: TvModel.GlobalTvModelState) {
        if (tModelState is TvModel.GlobalTvModelState.PLAYER) {
            currentTvUiModel.selectedChannel?.let { channelItem ->
                if (
                        playerItemState.value?.isPaidContent == true &&
                        playerItemState.value?.mediaAnalyticId == channelItem.id) {
                    onAction(CommonAction.RequestUrlAction(channelItem))
                    onAction(TvAction.RequestSmartCatchup)
                }
            }
        }
    }
}
