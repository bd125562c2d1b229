/*
 * Shows the trailer screen in a Robolectric activity and sets a PlayerItem, then pumps the main
 * looper until the presenter's player state leaves null or IDLE, waiting at most 10 s. It then
 * searches the view tree for a TordanorVideo. The test checks that the video's media view is an
 * Exo2PlayerView and that it holds the item's playback URL and id. It also checks that the
 * presenter's last action and model carry the same URL and title.
 */
package com.tordanor.media_ui.players

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.testing.mediaPresenter
import com.tordanor.android.testing.mediaViewModelFactory
import com.tordanor.android.testing.standInChannelUrl
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.mobile.MobileTrailerScreen
import com.tordanor.media_ui.players.exo.Exo2PlayerView
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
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

    /**
     * Stays null until the test sets it after setContent, so the screen starts with no stream.
     */
    private val playerItem = MutableStateFlow<PlayerItem?>(null)
    private val actions = mutableListOf<Action>()
    private fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItem
    private fun onAction(action: Action) { actions += action }

    @Test
    fun thePhonePlayerPlaysTheStreamThroughTordanorVideo() {
        val url = standInChannelUrl()
        val presenter = mediaPresenter()
        val factory = mediaViewModelFactory(presenter)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MobileTrailerScreen({ factory }, ::onAction, ::linkPlayerItemStateFlow, {}, "Stand-in trailer", ::linkPlayerItemStateFlow)
        }
        playerItem.value = PlayerItem(contentTitle = "Stand-in trailer", mediaUrl = url, mediaAnalyticId = 1, mediaStatisticsType = MediaStatisticsType.VOD, streamType = StreamType.Vod)

        // After the 10 s deadline the loop exits without failing, and the assertions below report
        // the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && presenter.mediaModelLiveData.value?.playerState.let { it == null || it == MediaModel.PlayerState.IDLE }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // The video box holds a TordanorVideo whose Exo2PlayerView took the start command and loaded the URL.
        val video = findVideo(activity.window.decorView) ?: throw AssertionError("no TordanorVideo on screen")
        assertTrue(video.mediaView is Exo2PlayerView)
        assertEquals(url.playbackUrl, video.url)
        // A null URL id is expected to appear as the media id "0".
        assertEquals((url.id ?: 0).toString(), video.mediaId)
        assertNotEquals(MediaModel.PlayerState.IDLE, presenter.mediaModelLiveData.value?.playerState)
        assertEquals(url.playbackUrl, presenter.mediaDomain.lastMediaAction.url)
        assertEquals("Stand-in trailer", presenter.mediaModelLiveData.value?.playerItem?.contentTitle)
    }

    /**
     * Depth-first search that checks a view before its children. It returns the first
     * TordanorVideo it finds, or null if the tree has none.
     */
    private fun findVideo(view: View): TordanorVideo? = view as? TordanorVideo
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findVideo(group.getChildAt(it)) } }
}
