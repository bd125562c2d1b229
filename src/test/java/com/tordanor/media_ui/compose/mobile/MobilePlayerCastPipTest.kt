package com.tordanor.media_ui.compose.mobile

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import com.tordanor.android.base_ui.compose.mobile.pipModeState
import com.tordanor.android.base_ui.compose.mobile.components.LocalMobileLocalColors
import com.tordanor.android.base_ui.compose.mobile.components.formMobileDarkTheme
import com.tordanor.android.colors.CurrentFlavorColor
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.ui_mobile.MobilePipActivity
import com.tordanor.android.ui_mobile.pip.MobilePipFragment
import com.tordanor.media_ui.players.exo.HardwareStyledPlayerView
import com.tordanor.media_ui.service.TordanorMediaService
import android.content.ComponentName
import org.robolectric.android.controller.ActivityController
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.click
import com.tordanor.android.testing.clickables
import com.tordanor.android.testing.mediaPresenter
import com.tordanor.android.testing.mediaViewModelFactory
import com.tordanor.android.testing.standInChannelUrl
import com.tordanor.android.testing.texts
import com.tordanor.media_core.MediaModel
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.tordanor.android.testing.resetComposeMainDispatcher
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The phone player (as the trailer screen shows it): its cast button opens the cast dialog, which finds no receiver
 * and says so; its PiP button leaves the player through the main frame's startPipMode, and MobilePipActivity plays
 * the same stream under the control drawer; with background play on, the media service keeps it playing after the
 * PiP window stops.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobilePlayerCastPipTest {

    private val playerItem = MutableStateFlow<PlayerItem?>(null)
    private lateinit var playerActivity: ActivityController<ComponentActivity>
    private fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItem
    private fun onAction(@Suppress("UNUSED_PARAMETER") action: Action) {}

    // The state that a click writes is handed to composition here too: Compose's global snapshot manager may still post to an earlier test's main looper
    private fun idle() { Snapshot.sendApplyNotifications(); repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }; Thread.sleep(20) }

    private fun roots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest) listOf(view) else emptyList()) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /** The player playing the stand-in server's stream, its controls shown; gives the activity, the stream URL and the clickables (box, PiP, cast, close, …). */
    private fun playerWithControls(startPipMode: (ComponentActivity) -> Unit): Triple<ComponentActivity, String, List<SemanticsNode>> {
        val url = standInChannelUrl("isPipFeatureSupported" to true, "isChromeCastOn" to true)
        val presenter = mediaPresenter()
        val factory = mediaViewModelFactory(presenter)
        resetComposeMainDispatcher()
        playerActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = playerActivity.get()
        val pipModeController = PipModeController(null, null, { startPipMode(activity) }, {})
        activity.setContent {
            CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(activity)), LocalPipModeController provides pipModeController) {
                MobileTrailerScreen({ factory }, ::onAction, ::linkPlayerItemStateFlow, {}, "Stand-in trailer", ::linkPlayerItemStateFlow)
            }
        }
        playerItem.value = PlayerItem(contentTitle = "Stand-in trailer", mediaUrl = url, mediaAnalyticId = 1, mediaStatisticsType = MediaStatisticsType.VOD, streamType = StreamType.Vod)
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && presenter.mediaModelLiveData.value?.playerState.let { it == null || it == MediaModel.PlayerState.IDLE }) idle()
        val root = roots(activity.window.decorView).first()
        // A tap on the video shows the controls
        repeat(20) { idle() }
        click(clickables(root.semanticsOwner.unmergedRootSemanticsNode).maxBy { it.size.width * it.size.height })
        val shownBy = System.currentTimeMillis() + 3_000
        while (clickables(root.semanticsOwner.unmergedRootSemanticsNode).size < 3 && System.currentTimeMillis() < shownBy) idle()
        val buttons = clickables(root.semanticsOwner.unmergedRootSemanticsNode)
        assertTrue("controls not shown: ${buttons.map { it.size }}", buttons.size >= 3)
        return Triple(activity, url.playbackUrl!!, buttons)
    }

    @Test
    fun theCastButtonOpensTheDialogThatFindsNoDevice() {
        val (activity, _, buttons) = playerWithControls {}
        click(buttons[2])
        idle(); idle()
        val dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no cast dialog")
        val shown = roots(dialog.window!!.decorView).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }
        assertTrue("shown: $shown", shown.contains(activity.getString(R.string.cast_no_devices_found)))
    }

    @Test
    fun thePipButtonWorksAgainOnceThePlayerIsBackFromPip() {
        val (activity, _, buttons) = playerWithControls {}
        click(buttons[1])
        idle()
        // the PiP window covers the player's activity, then is left: the player is in front again
        playerActivity.pause().stop().restart().resume()
        idle()
        val pipButton = clickables(roots(activity.window.decorView).first().semanticsOwner.unmergedRootSemanticsNode)[1]
        assertTrue("the PiP button stays disabled", !pipButton.config.contains(SemanticsProperties.Disabled))
    }

    /** MobilePipActivity hosts MobilePipFragment, whose player fragment plays the handed stream under the control drawer; the app's own graph gives their view models. */
    internal fun pipPlaying(vararg settings: Pair<String, Any?>): Triple<ActivityController<MobilePipActivity>, String, MobilePipFragment> {
        val (activity, url, buttons) = playerWithControls { it.startActivity(Intent(it, MobilePipActivity::class.java)) }
        click(buttons[1])
        idle()
        val intent = shadowOf(activity).nextStartedActivity ?: throw AssertionError("no activity started")
        assertEquals(MobilePipActivity::class.java.name, intent.component?.className)
        installTestConfig("getInstanceUrl" to "", "isPipFeatureSupported" to true, "getSelectedAppTheme" to AppTheme.MOBILE_DARK_DEFAULT_THEME, *settings)
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>("getMediaService" to ApplicationProvider.getApplicationContext<ApplicationTordanor>().backGroundServiceManager))
        val pip = Robolectric.buildActivity(MobilePipActivity::class.java, intent).setup()
        val fragment = pip.get().supportFragmentManager.fragments.single() as MobilePipFragment
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && fragment.mediaFragment?.tordanorVideo?.url == null) idle()
        return Triple(pip, url, fragment)
    }

    @Test
    @Config(application = ApplicationTordanor::class)
    fun leavingThePlayerForPipPlaysTheSameStreamInMobilePipActivity() {
        val (pip, url, fragment) = pipPlaying()
        assertEquals(url, fragment.mediaFragment?.tordanorVideo?.url)
        assertEquals("Stand-in trailer", fragment.mediaTitle?.text.toString())
        assertTrue("no control drawer", fragment.mediaControlDrawer?.globalFrame?.isAttachedToWindow == true)
        // The app plays another item (MobileSingleActivity.exitPipMode's broadcast): the window ends
        LocalBroadcastManager.getInstance(pip.get()).sendBroadcast(Intent("BG_SHOW_BROADCAST").putExtra("PIP_BROADCAST", "FINISH_PIP"))
        idle()
        assertTrue("the PiP window plays on", pip.get().isFinishing)
    }

    @Test
    @Config(application = ApplicationTordanor::class)
    fun theWindowsEndLeavesPipAndThePlayerPlaysOn() {
        val (pip, _, _) = pipPlaying()
        playerActivity.pause().stop()
        // Back in the PiP window: it ends, and the player's screen is in front again
        pip.get().finish()
        pip.pause().stop().destroy()
        playerActivity.restart().resume()
        idle()
        assertEquals(false, pipModeState.value?.isActive)
        fun videos(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { videos(g.getChildAt(it)) } } ?: emptyList())
        assertTrue("the player stays paused", videos(playerActivity.get().window.decorView).filterIsInstance<HardwareStyledPlayerView>().single().player!!.playWhenReady)
    }

    @Test
    @Config(application = ApplicationTordanor::class)
    fun backgroundPlayKeepsTheMediaServicePlayingAfterTheActivityStops() {
        val app = ApplicationProvider.getApplicationContext<ApplicationTordanor>()
        // The host binds the media service as ApplicationTordanor asks it to
        val service = Robolectric.buildService(TordanorMediaService::class.java).create().get()
        app.backGroundServiceManager.serviceConnection.onServiceConnected(ComponentName(app, TordanorMediaService::class.java), service.onBind(null))
        val (pip, _, fragment) = pipPlaying("isPlayingInBgModeOn" to true)
        assertEquals(service, fragment.mediaFragment!!.controller.serviceMediaModelChangeListener)
        // The video decoder is a device: its report that the picture plays is given as the player view gives it
        fragment.mediaFragment!!.viewModel.refreshMediaModel(MediaModel.PlayerState.PLAYING, null, null)
        idle()
        pip.pause().stop()
        repeat(10) { idle() }
        // Not stopped with the window: still playing, in the foreground with its notification
        assertEquals(MediaModel.PlayerState.PLAYING, service.lastMediaModel?.playerState)
        assertTrue("not in the foreground", shadowOf(service).lastForegroundNotification != null && !shadowOf(service).isForegroundStopped)
    }
}
