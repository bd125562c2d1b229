/*
 * Turns global search actions into repository searches, navigation requests and UI events.
 * onAction launches each action on a domain scope. A search that passes the length check goes to
 * searchForAllContent, which queries the repository once and splits the result into one row per
 * content type enabled in the app config. It then emits a loading, empty or complete event on a
 * small shared flow. A generation counter stops a search that was superseded during its repository
 * call from emitting its outcome, and errors and navigation go to MasterBrain.
 */
package com.tordanor.android.base_core.domain.global_search

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain

import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class GlobalSearchUseCase(private val masterBrain: MasterBrain, private val globalSearchRepository: GlobalSearchRepository): BaseUseCase {

    val model = GlobalSearchModel()

    private val appConfig = AppConfigProvider.config
    private val defaultScope = DefaultDomainScope()
    /**
     * Each search takes the next number. After the repository call it returns early if a newer
     * search has started: search A takes 1, search B takes 2, and A then sees 2 != 1.
     */
    private val searchGeneration = AtomicInteger(0)

    /**
     * With no replay, a collector that subscribes late misses earlier events. Up to three are
     * buffered for slow collectors, and emit never suspends because the oldest event is dropped
     * instead.
     */
    private val _eventFlow = MutableSharedFlow<Event>(0, 3, BufferOverflow.DROP_OLDEST)
    val eventFlow: SharedFlow<Event>
        get() = _eventFlow

    /**
     * Rows follow a fixed order: TV channels, movies, TV shows, live events. Flags are read on
     * each call, so a config change applies to the next search. If every flag is off, the list is
     * empty.
     */
    private fun createRowsByEnabledData(): List<SourceDataType> {

        val tvChannelsEnable = appConfig.isTvEnable()
        val moviesEnable = appConfig.isMoviesEnable()
        val tvShowsEnable = appConfig.isTvShowEnable()
        val liveEventsEnable = appConfig.isLiveEventsEnable()

        return emptyList<SourceDataType>().toMutableList().also { list ->
            if (tvChannelsEnable) list.add(SourceDataType.GlobalSearchTvChannelsType)
            if (moviesEnable) list.add(SourceDataType.GlobalSearchMovieType)
            if (tvShowsEnable) list.add(SourceDataType.GlobalSearchTvShowType)
            if (liveEventsEnable) list.add(SourceDataType.GlobalSearchLiveEventsType)
        }
    }

    /**
     * Only the pre-navigation clearing event is handled; every other event is ignored.
     */
    override suspend fun onBrainEvent(event: Event) {
        if(event is BrainEvent.PreNavigationClearingEvent) {
            model.clearOldValues()
        }
    }

    override fun onAction(action: Action) {
        // Each action runs in its own coroutine. Overlapping searches are not cancelled; results of
        // a search superseded by a newer one are dropped.
        defaultScope.launch {
            when (action) {
                is GlobalSearchAction.InitialAction -> {
                    if (isValidForSearch(action.searchString)){
                        // The non-null assertion holds because isValidForSearch returns true only
                        // for a non-null string. Unlike SearchAllAction, this path neither stores
                        // the string in the model nor sends analytics.
                        searchForAllContent(action.searchString!!)
                    } else {
                        refreshEvent(GlobalSearchEvent.StartEvent)
                    }
                }
                is GlobalSearchAction.SearchAllAction -> {
                    // A string that is too short does nothing here: no event is emitted and the
                    // model is untouched.
                    if (isValidForSearch(action.searchString)){
                        AnalyticsEngineProvider.getAnalyticsEngine()?.onEvent(AnalyticsEvent.Search(AnalyticsContentType.GlobalSearch, action.searchString))
                        model.setSelectedRowType(null, null)
                        model.searchString = action.searchString
                        searchForAllContent(action.searchString)
                    }
                }
                is GlobalSearchAction.SelectAction -> {
                    // The selection is stored in the model before navigating, so it is in place
                    // when navigation starts.
                    model.setSelectedRowType(action.type, action.subSelected)
                    navigate(action.action, action.to)
                }
                is CommonAction.SearchAction -> {
                    navigate(action, action.to)
                }
            }
        }
    }

    private fun isValidForSearch(searchString: String?): Boolean {
        // The length is counted after trimming, so " ab " (2) is rejected and "abc" (3) is
        // accepted.
        return searchString != null && searchString.trim().length >= 3
    }

    private suspend fun navigate(action: Action?, items: NavigationItems?) {
        masterBrain.onAction(BrainAction.NavigateAction(
            from = NavigationItems.GLOBAL_SEARCH,
            to = items,
            globalFeatureState = getFeatureGlobalItem(NavigationItems.GLOBAL_SEARCH),
            preSetupAction = action,
            false
        ))
    }

    private suspend fun refreshEvent(event: Event) {
        // The calling coroutine suspends until the emit has run on the main dispatcher.
        withContext(Dispatchers.Main) {
            _eventFlow.emit(event)
        }
    }

    private suspend fun searchForAllContent(string: String) {
        val generation = searchGeneration.incrementAndGet()
        // Loading is emitted even for a search that later turns out to be superseded.
        refreshEvent(GlobalSearchEvent.LoadingEvent)

        val dataTypes = createRowsByEnabledData()
        val resultRequest = globalSearchRepository.doGlobalSearchAll(string)
        if (generation != searchGeneration.get()) return

        when (resultRequest.requestStatus) {
            is RequestStatus.SUCCESS -> {
                val convertedResult = hashMapOf<SourceDataType, List<BaseNameEntity>>()

                // Used only for its side effects. A null row from the repository is stored as an
                // empty list so the empty check counts it.
                dataTypes.map {
                    convertedResult[it] = globalSearchRepository.getDataForRowsFromResult(
                        it,
                        resultRequest
                    ) ?: emptyList()
                }

                // Every row came back empty
                if (Collections.frequency(convertedResult.values, emptyList<BaseNameEntity>()) == convertedResult.size) {
                    // Four rows that are all empty give 4 == 4. With no enabled rows, 0 == 0 also
                    // gives the empty event.
                    refreshEvent(GlobalSearchEvent.SearchResultsEmptyEvent)
                } else {
                    refreshEvent(GlobalSearchEvent.SearchCompleteEvent(convertedResult))
                }
            }
            is RequestStatus.ERROR -> {
                // The whole request result goes to MasterBrain, and no event is emitted on this
                // flow.
                masterBrain.onAction(BrainAction.ErrorAction(resultRequest))
            }
        }
    }
}
