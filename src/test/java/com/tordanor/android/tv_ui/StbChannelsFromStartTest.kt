package com.tordanor.android.tv_ui

import android.os.Looper
import android.view.View
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import android.view.KeyEvent
import com.tordanor.android.base_core.domain.PlayerItem
import org.junit.Assert.assertEquals
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import com.tordanor.android.testing.startOnTheStandIn
import com.tordanor.android.testing.startTvBox
import com.tordanor.android.testing.installAudioDecoders
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.tordanor.android.testing.signInOnTvBox
import com.tordanor.android.testing.screenTexts
import com.tordanor.android.testing.composeRoots
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.testing.semanticsNodes
import com.tordanor.android.testing.semanticsTexts
import com.tordanor.android.testing.wallClockEnd
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.WindowManagerGlobal
import org.junit.After
import androidx.test.platform.app.InstrumentationRegistry

/** The TV box from the app's start, signed in on the backend stand-in: the start channel, the programme guide and catch-up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StbChannelsFromStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", "127.255.255.255")
        }
    }

    private lateinit var activity: StbSingleActivity

    @Before
    fun setUp() {
        installAudioDecoders()
        startOnTheStandIn(tvBox = true)
        // no touch screen: the windows start out of touch mode, so a card holds focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
    }

    private fun runFor(seconds: Long) {
        repeat((seconds * 10).toInt()) {
            composeRoots(activity.window.decorView).forEach { (it as View).requestLayout() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun screen() = activity.screenTexts()

    private fun awaitText(text: String, seconds: Int = 30) {
        val end = wallClockEnd(seconds.toLong())
        while (System.currentTimeMillis() < end) if (screen().any { it.contains(text, true) }) return else runFor(1)
        assertTrue("'$text' not in ${screen()} (${activity.viewModel.appState.value})", screen().any { it.contains(text, true) })
    }

    /** StartActivity routes to StbSingleActivity; the user signs in with the stand-in's account and chooses a profile. */
    private fun startAndSignIn(): ActivityController<StbSingleActivity> {
        val controller = startTvBox()
        activity = controller.get()
        signInOnTvBox(activity, ::runFor)
        return controller
    }

    /** The player items that the TV use case sends, from the app's start on. */
    private val events = CoroutineScope(Dispatchers.Default)

    @After
    fun tearDown() {
        events.cancel()
        MediaCodecUtil.clearDecoderInfoCache()
    }

    /** Starts signed in up to the start channel, the player items collected meanwhile. */
    private fun startWatchingPlayerItems(): Pair<ActivityController<StbSingleActivity>, List<PlayerItem>> {
        val tv = (RuntimeEnvironment.getApplication() as ApplicationTordanor).applicationComponent.provideTvUseCase()
        val items = CopyOnWriteArrayList<PlayerItem>()
        events.launch { tv.eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.let { items += it } } }
        val controller = startAndSignIn()
        awaitText("Stand-in News")
        return controller to items
    }

    /** A remote's key, down and up through the activity window's input queue as the launcher's device sends it (the focus search takes the arrows). */
    private fun key(code: Int) {
        val root = activity.window.decorView
        if (!root.hasWindowFocus()) root.viewRootImpl.windowFocusChanged(true)
        val source = if (KeyEvent.isConfirmKey(code) || code in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_RIGHT) InputDevice.SOURCE_DPAD else InputDevice.SOURCE_KEYBOARD
        val now = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            root.viewRootImpl.dispatchKeyFromIme(KeyEvent(now, now, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, source))
            runFor(1)
        }
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** The texts of the focused element (its merged node). */
    private fun focused() = composeRoots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
        .filter { it.config.getOrNull(SemanticsProperties.Focused) == true }.flatMap { semanticsTexts(it) }

    /** The texts of every window of the app (a dialog's too). */
    private fun windowTexts() = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }
        .flatMap { composeRoots(it) }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.flatMap { semanticsTexts(it) }

    private fun open(item: NavigationItems) {
        activity.viewModel.onAction(MainFrameAction.ColdNavigationAction(item))
        runFor(2)
    }

    /**
     * The account's start channel plays the URL that the API gives for it; the guide lists every channel with its
     * programmes by time; catch-up lists its channels by category, their days back and past programmes.
     */
    @Test
    fun theStartChannelPlaysAndTheGuideAndCatchupComeUpWithTheStandInChannels() {
        val tv = (RuntimeEnvironment.getApplication() as ApplicationTordanor).applicationComponent.provideTvUseCase()
        val urls = CopyOnWriteArrayList<String>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { tv.eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.mediaUrl?.playbackUrl?.let { urls += it } } }
        val controller = startAndSignIn()
        awaitText("Stand-in News")
        scope.cancel()
        assertTrue(urls.toString(), urls.isNotEmpty() && urls.all { it.contains("/wbs/media/channel/1/index.m3u8") })
        assertTrue(tv.model.globalTvState is TvModel.GlobalTvModelState.PLAYER)
        open(NavigationItems.EPG)
        awaitText("3  Stand-in Kids")
        assertTrue(screen().toString(), screen().containsAll(listOf("1  Stand-in News", "2  Stand-in Sport")))
        assertTrue(screen().toString(), screen().any { Regex("\\d{2}:\\d{2}( [AP]M)?").matches(it) })
        open(NavigationItems.CATCH_UP)
        awaitText("Kids")
        assertTrue(screen().toString(), screen().containsAll(listOf("News", "Kids")) && "Sport" !in screen())
        assertTrue(screen().toString(), screen().count { Regex(".*\\d{1,2} [A-Z][a-z]{2}.*").matches(it) } >= 2)
        // a past programme's card spans its own time (no schedule item runs three hours)
        val clock = SimpleDateFormat("hh:mm aa", Locale.US)
        for (range in screen().mapNotNull { Regex("(\\d{2}:\\d{2} [AP]M) - (\\d{2}:\\d{2} [AP]M)").matchEntire(it) }) {
            val minutes = (clock.parse(range.groupValues[2]).time - clock.parse(range.groupValues[1]).time) / 60_000
            assertTrue(range.value, (minutes + 24 * 60) % (24 * 60) in 1..180)
        }
        controller.pause().stop().destroy()
    }

    /** On the start channel (it allows rewind) Left on the remote goes back 10 s: the channel then plays its rewind URL (timeshift). */
    @Test
    fun leftOnThePlayerPlaysTheStartChannelsRewindUrl() {
        val (controller, items) = startWatchingPlayerItems()
        assertTrue(items.first().mediaUrl!!.playbackUrl!!.contains("live=1"))
        // the player gets ready on the stand-in's stream; the controls hide 5 s (on the device's clock) after they came or a key
        // showed them; Left then goes back 10 s (a remote's key goes up a moment after it went down). Before the player is ready
        // (a busy machine) Left does nothing, and the user presses it again.
        val isRewound = { item: PlayerItem -> item.mediaUrl?.playbackUrl?.contains("live=1") == false }
        repeat(3) {
            if (items.none(isRewound)) {
                val hidden = wallClockEnd(6)
                runFor(6)
                while (System.currentTimeMillis() < hidden) runFor(1)
                activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
                runFor(1)
                activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT))
                repeat(10) { if (items.none(isRewound)) runFor(1) }
            }
        }
        assertEquals(items.map { it.mediaUrl?.playbackUrl }.toString(), "Stand-in News", items.firstOrNull(isRewound)?.contentTitle)
        controller.pause().stop().destroy()
    }

    /** The player's settings (the fourth control) list the stream's subtitles and audio languages; OK on a subtitle track selects it,
     *  and on the subtitles' Off row (selected while no track is) switches them off. */
    @Test
    fun thePlayersSettingsListTheStreamsSubtitlesAndAudioLanguages() {
        val controller = startWatchingPlayerItems().first
        runFor(6)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(3) { key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Audio")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(10) { if (focused() != listOf("✓ Off")) runFor(1) }
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("✓ English"), focused())
        key(KeyEvent.KEYCODE_DPAD_UP)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("✓ Off"), focused())
        key(KeyEvent.KEYCODE_BACK)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Deutsch")
        // the device's decoder plays the English audio: the list focuses it, and the remote chooses German
        repeat(10) { if (focused() != listOf("✓ English")) runFor(1) }
        assertTrue(screen().toString(), screen().containsAll(listOf("Audio", "✓ English", "Deutsch")))
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("✓ Deutsch"), focused())
        controller.pause().stop().destroy()
    }

    /** The app stopped on the free start channel: the watched time that began when it played is closed. */
    @Test
    fun stoppingOnTheFreeStartChannelClosesItsWatchedTime() {
        val tv = (RuntimeEnvironment.getApplication() as ApplicationTordanor).applicationComponent.provideTvUseCase()
        val controller = startWatchingPlayerItems().first
        repeat(30) { if (tv.model.getStartPlayingTime() == 0L) runFor(1) }
        assertTrue(tv.model.getStartPlayingTime()!! > 0L)
        controller.pause().stop()
        repeat(30) { if (tv.model.getStartPlayingTime() != 0L) runFor(1) }
        assertEquals(0L, tv.model.getStartPlayingTime())
        controller.destroy()
    }

    /** A channel that the account has not bought asks for its purchase; a purchase that the server then sends over the device-messages stream plays it, with no restart. */
    @Test
    fun aPurchaseSentByTheServerPlaysThePaidChannel() {
        val (controller, items) = startWatchingPlayerItems()
        open(NavigationItems.HOME)
        open(NavigationItems.TV_MAIN_SCREEN)
        awaitText("4  Stand-in Cinema")
        val node = activity.semanticsNodes().first { n -> semanticsTexts(n).contains("4  Stand-in Cinema") }.let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(20) { if (items.none { it.contentTitle == "Stand-in Cinema" }) runFor(1) }
        assertTrue(items.last().isPaidContent)
        StandInServer.shared().admin("purchase", "{\"userName\":\"anna\",\"type\":\"channel\",\"id\":4,\"purchaseType\":\"BOUGHT\"}")
        val isBought = { item: PlayerItem -> item.contentTitle == "Stand-in Cinema" && !item.isPaidContent }
        repeat(20) { if (items.none(isBought)) runFor(1) }
        assertTrue(items.firstOrNull(isBought)?.mediaUrl?.playbackUrl.orEmpty().contains("/wbs/media/channel/4/index.m3u8"))
        controller.pause().stop().destroy()
    }

    /** Back from the start channel: the TV screen's channel grid holds the focus on it; the remote's Right and OK play the next channel. */
    @Test
    fun backFromThePlayerFocusesTheChannelGridAndTheRemotePlaysTheNextChannel() {
        val (controller, items) = startWatchingPlayerItems()
        key(KeyEvent.KEYCODE_BACK)
        awaitText("4  Stand-in Cinema")
        repeat(10) { if (focused().isEmpty()) runFor(1) }
        assertEquals(listOf("1  Stand-in News"), focused())
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(listOf("2  Stand-in Sport"), focused())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(20) { if (items.none { it.contentTitle == "Stand-in Sport" }) runFor(1) }
        assertTrue(items.map { it.contentTitle }.toString(), items.any { it.contentTitle == "Stand-in Sport" })
        controller.pause().stop().destroy()
    }

    /** In the player the remote opens the channel list (Down, Right, OK) on the playing channel and moves down to the paid channel: OK asks for its purchase. */
    @Test
    fun thePlayersChannelListTakesTheRemoteAndThePaidChannelAsksForItsPurchase() {
        // a stand-in of its own: the purchase run buys the paid channel on the shared one
        val server = StandInServer.start().apply { useAsRemoteConfig() }
        val controller = startWatchingPlayerItems().first
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(10) { if (focused().none { it.contains("Stand-in News") }) runFor(1) }
        repeat(3) { key(KeyEvent.KEYCODE_DPAD_DOWN) }
        assertTrue(focused().toString(), focused().contains("4 Stand-in Cinema"))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(20) { if ("OK" !in windowTexts()) runFor(1) }
        assertTrue(windowTexts().toString(), windowTexts().containsAll(listOf("Stand-in Cinema", "OK")))
        controller.pause().stop().destroy()
        server.close()
    }

    /** Channel Up from the start channel steps through Sport and the locked Kids to the paid channel: the player asks for its purchase, with its price (Remote Config's PAYMENT_SHOWPRICES on). */
    @Test
    fun channelUpToThePaidChannelAsksForItsPurchase() {
        val server = StandInServer.start().apply { useAsRemoteConfig().appendText("PAYMENT_SHOWPRICES=true\n") }
        val (controller, items) = startWatchingPlayerItems()
        repeat(3) { key(KeyEvent.KEYCODE_CHANNEL_UP); runFor(2) }
        repeat(20) { if ("OK" !in windowTexts()) runFor(1) }
        assertTrue(items.last().isPaidContent)
        assertTrue(windowTexts().toString(), windowTexts().containsAll(listOf("Stand-in Cinema", "Buy: 4.99 EUR", "OK")))
        controller.pause().stop().destroy()
        server.close()
    }
}
