package com.tordanor.media_ui

import android.os.Looper
import androidx.activity.ComponentActivity
import com.tordanor.android.ApplicationTordanor
import androidx.activity.compose.setContent
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.testing.loaded
import com.tordanor.android.testing.mediaPresenter
import com.tordanor.android.testing.mediaViewModelFactory
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.testing.standInApi
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.player.MobileMoviePlayerScreen
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.PlayerStateHandler
import com.google.android.exoplayer2.Player
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.vodRepository
import com.tordanor.android.testing.inMemoryDb

/**
 * The phone's movie player saves where the movie stands: the player's report that it plays hands its position through
 * the screen's progress lambda to the movies use case, which keeps it on the server, where continue watching reads it.
 * The player's report that the movie ended leaves the player with the position and duration (the movie's back action).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationTordanor::class)
class PlayerSavesProgressTest {

    private val db = inMemoryDb()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)
    private val playerItem = MutableStateFlow<PlayerItem?>(null)
    private fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItem

    @After
    fun tearDown() {
        activity.pause().stop().destroy()
        db.close()
    }

    // The player's state reaches the screen on the app's own threads, which a loaded machine makes slow: 30 s of wall clock
    private fun idle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private val api by lazy { standInApi() }
    private val movie = Movie(id = 106, name = "Public Domain Classic", length = "01:10:00")
    private val actions = java.util.concurrent.CopyOnWriteArrayList<Action>()
    private fun savedPosition() = runBlocking { api.getVodContinueWatching(0, 50, "date", "desc") }.data!!.content!!.firstOrNull { it.id == 106 }?.let { (it as Movie).latestPosition }

    /** The movie plays in the phone's player from 90 s on (of the stand-in's 70 minutes) and reports that it plays. */
    private fun playFrom90s() = mediaPresenter().also { presenter ->
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        val url = runBlocking { api.getMovieUrl(106) }.data!!
        val useCase = MoviesUseCase(vodRepository(api, db), MasterBrain())
        val category = MovieCategory(name = "All", id = 0)
        val state = MoviePlayerUiState.Content(loaded(listOf(movie)), GlobalMoviesModelState.Player(SourceDataType.DefaultType, "", ""), movie, null, category, category)
        resetComposeMainDispatcher()
        activity.setup().get().setContent {
            MobileMoviePlayerScreen({ actions += it; useCase.onAction(it) }, state, ::linkPlayerItemStateFlow, { mediaViewModelFactory(presenter) }, ::linkPlayerItemStateFlow)
        }
        playerItem.value = PlayerItem(contentTitle = movie.name, mediaUrl = url, mediaAnalyticId = 106, mediaStatisticsType = MediaStatisticsType.VOD, startPosition = 90_000, streamType = StreamType.Vod)
        // the player's own report that it is ready comes first: a later one would take the place of the end reported below
        val handler = presenter.mediaDataGiver!!.let { giver -> giver.javaClass.getDeclaredField("handler").apply { isAccessible = true }.get(giver) as PlayerStateHandler }
        idle { (presenter.getCurrentMediaCondition()?.duration ?: 0L) > 0L && handler.exo2Player.get()?.player?.playbackState == Player.STATE_READY }
        // The video decoder is a device: its report that the picture plays is given as the player view gives it
        presenter.refreshPlayerDomain(MediaModel.PlayerState.PLAYING, null, null)
    }

    @Test
    fun thePositionThePlayerReportsIsReadBackByContinueWatching() {
        val presenter = playFrom90s()
        idle { savedPosition() != null }
        assertTrue(savedPosition().toString(), savedPosition()!! in 90_000L..95_000L)
        assertEquals(savedPosition(), movie.latestPosition)

        presenter.refreshPlayerDomain(MediaModel.PlayerState.ENDED, null, null)
        idle { actions.any { it is MovieAction.OnBackAction } }
        val back = actions.filterIsInstance<MovieAction.OnBackAction>().single()
        assertEquals(movie, back.movie)
        // the player plays on from 90 s (on its own clock: no decoder here) up to its end
        assertTrue(back.progressData.toString(), (back.progressData?.latestPosition ?: 0L) in 90_000L..95_000L)
        assertEquals(4_200_000L, back.progressData?.duration)
    }

    /** Back from the phone's movie player (the device's Back) leaves it with the movie and the position where it stands. */
    @Test
    fun backFromThePlayerLeavesWithThePosition() {
        playFrom90s()
        activity.get().onBackPressedDispatcher.onBackPressed()
        idle { actions.any { it is MovieAction.OnBackAction } }
        val back = actions.filterIsInstance<MovieAction.OnBackAction>().single()
        assertEquals(movie, back.movie)
        assertTrue(back.progressData.toString(), (back.progressData?.latestPosition ?: 0L) in 90_000L..95_000L)
        assertEquals(4_200_000L, back.progressData?.duration)
    }
}
