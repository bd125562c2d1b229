/*
 * Turns paging sources and use case events into the UI state of a set-top box screen for browsing
 * and playing TV shows. onCreateLogic starts two coroutines, once per view model. One collects the
 * use case's paging engine and the other collects its event flow. Both rebuild the shared
 * currentUiModel with generateTvShowUiModel and pass it to setCurrentUiModel, which maps the
 * model's global state (Main, CategoryContent, List, Player, Preview) to a TvShowUiState through
 * generateUiState. Season and episode data that is not part of the Player model goes into a
 * separate environment StateFlow. Payment refresh events are either forwarded to specialEventFlow
 * or briefly replace the screen with a loading state for 300 ms.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.base_core.domain.tv_show.TvShowModel.GlobalTvShowModelState
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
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
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.generateTvShowUiModel
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.RowPagingSource
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowsPagingSource
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.EpisodesSeasonPagingSource
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.EpisodesPagingSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import com.tordanor.android.base_core.domain.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbTvShowViewModel(
    private val useCase: TvShowUseCase
) : StbBaseViewModel() {

    /**
     * Model shared by both collectors: every branch reads it and replaces it through
     * setCurrentUiModel. The first one is built from the use case model, with no paging sources
     * passed and an empty map of expected paging keys.
     */
    private var currentUiModel: TvShowUiModel = generateTvShowUiModel(
        model = useCase.model,
        expectedPagingKeys = emptyMap<String, String>()
    )

    /**
     * The initial value is generated from the starting model, so currentUiModel has to be
     * initialized before this line.
     */
    private val _uiState = mutableStateOf(generateUiState(currentUiModel))
    /**
     * Exposes the same MutableState object that the view model writes.
     */
    val uiState = _uiState

    /**
     * Carries payment refresh events that the UI has to handle itself. It is created with default
     * settings and no replay, so an event emitted while nobody collects is lost, and emit suspends
     * until every active collector has taken it.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<CommonEvent>()
    val specialEventFlow = _uiSpecialEventFlow

    /**
     * Current player item. VideoEvent and RefreshSelectedEpisodeEvent set it,
     * RefreshSelectedTvShowEvent clears it in Player or Preview, and requestUrlIfNeed reads it.
     */
    private val _playerItemState = MutableStateFlow<PlayerItem?>(null)
    val playerItemState = _playerItemState

    /**
     * Seasons and episodes that are kept outside the UI model: sources arriving outside the Player
     * state, and Player episodes for a season other than the selected one.
     * RefreshSelectedTvShowEvent resets it to null in Player or Preview.
     */
    private val _tvShowEnvironmentState = MutableStateFlow<TvShowEnvironmentStateValue?>(null)
    val tvShowEnvironmentState = _tvShowEnvironmentState

    /**
     * Starts the paging collector and the event collector, then sends InitialAction to the use
     * case after both have been launched.
     */
    override fun onCreateLogic() {
        // The flag comes from the base view model; a second call returns here so no duplicate
        // collectors are started.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        // Each source from linkPagingSystem is handled by the class that retrieveClass reports;
        // collectLatest cancels unfinished handling of a source when the next one arrives. When
        // pagingEngine is null, nothing is collected.
        viewModelScope.launch(Dispatchers.IO) {
            useCase.pagingEngine?.linkPagingSystem()?.collectLatest { source ->
                when (source.retrieveClass()) {
                    // A row source rebuilds the model with the row, keeping the selected show and
                    // the expected paging keys; the shows source is not passed along.
                    RowGlobalItem::class.java -> {
                        setCurrentUiModel(
                            generateTvShowUiModel(
                                model = useCase.model,
                                row = source as RowPagingSource,
                                selectedTvShow = currentUiModel.selectedTvShow,
                                expectedPagingKeys = currentUiModel.expectedPagingKey
                            )
                        )
                    }
                    // A shows source rebuilds the model with the new shows, keeping the expected
                    // keys and the environment; selectedTvShow is not passed here.
                    TvShow::class.java -> {
                        setCurrentUiModel(
                            generateTvShowUiModel(
                                model = useCase.model,
                                shows = source as TvShowsPagingSource,
                                expectedPagingKeys = currentUiModel.expectedPagingKey,
                                environmentStateValue = currentUiModel.environmentStateValue
                            )
                        )
                    }
                    TvShowEpisode::class.java -> {
                        // In Player the environment is placed in the UI model, where
                        // generateUiState hands it to the player content as
                        // selectedShowEnvironment; in other states episodes only reach the
                        // environment flow.
                        if (currentUiModel.state is GlobalTvShowModelState.Player) {
                            // Episodes of another season than the selected one only update the environment state
                            if (currentUiModel.selectedTvShowSeason?.id != null &&
                                source.additionalKeys["SeasonId"] as String? != currentUiModel.selectedTvShowSeason?.id.toString()
                            ) {
                                // The season check compares the SeasonId string key with the
                                // selected season id as text. With selected season 12, a source
                                // with SeasonId "7", or with no SeasonId, lands here and the model
                                // is left unchanged; SeasonId "12", or no selected season id,
                                // takes the else branch. This value is built from the model's
                                // environment, not from the flow's current value.
                                _tvShowEnvironmentState.value = copyEnvironmentShowEpisodes(
                                    currentUiModel.environmentStateValue,
                                    (source as EpisodesPagingSource)
                                )
                            } else {
                                // Rebuilds the model with the same shows and expected keys and an
                                // environment whose episodes are replaced by this source.
                                setCurrentUiModel(
                                    generateTvShowUiModel(
                                        model = useCase.model,
                                        shows = currentUiModel.showsSource,
                                        environmentStateValue = copyEnvironmentShowEpisodes(
                                            currentUiModel.environmentStateValue,
                                            (source as EpisodesPagingSource)
                                        ),
                                        expectedPagingKeys = currentUiModel.expectedPagingKey
                                    )
                                )
                            }
                        } else {
                            // Outside Player the flow's own previous value is the base, so seasons
                            // stored there earlier are kept next to the new episodes.
                            _tvShowEnvironmentState.value =
                                copyEnvironmentShowEpisodes(tvShowEnvironmentState.value, (source as EpisodesPagingSource))
                        }
                    }
                    TvShowSeason::class.java -> {
                        // A fresh environment is built with only the seasons, so episodes held in
                        // the previous environment are not carried over. isSeasonsAvailable
                        // follows the selected show's isWithSeason and is false when no show is
                        // selected.
                        if (currentUiModel.state is TvShowModel.GlobalTvShowModelState.Player) {
                            setCurrentUiModel(
                                generateTvShowUiModel(
                                    model = useCase.model,
                                    shows = currentUiModel.showsSource,
                                    environmentStateValue = TvShowEnvironmentStateValue(
                                        isSeasonsAvailable = currentUiModel.selectedTvShow?.isWithSeason ?: false,
                                        seasons = (source as EpisodesSeasonPagingSource)
                                    ),
                                    expectedPagingKeys = currentUiModel.expectedPagingKey
                                )
                            )
                        } else {
                            // Same value as in Player, but it goes only to the environment flow,
                            // replacing any episodes stored there.
                            _tvShowEnvironmentState.value = TvShowEnvironmentStateValue(
                                isSeasonsAvailable = currentUiModel.selectedTvShow?.isWithSeason
                                    ?: false,
                                seasons = (source as EpisodesSeasonPagingSource)
                            )
                        }
                        // After seasons arrive in Player or Preview, a season is selected: the use
                        // case's selected season if set, otherwise the first loaded one, with
                        // the show id that source.specialId() holds. Nothing is selected while no
                        // seasons are loaded.
                        val state = currentUiModel.state
                        if (state is GlobalTvShowModelState.Player || state is GlobalTvShowModelState.Preview) {
                            val tvShowSeason =
                                useCase.model.selectedSeasonItem ?: source.dataList?.firstOrNull()
                            if (tvShowSeason != null) {
                                // parentTvShowId falls back to 0 when the source has no special
                                // id; isNeedRefresh is always true here.
                                onAction(
                                    TvShowAction.SelectTvShowSeason(
                                        tvShowSeason = tvShowSeason as TvShowSeason,
                                        parentTvShowId = source.specialId() ?: 0,
                                        isNeedRefresh = true
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        // Events are handled one at a time with collectLatest, so a new event cancels a pending
        // 300 ms delay. The finally blocks below still restore the saved state when that happens.
        viewModelScope.launch(Dispatchers.IO) {
            useCase.eventFlow.collectLatest {
                // The same value is the temporary state in most payment branches, and it is
                // compared by reference before the saved state is put back.
                val loadingState = TvShowPlayerUiState.UiPlayerLoading
                when (val event = it.event) {
                    is CommonEvent.VideoEvent -> {
                        // A video event only publishes the player item; the UI model is left as it
                        // is.
                        _playerItemState.value = event.playerItem
                        return@collectLatest
                    }
                    is CommonEvent.RefreshPaymentStateEvent -> {
                        // Each item type is tested with isContentAvailable. Content that is not
                        // available is only forwarded to specialEventFlow, and the UI state stays
                        // unchanged.
                        when (val item = event.item) {
                            is TvShow -> {
                                if (isContentAvailable(item.free, item.purchaseInfo)) {
                                    // For an available show, an SSE event is forwarded and the
                                    // loading flash is shown; otherwise successAction runs if
                                    // present, and the flash is shown only when there is none.
                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                        val currentState = _uiState.value
                                        // Loading flash: the current state is saved, loadingState
                                        // is shown for 300 ms, and the saved state is restored
                                        // only if loadingState is still in place. For example,
                                        // Content becomes UiPlayerLoading and then Content again;
                                        // if another state was set during the delay, that state
                                        // stays.
                                        _uiState.value = loadingState
                                        try {
                                            delay(300)
                                        } finally {
                                            if (_uiState.value === loadingState) _uiState.value = currentState
                                        }
                                        return@collectLatest
                                    }
                                    // When a success action is present, it runs and the UI state
                                    // is not touched.
                                    event.successAction?.let { action ->
                                        action.invoke()
                                        return@collectLatest
                                    } ?: run {
                                        val state = _uiState.value
                                        _uiState.value = loadingState
                                        try {
                                            delay(300)
                                        } finally {
                                            if (_uiState.value === loadingState) _uiState.value = state
                                        }
                                        return@collectLatest
                                    }
                                } else {
                                    _uiSpecialEventFlow.emit(event)
                                    return@collectLatest
                                }
                            }
                            is TvShowSeason -> {
                                // An available season always gets the loading flash, whether or
                                // not the event came from SSE; successAction is not used for
                                // seasons.
                                if (isContentAvailable(item.free, item.purchaseInfo)) {
                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                    }
                                    val state = _uiState.value
                                    _uiState.value = loadingState
                                    try {
                                        delay(300)
                                    } finally {
                                        if (_uiState.value === loadingState) _uiState.value = state
                                    }
                                    return@collectLatest
                                } else {
                                    _uiSpecialEventFlow.emit(event)
                                    return@collectLatest
                                }
                            }
                            is TvShowEpisode -> {
                                // Unlike the show branch, an SSE event for an episode is forwarded
                                // and then still goes on to successAction or the loading flash.
                                if (isContentAvailable(item.free, item.purchaseInfo)) {
                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                    }
                                    event.successAction?.let { action ->
                                        action.invoke()
                                        return@collectLatest
                                    } ?: run {
                                        val state = _uiState.value
                                        _uiState.value = loadingState
                                        // The URL request is issued while the loading state is
                                        // shown, before the delay starts.
                                        requestUrlIfNeed()
                                        try {
                                            delay(300)
                                        } finally {
                                            if (_uiState.value === loadingState) _uiState.value = state
                                        }
                                        return@collectLatest
                                    }
                                } else {
                                    _uiSpecialEventFlow.emit(event)
                                    return@collectLatest
                                }
                            }
                            is BundleItem -> {
                                // Bundles pass false as the free flag, so their availability is
                                // decided by purchaseInfo.
                                if (isContentAvailable(false, item.purchaseInfo)) {
                                    // An SSE bundle event is forwarded and uses the player loading
                                    // flash, with a URL request, instead of the list loading state
                                    // below.
                                    if (event.isSseEvent) {
                                        _uiSpecialEventFlow.emit(event)
                                        val state = _uiState.value
                                        _uiState.value = loadingState
                                        requestUrlIfNeed()
                                        try {
                                            delay(300)
                                        } finally {
                                            if (_uiState.value === loadingState) _uiState.value = state
                                        }
                                        return@collectLatest
                                    }
                                    val state = _uiState.value
                                    // Only shown when the current screen is the list
                                    try {
                                        // The cast to GlobalTvShowModelState.List throws when the
                                        // screen is not a list. The empty catch then leaves the
                                        // current state in place, and only the delay follows.
                                        _uiState.value =
                                                TvShowListUiState.UiListLoading(
                                                    currentUiModel.selectedMainCategory,
                                                    currentUiModel.selectedSubCategory,
                                                    currentUiModel.state as GlobalTvShowModelState.List
                                                )
                                    } catch (ex: Exception) {
                                    }
                                    try {
                                        delay(300)
                                    } finally {
                                        // Checked by type, not by reference: any UiListLoading
                                        // present after the delay is replaced by the saved state.
                                        if (_uiState.value is TvShowListUiState.UiListLoading) _uiState.value = state
                                    }
                                    return@collectLatest
                                } else {
                                    _uiSpecialEventFlow.emit(event)
                                    return@collectLatest
                                }
                            }
                        }
                    }
                    is TvShowEvent.RefreshSelectedEpisodeEvent -> {
                        // Rebuilds from the event's model and keeps every current source, the
                        // environment and the selected show, with row passed explicitly as null.
                        // The player item is updated only after the new UI state has been pushed.
                        setCurrentUiModel(
                            generateTvShowUiModel(
                                model = it.model,
                                shows = currentUiModel.showsSource,
                                environmentStateValue = currentUiModel.environmentStateValue,
                                expectedPagingKeys = currentUiModel.expectedPagingKey,
                                row = null,
                                seasons = currentUiModel.seasonsSource,
                                episodes = currentUiModel.episodes,
                                selectedTvShow = currentUiModel.selectedTvShow
                            )
                        )
                        _playerItemState.value = event.basicPlayerItem
                        return@collectLatest
                    }
                    is TvShowEvent.StartEvent -> {
                        // A start event rebuilds from the event's model with its new expected
                        // paging keys, keeping only the environment from the current model.
                        setCurrentUiModel(
                            generateTvShowUiModel(
                                model = it.model,
                                environmentStateValue = currentUiModel.environmentStateValue,
                                expectedPagingKeys = (event as TvShowEvent.StartEvent).pagingExpectedKeys
                            )
                        )
                        val selectedSeries = it.model.selectedTvShowItem
                        val selectedPlayerEpisode = it.model.selectedEpisodeItem
                        // In Player a URL is requested at once. If an episode is selected, its URL
                        // is requested, provided the show has no seasons or a season is already
                        // chosen. For example, isWithSeason true with no selected season sends
                        // nothing. Without an episode, the selected show's trailer URL is
                        // requested when the last requested URL was a trailer.
                        if (it.model.getTvShowGlobalState() is GlobalTvShowModelState.Player) {
                            if (selectedPlayerEpisode != null) {
                                if (it.model.selectedTvShowItem?.isWithSeason != true || it.model.selectedSeasonItem != null) {
                                    onAction(
                                        CommonAction.RequestUrlAction(
                                            item = selectedPlayerEpisode
                                        )
                                    )
                                }
                            } else if (it.model.isLastRequestetUrlTrailer()) {
                                selectedSeries?.let { item ->
                                    onAction(
                                        CommonAction.RequestUrlAction(
                                            item = item,
                                            isTrailer = true
                                        )
                                    )
                                }
                            }
                        }
                        return@collectLatest
                    }
                    is TvShowEvent.RefreshSelectedTvShowEvent -> {
                        // The new model is built first. The environment and player flows are set
                        // to null in Player or Preview before the new UI state is published.
                        val state = generateTvShowUiModel(
                            model = it.model,
                            shows = currentUiModel.showsSource,
                            environmentStateValue = currentUiModel.environmentStateValue,
                            expectedPagingKeys = currentUiModel.expectedPagingKey,
                            selectedTvShow = currentUiModel.selectedTvShow
                        )
                        if (currentUiModel.state is GlobalTvShowModelState.Player || currentUiModel.state is GlobalTvShowModelState.Preview) {
                            _tvShowEnvironmentState.value = null
                            _playerItemState.value = null
                        }
                        setCurrentUiModel(state)
                    }
                    is TvShowEvent.RefreshSelectedSeasonEvent -> {
                        // Keeps the seasons source and the selected show but passes no episodes,
                        // unlike the episode refresh.
                        setCurrentUiModel(
                            generateTvShowUiModel(
                                model = it.model,
                                shows = currentUiModel.showsSource,
                                environmentStateValue = currentUiModel.environmentStateValue,
                                expectedPagingKeys = currentUiModel.expectedPagingKey,
                                seasons = currentUiModel.seasonsSource,
                                selectedTvShow = currentUiModel.selectedTvShow
                            )
                        )
                    }
                }

            }
        }

        onAction(TvShowAction.InitialAction)
    }

    /**
     * Stopping does nothing here; both collectors run until viewModelScope is cancelled.
     */
    override fun onStop() {}

    private fun setCurrentUiModel(model: TvShowUiModel) {
        // Stored before generateUiState runs, because its Player and Preview branches read the
        // selected season, episode and old show from currentUiModel, not from the argument.
        currentUiModel = model
        val state = generateUiState(model)
        val value = uiState.value
        // Content states are always pushed; other states only when they differ
        if (value is TvShowMainUiState.Content || value is TvShowListUiState.Content ||
            value is TvShowPlayerUiState.Content || value is TvShowPreviewUiState.Content
        ) {
            _uiState.value = state
        } else if (value != state) {
            _uiState.value = state
        }
    }

    /**
     * Main and CategoryContent are derived from categorySource, and List and Preview from
     * showsSource. A null source gives a loading state, an empty one an empty state, and otherwise
     * a Content state; the casts inside each branch match its condition.
     */
    private fun generateUiState(model: TvShowUiModel): TvShowUiState {
        when {
            model.state is GlobalTvShowModelState.Main -> {
                return when {
                    model.categorySource == null -> {
                        TvShowMainUiState.UiMainLoading
                    }
                    model.categorySource?.isEmpty() == true -> {
                        TvShowMainUiState.UiMainEmpty
                    }
                    else -> {
                        TvShowMainUiState.Content(
                            pagingSourceCategory = model.categorySource!!,
                            state = model.state as GlobalTvShowModelState.Main,
                            selectedItem = model.selectedTvShow,
                            selectedCategory = model.selectedMainCategory,
                            selectedSubCategory = model.selectedSubCategory
                        )
                    }
                }
            }
            model.state is GlobalTvShowModelState.CategoryContent -> {
                return when {
                    model.categorySource == null -> {
                        TvShowCategoryContentUiState.Loading(
                            model.selectedMainCategory,
                            model.selectedSubCategory,
                            model.state as GlobalTvShowModelState.CategoryContent
                        )
                    }
                    model.categorySource?.isEmpty() == true -> {
                        TvShowCategoryContentUiState.Empty(
                            model.selectedMainCategory,
                            model.selectedSubCategory,
                            model.state as GlobalTvShowModelState.CategoryContent
                        )
                    }
                    else -> {
                        TvShowCategoryContentUiState.Content(
                            pagingSourceCategory = model.categorySource!!,
                            state = model.state as GlobalTvShowModelState.CategoryContent,
                            selectedItem = model.selectedTvShow,
                            selectedCategory = model.selectedMainCategory,
                            selectedSubCategory = model.selectedSubCategory
                        )
                    }
                }
            }
            model.state is GlobalTvShowModelState.List -> {
                return when {
                    model.showsSource == null -> {
                        TvShowListUiState.UiListLoading(
                            model.selectedMainCategory,
                            model.selectedSubCategory,
                            model.state as GlobalTvShowModelState.List
                        )
                    }
                    model.showsSource?.isEmpty() == true -> {
                        TvShowListUiState.UiListEmpty(
                            model.selectedMainCategory,
                            model.selectedSubCategory,
                            model.state as GlobalTvShowModelState.List
                        )
                    }
                    else -> {
                        TvShowListUiState.Content(
                            pagingSourceItems = model.showsSource!!,
                            state = model.state as GlobalTvShowModelState.List,
                            selectedItem = model.selectedTvShow,
                            model.selectedMainCategory,
                            model.selectedSubCategory
                        )
                    }
                }
            }
            model.state is GlobalTvShowModelState.Player -> {
                return when {
                    // Player has no empty case. It stays loading until both the shows source and
                    // the selected show exist, then picks Content or Trailer from the use case
                    // model's last requested URL, not from the argument. For example, with shows
                    // present, a show selected and the last request a trailer, the result is
                    // Trailer.
                    model.showsSource == null || model.selectedTvShow == null -> TvShowPlayerUiState.UiPlayerLoading
                    !useCase.model.isLastRequestetUrlTrailer() -> {
                        TvShowPlayerUiState.Content(
                            pagingSourceItems = model.showsSource!!,
                            state = model.state as GlobalTvShowModelState.Player,
                            selectedItem = model.selectedTvShow!!,
                            oldSelectedItem = currentUiModel.oldSelectedTvShow,
                            selectedMainCategory = model.selectedMainCategory,
                            selectedSubCategory = model.selectedSubCategory,
                            selectedSeason = currentUiModel.selectedTvShowSeason,
                            selectedEpisode = currentUiModel.selectedTvShowEpisode,
                            selectedShowEnvironment = model.environmentStateValue
                        )
                    }
                    else -> {
                        TvShowPlayerUiState.Trailer(
                            selectedItem = model.selectedTvShow!!
                        )
                    }
                }
            }
            model.state is GlobalTvShowModelState.Preview -> {
                return when {
                    model.showsSource == null -> {
                        TvShowPreviewUiState.Loading(
                            model.selectedMainCategory,
                            model.selectedSubCategory,
                            model.state as GlobalTvShowModelState.Preview
                        )
                    }
                    model.showsSource?.isEmpty() == true -> {
                        TvShowPreviewUiState.Empty(
                            model.selectedMainCategory,
                            model.selectedSubCategory,
                            model.state as GlobalTvShowModelState.Preview
                        )
                    }
                    else -> {
                        TvShowPreviewUiState.Content(
                            pagingSourceItems = model.showsSource!!,
                            state = model.state as GlobalTvShowModelState.Preview,
                            selectedItem = model.selectedTvShow,
                            selectedMainCategory = model.selectedMainCategory,
                            selectedSubCategory = model.selectedSubCategory,
                            oldSelectedTvShow = model.oldSelectedTvShow,
                            selectedEpisode = currentUiModel.selectedTvShowEpisode,
                            selectedSeason = currentUiModel.selectedTvShowSeason
                        )
                    }
                }
            }
            else -> {
                // Any other global state returns the current UI state, so the screen keeps what it
                // shows.
                return uiState.value
            }
        }
    }

    /**
     * Every user action goes straight to the use case. The collectors also use this to select
     * seasons and request URLs.
     */
    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    // Replaces the episodes of an existing environment state or creates a new one
    private fun copyEnvironmentShowEpisodes(
        value: TvShowEnvironmentStateValue?,
        source: EpisodesPagingSource
    ): TvShowEnvironmentStateValue {
        // Keeps the other fields of an existing value; a new one takes isSeasonsAvailable from the
        // selected show, false when none is selected.
        return (value?.copy(episodes = source)
            ?: TvShowEnvironmentStateValue(
                isSeasonsAvailable = currentUiModel.selectedTvShow?.isWithSeason
                    ?: false, episodes = source
            ))
    }

    /**
     * Asks for a new episode URL only when all four hold: Player state, a selected episode, a paid
     * player item, and that item's mediaAnalyticId equal to the episode id. For example, a paid
     * item with id 42 and selected episode 42 sends a RequestUrlAction; a free item, or an item
     * for episode 41, sends nothing.
     */
    private fun requestUrlIfNeed() {
        if (currentUiModel.state is GlobalTvShowModelState.Player &&
            currentUiModel.selectedTvShowEpisode != null &&
            ((playerItemState.value as PlayerItem?)?.isPaidContent == true) &&
            (playerItemState.value as PlayerItem?)?.mediaAnalyticId == currentUiModel.selectedTvShowEpisode?.id
        ) {
            onAction(
                CommonAction.RequestUrlAction(
                    item = currentUiModel.selectedTvShowEpisode!!
                )
            )
        }
    }

    /**
     * Returns the same flow that the view model writes, typed as read-only.
     */
    fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItemState

    /**
     * SharedFlow is covariant, so the CommonEvent flow can be returned as a flow of Event.
     */
    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow

    fun linkEnvironmentStateFlow(): StateFlow<TvShowEnvironmentStateValue?> = tvShowEnvironmentState
}
