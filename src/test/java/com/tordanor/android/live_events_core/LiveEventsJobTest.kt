/*
 * Runs the live-events use case, and the TV-box and phone view models built on it, against a
 * signed-in API from the testing helpers. The tests wait on real threads while pumping
 * Robolectric's main looper. Results are read from a view model's uiState or from VideoEvents
 * collected off the use case's eventFlow, and some tests also call the repository directly to
 * compare with what the use case sent. One test points the API at an unreachable address to check
 * that rows which all fail produce an error page and exactly one error event to MasterBrain's CORE
 * use case.
 */
package com.tordanor.android.live_events_core

import android.app.Application
import android.os.Looper
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.live_events_core.entity.LiveEventsRowContentItem
import com.tordanor.android.live_events_core.entity.LiveEventsRowPagingItem
import com.tordanor.android.live_events_ui.presentation.mobile.MobileLiveEventsViewModel
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsMainUiState
import com.tordanor.android.live_events_ui.presenter.LiveEventsPresenter
import com.tordanor.android.testing.answering
import com.tordanor.android.live_events_ui.presentation.stb.StbLiveEventsViewModel
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsMainUiState
import com.tordanor.android.repository.live_event.LiveEventNetSource
import com.tordanor.android.repository.live_event.LiveEventRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import com.tordanor.android.testing.signedInApi

/** Live events on the TV box: StbLiveEventsViewModel -> LiveEventsUseCase -> LiveEventRepositoryImpl -> ApiGetImpl -> the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveEventsJobTest {

    /**
     * Installs a TV-box config with a valid session and an empty instance URL, and signs the given
     * account in. It then builds the use case on a repository whose net source uses that API, with
     * a fresh MasterBrain each time.
     */
    private fun useCaseFor(user: String, password: String): LiveEventsUseCase {
        installTestConfig("isTvBox" to true, "isSessionValid" to true, "getInstanceUrl" to "")
        val api = signedInApi(user, password)
        return LiveEventsUseCase(LiveEventRepositoryImpl(LiveEventNetSource().apply { this.api = api }), MasterBrain())
    }

    /**
     * Polls the condition for up to 20 s, idling the main looper before each 20 ms sleep so that
     * work posted to the main thread can run. On timeout it fails with an AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("nothing came")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Collects the matching VideoEvents on a Default-dispatcher scope, runs action, waits for the
     * first match, then cancels the collector. received is a CopyOnWriteArrayList because the
     * collector adds to it from another thread than the one reading it.
     */
    private fun LiveEventsUseCase.videoEventAfter(wanted: (CommonEvent.VideoEvent) -> Boolean = { true }, action: () -> Unit): CommonEvent.VideoEvent {
        val received = CopyOnWriteArrayList<CommonEvent.VideoEvent>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { eventFlow.collect { (it.event as? CommonEvent.VideoEvent)?.takeIf(wanted)?.let(received::add) } }
        // Gives the collector time to subscribe before the action emits; an event sent earlier may
        // not reach it.
        Thread.sleep(100)
        action()
        waitFor { received.isNotEmpty() }
        scope.cancel()
        return received.first()
    }

    @Test
    fun categoryRowsThenPlayingAndRewindingTheLiveEvent() {
        val useCase = useCaseFor("anna", "secret1")
        val viewModel = StbLiveEventsViewModel(useCase)
        viewModel.onCreateLogic()
        // The page is filled asynchronously, so the test waits for Content before reading the
        // rows.
        waitFor { viewModel.uiState.value is StbLiveEventsMainUiState.Content }
        val rows = (viewModel.uiState.value as StbLiveEventsMainUiState.Content).pagingSourceCategory.dataList
            .map { it as LiveEventsRowContentItem }
        // This account sees two category rows, LIVE then SOON, with event 301 live and event 302
        // in the second row.
        assertEquals(listOf(LiveEventStatus.LIVE, LiveEventStatus.SOON), rows.map { it.status })
        val live = rows[0].items.single() as LiveEvent
        assertEquals(301 to "Harbour Regatta", live.id to live.name)
        assertEquals(listOf(302), rows[1].items.map { (it as LiveEvent).id })

        // opening the player, as the player screen's start does
        val video = useCase.videoEventAfter {
            // Sets the model to the Player state for event 301, then sends InitialAction after 300
            // ms; the expected VideoEvent comes from this sequence.
            viewModel.onAction(LiveEventsAction.UpdateModelAction(live, LiveEventsState.Player(SourceDataType.LiveEventsBaseType, SearchData(""), LiveEventStatus.LIVE), NavigationItems.LIVE_EVENTS_MAIN, true))
            Thread.sleep(300)
            viewModel.onAction(LiveEventsAction.InitialAction)
        }
        val url = video.playerItem.mediaUrl!!.playbackUrl!!
        // The live playback URL names event 301's playlist and carries live=1, and the analytics
        // id equals the event id.
        assertTrue(url, url.contains("/wbs/media/liveevent/301/index.m3u8") && url.contains("live=1"))
        assertEquals(301, video.playerItem.mediaAnalyticId)

        // rewinding ten minutes asks for the event's URL from then (no live edge); a late event of the start is not it
        val rewound = useCase.videoEventAfter({ it.playerItem.isRewind }) { viewModel.onAction(LiveEventsAction.SelectRewindMode(true, false, -600_000L)) }
        assertFalse(rewound.playerItem.mediaUrl!!.playbackUrl!!.contains("live=1"))
    }

    /** A recorded past event opened as search opens events (in a LIVE state) is on demand: the player reads its own position, not the time since the event began. */
    @Test
    fun aRecordedPastEventOpenedFromSearchPlaysOnDemand() {
        val useCase = useCaseFor("anna", "secret1")
        // Event 303 is fetched straight from the repository and then handed to the use case.
        val replay = runBlocking { useCase.repository.getSingleLiveEventById(303) }.data!!
        useCase.onAction(LiveEventsAction.UpdateModelAction(replay, LiveEventsState.Preview(SourceDataType.GlobalSearchLiveEventsType, SearchData("Concert", true), LiveEventStatus.LIVE), NavigationItems.GLOBAL_SEARCH, false))
        // The model update is handled asynchronously, so the wait ends once the media engine's
        // rewind object is event 303.
        waitFor { useCase.mediaInfoEngine.mediaInfoState.value.rewindObject.id == 303 }
        assertTrue(useCase.mediaInfoEngine.mediaInfoState.value.rewindObject.isOnDemand)
    }

    /** With the server unreachable every row's request fails: the page is an error and the error is reported, not an empty page. */
    @Test
    fun rowsThatAllFailGiveAnErrorPage() {
        installTestConfig("isTvBox" to true, "isSessionValid" to true, "getInstanceUrl" to "")
        val coreEvents = CopyOnWriteArrayList<Event>()
        // A MasterBrain whose CORE entry ignores actions and records every brain event, so that
        // reported errors can be counted.
        val brain = MasterBrain().apply { initialize(mapOf(NavigationItems.CORE to object : BaseUseCase {
            override fun onAction(action: Action) {}
            override suspend fun onBrainEvent(event: Event) { coreEvents += event }
        })) }
        // Nothing listens on port 1 of localhost, so every request fails to connect.
        val api = signedInApi(null, url = "http://127.0.0.1:1/wbs/")
        val useCase = LiveEventsUseCase(LiveEventRepositoryImpl(LiveEventNetSource().apply { this.api = api }), brain)
        val rows = listOf(LiveEventsRowPagingItem(LiveEventStatus.LIVE), LiveEventsRowPagingItem(LiveEventStatus.SOON))
        // Requests page 0 for both rows at once.
        val page = runBlocking { LiveEventsUseCaseCategoryContentRequest(useCase)(0, rows, false, true, true, 2) }
        assertTrue(page is ErrorPagingWrapper<*>)
        // single() also checks that the two failed rows produced exactly one error event, not one
        // per row.
        assertTrue((coreEvents.single() as BrainEvent.ErrorEvent).dataResult.requestStatus is RequestStatus.ERROR)
    }

    @Test
    fun paidEventWithALapsedSubscriptionStaysLocked() {
        // This account holds no purchase for event 301, as the null purchaseInfo below shows.
        val useCase = useCaseFor("bert", "secret2")
        val event = runBlocking { useCase.repository.getSingleLiveEventById(301) }.data!!
        assertNull(event.purchaseInfo)
        val video = useCase.videoEventAfter {
            // The event is selected before its URL is asked for, with 300 ms between the two
            // calls.
            useCase.onAction(LiveEventsAction.SelectItemAction(event))
            Thread.sleep(300)
            useCase.onAction(CommonAction.RequestUrlAction(event))
        }
        // The use case still sends a VideoEvent, but with no URL and marked as locked.
        assertNull(video.playerItem.mediaUrl)
        assertTrue(video.playerItem.isLocked)
        // Asking the repository directly shows the refusal: an ERROR status whose internal error
        // is SUBSCRIPTION_HAS_BEEN_EXPIRED.
        val refused = runBlocking { useCase.repository.getLiveEventUrl(301) }.requestStatus
        assertEquals(InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED, (refused as com.tordanor.android.base_core.domain.RequestStatus.ERROR).internalError)
    }

    /** The phone's screen: a video event within the 300 ms of a payment refresh still brings the screen back from loading. */
    @Test
    fun aVideoEventDuringThePaymentRefreshStillBringsThePhoneScreenBack() {
        val useCase = useCaseFor("anna", "secret1")
        // The phone view model needs a MediaConfig provider and a presenter; both come from
        // answering.
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>())
        val viewModel = MobileLiveEventsViewModel(useCase, answering<LiveEventsPresenter>())
        viewModel.onCreateLogic()
        // About 2 s of looper idling and sleeping lets the start load settle before the two events
        // are sent.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Both events are sent back to back from one main-thread coroutine, so the video event
        // lands within the payment refresh's 300 ms.
        CoroutineScope(Dispatchers.Main).launch {
            useCase.refreshEvent(CommonEvent.RefreshPaymentStateEvent(LiveEvent(free = true, id = 301, locked = false)))
            useCase.refreshEvent(CommonEvent.VideoEvent(PlayerItem("Harbour Regatta", mediaStatisticsType = MediaStatisticsType.LIVE_EVENT)))
        }
        // Another second of looper turns lets the refresh and the video event play out before the
        // state is read.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue("state: ${viewModel.uiState.value}", viewModel.uiState.value is MobileLiveEventsMainUiState.Content)
    }
}
