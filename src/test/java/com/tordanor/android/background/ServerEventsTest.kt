/*
 * Uses the shared StandInServer to check that a purchase event pushed over server-sent events
 * reaches MasterBrain and is routed to the TV_SHOW use case. A signed-in TV-box config is
 * installed, three recording use cases are registered with MasterBrain, and an SseEngineImpl
 * forwards its actions to it. A second test pins getNavigationBySseDataType for every
 * SseContentType value.
 */
package com.tordanor.android.background

import com.tordanor.android.SseEngineImpl
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseDataDto
import com.tordanor.android.base_core.sse.SseParams
import com.tordanor.android.testing.StandInServer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.signedInApi

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerEventsTest {

    @Test
    fun purchaseEventFromTheServerRefreshesItsFeatureThroughMasterBrain() = runBlocking<Unit> {
        val server = StandInServer.shared()
        installTestConfig("getSseParams" to SseParams(0, true, false), "isTvBox" to true, "isGuestMode" to false, "getInstanceUrl" to "")
        val api = signedInApi()

        val received = CopyOnWriteArrayList<Pair<NavigationItems, Event>>()
        val brain = MasterBrain()
        // Registers one use case per key (CORE, TV_SHOW, MOVIE_MAIN); each records its own key
        // with the event, so the test can see which feature MasterBrain routed the event to.
        brain.initialize(listOf(NavigationItems.CORE, NavigationItems.TV_SHOW, NavigationItems.MOVIE_MAIN).associateWith { item ->
            object : BaseUseCase {
                override fun onAction(action: Action) {}
                override suspend fun onBrainEvent(event: Event) { received.add(item to event) }
            }
        })
        // a signed-in TV box opens the device-messages stream as soon as the engine is made
        SseEngineImpl { brain.onAction(it) }

        val deadline = System.currentTimeMillis() + 20_000
        // the server pushes the purchase event to anna's open streams (other tests' signed-in boxes may hold one too)
        // until this engine's stream, once listening, hands it on
        while (received.isEmpty()) {
            // Gives up after 20 s; the event is re-sent every 300 ms until something is recorded.
            check(System.currentTimeMillis() < deadline) { "no event reached MasterBrain" }
            server.admin("sse", """{"userName":"anna","itemId":77,"type":"TV_SHOW_PURCHASE_EVENT"}""")
            Thread.sleep(300)
        }
        // The SseDataDto is expected to hold item 77, the same type, and null as its third field.
        assertEquals(NavigationItems.TV_SHOW to BrainEvent.SseEvent(SseDataDto(77, SseContentType.TV_SHOW_PURCHASE_EVENT, null)), received.first())
    }

    @Test
    fun eachPurchaseEventTypeNamesTheFeatureItRefreshes() {
        val expected = mapOf(
            SseContentType.TV_SHOW_PURCHASE_EVENT to NavigationItems.TV_SHOW,
            SseContentType.SEASON_PURCHASE_EVENT to NavigationItems.TV_SHOW,
            SseContentType.EPISODE_PURCHASE_EVENT to NavigationItems.TV_SHOW,
            SseContentType.TV_SHOW_SET_PURCHASE_EVENT to NavigationItems.TV_SHOW,
            SseContentType.VOD_PURCHASE_EVENT to NavigationItems.MOVIE_MAIN,
            SseContentType.VOD_SET_PURCHASE_EVENT to NavigationItems.MOVIE_MAIN,
            SseContentType.CHANNEL_PURCHASE_EVENT to NavigationItems.TV_MAIN_SCREEN,
            SseContentType.CHANNEL_SET_PURCHASE_EVENT to NavigationItems.TV_MAIN_SCREEN,
            SseContentType.SUBSCRIPTION_PURCHASE_EVENT to NavigationItems.CORE,
            SseContentType.PARTNER_PRODUCT_PURCHASE_EVENT to NavigationItems.HOME,
            SseContentType.LIVE_EVENT_PURCHASE_EVENT to NavigationItems.LIVE_EVENTS_MAIN,
        )
        // Comparing against values() fails the test when an SseContentType is added without an
        // entry here.
        assertEquals(SseContentType.values().toSet(), expected.keys)
        // The type name is the assertion message, so a failure names the type that mapped wrongly.
        expected.forEach { (type, item) -> assertEquals(type.name, item, SseEngineImpl.getNavigationBySseDataType(type)) }
    }
}
