/*
 * Drives the mobile movies screen by turning the movies use case's model, paging streams and
 * events into one Compose state, plus two flows: one for one-off events and one for the current
 * player item. After onCreateLogic runs, one coroutine puts each incoming paging source into the
 * category or item slot of a rebuilt MovieUiModel. A second coroutine reacts to use-case events by
 * rebuilding the model, briefly showing a loading state, or forwarding the event to the screen.
 * Every model change goes through setCurrentUiModel, which maps the model to a screen state with
 * generateUiState. User input reaches the use case only through onAction, and playback URLs are
 * requested with RequestUrlAction while the model is on the player screen.
 */
package com.tordanor.android.vod_ui.presentation.mobile.movies

import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.vod_core.movies.movieGlobalState
import com.tordanor.android.vod_core.movies.selectedMovie
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent.RefreshPaymentStateEvent
import com.tordanor.android.base_core.domain.CommonEvent.VideoEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState.CategoryContent
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState.Main
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState.Player
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState.Preview
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState.Search
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.movies.entity.MovieEvent
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieCategoryContentUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieListUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieMainUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState.Trailer
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState.UiPlayerLoading
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.entity.MovieUiModel
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.entity.MovieUiModelKt.generateMovieUiModel
import com.tordanor.android.vod_ui.presenter.movies.MoviesPresenterUI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import com.tordanor.android.base_ui.media.MediaListPresenter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Keeps currentUiModel as the single source of the screen state; both collector coroutines in
 * onCreateLogic run on Dispatchers.IO and rebuild it from its current fields, so the last write
 * wins.
 */
class MobileMoviesViewModel(
    val useCase: MoviesUseCase,
    val presenterUI: MoviesPresenterUI
) : MobileBaseViewModel() {

    /**
     * Starts with no paging sources, no selected item and an empty key map, so the first
     * generateUiState call yields a loading state for Main, CategoryContent, List, Preview and
     * Player.
     */
    private var currentUiModel: MovieUiModel = generateMovieUiModel(
        useCase.model,
        null,
        null,
        null,
        null,
        emptyMap<String, String>()
    )

    /**
     * Compose-observable screen state, written only by setCurrentUiModel and by the temporary
     * loading swaps in the event collector.
     */
    private val _uiState = mutableStateOf<MovieUiState>(generateUiState(currentUiModel))
    val uiState: State<MovieUiState>
        get() = _uiState

    /**
     * Carries one-off events, such as payment refreshes, that the screen must handle itself; with
     * no replay or buffer, emit waits for current collectors, and an event emitted while nobody
     * collects is dropped.
     */
    private val _uiSpecialEventFlow = MutableSharedFlow<Event>()
    val specialEventFlow: SharedFlow<Event>
        get() = _uiSpecialEventFlow

    /**
     * Latest player item reported by VideoEvent or RefreshSelectMovieEvent; it stays null until
     * one arrives, and requestUrlIfNeed compares it with the selected movie.
     */
    private val _playerItemState = MutableStateFlow<PlayerItem?>(null)
    val playerItemState: StateFlow<PlayerItem?> = _playerItemState

    /**
     * Asks for a playback URL again only when the player screen is shown and the reported player
     * item is paid content whose mediaAnalyticId equals the selected movie's id, so a payment
     * refresh for some other item triggers no request.
     */
    private fun requestUrlIfNeed(state: GlobalMoviesModelState) {
        if (state is Player
            && currentUiModel.selectedItem != null
            && playerItemState.value?.isPaidContent == true
            && playerItemState.value?.mediaAnalyticId == currentUiModel.selectedItem?.id
        ) {
            onAction(CommonAction.RequestUrlAction(currentUiModel.selectedItem!!))
        }
    }

    /**
     * Stores the model first, so generateUiState and later rebuilds read the new selection and
     * paging sources.
     */
    private fun setCurrentUiModel(uiModel: MovieUiModel) {
        currentUiModel = uiModel
        val model = generateUiState(currentUiModel)
        val value = _uiState.value
        // A Content state is always replaced, even by an equal one; a loading or empty state is
        // replaced only when the new state differs from it.
        if (value is MovieMainUiState.Content
            || value is MovieListUiState.Content
            || value is MoviePlayerUiState.Content
            || value is MoviePreviewUiState.Content
        ) {
            _uiState.value = model
        } else if (value != model) {
            _uiState.value = model
        }
    }

    /**
     * Maps the model's global state to a screen state: a null paging source gives a loading state,
     * an empty one gives an empty state, and otherwise a Content state carries the source and the
     * selection. For example, List with pagingSourceItems still null gives UiListLoading with the
     * main and sub category.
     */
    fun generateUiState(model: MovieUiModel): MovieUiState {
        val state = model.state
        // The main category is handed to the loading states under this name so the screen can show
        // which category is loading.
        val selectedSeason = model.selectedMainCategory
        val movieInfo: MovieUiState = when (state) {
            is Main -> when {
                // Main and CategoryContent read the category paging source; List, Player and
                // Preview read the item paging source.
                model.pagingSourceCategory == null -> MovieMainUiState.UiMainLoading
                model.pagingSourceCategory.isEmpty() -> MovieMainUiState.UiMainEmpty
                else -> MovieMainUiState.Content(
                    pagingSourceCategory = model.pagingSourceCategory!!,
                    state = state,
                    selectedItem = model.selectedItem,
                    selectedCategory = model.selectedMainCategory,
                    selectedSubCategory = model.selectedSubCategory
                )
            }
            is CategoryContent -> when {
                model.pagingSourceCategory == null -> MovieCategoryContentUiState.Loading(selectedSeason)
                model.pagingSourceCategory.isEmpty() -> MovieCategoryContentUiState.Empty
                else -> MovieCategoryContentUiState.Content(
                    pagingSourceCategory = model.pagingSourceCategory!!,
                    state = state,
                    selectedItem = model.selectedItem,
                    selectedCategory = model.selectedMainCategory,
                    selectedSubCategory = model.selectedSubCategory
                )
            }
            is GlobalMoviesModelState.List -> when {
                model.pagingSourceItems == null -> MovieListUiState.UiListLoading(
                    selectedSeason,
                    model.selectedSubCategory,
                    state
                )
                model.pagingSourceItems.isEmpty() -> MovieListUiState.UiListEmpty
                else -> MovieListUiState.Content(
                    pagingSourceItems = model.pagingSourceItems!!,
                    state = state,
                    selectedItem = model.selectedItem,
                    selectedMainCategory = model.selectedMainCategory,
                    selectedSubCategory = model.selectedSubCategory
                )
            }
            is Player -> when {
                // The player needs both the item source and a selected movie; the trailer check
                // reads the use case's own model, not the model passed in.
                model.pagingSourceItems == null || model.selectedItem == null -> UiPlayerLoading
                useCase.model.getIsTrailerActive() -> Trailer(model.selectedItem!!)
                else -> {
                    MoviePlayerUiState.Content(
                        pagingSourceItems = model.pagingSourceItems!!,
                        state = state,
                        selectedItem = model.selectedItem!!,
                        oldSelectedItem = currentUiModel.oldSelectedMovie,
                        selectedMainCategory = model.selectedMainCategory,
                        selectedSubCategory = model.selectedSubCategory
                    )
                }
            }
            // Search builds no new state and keeps whatever is already shown.
            Search -> _uiState.value
            is Preview -> when {
                model.pagingSourceItems == null -> MoviePreviewUiState.Loading(
                    selectedSeason,
                    model.selectedSubCategory,
                    state
                )
                model.pagingSourceItems.isEmpty() -> MoviePreviewUiState.Empty
                else -> MoviePreviewUiState.Content(
                    pagingSourceItems = model.pagingSourceItems!!,
                    state = state,
                    selectedItem = model.selectedItem,
                    selectedMainCategory = model.selectedMainCategory,
                    selectedSubCategory = model.selectedSubCategory,
                    oldSelectedMovie = model.oldSelectedMovie
                )
            }
        }

        // A side effect on every call: the shared media config is told whether the player screen
        // is active, so each rebuild updates that flag.
        MediaConfigProvider.INSTANCE.config.setIsPlayerScreen(state is Player)

        return movieInfo
    }

    /**
     * All user actions go straight to the use case; results come back through its eventFlow and
     * paging engine.
     */
    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    /**
     * The flag makes repeated calls a no-op, so collectors and the initial action are started once
     * per view model.
     */
    override fun onCreateLogic() {
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest drops work on an older paging source when a newer one arrives; the
            // cast is unchecked and only the class reported by retrieveClass is relied on.
            useCase.pagingEngine.linkPagingSystem().collectLatest { paging ->
                paging as PagingSource<BaseIdEntity>
                // A RowGlobalItem source fills the category slot and a Movie source fills the item
                // slot; the other slot and the selected item are passed as null and only the
                // expected keys are kept, so a Movie source arriving clears the category source.
                // Sources of any other class are ignored.
                when (paging.retrieveClass()) {
                    RowGlobalItem::class.java ->
                        setCurrentUiModel(
                            generateMovieUiModel(
                                useCase.model,
                                null,
                                paging,
                                null,
                                null,
                                currentUiModel.expectedPagingKey
                            )
                        )
                    Movie::class.java ->
                        setCurrentUiModel(
                            generateMovieUiModel(
                                useCase.model,
                                null,
                                null,
                                paging,
                                null,
                                currentUiModel.expectedPagingKey
                            )
                        )
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the handler of the previous event when a new one arrives,
            // including any pending delay(300); its finally still puts the saved state back.
            useCase.eventFlow.collectLatest { uiState ->
                val model = uiState.model
                // The event decides the branch, while model is the use-case model sent with it and
                // feeds the rebuilds below.
                val event = uiState.event

                when (event) {
                    is VideoEvent -> {
                        // Only the player item changes here; the screen state is left as it is.
                        _playerItemState.value = event.playerItem
                    }
                    is RefreshPaymentStateEvent -> {
                        val item = event.item
                        if (item is BundleItem) {
                            // Bundles are always checked with free set to false, so availability
                            // depends only on their purchase info.
                            val isPaidBundle = isContentAvailable(false, item.purchaseInfo)
                            if (isPaidBundle) {
                                // For a server-sent event the screen first gets the event, then
                                // shows the player loading state for 300 ms while the URL may be
                                // requested again.
                                if (event.isSseEvent) {
                                    val state = _uiState.value
                                    _uiSpecialEventFlow.emit(event)
                                    _uiState.value = UiPlayerLoading
                                    requestUrlIfNeed(model.movieGlobalState)
                                    try {
                                        delay(300)
                                    } finally {
                                        // Restores the state captured before the swap, so a state
                                        // set by the paging collector during these 300 ms is
                                        // replaced by it.
                                        _uiState.value = state
                                    }
                                } else {
                                    val state = _uiState.value
                                    // Without SSE, only a list screen flashes its loading state;
                                    // other screens stay unchanged.
                                    if (state is MovieListUiState) {
                                        try {
                                            _uiState.value = MovieListUiState.UiListLoading(
                                                currentUiModel.selectedMainCategory,
                                                currentUiModel.selectedSubCategory,
                                                (currentUiModel.state as GlobalMoviesModelState.List)
                                            )
                                        } catch (e: Exception) {
                                            // the list stays as it is when the state is not a list
                                        }
                                        try {
                                            delay(300)
                                        } finally {
                                            _uiState.value = state
                                        }
                                    }
                                }
                            } else {
                                // Content that is still unavailable is passed to the screen, which
                                // decides what to show.
                                _uiSpecialEventFlow.emit(event)
                            }
                        } else if (item is Movie) {
                            // Movies pass their own free flag, so a free movie can count as
                            // available without a purchase.
                            val isPaidItem = isContentAvailable(item.free, item.purchaseInfo)
                            if (isPaidItem) {
                                if (event.isSseEvent) {
                                    val state = _uiState.value
                                    _uiSpecialEventFlow.emit(event)
                                    _uiState.value = UiPlayerLoading
                                    requestUrlIfNeed(model.movieGlobalState)
                                    try {
                                        delay(300)
                                    } finally {
                                        _uiState.value = state
                                    }
                                } else {
                                    // A success callback sent with the event replaces the loading
                                    // flash; the flash runs only when successAction is null.
                                    event.successAction?.also {
                                        it()
                                    } ?: let {
                                        val state = _uiState.value
                                        _uiState.value = UiPlayerLoading
                                        try {
                                            delay(300)
                                        } finally {
                                            _uiState.value = state
                                        }
                                    }
                                }
                            } else {
                                // Unavailable movies are forwarded to the screen, as with bundles
                                // above.
                                _uiSpecialEventFlow.emit(event)
                            }
                        }
                    }
                    is MovieEvent.RefreshSelectMovieEvent -> {
                        // Keeps the item source and the selected item but passes null for the
                        // category source, so a category screen built from this model falls back
                        // to its loading state.
                        val uiModel = generateMovieUiModel(
                            model,
                            null,
                            null,
                            currentUiModel.pagingSourceItems,
                            currentUiModel.selectedItem,
                            currentUiModel.expectedPagingKey
                        )
                        setCurrentUiModel(uiModel)
                        // Set after the model so that requestUrlIfNeed and the screen see the new
                        // selection together with the new player item.
                        _playerItemState.value = event.basicPlayerItem

                        // On the player screen the new selection needs a fresh URL; without this
                        // the player would keep the previous movie's stream.
                        if (model.movieGlobalState is Player && model.selectedMovie != null) {
                            onAction(CommonAction.RequestUrlAction(model.selectedMovie!!))
                        }
                    }
                    is MovieEvent.StartEvent -> {
                        // Keeps both paging sources, clears the selected item and takes the
                        // expected paging keys from the event.
                        val uiModel = generateMovieUiModel(
                            model,
                            null,
                            currentUiModel.pagingSourceCategory,
                            currentUiModel.pagingSourceItems,
                            null,
                            event.pagingExpectedKeys
                        )
                        setCurrentUiModel(uiModel)
                        // Passes the trailer flag so the request matches the Trailer state that
                        // generateUiState picks from getIsTrailerActive.
                        if (model.movieGlobalState is Player && model.selectedMovie != null) {
                            onAction(
                                CommonAction.RequestUrlAction(
                                    item = model.selectedMovie!!,
                                    isTrailer = model.getIsTrailerActive()
                                )
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        // Sent after both collectors are launched; the use case answers with paging sources and a
        // StartEvent through the flows collected above.
        onAction(MovieAction.InitialAction(null))
    }

    /**
     * Exposes the same flow as playerItemState, for callers that take it through a method.
     */
    fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItemState

    /**
     * Same flow as specialEventFlow, read-only for the screen.
     */
    fun linkSpecialEventSharedFlow(): SharedFlow<Event> = specialEventFlow

    /**
     * The cast throws ClassCastException if presenterUI does not also implement
     * MediaListPresenter.
     */
    fun getMediaListPresenter(): MediaListPresenter = presenterUI as MediaListPresenter
}
