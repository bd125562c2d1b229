/*
 * Turns the state of a MoviesUseCase into one Compose MovieUiState and also publishes the current
 * PlayerItem and one-off CommonEvents for the screen. onCreateLogic starts two collectors on
 * viewModelScope. One collects paging sources and the other collects use case events; both rebuild
 * the shared currentUiModel and pass it through generateUiState. After both collectors are
 * launched, onCreateLogic sends the initial action. The collectors write to _uiState through the
 * same rule: a Content state on screen is always replaced, and any other state is replaced only
 * when the new state is not equal to it.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.vod_core.movies.movieGlobalState
import com.tordanor.android.vod_core.movies.selectedMovie
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.movie.MoviesModel
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.movies.entity.MovieEvent
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.entity.MovieUiModel
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.entity.MovieUiModelKt.generateMovieUiModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import com.tordanor.android.base_core.domain.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbMoviesViewModel(
    private val useCase: MoviesUseCase,
) : StbBaseViewModel() {

    /**
     * Snapshot of the use case model plus the paging sources, selected item and expected paging
     * keys; it starts with null sources, which generateUiState maps to a loading state. Every
     * rebuild replaces the whole object and carries forward only the parts passed in again.
     */
    private var currentUiModel = generateMovieUiModel(useCase.model, null, null, null, null, emptyMap<String, String>())
    /**
     * Under structuralEqualityPolicy, writing a value equal to the current one is not treated as a
     * change, so such a write does not recompose.
     */
    private val _uiState: MutableState<MovieUiState> = mutableStateOf(generateUiState(currentUiModel), structuralEqualityPolicy())
    val uiState: MutableState<MovieUiState>
        get() = _uiState

    /**
     * Created with no replay or buffer, so emit suspends until every current subscriber has
     * received the event, and an event emitted while nothing is subscribed is dropped.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<CommonEvent>()
    val specialEventFlow: SharedFlow<CommonEvent> = _uiSpecialEventFlow

    /**
     * Holds the item for the player; a StateFlow conflates values and ignores a value equal to the
     * current one.
     */
    private val _playerItemState: MutableStateFlow<PlayerItem?> = MutableStateFlow(null)
    val playerItemState: StateFlow<PlayerItem?> = _playerItemState

    /**
     * Picks the source that fits each global state: Main and CategoryContent use
     * pagingSourceCategory, while List, Player and Preview use pagingSourceItems. A null source
     * gives Loading, an empty source gives Empty, and anything else gives Content. For example, a
     * List state with a non-null, non-empty items source gives MovieListUiState.Content.
     */
    private fun generateUiState(model: MovieUiModel): MovieUiState {
        return when (model.state) {
            is MoviesModel.GlobalMoviesModelState.Main -> {
                if (model.pagingSourceCategory == null) {
                    MovieMainUiState.UiMainLoading
                } else if (model.pagingSourceCategory.isEmpty()) {
                    MovieMainUiState.UiMainEmpty
                } else {
                    MovieMainUiState.Content(model.pagingSourceCategory, model.state as GlobalMoviesModelState.Main, model.selectedItem, model.selectedMainCategory, model.selectedSubCategory)
                }
            }
            is MoviesModel.GlobalMoviesModelState.CategoryContent -> {
                if (model.pagingSourceCategory == null) {
                    MovieCategoryContentUiState.Loading(model.selectedMainCategory)
                } else if (model.pagingSourceCategory.isEmpty()) {
                    MovieCategoryContentUiState.Empty
                } else {
                    MovieCategoryContentUiState.Content(model.pagingSourceCategory, model.state as GlobalMoviesModelState.CategoryContent, model.selectedItem, model.selectedMainCategory, model.selectedSubCategory)
                }
            }
            is MoviesModel.GlobalMoviesModelState.List -> {
                if (model.pagingSourceItems == null) {
                    MovieListUiState.UiListLoading(model.selectedMainCategory, model.selectedSubCategory, model.state as GlobalMoviesModelState.List)
                } else if (model.pagingSourceItems.isEmpty()) {
                    MovieListUiState.UiListEmpty
                } else {
                    MovieListUiState.Content(model.pagingSourceItems, model.state as GlobalMoviesModelState.List, model.selectedItem, model.selectedMainCategory, model.selectedSubCategory)
                }
            }
            is MoviesModel.GlobalMoviesModelState.Player -> {
                // Player has no Empty case: it needs both an items source and a selected item, and
                // otherwise it shows UiPlayerLoading. When the model reports an active trailer, it
                // shows Trailer instead of Content.
                if (model.pagingSourceItems != null && model.selectedItem != null) {
                    if (useCase.model.getIsTrailerActive()) {
                        MoviePlayerUiState.Trailer(model.selectedItem)
                    } else {
                        // Reads oldSelectedMovie from the field rather than from the argument; in
                        // every call shown here the argument is currentUiModel itself.
                        MoviePlayerUiState.Content(
                            model.pagingSourceItems, model.state as GlobalMoviesModelState.Player, model.selectedItem, this.currentUiModel.oldSelectedMovie,
                            model.selectedMainCategory, model.selectedSubCategory
                        )
                    }
                } else {
                    MoviePlayerUiState.UiPlayerLoading
                }
            }
            is MoviesModel.GlobalMoviesModelState.Preview -> {
                if (model.pagingSourceItems == null) {
                    MoviePreviewUiState.Loading(model.selectedMainCategory, model.selectedSubCategory, model.state as GlobalMoviesModelState.Preview)
                } else if (model.pagingSourceItems.isEmpty()) {
                    MoviePreviewUiState.Empty
                } else {
                    MoviePreviewUiState.Content(
                        model.pagingSourceItems, model.state as GlobalMoviesModelState.Preview, model.selectedItem,
                        model.selectedMainCategory, model.selectedSubCategory, model.oldSelectedMovie
                    )
                }
            }
            // Search does not produce a new state here; it keeps whatever state is already on
            // screen.
            GlobalMoviesModelState.Search -> uiState.value
        }
    }

    /**
     * Forwards the action to the use case; any result comes back through the event flow or the
     * paging engine collected in onCreateLogic.
     */
    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    override fun onCreateLogic() {
        // Guard flag so that a repeated call does not start a second pair of collectors or send
        // the initial action again.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        viewModelScope.launch(Dispatchers.IO) {
            // With collectLatest, a newer paging source cancels the handling of the previous one.
            // Each source is treated as a PagingSource of BaseIdEntity without a check.
            useCase.pagingEngine.linkPagingSystem().collectLatest { source ->
                source as PagingSource<BaseIdEntity>
                // The element class of the source decides its slot: RowGlobalItem goes to the
                // category slot and Movie goes to the items slot. A source of any other class is
                // ignored.
                val classCast = source.retrieveClass()
                if (classCast == RowGlobalItem::class.java) {
                    // Only the category slot is filled here; the items source and the selected
                    // item are passed as null, and the expected paging key is carried over.
                    currentUiModel = generateMovieUiModel(useCase.model, null, source, null, null, currentUiModel.expectedPagingKey)
                    val newState = generateUiState(currentUiModel)
                    val first = uiState.value
                    // content states are always replaced, other states only when they changed
                    if ((first is MovieMainUiState.Content ||
                                first is MovieListUiState.Content ||
                                first is MoviePlayerUiState.Content ||
                                first is MoviePreviewUiState.Content).not()
                    ) {
                        if (first != newState) {
                            _uiState.value = newState
                        }
                    } else {
                        _uiState.value = newState
                    }
                } else if (classCast == Movie::class.java) {
                    // Mirror of the category case: the items slot is filled, the category source
                    // and the selected item are passed as null, and the expected paging key is
                    // kept.
                    currentUiModel = generateMovieUiModel(useCase.model, null, null, source, null, currentUiModel.expectedPagingKey)
                    val newState = generateUiState(currentUiModel)
                    val first = uiState.value
                    if ((first is MovieMainUiState.Content ||
                                first is MovieListUiState.Content ||
                                first is MoviePlayerUiState.Content ||
                                first is MoviePreviewUiState.Content).not()
                    ) {
                        if (first != newState) {
                            _uiState.value = newState
                        }
                    } else {
                        _uiState.value = newState
                    }

                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the block for an older event when a newer one arrives. That
            // includes a pending delay(300); its finally still puts the captured state back unless
            // a newer one was set.
            useCase.eventFlow.collectLatest { event ->
                val modelEvent = event.event
                val model = event.model
                // Captured before this event changes anything, so the short loading flash below
                // can put this screen back afterwards.
                val state = uiState.value
                // The code compares by identity against this value in the finally blocks, so it
                // restores the state only if the screen still shows this loading value and nothing
                // newer has replaced it.
                val uiLoadingState = MoviePlayerUiState.UiPlayerLoading
                when {
                    modelEvent is CommonEvent.VideoEvent -> {
                        // A video event only updates the player item; the UI state is left as it
                        // is.
                        _playerItemState.value = modelEvent.playerItem
                    }
                    modelEvent is CommonEvent.RefreshPaymentStateEvent -> {
                        val item = modelEvent.item
                        when {
                            item is BundleItem -> {
                                val purchaseInfo = item.purchaseInfo
                                // A bundle is never counted as free, so availability here depends
                                // only on its purchase info. If the bundle is not available, the
                                // event goes to the special event flow.
                                if (isContentAvailable(false, purchaseInfo)) {
                                    if (modelEvent.isSseEvent) {
                                        // When the SSE event reports that the bundle is now
                                        // usable, the screen first gets the event, then shows a
                                        // player loading state for 300 ms.
                                        this@StbMoviesViewModel._uiSpecialEventFlow.emit(modelEvent)
                                        _uiState.value = uiLoadingState
                                        // In the player, a new URL is requested only when the
                                        // playing item is paid content whose mediaAnalyticId
                                        // equals the id of the selected item. For example, if the
                                        // playing item has isPaidContent false, no request is
                                        // made.
                                        if (event.model.movieGlobalState is GlobalMoviesModelState.Player) {
                                            currentUiModel.selectedItem?.let {
                                                val item2 = _playerItemState.value
                                                val mediaAnalyticId = item2?.mediaAnalyticId
                                                if (item2?.isPaidContent == true && mediaAnalyticId == it.id) {
                                                    onAction(CommonAction.RequestUrlAction(it))
                                                }
                                            }
                                        }
                                        try {
                                            delay(300)
                                        } finally {
                                            if (_uiState.value === uiLoadingState) _uiState.value = state
                                        }
                                        // Ends handling of this event so the list-only refresh
                                        // below does not also run.
                                        return@collectLatest
                                    }

                                    // A bundle event that is not from SSE gives a loading flash
                                    // only when the screen currently shows a list state; other
                                    // screens stay unchanged.
                                    if (state is MovieListUiState) {

                                        try {
                                            _uiState.value = MovieListUiState.UiListLoading(currentUiModel.selectedMainCategory, currentUiModel.selectedSubCategory, currentUiModel.state as GlobalMoviesModelState.List)
                                        } catch (e: Exception) {
                                            // ignored: the current model state may not be a list state
                                        }

                                        try {
                                            delay(300)
                                        } finally {
                                            // Restores the captured list state only if a list
                                            // loading state is still on screen, so a newer state
                                            // set in the meantime is kept.
                                            if (_uiState.value is MovieListUiState.UiListLoading) _uiState.value = state
                                        }
                                    }
                                } else {
                                    _uiSpecialEventFlow.emit(modelEvent)
                                }
                            }
                            modelEvent.item is Movie -> {
                                val movie = modelEvent.item as Movie
                                // Unlike a bundle, a movie passes its own free flag into the
                                // availability check along with its purchase info.
                                if (isContentAvailable(movie.free, movie.purchaseInfo)) {
                                    if (modelEvent.isSseEvent) {
                                        // Captured before the emit, because emit can suspend until
                                        // subscribers receive the event.
                                        val stateBeforeEvent = uiState.value
                                        _uiSpecialEventFlow.emit(modelEvent)

                                        _uiState.value = uiLoadingState
                                        if (event.model.movieGlobalState is GlobalMoviesModelState.Player) {
                                            currentUiModel.selectedItem?.let {
                                                val item2 = _playerItemState.value
                                                val mediaAnalyticId = item2?.mediaAnalyticId
                                                if (item2?.isPaidContent == true && mediaAnalyticId == it.id) {
                                                    onAction(CommonAction.RequestUrlAction(it))
                                                }
                                            }
                                        }

                                        try {
                                            delay(300)
                                        } finally {
                                            if (_uiState.value === uiLoadingState) _uiState.value = stateBeforeEvent
                                        }
                                        return@collectLatest
                                    }
                                    // Without a success callback the screen shows the same 300 ms
                                    // loading flash; with one, the callback runs instead and the
                                    // state is not touched.
                                    if (modelEvent.successAction == null) {
                                        val stateBeforeEvent = uiState.value
                                        _uiState.value = uiLoadingState

                                        try {
                                            delay(300)
                                        } finally {
                                            if (_uiState.value === uiLoadingState) _uiState.value = stateBeforeEvent
                                        }
                                    } else {
                                        modelEvent.successAction?.invoke()
                                    }
                                } else {
                                    // A movie that is not available is passed to the UI as a
                                    // special event, so the screen can react to it.
                                    _uiSpecialEventFlow.emit(modelEvent)
                                }
                            }
                        }
                    }
                    modelEvent is MovieEvent.RefreshSelectMovieEvent -> {
                        // Rebuilds from the event's model and keeps the current items source and
                        // selected item; the category source is passed as null.
                        currentUiModel = generateMovieUiModel(model, null, null, currentUiModel.pagingSourceItems, currentUiModel.selectedItem, currentUiModel.expectedPagingKey)
                        val newState = generateUiState(currentUiModel)
                        val first = uiState.value
                        if ((first is MovieMainUiState.Content ||
                                    first is MovieListUiState.Content ||
                                    first is MoviePlayerUiState.Content ||
                                    first is MoviePreviewUiState.Content).not()
                        ) {
                            if (first != newState) {
                                _uiState.value = newState
                            }
                        } else {
                            _uiState.value = newState
                        }
                        // The player item is published after the UI state, and in the player state
                        // a new URL is requested for the movie the model now selects.
                        _playerItemState.value = modelEvent.basicPlayerItem
                        if (model.movieGlobalState is GlobalMoviesModelState.Player) {
                            model.selectedMovie?.let {
                                onAction(CommonAction.RequestUrlAction(it))
                            }
                        }
                    }
                    modelEvent is MovieEvent.StartEvent -> {
                        // The start event keeps both current paging sources, clears the selected
                        // item and takes the expected paging keys from the event.
                        currentUiModel = generateMovieUiModel(
                            model, null, currentUiModel.pagingSourceCategory, currentUiModel.pagingSourceItems,
                            null, modelEvent.pagingExpectedKeys
                        )
                        val newState = generateUiState(currentUiModel)
                        val first = uiState.value
                        if ((first is MovieMainUiState.Content ||
                                    first is MovieListUiState.Content ||
                                    first is MoviePlayerUiState.Content ||
                                    first is MoviePreviewUiState.Content).not()
                        ) {
                            if (first != newState) {
                                _uiState.value = newState
                            }
                        } else {
                            _uiState.value = newState
                        }

                        // In the player state, the URL request also passes whether the trailer is
                        // active, so the use case can choose between the trailer and the full
                        // movie.
                        if (model.movieGlobalState is GlobalMoviesModelState.Player) {
                            model.selectedMovie?.let {
                                onAction(CommonAction.RequestUrlAction(it, model.getIsTrailerActive()))
                            }
                        }
                    }
                }
            }
        }
        // Sent after both collectors are launched; the use case answers through the paging engine
        // and the event flow.
        onAction(MovieAction.InitialAction(null))
    }

    /**
     * Nothing to release here; both collectors run in viewModelScope and end when that scope is
     * cancelled.
     */
    override fun onStop() {

    }

    /**
     * Returns the same flow as playerItemState.
     */
    fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItemState

    /**
     * Returns the same flow as specialEventFlow, typed as the wider Event.
     */
    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow
}
