package com.tordanor.android.ui_stb

import android.content.Intent
import android.view.KeyEvent
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.udp.UdpMessage
import com.tordanor.android.base_core.domain.udp.UdpObject
import com.tordanor.android.base_core.domain.PlayerItem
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

    /** As UDPPingService hands a phone's "play" to the running frame: [type] 0 is a channel, 1 a movie. */
    private fun play(id: Int, type: Int) = controller.newIntent(Intent(screenActivity, StbSingleActivity::class.java)
        .putExtra("action", "start").putExtra("udpMessage", UdpMessage("play", udpObject = UdpObject(id, "", 0L, type)))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))

    @Test
    fun aPhonesPlayOnTvReachesTheRunningBoxAndPlaysThatChannelThenThatMovie() {
        controller = startTvBox()
        awaitText("Request a new code")
        signInOnTvBox(screenActivity, ::runFor)
        back()
        awaitText("Settings")
        val app = screenActivity.application as ApplicationTordanor
        val channels = CopyOnWriteArrayList<PlayerItem>()
        val movies = CopyOnWriteArrayList<PlayerItem>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { app.applicationComponent.provideTvUseCase().eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.let { channels += it } } }
        scope.launch { app.movieUseCase.eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.let { movies += it } } }
        play(2, 0) // the TV screen is shown already
        repeat(10) { if (channels.isEmpty()) runFor(1) }
        assertTrue(channels.toString(), channels.isNotEmpty() && channels.all { it.mediaUrl?.playbackUrl?.contains("/wbs/media/channel/2/index.m3u8") == true })
        play(101, 1) // the movie player plays what the API gives, not a blocked placeholder
        repeat(10) { if (movies.isEmpty()) runFor(1) }
        scope.cancel()
        assertTrue(movies.toString(), movies.isNotEmpty() && movies.all { !it.isBlocked && it.mediaUrl?.playbackUrl?.contains("/wbs/media/vod/101/index.m3u8") == true })
    }
}
