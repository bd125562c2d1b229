package com.tordanor.media_ui.players

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.base_core.domain.Action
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
import com.tordanor.media_core.MediaDomain
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.mobile.MobileTrailerScreen
import com.tordanor.media_ui.players.exo.Exo2PlayerView
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The phone player as the movie and show screens call it (here its trailer screen): the presenter's start command goes
 * through PlayerActionHandler to the TordanorVideo in the video box, whose Exo2PlayerView loads the backend's URL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhonePlayerTordanorVideoTest {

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

    private val playerItem = MutableStateFlow<PlayerItem?>(null)
    private val actions = mutableListOf<Action>()
    private fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItem
    private fun onAction(action: Action) { actions += action }

    @Test
    fun thePhonePlayerPlaysTheStreamThroughTordanorVideo() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        installTestConfig("getInstanceUrl" to "")
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>("isNeedReleaseMobilePlayer" to true))
        ApiProvider.clearCookie()
        val api = ApiGetImpl(answering<AppCertificateProvider>(), StandInServer.shared().apiUrl, AnnouncementsProcessing(), answering<SystemProvider>())
        val url = runBlocking {
            api.login("00:11:22:33:44:55", "SN-1", null, "anna", "secret1", null, "model", null, null, null, null, false, "android")
            api.loadTvUrl(1, 0L, false, true)
        }.data ?: throw AssertionError("no play URL")

        val repository = MediaRepositoryImpl()
        repository.dataSource = MediaDataSourceImpl(answering<DrmPersistentLicenseDao>(), answering<SharedPreferencesGet>())
        val presenter = MediaPresenterImpl(MediaDomain(repository, answering<SystemProvider>(), MarlinProvider(context)), FingerPrintManager(), UdpManager())
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = MobileMediaViewModel(presenter) as T
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MobileTrailerScreen({ factory }, ::onAction, ::linkPlayerItemStateFlow, {}, "Stand-in trailer", ::linkPlayerItemStateFlow)
        }
        playerItem.value = PlayerItem(contentTitle = "Stand-in trailer", mediaUrl = url, mediaAnalyticId = 1, mediaStatisticsType = MediaStatisticsType.VOD, streamType = StreamType.Vod)

        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && presenter.mediaModelLiveData.value?.playerState.let { it == null || it == MediaModel.PlayerState.IDLE }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // The video box holds a TordanorVideo whose Exo2PlayerView took the start command and loaded the URL.
        val video = findVideo(activity.window.decorView) ?: throw AssertionError("no TordanorVideo on screen")
        assertTrue(video.mediaView is Exo2PlayerView)
        assertEquals(url.playbackUrl, video.url)
        assertEquals((url.id ?: 0).toString(), video.mediaId)
        assertNotEquals(MediaModel.PlayerState.IDLE, presenter.mediaModelLiveData.value?.playerState)
        assertEquals(url.playbackUrl, presenter.mediaDomain.lastMediaAction.url)
        assertEquals("Stand-in trailer", presenter.mediaModelLiveData.value?.playerItem?.contentTitle)
    }

    private fun findVideo(view: View): TordanorVideo? = view as? TordanorVideo
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findVideo(group.getChildAt(it)) } }
}
