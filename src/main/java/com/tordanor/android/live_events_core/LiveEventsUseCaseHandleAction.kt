/*
 * Dispatches each action by its type and changes the shared model: state, selected item,
 * remembered previous navigation item and remembered status. After changing the model, each branch
 * calls formStartEvent, requestData, refreshEvent or navigate, so those calls see the new state.
 * The payment check sets a user-interaction flag on the master brain before the repository update
 * and clears it at the end of that branch. The rewind and live mode actions post events to the
 * media info engine. Actions that match no branch do nothing.
 */
package com.tordanor.android.live_events_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.LIVE_EVENTS_GROUP
import com.tordanor.android.base_core.domain.MY_LIST_GROUP
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.domain.live_events.PlayerMode
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.media_info.MediaInfoEvent
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseAwaitItemData
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseEngineProvider
import com.tordanor.android.repository.live_event.LiveEventRepositoryImpl

internal suspend fun LiveEventsUseCase.handleAction(action: Action) {
    SPlog.d("LIVE_EVENTS_core", "action $action")
    when (action) {
        LiveEventsAction.InitialAction -> formStartEvent()
        is CommonAction.UpdateScreenState -> {
            val navItem = action.value
            val prev = model.state
            val liveEventState =
                model.getStateByNavAndDataType(navItem, prev.type, prev.q, prev.eventStatus) ?: return
            model.state = liveEventState
            // prev was read before model.state was replaced, so the navigation item recorded here
            // is the one that was active before the switch.
            model.addPreviousGlobalVodState(prev.navItem)
            formStartEvent()
        }
        is CommonAction.CheckPaymentStateAction -> {
            // Without a live event the branch stops before the interaction flag is set.
            val liveEvent = action.liveEvent ?: return
            masterBrain.onAction(BrainAction.UpdateUserInteractionAction(true))
            val result = (repository as LiveEventRepositoryImpl).updateSingleLiveEvent(liveEvent)

            // Starts an SSE wait for a purchase event on this id when the updated data has no
            // purchase info or there is no data. This happens only if an SSE engine exists.
            if (result.data?.purchaseInfo == null) {
                SseEngineProvider.INSTANCE.sseEngine?.runSseProcessWithDefaultLifecycleTimeForItem(
                    SseAwaitItemData(liveEvent.id, SseContentType.LIVE_EVENT_PURCHASE_EVENT, null)
                )
            }

            // Uses the original event when the update returned no data.
            val newLiveEvent = result.data ?: liveEvent
            val refreshPaymentState = CommonEvent.RefreshPaymentStateEvent(newLiveEvent, action.successAction)
            refreshEvent(refreshPaymentState)
            masterBrain.onAction(BrainAction.UpdateUserInteractionAction(false))
        }
        is LiveEventsAction.SelectItemAction -> {
            model.selectedItem = action.liveEvent
            // The selection is set first so that rewindInit and the refresh event both use the new
            // item.
            rewindInit(model.selectedItem)
            refreshEvent(LiveEventsEvent.RefreshSelectedItemEvent(action.liveEvent))
        }
        is LiveEventsAction.OnBackAction -> {
            // A null selectItem keeps the current selection.
            action.selectItem?.let { model.selectedItem = it }
            rewindInit(model.selectedItem)
            val isWithNavigate = action.isWithNavigate
            val currentState = model.state
            val navItem = model.previousGlobalState ?: NavigationItems.LIVE_EVENTS_MAIN

            when {
                navItem in LIVE_EVENTS_GROUP -> {
                    // True for any group member other than list and main, and also for main on
                    // devices that are not TV boxes. For example, going back to main counts as
                    // another screen on a phone, but not on a TV box.
                    val isOtherScreen = navItem !in listOf(NavigationItems.LIVE_EVENTS_LIST, NavigationItems.LIVE_EVENTS_MAIN) ||
                        (!AppConfigProvider.config.isTvBox && navItem == NavigationItems.LIVE_EVENTS_MAIN)
                    // The default source is used only when going back to list or main (main only
                    // on a TV box) and the query is not a global search.
                    val needDefaultSource = !isOtherScreen && !currentState.q.isGlobalSearch

                    var eventStatus: LiveEventStatus? = model.previousSelectedStatus
                    val type = if (needDefaultSource) SourceDataType.DefaultType else currentState.type
                    val q = if (needDefaultSource) {
                        // With the default source the search text is cleared, unless the current
                        // type is GlobalSearchLiveEventsType, which keeps its string and flag.
                        if (currentState.type != SourceDataType.GlobalSearchLiveEventsType) {
                            SearchData("")
                        } else {
                            SearchData(currentState.q.searchString, currentState.q.isGlobalSearch)
                        }
                    } else {
                        SearchData(currentState.q.searchString, currentState.q.isGlobalSearch)
                    }
                    // The status remembered before a search is kept only when coming back with a search query or from global search
                    if ((isOtherScreen || currentState.q.searchString.isNullOrEmpty() || eventStatus == null) &&
                        (!currentState.q.isGlobalSearch || eventStatus == null)
                    ) {
                        // Example: going back to the list with the query "abc", not a global
                        // search, and a remembered status makes the first clause false, so the
                        // remembered status is kept. With an empty query both clauses are true, so
                        // the current state's status is used.
                        eventStatus = currentState.eventStatus
                    }

                    // When no state matches, falls back to Main with LIVE_SOON, the default type
                    // and an empty query.
                    val state = model.getStateByNavAndDataType(navItem, type, q, eventStatus)
                        ?: LiveEventsState.Main(LiveEventStatus.LIVE_SOON, SourceDataType.DefaultType, SearchData(""))

                    // The remembered status is cleared only when going back to list or main, so
                    // other screens leave it set.
                    if (!isOtherScreen) model.previousSelectedStatus = null
                    doUpdateModel(model.selectedItem, state, null, true)
                    if (isWithNavigate) {
                        // Navigates to state.navItem rather than navItem, so the fallback Main
                        // state decides the target.
                        navigate(null, currentState.navItem, state.navItem)
                    } else {
                        formStartEvent()
                    }
                }
                navItem in MY_LIST_GROUP -> {
                    // For my-list targets, the current type and selection are passed along as a
                    // SelectAction with the navigation.
                    navigate(CommonAction.SelectAction(currentState.type, model.selectedItem), currentState.navItem, navItem)
                }
                else -> {
                    navigate(null, currentState.navItem, navItem)
                }
            }
        }
        is BrainAction.SignRegAction -> {
            masterBrain.onAction(action)
        }
        is LiveEventsAction.RefreshDataAction -> {
            // Clears the selection and rewind before the new state is used to request data.
            model.selectedItem = null
            model.state = action.state
            rewindInit(null)
            requestData()
        }
        is LiveEventsAction.UpdateModelAction -> {
            val prevState = model.state
            var nextState = action.state
            // A preview opened during a global search is rebuilt with GlobalSearchLiveEventsType,
            // the previous search string with the global flag, and the previous status. The
            // incoming preview's fields are dropped.
            if (nextState is LiveEventsState.Preview && prevState.q.isGlobalSearch) {
                nextState = LiveEventsState.Preview(SourceDataType.GlobalSearchLiveEventsType, SearchData(prevState.q.searchString, true), prevState.eventStatus)
            }
            doUpdateModel(action.selectItem, nextState, action.newStackItem, false)
            formStartEvent()
        }
        is LiveEventsAction.SelectRewindMode -> {
            // Turning rewind off resets media info. Turning it on starts rewind at
            // initialRewindTime, or 0 when null, and switches the player mode to Rewind.
            if (!action.isNeedActivateMode) {
                mediaInfoEngine.postMediaEvent(MediaInfoEvent.Reset(true))
            } else {
                mediaInfoEngine.postMediaEvent(MediaInfoEvent.Rewind(action.initialRewindTime ?: 0L, false))
                refreshEvent(LiveEventsEvent.RefreshPlayerMode(PlayerMode.Rewind))
            }
        }
        is LiveEventsAction.SelectLiveMode -> {
            mediaInfoEngine.postMediaEvent(MediaInfoEvent.Reset(true))
        }
        is CommonAction.RequestUrlAction -> getLiveEventUrl(action.item.id)
        is CommonAction.SearchAction -> {
            val prevState = model.state
            model.selectedItem = null
            val isModelSearchState = prevState is LiveEventsState.Search
            // The previous navigation item is remembered only when leaving a state that is not a
            // search, and only if the action has a from value.
            if (!isModelSearchState) {
                action.from?.let { model.addPreviousGlobalVodState(prevState.navItem) }
            }

            // Read before model.state is replaced below.
            val isMainNotTvMode = (prevState is LiveEventsState.Main) && !(AppConfigProvider.config.isTvBox)

            // Saves the status from before the search so OnBackAction can restore it; the search
            // itself always starts at LIVE_SOON.
            model.previousSelectedStatus = model.state.eventStatus
            model.state = LiveEventsState.Search(SourceDataType.SearchType, SearchData(action.searchString ?: ""), LiveEventStatus.LIVE_SOON)

            if (action.isNeedNavigate) {
                navigate(null, prevState.navItem, model.state.navItem)
            } else {
                // Without navigation, a Main state on a device that is not a TV box is first sent
                // a refresh event for the search screen, and then data is requested.
                if (isMainNotTvMode) {
                    refreshEvent(LiveEventsEvent.RefreshScreenEvent(NavigationItems.LIVE_EVENTS_SEARCH))
                }
                requestData()
            }
        }
        is LiveEventsAction.RequestUrlForPip -> {
            action.liveEvent?.let { liveEvent ->
                if (mediaInfoEngine.getActiveItemId() != liveEvent.id) {
                    rewindInit(liveEvent)
                }
                // Loads from position 0, using an empty name when the name is null. The
                // content-unavailable flag is the negation of isContentAvailable for the event's
                // free flag and purchase info.
                loadUrl(liveEvent.id, 0L, false, liveEvent.name ?: "", false, !isContentAvailable(liveEvent.free, liveEvent.purchaseInfo), liveEvent.recorded)
            }
        }
    }
}
