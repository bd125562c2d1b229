/*
 * Wires StatisticEngine to a MainFrameRepositoryImpl whose net source uses a signed-in api against
 * the shared StandInServer, then polls the server's "state" admin answer until the sent statistic
 * shows up. One test calls the gather callbacks by hand for media 90101. The other plays a URL in
 * MobileTrailerScreen through a media presenter for 1.5 s after it reaches PLAYING, then waits for
 * a playedTime of at least 1000 for that media id. @After stops sending and clears ExoPlayer's
 * decoder info cache so the next test starts without them.
 */
package com.tordanor.android.background

import android.os.Looper
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.main_frame.StatisticEngine
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.login.data_source.LoginNetDataSource
import com.tordanor.android.repository.main_frame.MainFrameRepositoryImpl
import com.tordanor.android.repository.main_frame.data_source.MainFrameNetSource
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.testing.installAudioDecoders
import com.tordanor.android.testing.mediaPresenter
import com.tordanor.android.testing.mediaViewModelFactory
import com.tordanor.android.testing.standInChannelUrl
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.mobile.MobileTrailerScreen
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi

/** Viewing statistics gathered by the player reach the stand-in's api/v2/stats through StatisticEngine and the main-frame repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatisticsTest {

    @After
    fun stop() {
        // StatisticEngine is used statically, so its sending stays on between tests unless stopped
        // here.
        StatisticEngine.stopStatSending()
        MediaCodecUtil.clearDecoderInfoCache()
    }

    @Test
    fun aWatchedSessionIsSentToTheServer() = runBlocking<Unit> {
        val server = StandInServer.shared()
        installTestConfig("isEnabledStreamReportStatistic" to true, "getInstanceUrl" to "")
        val api = signedInApi()
        StatisticEngine.setRepository(MainFrameRepositoryImpl(answering<SharedPreferencesGet>(), MainFrameNetSource().apply { this.api = api }, LoginNetDataSource()))

        // the player reports a session of movie 90101
        val gather = StatisticEngine.getStatGatherImpl()
        // The calls follow one playback session in order: URL obtained, URL played, start, 50 ms
        // of play, stop.
        gather.onGetUrl(90101L, MediaStatisticsType.VOD)
        gather.onMediaPlayUrl()
        gather.onMediaStart()
        Thread.sleep(50)
        gather.onMediaStop()
        // Sending starts only after the session is recorded.
        StatisticEngine.initStatSending()

        val deadline = System.currentTimeMillis() + 15_000
        var state = server.admin("state", null)
        // Polls every 200 ms for up to 15 s and puts the last state text in the failure message.
        while (!state.contains("90101")) {
            check(System.currentTimeMillis() < deadline) { "no statistics reached the server: $state" }
            Thread.sleep(200)
            state = server.admin("state", null)
        }
        // The regex allows whitespace after the colon, so both "mediaId":90101 and "mediaId":
        // 90101 match.
        assertTrue(state, Regex("\"mediaId\":\\s*90101").containsMatchIn(state))
    }

    /**
     * The screen reads what to play from this flow; setting its value below starts playback.
     */
    private val playerItem = MutableStateFlow<PlayerItem?>(null)
    private fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItem
    private fun onAction(@Suppress("UNUSED_PARAMETER") action: Action) {}

    @Test
    fun thePlayersMovieIsSentWithTheTimeItPlayed() {
        installAudioDecoders()
        val server = StandInServer.shared()
        val url = standInChannelUrl("isEnabledStreamReportStatistic" to true)
        StatisticEngine.setRepository(MainFrameRepositoryImpl(answering<SharedPreferencesGet>(), MainFrameNetSource().apply { this.api = signedInApi() }, LoginNetDataSource()))
        val presenter = mediaPresenter()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MobileTrailerScreen({ mediaViewModelFactory(presenter) }, ::onAction, ::linkPlayerItemStateFlow, {}, "Stand-in trailer", ::linkPlayerItemStateFlow) }
        // mediaUrl is the URL whose id the played-time regex looks for.
        playerItem.value = PlayerItem(contentTitle = "Stand-in trailer", mediaUrl = url, mediaAnalyticId = 1, mediaStatisticsType = MediaStatisticsType.VOD, streamType = StreamType.Vod)

        // it plays for a second and a half, then stops
        val deadline = System.currentTimeMillis() + 15_000
        // until starts equal to deadline; the first round that sees PLAYING moves it to now +
        // 1500, and the until == deadline guard lets that happen only once. If PLAYING never
        // comes, the loop simply ends at the 15 s deadline and the poll below fails.
        var until = deadline
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until == deadline && presenter.mediaModelLiveData.value?.playerState == MediaModel.PlayerState.PLAYING) until = System.currentTimeMillis() + 1_500
            Thread.sleep(20)
        }
        // Stopping the player ends the session that is then sent by initStatSending.
        presenter.systemStop(false)
        shadowOf(Looper.getMainLooper()).idle()
        StatisticEngine.initStatSending()

        // Captures the digits of playedTime inside the same brace-delimited object as the mediaId;
        // [^}]* keeps both within one object, and mediaId has to come before playedTime.
        val played = Regex("\\{[^}]*\"mediaId\":\\s*${url.id}[^}]*\"playedTime\":\\s*(\\d+)")
        var state = server.admin("state", null)
        // Keeps polling while there is no match or the value is below 1000: 1480 ends the loop,
        // 900 keeps it going, for at most 10 s past the play deadline.
        while (played.find(state)?.groupValues?.get(1)?.toLong().let { it == null || it < 1_000 }) {
            check(System.currentTimeMillis() < deadline + 10_000) { "no played time: $state" }
            Thread.sleep(200)
            state = server.admin("state", null)
        }
    }
}
