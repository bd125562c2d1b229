package com.tordanor.media_ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.udp.UdpManager
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_db.db.drmlicense.DrmPersistentLicenseDao
import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.ApiProvider
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.media.MediaRepositoryImpl
import com.tordanor.android.testing.StandInServer
import com.tordanor.media_core.MarlinProvider
import com.tordanor.media_core.MediaAction
import com.tordanor.media_core.MediaDomain
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import com.tordanor.media_ui.players.exo.Exo2Player
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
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
@Config(application = Application::class)
class PlayerPlaysChannelTest {

    private inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T {
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (map.containsKey(method.name)) map[method.name] else when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                String::class.java -> ""
                else -> null
            }
        } as T
    }

    private val items = MutableSharedFlow<PlayerItem>(replay = 1)
    private fun playerItems(): SharedFlow<PlayerItem> = items

    @Test
    fun aChannelUrlFromTheBackendIsLoadedByExo2Player() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        installTestConfig("getInstanceUrl" to "")
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>("isNeedReleaseMobilePlayer" to true))
        ApiProvider.clearCookie()
        val api = ApiGetImpl(answering<AppCertificateProvider>(), StandInServer.shared().apiUrl, AnnouncementsProcessing(), answering<SystemProvider>())
        val result = runBlocking {
            api.login("00:11:22:33:44:55", "SN-1", null, "anna", "secret1", null, "model", null, null, null, null, false, "android")
            api.loadTvUrl(1, 0L, false, true)
        }
        val url = result.data ?: throw AssertionError("no play URL: ${result.requestStatus}")
        assertTrue(url.playbackUrl!!.contains("/wbs/media/channel/1/index.m3u8"))

        val repository = MediaRepositoryImpl()
        repository.dataSource = MediaDataSourceImpl(answering<DrmPersistentLicenseDao>(), answering<SharedPreferencesGet>())
        val presenter = MediaPresenterImpl(MediaDomain(repository, answering<SystemProvider>(), MarlinProvider(context)), FingerPrintManager(), UdpManager())
        val viewModel = MobileMediaViewModel(presenter)
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.STARTED
        viewModel.onStart(owner)

        val exo2Player = Exo2Player(context, false, false, false)
        // Here the start commands reach Exo2Player directly; in the app TordanorVideo -> Exo2PlayerView takes them (PhonePlayerTordanorVideoTest).
        viewModel.setDoPlayerActionListener(object : MediaPresenterImpl.DoPlayerAction {
            override fun sendPlayerAction(mediaAction: MediaAction) {
                if (mediaAction.playerAction == MediaAction.PlayerCommand.START_NEW_URL) {
                    exo2Player.playNewVideo(mediaAction.url!!, mediaAction.seekToPosition.toLong(), mediaAction.mediaId, mediaAction.drm, mediaAction.playWReady, mediaAction.analyticsInfo)
                }
            }
        })
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val handler = MobilePlayerStateHandler(
            { _: Long?, _: Long?, _: Boolean?, _: Boolean? -> }, presenter, { _: Boolean -> }, scope, null, viewModel, exo2Player,
            ::playerItems, { _: Any? -> }, { _: Any? -> }, { _: MediaStatisticsType? -> }
        )
        handler.start()
        val item = PlayerItem(contentTitle = "Stand-in News", mediaUrl = url, mediaAnalyticId = 1, mediaStatisticsType = MediaStatisticsType.TV, streamType = StreamType.Live)
        items.tryEmit(item)

        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && handler.playerState.value.playerState == MediaModel.PlayerState.IDLE) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(url.playbackUrl, exo2Player.player?.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(1, exo2Player.currentMediaId)
        assertEquals(item, handler.currentPlayerItem.value)
        assertNotEquals(MediaModel.PlayerState.IDLE, handler.playerState.value.playerState)
        assertEquals("Stand-in News", handler.playerState.value.playerItem?.contentTitle)

        handler.dispose()
        exo2Player.player?.release()
        scope.cancel()
    }
}
