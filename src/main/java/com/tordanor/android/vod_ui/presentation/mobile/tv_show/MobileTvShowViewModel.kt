/*
 * Turns a TV show use case into Compose UI state for the mobile TV show screen. onCreateLogic must
 * run first: it launches two collectors on a one-thread dispatcher, one for paging data routed by
 * item class and one for use-case events, then sends InitialAction. Both collectors build a new
 * TvShowUiModel from the use-case model plus whatever sources they keep from the current one, and
 * setCurrentUiModel stores it and derives a loading, empty or content state for the screen. Season
 * and episode paging goes into the model in Player state and into the environment flow otherwise,
 * while payment refreshes briefly show a loading state.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.vod_core.tv_show.TvShowUseCase
import com.tordanor.android.vod_core.tv_show.entity.TvShowEvent
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowCategoryContentUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowListUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowMainUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowUiModel
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowUiModelKt.generateTvShowUiModel
import com.tordanor.android.vod_ui.presenter.tv_shows.TvShowPresenterUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import com.tordanor.android.base_ui.media.MediaListPresenter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds one TvShowUiModel at a time; every UI state, apart from the short loading flashes during
 * payment refreshes, is derived from it by generateUiState.
 */
class MobileTvShowViewModel(
    private val useCase: TvShowUseCase,
    private val presenterUI: TvShowPresenterUI,
) : MobileBaseViewModel() {
    /**
     * Built with no paging sources and an empty expected-key map, so the first state from
     * generateUiState is a loading state for whichever screen state the use-case model is in,
     * until paging data arrives.
     */
    private var currentUiModel: TvShowUiModel =
        generateTvShowUiModel(useCase.model, null, null, null, null, null, null, emptyMap<String, String>())

    /**
     * Written only by setCurrentUiModel, restoreUiState and the temporary loading states in the
     * event collector.
     */
    private val _uiState: MutableState<TvShowUiState> = mutableStateOf(generateUiState(currentUiModel))
    val uiState: State<TvShowUiState> = _uiState
    /**
     * Has no replay and no buffer, so an emit with no subscriber is dropped, and with subscribers
     * it suspends the event collector until they have taken the value.
     */
    private val _uiSpecialEventFlow: MutableSharedFlow<Event> = MutableSharedFlow()
    val specialEventFlow: SharedFlow<Event> = _uiSpecialEventFlow

    /**
     * Set by VideoEvent and RefreshSelectedEpisodeEvent and cleared when the selected show is
     * refreshed in Player or Preview; requestUrlIfNeed reads it to decide whether to request a URL
     * again.
     */
    private val _playerItemState = MutableStateFlow<PlayerItem?>(null)
    val playerItemState: MutableStateFlow<PlayerItem?> = _playerItemState

    /**
     * Carries seasons and episodes when the screen is not in Player state; in Player they live in
     * the model's environmentStateValue instead, except episodes of a season other than the
     * selected one.
     */
    private val _tvShowEnvironmentState = MutableStateFlow<TvShowEnvironmentStateValue?>(null)
    val tvShowEnvironmentState = _tvShowEnvironmentState

    // Both collectors run on one thread, so their model updates never overlap.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val modelDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Keeps the existing seasons and swaps in only the episodes. With no existing value, it
     * builds one without season paging, and isSeasonsAvailable is false when no show is selected.
     */
    private fun copyEnvironmentShowEpisodes(value: TvShowEnvironmentStateValue?, source: PagingSource<*>) =
        value?.copy(episodes = source) ?: TvShowEnvironmentStateValue(
            isSeasonsAvailable = currentUiModel.selectedTvShow?.isWithSeason ?: false, seasons = null, episodes = source
        )

    /**
     * Acts only in Player state, when an episode is selected and the current player item is paid
     * content whose mediaAnalyticId equals that episode's id. Only then is the URL requested
     * again, so a payment update for other content does not restart playback.
     */
    private fun requestUrlIfNeed() {
        val state = currentUiModel.state
        if (state is TvShowModel.GlobalTvShowModelState.Player) {
            val item = currentUiModel.selectedTvShowEpisode
            if (item != null && playerItemState.value?.isPaidContent == true && playerItemState.value?.mediaAnalyticId?.equals(
                    item.id
                ) == true
            ) {
                onAction(CommonAction.RequestUrlAction(item))
            }
        }
    }

    // Puts the saved state back, then rebuilds it from the current model so that changes made
    // while loading was shown are kept.
    private fun restoreUiState(oldState: TvShowUiState) {
        _uiState.value = oldState
        setCurrentUiModel(currentUiModel)
    }

    /**
     * Which branch runs depends on the previous UI state, not the new one: from any Content state
     * the new state is assigned without a check, from loading, empty or trailer states only when
     * it differs by equals. The field is assigned before generateUiState runs, so that method
     * reads the same model through currentUiModel.
     */
    private fun setCurrentUiModel(currentUiModel: TvShowUiModel) {
        this.currentUiModel = currentUiModel
        val newUiState = generateUiState(currentUiModel)
        when (_uiState.value) {
            is TvShowMainUiState.Content,
            is TvShowListUiState.Content,
            is TvShowPlayerUiState.Content,
            is TvShowPreviewUiState.Content,
            -> _uiState.value = newUiState
            else -> {
                if (_uiState.value != newUiState) {
                    _uiState.value = newUiState
                }
            }
        }
    }

    /**
     * Each screen state follows one pattern: a null source gives a loading state, an empty source
     * gives an empty state, otherwise a Content state. Main and CategoryContent look at
     * categorySource; List, Preview and Player look at showsSource.
     */
    private fun generateUiState(model: TvShowUiModel): TvShowUiState {
        val globalTvShowModelState = model.state
        var newUiState: TvShowUiState

        if (globalTvShowModelState is TvShowModel.GlobalTvShowModelState.Main) {
            // Example: in Main with categorySource still null this yields UiMainLoading; once a
            // source with no items is set it yields UiMainEmpty.
            newUiState = when (model.categorySource == null) {
                true -> TvShowMainUiState.UiMainLoading
                else -> when (model.categorySource!!.isEmpty()) {
                    true -> TvShowMainUiState.UiMainEmpty
                    else -> TvShowMainUiState.Content(
                        pagingSourceCategory = model.categorySource!!,
                        state = globalTvShowModelState,
                        selectedItem = model.selectedTvShow,
                        selectedCategory = model.selectedMainCategory,
                        selectedSubCategory = model.selectedSubCategory
                    )
                }
            }
        } else if (globalTvShowModelState is TvShowModel.GlobalTvShowModelState.CategoryContent) {
            val selectedSubCategory = model.selectedSubCategory
            val selectedMainCategory = model.selectedMainCategory
            newUiState = when (model.categorySource == null) {
                true -> TvShowCategoryContentUiState.Loading(
                    selectedCategory = selectedMainCategory, selectedSubCategory = selectedSubCategory, state = globalTvShowModelState
                )

                else -> when (model.categorySource!!.isEmpty()) {
                    true -> TvShowCategoryContentUiState.Empty(
                        selectedCategory = selectedMainCategory, selectedSubCategory = selectedSubCategory, state = globalTvShowModelState
                    )

                    else -> TvShowCategoryContentUiState.Content(
                        pagingSourceCategory = model.categorySource!!,
                        state = globalTvShowModelState,
                        selectedItem = model.selectedTvShow,
                        selectedCategory = model.selectedMainCategory,
                        selectedSubCategory = model.selectedSubCategory
                    )
                }
            }
        } else if (globalTvShowModelState is TvShowModel.GlobalTvShowModelState.List) {
            val selectedSubCategory = model.selectedSubCategory
            val selectedMainCategory = model.selectedMainCategory
            newUiState = when (model.showsSource == null) {
                true -> TvShowListUiState.UiListLoading(
                    selectedCategory = selectedMainCategory, selectedSubCategory = selectedSubCategory, state = globalTvShowModelState
                )

                else -> when (model.showsSource!!.isEmpty()) {
                    true -> TvShowListUiState.UiListEmpty(
                        selectedCategory = selectedMainCategory, selectedSubCategory = selectedSubCategory, state = globalTvShowModelState
                    )

                    else -> TvShowListUiState.Content(
                        pagingSourceItems = model.showsSource!!,
                        state = globalTvShowModelState,
                        selectedItem = model.selectedTvShow,
                        selectedMainCategory = model.selectedMainCategory,
                        selectedSubCategory = model.selectedSubCategory
                    )
                }
            }
        } else if (globalTvShowModelState is TvShowModel.GlobalTvShowModelState.Player) {
            // Player needs both the shows source and a selected show; if either is missing it
            // stays on UiPlayerLoading. The trailer check reads the use-case model, not the model
            // passed in.
            newUiState = when (model.showsSource == null || model.selectedTvShow == null) {
                true -> TvShowPlayerUiState.UiPlayerLoading
                else -> when (useCase.model.isLastRequestetUrlTrailer()) {
                    // When the last URL request was for a trailer, only the selected show is
                    // carried and the paging sources are not used.
                    true -> TvShowPlayerUiState.Trailer(model.selectedTvShow!!)
                    else -> TvShowPlayerUiState.Content(
                        pagingSourceItems = model.showsSource!!,
                        state = globalTvShowModelState,
                        selectedItem = model.selectedTvShow!!,
                        selectedMainCategory = model.selectedMainCategory,
                        selectedSubCategory = model.selectedSubCategory,
                        oldSelectedItem = currentUiModel.oldSelectedTvShow,
                        selectedSeason = currentUiModel.selectedTvShowSeason,
                        selectedEpisode = currentUiModel.selectedTvShowEpisode,
                        selectedShowEnvironment = model.environmentStateValue
                    )
                }
            }
        } else if (globalTvShowModelState is TvShowModel.GlobalTvShowModelState.Preview) {
            val selectedSubCategory = model.selectedSubCategory
            val selectedMainCategory = model.selectedMainCategory
            // Preview Content, like Player Content, takes its season and episode from the
            // currentUiModel field; on the path through setCurrentUiModel that is the same object
            // as model.
            newUiState = when (model.showsSource == null) {
                true -> TvShowPreviewUiState.Loading(
                    selectedCategory = selectedMainCategory, selectedSubCategory = selectedSubCategory, state = globalTvShowModelState
                )

                else -> when (model.showsSource!!.isEmpty()) {
                    true -> TvShowPreviewUiState.Empty(
                        selectedCategory = selectedMainCategory, selectedSubCategory = selectedSubCategory, state = globalTvShowModelState
                    )

                    else -> TvShowPreviewUiState.Content(
                        pagingSourceItems = model.showsSource!!,
                        state = globalTvShowModelState,
                        selectedItem = model.selectedTvShow,
                        selectedMainCategory = model.selectedMainCategory,
                        selectedSubCategory = model.selectedSubCategory,
                        oldSelectedTvShow = model.oldSelectedTvShow,
                        selectedSeason = currentUiModel.selectedTvShowSeason,
                        selectedEpisode = currentUiModel.selectedTvShowEpisode
                    )
                }
            }
        } else {
            // An unrecognised screen state keeps whatever state is shown now.
            newUiState = _uiState.value
        }

        val isPlayer =
            globalTvShowModelState is TvShowModel.GlobalTvShowModelState.Player
        // Side effect of every call, including the initializer and every restore: the global
        // config learns whether the player screen is showing.
        MediaConfigProvider.INSTANCE.config.setIsPlayerScreen(isPlayer)

        return newUiState
    }

    /**
     * Results come back asynchronously through the use case's paging and event flows collected in
     * onCreateLogic, not from this call.
     */
    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    /**
     * The flag makes repeated calls return early, so a second pair of collectors is never started
     * and InitialAction is sent once.
     */
    override fun onCreateLogic() {
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true
        viewModelScope.launch(modelDispatcher) {
            // If the use case has no paging engine nothing is collected. collectLatest cancels a
            // handler still running when newer data arrives.
            useCase.pagingEngine?.linkPagingSystem()?.collectLatest { data ->
                when (data.retrieveClass()) {
                    // Category rows replace the model's sources; only the selected show and the
                    // expected paging key are kept from the current model, so shows, seasons,
                    // episodes and environment are dropped.
                    RowGlobalItem::class.java -> {
                        setCurrentUiModel(
                            generateTvShowUiModel(
                                useCase.model,
                                data,
                                null,
                                currentUiModel.selectedTvShow,
                                null,
                                null,
                                null,
                                currentUiModel.expectedPagingKey
                            )
                        )
                    }
                    // Show data keeps the environment and expected key but passes no selected show
                    // from the current model, so a selection can only come from the use-case
                    // model.
                    TvShow::class.java -> {
                        setCurrentUiModel(
                            generateTvShowUiModel(
                                useCase.model,
                                null,
                                data,
                                null,
                                null,
                                null,
                                currentUiModel.environmentStateValue,
                                currentUiModel.expectedPagingKey
                            )
                        )
                    }
                    // In Player, episodes update the model unless a season is selected and they
                    // belong to another one. Example: selected season id 12 with SeasonId "12"
                    // updates the model; "13" only updates the environment flow.
                    TvShowEpisode::class.java -> {
                        if (currentUiModel.state is TvShowModel.GlobalTvShowModelState.Player) {
                            // The extra key is read as a nullable String; a missing key gives
                            // null, which never matches a selected season id, so such episodes go
                            // to the flow.
                            val episodesSeasonId = data.additionalKeys["SeasonId"] as String?
                            // episodes of another season than the selected one only update the environment
                            if (currentUiModel.selectedTvShowSeason?.id != null &&
                                episodesSeasonId != currentUiModel.selectedTvShowSeason?.id.toString()
                            ) {
                                _tvShowEnvironmentState.value =
                                    copyEnvironmentShowEpisodes(currentUiModel.environmentStateValue, data)
                                return@collectLatest
                            }
                            // Keeps the current shows source and puts the new episodes into the
                            // environment, keeping its seasons.
                            setCurrentUiModel(
                                generateTvShowUiModel(
                                    useCase.model,
                                    null,
                                    currentUiModel.showsSource,
                                    null,
                                    null,
                                    null,
                                    copyEnvironmentShowEpisodes(currentUiModel.environmentStateValue, data),
                                    currentUiModel.expectedPagingKey
                                )
                            )
                        } else {
                            // Outside Player the flow's current value is the base, so seasons
                            // already delivered there stay beside the new episodes.
                            _tvShowEnvironmentState.value =
                                copyEnvironmentShowEpisodes(tvShowEnvironmentState.value, data)
                        }
                    }
                    // New seasons replace the environment with episodes set to null, so episodes
                    // of an earlier season disappear until the follow-up season selection delivers
                    // new ones.
                    TvShowSeason::class.java -> {
                        if (currentUiModel.state is TvShowModel.GlobalTvShowModelState.Player) {
                            setCurrentUiModel(
                                generateTvShowUiModel(
                                    useCase.model,
                                    null,
                                    currentUiModel.showsSource,
                                    null,
                                    null,
                                    null,
                                    TvShowEnvironmentStateValue(
                                        isSeasonsAvailable = currentUiModel.selectedTvShow?.isWithSeason ?: false,
                                        seasons = data,
                                        episodes = null
                                    ),
                                    currentUiModel.expectedPagingKey
                                )
                            )
                        } else {
                            // The whole value is replaced, dropping episodes held by the flow
                            // until new ones arrive.
                            _tvShowEnvironmentState.value = TvShowEnvironmentStateValue(
                                isSeasonsAvailable = currentUiModel.selectedTvShow?.isWithSeason ?: false,
                                seasons = data,
                                episodes = null
                            )
                        }
                        // Runs after the model update above. In Player or Preview, the season
                        // already selected in the use-case model wins; otherwise the first loaded
                        // season is selected and its episodes are requested. The show id falls back
                        // to 0.
                        val globalTvShowModelState = currentUiModel.state
                        if (globalTvShowModelState is TvShowModel.GlobalTvShowModelState.Player ||
                            globalTvShowModelState is TvShowModel.GlobalTvShowModelState.Preview
                        ) {
                            // The element is cast to TvShowSeason below, so this branch expects
                            // only seasons in the list.
                            val season = useCase.model.selectedSeasonItem ?: data.dataList?.firstOrNull()
                            if (season != null) {
                                onAction(
                                    TvShowAction.SelectTvShowSeason(
                                        tvShowSeason = season as TvShowSeason,
                                        parentTvShowId = data.specialId() ?: 0,
                                        isNeedRefresh = true
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // collectLatest cancels a handler still inside its 300 ms delay when a new event arrives;
        // its finally still restores the saved state before the next event is handled.
        viewModelScope.launch(modelDispatcher) {
            // Each item pairs an event with the use-case model snapshot it came with; the refresh
            // branches build their UI model from that snapshot, not from useCase.model.
            useCase.eventFlow.collectLatest { downLevelEvent ->
                val multiShowModel: TvShowModel = downLevelEvent.model
                val event: Event = downLevelEvent.event

                // Used for all the 300 ms loading flashes, except the non-SSE bundle refresh,
                // which tries a list loading state.
                val loading = TvShowPlayerUiState.UiPlayerLoading
                when {
                    event is CommonEvent.VideoEvent -> {
                        // Only updates the player flow; the UI state is left as it is.
                        _playerItemState.value = event.playerItem
                    }
                    // Targets of other types do nothing. When content is still unavailable the
                    // event is only forwarded to the special-event flow.
                    event is CommonEvent.RefreshPaymentStateEvent -> {
                        val refreshTarget = event.item
                        when (refreshTarget) {
                            is BundleItem -> {
                                // Bundles are treated as never free, so availability rests on
                                // purchaseInfo alone.
                                val isContentAvailable =
                                    isContentAvailable(free = false, purchaseInfo = refreshTarget.purchaseInfo)
                                if (isContentAvailable) {
                                    // SSE events are forwarded first, then the loading flash runs
                                    // and a URL is requested again if the playing paid item
                                    // matches the selected episode.
                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                        // The saved state is put back and rebuilt from the
                                        // current model, keeping any update made during the delay.
                                        val oldState = _uiState.value
                                        _uiState.value = loading
                                        requestUrlIfNeed()
                                        try { delay(300L) } finally { restoreUiState(oldState) }
                                    } else {
                                        val oldState = _uiState.value
                                        // The cast to the List state throws outside List state;
                                        // the state is then left unchanged, yet the delay and
                                        // restore below still run.
                                        try {
                                            _uiState.value = TvShowListUiState.UiListLoading(
                                                selectedCategory = currentUiModel.selectedMainCategory,
                                                selectedSubCategory = currentUiModel.selectedSubCategory,
                                                state = currentUiModel.state as TvShowModel.GlobalTvShowModelState.List
                                            )
                                        } catch (exp: Exception) {
                                            // not on the list screen, nothing to show while refreshing
                                        }
                                        try { delay(300L) } finally { restoreUiState(oldState) }
                                    }
                                } else {
                                    _uiSpecialEventFlow.emit(event)
                                }
                            }
                            is TvShow -> {
                                val isContentAvailable =
                                    isContentAvailable(free = refreshTarget.free, purchaseInfo = refreshTarget.purchaseInfo)
                                if (isContentAvailable) {
                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                        val oldState = _uiState.value
                                        _uiState.value = loading
                                        requestUrlIfNeed()
                                        try { delay(300L) } finally { restoreUiState(oldState) }
                                    } else if (event.successAction != null) {
                                        event.successAction?.invoke()
                                    } else {
                                        val oldState = _uiState.value
                                        _uiState.value = loading
                                        try { delay(300L) } finally { restoreUiState(oldState) }
                                    }
                                } else {
                                    _uiSpecialEventFlow.emit(event)
                                }
                            }
                            is TvShowSeason -> {
                                val isContentAvailable =
                                    isContentAvailable(refreshTarget.free, purchaseInfo = refreshTarget.purchaseInfo)
                                if (isContentAvailable) {
                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                        val oldState = _uiState.value
                                        _uiState.value = loading
                                        try { delay(300L) } finally { restoreUiState(oldState) }
                                    } else {
                                        val oldState = _uiState.value
                                        _uiState.value = loading
                                        try { delay(300L) } finally { restoreUiState(oldState) }
                                    }
                                } else {
                                    _uiSpecialEventFlow.emit(event)
                                }
                            }
                            is TvShowEpisode -> {
                                val isContentAvailable = isContentAvailable(
                                    free = refreshTarget.free, purchaseInfo = refreshTarget.purchaseInfo
                                )
                                if (isContentAvailable) {
                                    // Unlike shows, an SSE episode refresh is forwarded and then
                                    // still runs the successAction or the flash; it never calls
                                    // requestUrlIfNeed.
                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                    }
                                    if (event.successAction != null) {
                                        event.successAction?.invoke()
                                    } else {
                                        val oldState = _uiState.value
                                        _uiState.value = loading
                                        try { delay(300L) } finally { restoreUiState(oldState) }
                                    }
                                } else {
                                    _uiSpecialEventFlow.emit(event)
                                }
                            }
                        }

                    }
                    // Rebuilt from the event's model, keeping the shows source, selected show,
                    // environment and expected key, while seasons and episodes are dropped.
                    event is TvShowEvent.RefreshSelectedTvShowEvent -> {
                        val uiModel = generateTvShowUiModel(
                            multiShowModel,
                            null,
                            currentUiModel.showsSource,
                            currentUiModel.selectedTvShow,
                            null,
                            null,
                            currentUiModel.environmentStateValue,
                            currentUiModel.expectedPagingKey
                        )

                        // The check uses the state before this update. In Player or Preview the
                        // flows are cleared so the previous show's seasons, episodes and player
                        // item do not linger.
                        if ((currentUiModel.state is TvShowModel.GlobalTvShowModelState.Player) ||
                            (currentUiModel.state is TvShowModel.GlobalTvShowModelState.Preview)
                        ) {
                            _tvShowEnvironmentState.value = null
                            _playerItemState.value = null
                        }
                        setCurrentUiModel(uiModel)
                    }
                    // Keeps every source of the current model, including seasons and episodes; the
                    // player item is set after the model, so flow collectors see the new model
                    // state already in place.
                    event is TvShowEvent.RefreshSelectedEpisodeEvent -> {
                        val uiModel = generateTvShowUiModel(
                            multiShowModel,
                            null,
                            currentUiModel.showsSource,
                            currentUiModel.selectedTvShow,
                            currentUiModel.seasonsSource,
                            currentUiModel.episodes,
                            currentUiModel.environmentStateValue,
                            currentUiModel.expectedPagingKey
                        )
                        setCurrentUiModel(uiModel)
                        _playerItemState.value = event.basicPlayerItem
                    }
                    // Keeps the seasons source but drops episodes, which come back through the
                    // paging collector.
                    event is TvShowEvent.RefreshSelectedSeasonEvent -> {
                        val uiModel = generateTvShowUiModel(
                            multiShowModel,
                            null,
                            currentUiModel.showsSource,
                            currentUiModel.selectedTvShow,
                            currentUiModel.seasonsSource,
                            null,
                            currentUiModel.environmentStateValue,
                            currentUiModel.expectedPagingKey
                        )
                        setCurrentUiModel(uiModel)
                    }
                    // Drops every source and takes the expected paging keys from the event, so the
                    // screen falls back to its loading state until paging data arrives; only the
                    // environment is kept.
                    event is TvShowEvent.StartEvent -> {
                        val model = multiShowModel
                        setCurrentUiModel(
                            generateTvShowUiModel(
                                model,
                                null,
                                null,
                                null,
                                null,
                                null,
                                currentUiModel.environmentStateValue,
                                event.pagingExpectedKeys
                            )
                        )

                        val tvShow = model.selectedTvShowItem
                        val episode = model.selectedEpisodeItem
                        // In Player an episode URL is requested only when the show has no seasons
                        // or a season is selected. Example: a show with seasons, an episode but no
                        // season requests nothing; with no episode, the trailer URL is requested
                        // again if the last request was a trailer.
                        if (model.getTvShowGlobalState() is TvShowModel.GlobalTvShowModelState.Player) {
                            if (episode != null) {
                                // True also when no show is selected or its season flag is not
                                // true.
                                if (model.selectedTvShowItem?.isWithSeason != true || model.selectedSeasonItem != null) {
                                    onAction(CommonAction.RequestUrlAction(episode))
                                }
                            } else {
                                if (model.isLastRequestetUrlTrailer() && tvShow != null) {
                                    onAction(CommonAction.RequestUrlAction(tvShow, true))
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sent after both collectors are launched; the events and paging data it triggers arrive
        // through them.
        onAction(TvShowAction.InitialAction)
    }

    /**
     * The link methods hand out the same flows as the public properties, typed as read-only flows.
     */
    fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItemState

    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow

    fun linkEnvironmentStateFlow(): StateFlow<TvShowEnvironmentStateValue?> = tvShowEnvironmentState

    /**
     * presenterUI must also implement MediaListPresenter, otherwise this cast throws
     * ClassCastException.
     */
    fun getMediaListPresenter(): MediaListPresenter = presenterUI as MediaListPresenter
}
