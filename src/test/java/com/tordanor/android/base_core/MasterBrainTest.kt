/*
 * Drives MasterBrain with BrainActions and checks which registered feature receives which
 * BrainEvent, and in what order. Five features are registered with recording receivers that all
 * write to one list. Each assertion compares the full sequence of deliveries, not just which
 * deliveries happened. JUnit builds a new instance for each test, so the list and the brain start
 * fresh every time.
 */
package com.tordanor.android.base_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseDataDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MasterBrainTest {

    /**
     * Each entry pairs the receiving feature's key with the event it got, in arrival order.
     */
    private val received = mutableListOf<Pair<NavigationItems, Event>>()

    /**
     * Ignores actions and records only brain events, tagged with the key the receiver was
     * registered under.
     */
    private fun receiver(item: NavigationItems) = object : BaseUseCase {
        override fun onAction(action: Action) {}
        override suspend fun onBrainEvent(event: Event) {
            received.add(item to event)
        }
    }

    /**
     * TV_PLAYER and LIVE_EVENTS_MAIN are left out, so events addressed to them have no receiver to
     * record them.
     */
    private val brain = MasterBrain().apply {
        initialize(listOf(NavigationItems.CORE, NavigationItems.TV_MAIN_SCREEN, NavigationItems.TV_SHOW, NavigationItems.HOME, NavigationItems.LOGIN)
            .associateWith { receiver(it) })
    }

    @Test
    fun navigationSetsUpTheDestinationFeatureThenLetsCoreNavigate() = runBlocking {
        val search = CommonAction.SearchAction("news", true)
        // The arguments run HOME, TV_PLAYER, TV_MAIN_SCREEN. The search action reaches
        // TV_MAIN_SCREEN first as a setup event, and only then does CORE get the navigation,
        // without the action.
        brain.onAction(BrainAction.NavigateAction(NavigationItems.HOME, NavigationItems.TV_PLAYER, NavigationItems.TV_MAIN_SCREEN, search, false))
        assertEquals(
            listOf(
                NavigationItems.TV_MAIN_SCREEN to BrainEvent.PreNavigationSetupEvent(search),
                NavigationItems.CORE to BrainEvent.NavigateEvent(NavigationItems.HOME, NavigationItems.TV_PLAYER, NavigationItems.TV_MAIN_SCREEN, false)
            ),
            received
        )
    }

    @Test
    fun serverEventsGoToTheirFeatureAndUnregisteredFeaturesAreSkipped() = runBlocking {
        val dto = SseDataDto(5, SseContentType.TV_SHOW_PURCHASE_EVENT)
        brain.onAction(BrainAction.SseAction(dto, NavigationItems.TV_SHOW))
        // LIVE_EVENTS_MAIN has no receiver, so the expected list stays at the one TV_SHOW
        // delivery, and the call must not throw.
        brain.onAction(BrainAction.SseAction(dto, NavigationItems.LIVE_EVENTS_MAIN))
        assertEquals(listOf(NavigationItems.TV_SHOW to BrainEvent.SseEvent(dto)), received)
    }

    @Test
    fun logoutClearsTheFeaturesBeforeCoreHearsIt() = runBlocking {
        // In the expected order the registered features are cleared in reverse of registration,
        // CORE excluded, and only then is CORE told of the logout.
        brain.onAction(BrainAction.LogoutAction)
        assertEquals(
            listOf(
                NavigationItems.LOGIN to BrainEvent.ClearEvent,
                NavigationItems.HOME to BrainEvent.ClearEvent,
                NavigationItems.TV_SHOW to BrainEvent.ClearEvent,
                NavigationItems.TV_MAIN_SCREEN to BrainEvent.ClearEvent,
                NavigationItems.CORE to BrainEvent.LogoutEvent
            ),
            received
        )
    }
}
