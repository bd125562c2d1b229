package com.tordanor.android.ui_stb

import android.content.Intent
import android.view.KeyEvent
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.udp.UdpMessage
import com.tordanor.android.base_core.domain.udp.UdpObject
import com.tordanor.android.testing.AppScreensTest
import com.tordanor.android.testing.signInOnTvBox
import com.tordanor.android.testing.startOnTheStandIn
import com.tordanor.android.testing.startTvBox
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The TV box from its first start: the sign-in, then the menu with its labels from res. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StbFrameByRemoteTest : AppScreensTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", "127.255.255.255")
        }
    }

    private lateinit var controller: ActivityController<StbSingleActivity>
    override val screenActivity get() = controller.get()
    override fun route() = (controller.get().viewModel as StbMainFrameViewModel).appState.value.route

    @Before
    fun setUp() {
        startOnTheStandIn(tvBox = true)
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    private fun back() {
        screenActivity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        screenActivity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        runFor(2)
    }

    @Test
    fun theFirstStartReachesTheSignInAndTheMenuWithItsLabels() {
        controller = startTvBox()
        awaitText("Request a new code") // the first start: the QR sign-in, not a spinner
        signInOnTvBox(screenActivity, ::runFor)
        back() // from the start channel's player (no menu over it) to the TV screen
        awaitText("Settings")
        assertTrue(screen().toString(), screen().containsAll(listOf("Home", "Movies", "TV")) && "HOME" !in screen()) // labels from res
    }

    @Test
    fun aPhonesPlayOnTvReachesTheRunningBoxAndPlaysThatChannel() {
        controller = startTvBox()
        awaitText("Request a new code")
        signInOnTvBox(screenActivity, ::runFor)
        back()
        awaitText("Settings")
        val tv = (screenActivity.application as ApplicationTordanor).applicationComponent.provideTvUseCase()
        val urls = CopyOnWriteArrayList<String>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { tv.eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.mediaUrl?.playbackUrl?.let { urls += it } } }
        // as UDPPingService hands a phone's "play" of channel 2 to the running frame
        controller.newIntent(Intent(screenActivity, StbSingleActivity::class.java).putExtra("action", "start")
            .putExtra("udpMessage", UdpMessage("play", udpObject = UdpObject(2, "Stand-in Sport", 0L, 0)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        repeat(10) { if (urls.isEmpty()) runFor(1) }
        scope.cancel()
        assertTrue(urls.toString(), urls.isNotEmpty() && urls.all { it.contains("/wbs/media/channel/2/index.m3u8") })
        assertTrue(tv.model.globalTvState is TvModel.GlobalTvModelState.PLAYER)
    }
}
