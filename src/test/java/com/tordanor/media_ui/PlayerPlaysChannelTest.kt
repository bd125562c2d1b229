/*
 * Plays one channel from its URL to the player under Robolectric. The URL from standInChannelUrl
 * is wrapped in a PlayerItem and emitted into the flow that MobilePlayerStateHandler reads. The
 * presenter's START_NEW_URL command is forwarded by the test's listener into an Exo2Player. The
 * view model is started through a STARTED owner, and the listener is set before handler.start()
 * and the emit. The test then pumps the main looper until the handler's state leaves IDLE. It
 * checks the URI, media id, item and title that came back.
 */
package com.tordanor.media_ui

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.testing.mediaPresenter
import com.tordanor.android.testing.standInChannelUrl
import com.tordanor.media_core.MediaAction
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import com.tordanor.media_ui.players.exo.Exo2Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Playing a channel: the play URL comes from the backend stand-in, the mobile player's state handler takes the
 * item, the presenter sends the start command and Exo2Player loads that URL; its states come back to the handler.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerPlaysChannelTest {

    /**
     * With replay = 1 the last item stays in the flow, so a collector that subscribes after
     * tryEmit still receives it.
     */
    private val items = MutableSharedFlow<PlayerItem>(replay = 1)
    /**
     * Passed as ::playerItems, so the handler receives a function that returns this flow.
     */
    private fun playerItems(): SharedFlow<PlayerItem> = items

    @Test
    fun aChannelUrlFromTheBackendIsLoadedByExo2Player() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val url = standInChannelUrl()
        assertTrue(url.playbackUrl!!.contains("/wbs/media/channel/1/index.m3u8"))

        val presenter = mediaPresenter(context)
        val viewModel = MobileMediaViewModel(presenter)
        // LifecycleRegistry.createUnsafe does not check the calling thread, so the test sets its
        // state to STARTED directly before onStart.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.STARTED
        viewModel.onStart(owner)

        val exo2Player = Exo2Player(context, false, false, false)
        // Here the start commands reach Exo2Player directly; in the app TordanorVideo -> Exo2PlayerView takes them (PhonePlayerTordanorVideoTest).
        viewModel.setDoPlayerActionListener(object : MediaPresenterImpl.DoPlayerAction {
            // Only START_NEW_URL is acted on. Its url, start position (widened to Long), media id,
            // DRM, play-when-ready flag and analytics info go into playNewVideo, and every other
            // command is dropped.
            override fun sendPlayerAction(mediaAction: MediaAction) {
                if (mediaAction.playerAction == MediaAction.PlayerCommand.START_NEW_URL) {
                    exo2Player.playNewVideo(mediaAction.url!!, mediaAction.seekToPosition.toLong(), mediaAction.mediaId, mediaAction.drm, mediaAction.playWReady, mediaAction.analyticsInfo)
                }
            }
        })
        // Dispatchers.Main runs on the main looper that the loop below idles. SupervisorJob keeps
        // one failing child from cancelling the rest, and scope.cancel() ends them all.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // The callbacks that this test ignores are no-op lambdas. The presenter, scope, view
        // model, exo2Player and ::playerItems are the parts that carry the item to playback.
        val handler = MobilePlayerStateHandler(
            { _: Long?, _: Long?, _: Boolean?, _: Boolean? -> }, presenter, { _: Boolean -> }, scope, null, viewModel, exo2Player,
            ::playerItems, { _: Any? -> }, { _: Any? -> }, { _: MediaStatisticsType? -> }
        )
        handler.start()
        val item = PlayerItem(contentTitle = "Stand-in News", mediaUrl = url, mediaAnalyticId = 1, mediaStatisticsType = MediaStatisticsType.TV, streamType = StreamType.Live)
        items.tryEmit(item)

        // Polls for up to 10 s of wall clock, idling the main looper and sleeping 20 ms each
        // round. It stops once the state is no longer IDLE, and if that never happens the asserts
        // below fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && handler.playerState.value.playerState == MediaModel.PlayerState.IDLE) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The player's current media item URI equals playbackUrl, so the URL reached Exo2Player
        // unchanged.
        assertEquals(url.playbackUrl, exo2Player.player?.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(1, exo2Player.currentMediaId)
        assertEquals(item, handler.currentPlayerItem.value)
        assertNotEquals(MediaModel.PlayerState.IDLE, handler.playerState.value.playerState)
        assertEquals("Stand-in News", handler.playerState.value.playerItem?.contentTitle)

        // Disposes the handler first, then releases the player and cancels the scope, so that
        // nothing is still collecting when the player goes away.
        handler.dispose()
        exo2Player.player?.release()
        scope.cancel()
    }
}
