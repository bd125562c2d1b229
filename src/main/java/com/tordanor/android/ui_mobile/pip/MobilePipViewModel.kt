/*
 * Keeps a picture-in-picture session running for one content feature at a time. Each fillPipParams
 * call records the selected item and cancels the collectors started by the previous call. It then
 * starts new collectors on that feature's use-case event flow. When the use case emits its start
 * event, a collector sends a URL request back through onAction, which routes it to the use case of
 * the current navigation item. Only the first video event after that request is re-emitted on
 * pipEventFlow for the PiP screen. The click handlers and the collectors share the selection
 * fields, so those fields must be set before the start event arrives.
 */
package com.tordanor.android.ui_mobile.pip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsEvent
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.catchup_core.entity.CatchupEvent
import com.tordanor.android.catchup_ui.presenter.CatchupPresenterImpl
import com.tordanor.android.catchup_ui.presenter.CatchupPresenterUI
import com.tordanor.android.live_events_ui.presenter.LiveEventsPresenter
import com.tordanor.android.live_events_ui.presenter.LiveEventsPresenterImpl
import com.tordanor.android.tv_ui.presenter.LivePresenterImpl
import com.tordanor.android.tv_ui.presenter.LivePresenterUI
import com.tordanor.android.vod_core.movies.entity.MovieEvent
import com.tordanor.android.vod_core.tv_show.entity.TvShowEvent
import com.tordanor.android.vod_ui.presenter.movies.MoviesPresenterImpl
import com.tordanor.android.vod_ui.presenter.movies.MoviesPresenterUI
import com.tordanor.android.vod_ui.presenter.tv_shows.TvShowPresenterImpl
import com.tordanor.android.vod_ui.presenter.tv_shows.TvShowPresenterUI
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Each presenter is declared by its interface but cast to its Impl class wherever it is used, so
 * passing any other implementation makes those calls throw ClassCastException.
 */
class MobilePipViewModel constructor(
    private val tvShowPresenter: TvShowPresenterUI,
    private val moviesPresenter: MoviesPresenterUI,
    private val tvPresenter: LivePresenterUI,
    private val catchupPresenter: CatchupPresenterUI,
    private val liveEventsPresenter: LiveEventsPresenter,
) : ViewModel() {
    /**
     * Created with no replay and no extra buffer, so an event emitted while nothing collects
     * pipEventFlow is dropped. When there are collectors, emit suspends until every collector has
     * taken the event.
     */
    private val _pipFlow = MutableSharedFlow<Event>()
    val pipEventFlow: SharedFlow<Event> = _pipFlow
    /**
     * Chooses where onAction routes actions. While it is null or not one of the five handled
     * items, onAction ignores every action.
     */
    private var currentFeatureNavItem: NavigationItems? = null
    /**
     * Holds only the jobs launched by the latest fillPipParams call. Each call cancels and clears
     * them before launching new ones.
     */
    private val pipJobs = mutableListOf<Job>()

    /**
     * Written by the movie and TV-show click handlers, and overwritten by the trailerPos of every
     * PipVideoEvent those collectors receive.
     */
    private var trailerPosition: Long? = null
    private var selectedTvShow: TvShow? = null
    private var selectedTvShowSeason: TvShowSeason? = null
    var selectedTvShowEpisode: TvShowEpisode? = null
    var selectedMovie: Movie? = null
    var selectedTvChannel: ChannelItem? = null
    private var initialTvChannelId: Int? = null
    var selectedLiveEvent: LiveEvent? = null
    private var selectedCatchup: Catchup? = null
    var selectedCatchupProgramme: CatchupProgramme? = null
    /**
     * Unlike moviePagingSource, this keeps the first episodes source it receives and is not
     * cleared anywhere in this class.
     */
    private var tvShowPagingSource: PagingSource<*>? = null
    private var moviePagingSource: PagingSource<*>? = null
    private var tvChannels: List<ChannelItem>? = null
    /**
     * Set to null by onCatchupClick, so the next catchup StartEvent reloads the programme list for
     * the newly chosen catchup.
     */
    private var catchupList: List<*>? = null
    /**
     * A null rewind time passed to onTvClick is stored as 0 here.
     */
    private var tvRewindTime: Long = 0

    // Only the first video event after filling the params is forwarded to the PiP screen
    private var isNeedNavigate = true

    /**
     * Emits on the main dispatcher. Callers run inside collectLatest, so if a newer event arrives
     * while this emit is suspended, the block is cancelled before isNeedNavigate is cleared, and a
     * later video event can still get through.
     */
    private suspend fun refreshEven(event: Event) {
        withContext(Dispatchers.Main) {
            _pipFlow.emit(event)
        }
    }

    /**
     * The cast to a nullable type fails with ClassCastException for any non-null item that is not
     * a ChannelItem.
     */
    fun onTvClick(item: Any, rewindTime: Long? = null) {
        selectedTvChannel = (item as ChannelItem?)
        tvRewindTime = rewindTime ?: 0
    }

    fun onCatchupClick(item: Any) {
        selectedCatchup = (item as Catchup)
        catchupList = null
    }

    /**
     * Only this field is set for catchup PiP, while selectedCatchup still comes from an earlier
     * onCatchupClick.
     */
    fun onCatchupProgrammeClick(item: Any) {
        selectedCatchupProgramme = (item as CatchupProgramme)
    }

    fun onLiveEventClick(liveEvent: Any) {
        selectedLiveEvent = liveEvent as LiveEvent
    }

    /**
     * A null trailerPos overwrites any earlier position with null.
     */
    fun onMovieClick(item: Any, trailerPos: Long?) {
        selectedMovie = (item as Movie)
        trailerPosition = trailerPos
    }

    /**
     * Each type fills only its own field and the other fields keep their earlier values. For
     * example, clicking a show, then a season, then an episode builds up one complete selection.
     * An item of any other type changes no selection but still overwrites trailerPosition.
     */
    fun onTvShowClick(item: Any, trailerPos: Long?) {
        when (item) {
            is TvShow -> selectedTvShow = item
            is TvShowSeason -> selectedTvShowSeason = item
            is TvShowEpisode -> selectedTvShowEpisode = item
        }
        trailerPosition = trailerPos
    }

    /**
     * For the five handled navigation items, a null item throws on the item as Any cast. For any
     * other item, the old jobs are still cancelled and no collectors start, so the session stops
     * forwarding events.
     */
    fun fillPipParams(
        item: Any?,
        activeNavigationItem: NavigationItems?,
        mediaTrailerPosition: Long?
    ) {
        // Cancelling first stops the previous feature's collectors from writing shared fields or
        // forwarding a video event for the new session.
        pipJobs.forEach { it.cancel() }
        pipJobs.clear()
        currentFeatureNavItem = activeNavigationItem
        // Reset before the new collectors start, so the first video event after this call reaches
        // the PiP screen. Each call launches fresh collectors in viewModelScope, and they run
        // until the next call or until the ViewModel is cleared.
        isNeedNavigate = true
        when (activeNavigationItem) {
            NavigationItems.TV_SHOW -> {
                onTvShowClick(item as Any, mediaTrailerPosition)
                initTvShowEventFlow()
            }
            NavigationItems.MOVIE_MAIN -> {
                onMovieClick(item as Any, mediaTrailerPosition)
                initMovieEventFlow()
            }
            NavigationItems.CATCH_UP -> {
                onCatchupProgrammeClick(item as Any)
                initCatchupEventFlow()
            }
            NavigationItems.TV_MAIN_SCREEN -> {
                onTvClick(item as Any, mediaTrailerPosition)
                initTvEventFlow()
            }
            NavigationItems.LIVE_EVENTS_MAIN -> {
                onLiveEventClick(item as Any)
                initLiveEventsEventFlow()
            }
            else -> {}
        }
    }

    /** The phone player left for PiP playing a [type] item: the params are that feature and its selected item (none, none is followed). */
    fun fillPipParams(type: MediaStatisticsType?, position: Long?) {
        // Reads the current selection from the model of the feature matching type. For example, TV
        // pairs the selected channel with TV_MAIN_SCREEN, and the position then reaches onTvClick
        // as the rewind time.
        val (item, navigationItem) = when (type) {
            MediaStatisticsType.VOD -> (moviesPresenter as MoviesPresenterImpl).useCase.model.getSelectedMovie() to NavigationItems.MOVIE_MAIN
            MediaStatisticsType.TvSHOW -> (tvShowPresenter as TvShowPresenterImpl).useCase.model.selectedEpisodeItem to NavigationItems.TV_SHOW
            MediaStatisticsType.TV -> (tvPresenter as LivePresenterImpl).tvUseCase.model.selectedChannelItem to NavigationItems.TV_MAIN_SCREEN
            MediaStatisticsType.CATCHUP -> (catchupPresenter as CatchupPresenterImpl).catchupUseCase.model.selectedProgramme to NavigationItems.CATCH_UP
            MediaStatisticsType.LIVE_EVENT -> (liveEventsPresenter as LiveEventsPresenterImpl).useCase.model.selectedItem to NavigationItems.LIVE_EVENTS_MAIN
            else -> null to null
        }
        // With a null item nothing is called, so the previous collectors keep running and
        // isNeedNavigate is not reset.
        if (item != null) fillPipParams(item, navigationItem, position)
    }

    private fun initCatchupEventFlow() {
        pipJobs += viewModelScope.launch {
            (catchupPresenter as CatchupPresenterImpl).catchupUseCase.eventFlow
                .collectLatest {
                    when (val event = it.event) {
                        is CatchupEvent.StartEvent -> {
                            // The list is filled only once per selected catchup and is looked up
                            // under the model's selected date. A date missing from the map leaves
                            // it null, so the next StartEvent tries again.
                            if (catchupList == null) {
                                catchupList =
                                    (event.selectedCatchupDto.data[it.model.selectedDateForCurrentCatchup] as List<*>?)?.toPersistentList()
                            }
                            // Sends the programme and catchup selected earlier. Since onAction
                            // routes by currentFeatureNavItem, this reaches the catchup use case
                            // only while CATCH_UP is current.
                            onAction(
                                CatchupAction.RequestUrlByProgrammeAction(
                                    selectedCatchupProgramme, selectedCatchup
                                )
                            )
                        }
                        is CommonEvent.VideoEvent -> {
                            if (isNeedNavigate) {
                                // A new VideoEvent is built from playerItem alone rather than the
                                // received event being forwarded.
                                val videoEvent = CommonEvent.VideoEvent(event.playerItem)
                                refreshEven(event = videoEvent)
                                isNeedNavigate = false
                            }
                        }
                    }
                }
        }
    }

    private fun initLiveEventsEventFlow() {
        // Launched in the default scope context, like the catchup and TV collectors, while the
        // movie and TV-show collectors run on Dispatchers.IO. refreshEven switches to Main either
        // way.
        pipJobs += viewModelScope.launch {
            (liveEventsPresenter as LiveEventsPresenterImpl).useCase.eventFlow
                .collectLatest {
                    when (val event = it.event) {
                        is LiveEventsEvent.StartEvent -> onAction(LiveEventsAction.RequestUrlForPip(selectedLiveEvent))
                        is CommonEvent.VideoEvent -> {
                            if (isNeedNavigate) {
                                val videoEvent = CommonEvent.VideoEvent(event.playerItem)
                                refreshEven(event = videoEvent)
                                isNeedNavigate = false
                            }
                        }
                    }
                }
        }
    }

    private fun initMovieEventFlow() {
        // Each emission replaces moviePagingSource, so it always holds the latest source.
        pipJobs += viewModelScope.launch(Dispatchers.IO) {
            (moviesPresenter as MoviesPresenterImpl).useCase.pagingEngine.linkPagingSystem()
                .collect {
                    moviePagingSource = it
                }
        }
        pipJobs += viewModelScope.launch(Dispatchers.IO) {
            (moviesPresenter as MoviesPresenterImpl).useCase.eventFlow
                .collectLatest {
                    when (val event = it.event) {
                        is MovieEvent.StartEvent -> {
                            // A null selectedMovie sends null for both the movie and its id.
                            onAction(MovieAction.RequestUrlByMovieId(selectedMovie, selectedMovie?.id))
                        }
                        is CommonEvent.PipVideoEvent -> {
                            // Updated on every PipVideoEvent, including the ones that are no
                            // longer forwarded after the first.
                            trailerPosition = event.trailerPos
                            if (isNeedNavigate) {
                                val videoEvent = CommonEvent.PipVideoEvent(event.playerItem)
                                refreshEven(event = videoEvent)
                                isNeedNavigate = false
                            }
                        }
                    }
                }
        }
    }

    private fun initTvShowEventFlow() {
        // When pagingEngine is null, the safe calls skip collection and this job ends at once.
        pipJobs += viewModelScope.launch(Dispatchers.IO) {
            // Keeps the episodes paging source; any other source triggers an episodes request
            (tvShowPresenter as TvShowPresenterImpl).useCase.pagingEngine?.linkPagingSystem()
                ?.collect {
                    // Compares the class reported by the source with TvShowEpisode exactly, so
                    // subclasses count as other sources.
                    if (it.retrieveClass() == TvShowEpisode::class.java) {
                        if (tvShowPagingSource == null)
                            tvShowPagingSource = it
                    } else onAction(
                        TvShowAction.RequestTvShowEpisodes(
                            selectedTvShow?.id,
                            selectedTvShowSeason?.id
                        )
                    )
                }
        }
        pipJobs += viewModelScope.launch(Dispatchers.IO) {
            (tvShowPresenter as TvShowPresenterImpl).useCase.eventFlow
                .collectLatest {
                    when (val event = it.event) {
                        is TvShowEvent.StartPipEvent -> {
                            // Uses whatever show, season and episode the click handlers last
                            // stored. Ids are null for selections never made.
                            onAction(
                                TvShowAction.RequestTvShowEpisodeUrl(
                                    selectedTvShow,
                                    selectedTvShowSeason?.id,
                                    selectedTvShowEpisode?.id,
                                    true
                                )
                            )
                        }
                        is CommonEvent.PipVideoEvent -> {
                            trailerPosition = event.trailerPos
                            if (isNeedNavigate) {
                                val videoEvent = CommonEvent.PipVideoEvent(event.playerItem)
                                refreshEven(event = videoEvent)
                                isNeedNavigate = false
                            }
                        }
                    }
                }
        }
    }

    private fun initTvEventFlow() {
        // Both cases request the channel URL on each start event, but the channel list is captured
        // only from the first event that carries one.
        pipJobs += viewModelScope.launch {
            (tvPresenter as LivePresenterImpl).tvUseCase.eventFlow.collectLatest {
                when (val event = it.event) {
                    is TvEvent.StartPipEvent -> {
                        // Sends the rewind time stored by onTvClick, which is 0 when none was
                        // given.
                        onAction(TvAction.RequestChannelUrlForPip(selectedTvChannel, tvRewindTime))
                        // The list is not reset anywhere in this class, so later start events keep
                        // the first filtered list. For example, among three channels where one is
                        // locked and one has priceSettings, only the third is kept.
                        if (tvChannels == null) {
                            // Only channels that can be played without restrictions
                            tvChannels = event.channels?.filter { !it.channel.isBlockedByAcl }
                                ?.filter { !it.channel.locked }
                                ?.filter { it.channel.priceSettings == null }
                        }
                    }
                    is CommonEvent.VideoEvent -> {
                        if (isNeedNavigate) {
                            val videoEvent = CommonEvent.VideoEvent(event.playerItem)
                            refreshEven(event = videoEvent)
                            isNeedNavigate = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes any action, whatever its type, to the use case of the current feature. The collectors
     * above depend on this to send their URL requests to the same use case whose events they are
     * collecting.
     */
    fun onAction(action: Action) {
        when (currentFeatureNavItem) {
            NavigationItems.TV_SHOW -> (tvShowPresenter as TvShowPresenterImpl).useCase.onAction(action)
            NavigationItems.MOVIE_MAIN -> (moviesPresenter as MoviesPresenterImpl).useCase.onAction(
                action
            )
            NavigationItems.TV_MAIN_SCREEN -> (tvPresenter as LivePresenterImpl).tvUseCase.onAction(
                action
            )
            NavigationItems.CATCH_UP -> (catchupPresenter as CatchupPresenterImpl).catchupUseCase.onAction(
                action
            )
            NavigationItems.LIVE_EVENTS_MAIN -> (liveEventsPresenter as LiveEventsPresenterImpl).useCase.onAction(
                action
            )
            else -> {}
        }
    }
}
