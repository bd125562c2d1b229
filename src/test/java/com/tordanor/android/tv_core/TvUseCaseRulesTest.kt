/*
 * Tests TvUseCase's live-TV rules under Robolectric with a plain Application. Before each test,
 * setUp sets up the dictionary and config providers, resets the PIN-lock state and builds a fresh
 * use case over a stub repository that records every call in calls. Most tests send actions and
 * wait for the first matching event on the use case's eventFlow through awaitEvent. The error-page
 * and back tests instead hand the use case a MasterBrain whose CORE use case collects the brain
 * events it receives. Assertions check both the events and the repository calls those events
 * caused.
 */
package com.tordanor.android.tv_core

import android.app.Application
import android.os.Looper
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.TvPlayerAction
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.tv_ui.presenter.LivePresenterImpl
import com.tordanor.android.catchup_core.CatchupUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.awaitEvent

/**
 * Live TV rules through TvUseCase and the live presenter: the player item of an opened channel (PIN lock,
 * paywall, the URL handed on) and favourite toggling. The repository answers the URL and favourite calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvUseCaseRulesTest {
    /**
     * Each entry pairs a repository method name with its arguments minus the last one; the list is
     * copy-on-write because the use case may call the repository off the test thread.
     */
    private val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    /**
     * Only loadTvUrl and updateChannelFavoritesState get real answers; every other repository
     * method gets null.
     */
    private val repository: TVRepository = answeringBy { name, args ->
        calls += name to args.dropLast(1)
        // loadTvUrl answers with a URL built from its first argument, so channel 7 yields
        // "stream-7.m3u8" carrying the id 7.
        when (name) {
            "loadTvUrl" -> DataResult.success(TVUrl("stream-${args[0]}.m3u8", args[0] as Int))
            "updateChannelFavoritesState" -> DataResult.success(Unit)
            else -> null
        }
    }

    /**
     * Replaced by the error-page and back tests, which need a use case over their own brain or
     * repository.
     */
    private lateinit var useCase: TvUseCase

    @Before
    fun setUp() {
        // Every dictionary lookup returns its first argument, so any text the use case looks up
        // comes back as the key it asked for.
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        AppConfigProvider.initialize(answering<AppConfig>("getPinCode" to "1234"))
        // PIN-lock state is reset to its defaults before each test, so a channel unlocked in one
        // test starts locked again in the next.
        PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
        useCase = TvUseCase(MasterBrain(), ChannelModel(), repository)
    }

    /**
     * Defaults give an unlocked, free, non-favourite channel without rewind, named "Channel <id>".
     */
    private fun channel(id: Int, locked: Boolean = false, free: Boolean = true, favorite: Boolean = false, rewind: Boolean = false) =
        ChannelItem(programmeList = null, channel = BaseChannel(id = id, name = "Channel $id", locked = locked, free = free, isFavorite = favorite, liveRewind = rewind), catchupItem = null)

    /**
     * Sends the URL request for the item and returns the player item of the first VideoEvent that
     * follows.
     */
    private fun openChannel(item: ChannelItem): PlayerItem = awaitEvent(useCase.eventFlow, { it.event is CommonEvent.VideoEvent }) {
        useCase.onAction(CommonAction.RequestUrlAction(item))
    }.let { (it.event as CommonEvent.VideoEvent).playerItem }

    @Test
    fun openedChannelHandsItsUrlToThePlayer() {
        val player = openChannel(channel(7))
        // Besides the channel id, the URL request must carry 0L, false and true, in that order.
        assertEquals("loadTvUrl" to listOf<Any?>(7, 0L, false, true), calls.first { it.first == "loadTvUrl" })
        // The player gets the repository's URL unchanged, and its title from the channel's name.
        assertEquals("stream-7.m3u8", player.mediaUrl?.playbackUrl)
        assertEquals("Channel 7", player.contentTitle)
        assertFalse(player.isLocked)
        assertFalse(player.isPaidContent)
    }

    @Test
    fun lockedChannelWaitsForThePinAndPaidChannelForItsPurchase() {
        assertTrue(openChannel(channel(8, locked = true)).isLocked)
        // the right PIN unlocks that channel only
        assertFalse(PinCodeLockedUtils.INSTANCE.isLockedFeatureEnableWithThisPid("0000", 8))
        // The PIN "1234" comes from the AppConfig stub set up in setUp.
        assertTrue(PinCodeLockedUtils.INSTANCE.isLockedFeatureEnableWithThisPid("1234", 8))
        // The same locked channel now opens unlocked, while channel 9, whose PIN was never
        // entered, stays locked.
        assertFalse(openChannel(channel(8, locked = true)).isLocked)
        assertTrue(openChannel(channel(9, locked = true)).isLocked)
        // a channel that is not free and not bought asks for the purchase
        assertTrue(openChannel(channel(10, free = false)).isPaidContent)
    }

    @Test
    fun favouriteToggleFromTheMediaLibraryFlipsTheSelectedChannel() {
        // The catch-up use case gets its own brain and model but shares the recording repository.
        val presenter = LivePresenterImpl(CatchupUseCase(MasterBrain(), ChannelModel(), repository), useCase)
        useCase.model.selectedChannelItem = channel(11, favorite = false)
        assertFalse(presenter.serviceIsCurrentItemFavorite())
        // The presenter's event flow is cast to Flow<Any> so awaitEvent can match it against
        // FavoriteChangedEvent.
        val event = awaitEvent(presenter.serviceLinkEventFlow() as Flow<Any>, { it is CommonEvent.FavoriteChangedEvent }) {
            presenter.serviceMediaLibUpdateFavorite()
        } as CommonEvent.FavoriteChangedEvent
        assertTrue(event.isFavorite)
        // Toggling a non-favourite channel 11 must ask the repository to set its favourite state
        // to true.
        assertEquals("updateChannelFavoritesState" to listOf<Any?>(11, true), calls.first { it.first == "updateChannelFavoritesState" })
    }

    @Test
    fun timeshiftSwitchesThePlayerToRewindOnlyOnAChannelThatAllowsIt() {
        // The state must be set to live player mode before each rewind request, because the
        // request acts on the current mode.
        useCase.model.globalTvState = TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType)
        useCase.model.selectedChannelItem = channel(12, rewind = true)
        val event = awaitEvent(useCase.eventFlow, { it.event is TvEvent.RefreshPlayerModEvent }) {
            useCase.onAction(TvPlayerAction.SelectRewindModeAction(true, false, null))
        }.event as TvEvent.RefreshPlayerModEvent
        // Channel 12 allows rewind, so the live mode switches to LiveRewind.
        assertEquals(TvModel.PlayerModState.LiveRewind, event.mod)

        useCase.model.globalTvState = TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType)
        useCase.model.selectedChannelItem = channel(13, rewind = false)
        useCase.onAction(TvPlayerAction.SelectRewindModeAction(true, false, null))
        // Channel 13 does not allow rewind and no event is awaited, so the test waits a fixed 300
        // ms and drains the main looper, then checks the mode is still LIVE.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TvModel.PlayerModState.LIVE, (useCase.model.globalTvState as TvModel.GlobalTvModelState.PLAYER).playerModState)
    }

    /** Main rows whose every request fails give an error page and report the error, not an empty page. */
    @Test
    fun mainRowsThatAllFailGiveAnErrorPage() {
        val brain = MasterBrain()
        val coreEvents = CopyOnWriteArrayList<Event>()
        brain.initialize(mapOf(NavigationItems.CORE to object : BaseUseCase {
            override fun onAction(action: Action) {}
            override suspend fun onBrainEvent(event: Event) { coreEvents += event }
        }))
        // The stub throws on every main-screen category request, so both rows fail; other calls
        // answer null.
        useCase = TvUseCase(brain, ChannelModel(), answeringBy { name, _ -> if (name == "getCategoryContentForMainScreen") throw IllegalStateException("offline") else null })
        val rows = listOf(CategoryRowPagingItem(TvCategory(id = 1, name = "News", sortOrder = 0), false), CategoryRowPagingItem(TvCategory(id = 2, name = "Sport", sortOrder = 1), false))
        val page = runBlocking { useCase.categoryContentRequest(this, rows, true, true, 0, 2, false) }
        assertTrue(page is ErrorPagingWrapper<*>)
        // Exactly one error event reaches CORE, and it carries the exception's message.
        assertEquals("offline", ((coreEvents.single() as BrainEvent.ErrorEvent).dataResult.requestStatus as RequestStatus.ERROR).message)
    }

    @Test
    fun backFromABundlesChannelsReturnsToTheBundlesList() {
        val brain = MasterBrain()
        val coreEvents = CopyOnWriteArrayList<Event>()
        brain.initialize(mapOf(NavigationItems.CORE to object : BaseUseCase {
            override fun onAction(action: Action) {}
            override suspend fun onBrainEvent(event: Event) { coreEvents += event }
        }))
        useCase = TvUseCase(brain, ChannelModel(), repository)
        // as the phone's bundle list opens a channel bundle (RememberItemClickLambda)
        val bundle = SourceDataType.ChannelsBundleType(BundleItem(id = 402, name = "Sports Plus"))
        // The pre-navigation event is awaited directly, so the bundle list type and the
        // BUNDLE_LIST origin are in the model before the back action runs.
        runBlocking { useCase.onBrainEvent(BrainEvent.PreNavigationSetupEvent(TvAction.UpdateModelAction(
            TvModel.GlobalTvModelState.LIST(type = bundle), TvCategory(id = 0, name = "ALL", sortOrder = 0), null, null, NavigationItems.BUNDLE_LIST, false))) }
        useCase.onAction(TvAction.OnBackAction)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s of wall time, draining the main looper every 20 ms, until CORE
        // receives an event.
        while (coreEvents.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The back action must produce exactly one navigation event, and that event names
        // BUNDLE_LIST, the origin given at setup.
        assertEquals(listOf(BrainEvent.NavigateEvent(NavigationItems.TV_LIST, NavigationItems.BUNDLE_LIST, NavigationItems.BUNDLE_LIST, false)), coreEvents)
    }
}
