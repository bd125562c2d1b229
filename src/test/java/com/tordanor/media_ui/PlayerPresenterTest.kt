/*
 * Drives MediaPresenterImpl through MobileMediaViewModel. A listener stores a copy of each
 * outgoing MediaAction in sent, and the tests check the order of commands, their fields, and the
 * states the view model reports back. setUp gives the presenter preference answers ("deu", "OFF")
 * and isUseWidevineDrm = true. It sets the listener, moves the owner to STARTED and calls onStart
 * before any test step. One test also reads the presenter's lastMediaAction directly to follow how
 * a pending seek is cleared.
 */
package com.tordanor.media_ui

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.media_core.MediaAction
import com.tordanor.media_core.MediaAction.PlayerCommand
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.mediaPresenter

/** The player screen's view model and presenter: commands out to the player, states back to the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPresenterTest {

    /**
     * Filled by the listener in call order, so index 0 is always the START_NEW_URL of the test's
     * first startPlaying.
     */
    private val sent = mutableListOf<MediaAction>()
    private lateinit var presenter: MediaPresenterImpl
    private lateinit var viewModel: MobileMediaViewModel
    /**
     * createUnsafe skips the thread check, so setUp can set STARTED from the test thread.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * item(null) gives a PlayerItem with no MediaUrl. Otherwise the inline MediaUrl has id 101 and
     * no DRM, and that id is what sent[0].mediaId reads back.
     */
    private fun item(url: String?) = PlayerItem(
        contentTitle = "Channel 1",
        mediaUrl = url?.let {
            object : MediaUrl {
                override val playbackUrl: String? = it
                override val id: Int = 101
                override val drm: DrmList? = null
                override val statisticsType = MediaStatisticsType.TV
                override val errorCode: InternalErrorResult? = null
            }
        },
        mediaAnalyticId = 101,
        mediaStatisticsType = MediaStatisticsType.TV
    )

    @Before
    fun setUp() {
        // The values "deu", "OFF" and true are the ones the view model returns later through
        // getDefaultAudioLang, getDefaultSubtitleLang and getDrmSchemesSetForUsage.
        presenter = mediaPresenter(
            prefs = answering<SharedPreferencesGet>("getDefaultAudioLang" to "deu", "getDefaultSubsTrack" to "OFF"), system = answering<SystemProvider>("isUseWidevineDrm" to true),
        )
        viewModel = MobileMediaViewModel(presenter)
        viewModel.setDoPlayerActionListener(object : MediaPresenterImpl.DoPlayerAction {
            override fun sendPlayerAction(mediaAction: MediaAction) {
                // Copies the action and then assigns seekToPosition, playWReady and both tracks by
                // hand. The recorded entry keeps the values from send time even if the presenter
                // later changes its own action object.
                sent += MediaAction(mediaAction).also { it.seekToPosition = mediaAction.seekToPosition; it.playWReady = mediaAction.playWReady; it.trackAudio = mediaAction.trackAudio; it.trackSubtitles = mediaAction.trackSubtitles }
            }
        })
        owner.registry.currentState = Lifecycle.State.STARTED
        viewModel.onStart(owner)
    }

    @Test
    fun playingAnItemSendsItsUrlAndTheControlsChangeTheCommand() {
        val url = "http://127.0.0.1/wbs/media/channel/101/index.m3u8?token=t"
        presenter.startPlaying(item(url), 30_000)
        presenter.pausePlaying()
        presenter.continuePlaying()
        presenter.seekToPosition(60_000)

        // Start, pause, continue and seek give four commands in that order. The START carries the
        // URL, start 30 000 and id 101, and the seek carries 60 000.
        assertEquals(listOf(PlayerCommand.START_NEW_URL, PlayerCommand.PAUSE, PlayerCommand.CONTINUE_OLD_URL, PlayerCommand.SEEK_TO_POSITION), sent.map { it.playerAction })
        assertEquals(url, sent[0].url)
        assertEquals(30_000, sent[0].seekToPosition)
        assertEquals(101, sent[0].mediaId)
        assertEquals(60_000, sent[3].seekToPosition)

        // The player reports its states; the screen's state flow carries them with the item.
        viewModel.refreshMediaModel(MediaModel.PlayerState.PREPEARING, null, null)
        // Two state reports. After the looper is idled, the model holds the later one, PLAYING,
        // together with the item that startPlaying set.
        viewModel.refreshMediaModel(MediaModel.PlayerState.PLAYING, null, null)
        ShadowLooper.idleMainLooper()
        val model = viewModel.getMediaModelState().value!!
        assertEquals(MediaModel.PlayerState.PLAYING, model.playerState)
        assertEquals("Channel 1", model.playerItem?.contentTitle)
    }

    @Test
    fun trackChoicesGoToThePlayerAndDefaultsComeFromTheSettings() {
        // A Track reporting type AUDIO and unique index "1:0".
        val track = answering<Track>("getTrackType" to TrackType.AUDIO, "getUniqueIndex" to "1:0")
        presenter.startPlaying(item("http://127.0.0.1/a.m3u8"), null)
        presenter.selectAudioTrack(track)
        presenter.selectSubtitlesTrack(null)

        // sent[0] is the START, so the two track choices land at indices 1 and 2. The audio
        // command carries the same Track instance, and the subtitle command carries null.
        assertEquals(PlayerCommand.SELECT_AUDIO_TRACK, sent[1].playerAction)
        assertSame(track, sent[1].trackAudio)
        assertEquals(PlayerCommand.SELECT_SUBTITLES_TRACK, sent[2].playerAction)
        assertNull(sent[2].trackSubtitles)
        assertEquals("deu", viewModel.getDefaultAudioLang())
        assertEquals("OFF", viewModel.getDefaultSubtitleLang())
    }

    @Test
    fun aPendingSeekIsClearedByTheNextStateReportAndStartPausedLastsOneStart() {
        presenter.seekToPosition(5_000)
        // seekToPosition(5 000) stores 5 000 in lastMediaAction. The next state report resets it
        // to -1, so a pending seek lasts only until the player reports.
        assertEquals(5_000, presenter.mediaDomain.lastMediaAction.seekToPosition)
        presenter.refreshPlayerDomain(MediaModel.PlayerState.PLAYING, null, null)
        assertEquals(-1, presenter.mediaDomain.lastMediaAction.seekToPosition)

        // Start-paused mode applies to one start only. The first start after it sends playWReady
        // false, and the second sends true.
        presenter.setStartPausedMode()
        presenter.startPlaying(item("http://127.0.0.1/a.m3u8"), null)
        presenter.startPlaying(item("http://127.0.0.1/a.m3u8"), null)
        assertEquals(listOf(false, true), sent.takeLast(2).map { it.playWReady })
        // No start position means none: -1, as after a state report.
        assertEquals(-1, sent.last().seekToPosition)

        // systemStop(true) sends FORCE_STOP, and systemStop(false) sends STOP.
        presenter.systemStop(true)
        presenter.systemStop(false)
        assertEquals(listOf(PlayerCommand.FORCE_STOP, PlayerCommand.STOP), sent.takeLast(2).map { it.playerAction })
        // With isUseWidevineDrm answering true, WIDEVINE is the only DRM scheme offered.
        assertEquals(listOf(com.tordanor.media_core.DrmScheme.WIDEVINE), viewModel.getDrmSchemesSetForUsage().toList())
    }
}
