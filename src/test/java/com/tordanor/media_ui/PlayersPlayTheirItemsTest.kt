/*
 * Opens four player screens under Robolectric: the TV box screens for a movie, an episode and a
 * live event, and the phone screen for a live event. Each test builds its screen's UI state from
 * data that standInApi returns and hands it to plays(). plays() sets the content, publishes the
 * PlayerItem into the shared StateFlow the screen reads, and then polls the presenter's LiveData
 * until it leaves IDLE. It checks that the last command's URL and the model's title match the
 * item. The movie test then drives the Compose UI through its semantics tree: it clicks the
 * settings, Audio and Deutsch entries and checks the audio command the presenter sends. The class
 * uses a 1280x720 dp screen, and the phone test overrides it with 360x800.
 */
package com.tordanor.media_ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.tordanor.android.ApplicationTordanor
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.MediaUrl
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngineListener
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.MoviesModel.GlobalMoviesModelState
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowModel.GlobalTvShowModelState
import com.tordanor.android.base_ui.compose.stb.LocalColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.colors.CurrentStbFlavorColor
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPlayerUiState
import com.tordanor.android.live_events_ui.presentation.mobile.compose.player.MobileLiveEventsPlayer
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsPlayerUiState
import com.tordanor.android.live_events_ui.presentation.stb.compose.player.StbLiveEventsPlayer
import com.tordanor.android.repository.live_event.LiveEventNetSource
import com.tordanor.android.repository.live_event.LiveEventRepositoryImpl
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.click
import com.tordanor.android.testing.clickables
import com.tordanor.android.testing.texts
import com.tordanor.android.testing.loaded
import com.tordanor.android.testing.mediaPresenter
import com.tordanor.android.testing.mediaViewModelFactory
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.testing.standInApi
import com.tordanor.android.testing.stbPlayerOwner
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.player.StbMoviesPlayerScreen
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsPlayerScreen
import com.tordanor.media_core.MediaAction
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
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
 * The player screens that open a movie, an episode and a live event on the TV box, and a live event on the phone: each
 * takes its item with the URL that the API gave, and its presenter starts that URL in the player. The TV box player's
 * settings choose the audio track.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationTordanor::class, qualifiers = "w1280dp-h720dp")
class PlayersPlayTheirItemsTest {

    /**
     * One activity controller per test. plays() calls setup() on it, and tearDown pauses, stops
     * and destroys it.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)
    /**
     * Set only after setContent, so the screen is already composed when the item arrives.
     */
    private val playerItem = MutableStateFlow<PlayerItem?>(null)
    /**
     * One engine, built with an answering listener, is passed as ::mediaInfoEngine to both
     * live-event screens.
     */
    private val engine = BaseMediaInfoEngine(false, answering<BaseMediaInfoEngineListener>())
    private fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItem
    /**
     * Returns a new flow holding null on every call, so the episode screen always sees a null
     * environment value.
     */
    private fun linkEnvironmentStateFlow(): StateFlow<TvShowEnvironmentStateValue?> = MutableStateFlow(null)
    private val actions = mutableListOf<Action>()
    /**
     * Records every action that a screen emits. The movie test looks here for
     * UpdatePlayingPositionAction.
     */
    private fun onAction(action: Action) { actions += action }
    private fun mediaInfoEngine(): BaseMediaInfoEngine = engine

    @After
    fun tearDown() {
        activity.pause().stop().destroy()
    }

    /** Shows [screen] (on the TV box under its theme and player view models) and hands it [item]; the presenter starts its URL. */
    private fun plays(item: PlayerItem, stb: Boolean, screen: @Composable (MediaPresenterImpl) -> Unit): MediaPresenterImpl {
        // Each call creates a new presenter, so no command or state carries over between tests.
        val presenter = mediaPresenter()
        resetComposeMainDispatcher()
        val shown = activity.setup().get()
        shown.setContent {
            // On the TV box, the screen runs under the dark STB theme's colors and under a
            // view-model store owner built from this presenter. The phone branch uses neither, and
            // its screen gets the presenter through a factory lambda instead.
            if (stb) CompositionLocalProvider(LocalColors provides formStbDarkTheme(CurrentStbFlavorColor(shown)), LocalViewModelStoreOwner provides stbPlayerOwner(presenter)) { screen(presenter) }
            else screen(presenter)
        }
        playerItem.value = item
        val deadline = System.currentTimeMillis() + 30_000 // wall clock: a loaded machine starts the player slowly
        // Keeps looping while the LiveData has no value or is IDLE. Each round moves the main
        // looper's clock on by 20 ms and sleeps 20 ms of real time, so work that other threads
        // post can arrive.
        while (System.currentTimeMillis() < deadline && presenter.mediaModelLiveData.value?.playerState.let { it == null || it == MediaModel.PlayerState.IDLE }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // The presenter's last command URL equals the item's playbackUrl, so the URL from the API
        // reached the player unchanged.
        assertEquals(item.mediaUrl!!.playbackUrl, presenter.mediaDomain.lastMediaAction.url)
        assertNotEquals(MediaModel.PlayerState.IDLE, presenter.mediaModelLiveData.value?.playerState)
        assertEquals(item.contentTitle, presenter.mediaModelLiveData.value?.playerItem?.contentTitle)
        return presenter
    }

    /**
     * A null URL from the API fails here with "no play URL" rather than later in the player.
     * mediaAnalyticId is always 1.
     */
    private fun item(title: String?, url: MediaUrl?, type: MediaStatisticsType, streamType: StreamType) =
        PlayerItem(contentTitle = title, mediaUrl = url ?: throw AssertionError("no play URL"), mediaAnalyticId = 1, mediaStatisticsType = type, streamType = streamType)

    // The compose view is asked for a layout pass at each step
    private fun settle() = repeat(20) { (root() as View).requestLayout(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(5) }

    /**
     * Takes the content view's first child, then that view's first child, and casts it to
     * ViewRootForTest to reach its semanticsOwner. A different view layout fails with a cast or
     * null error.
     */
    private fun root() = (activity.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest

    /**
     * Returns the last clickable node in the unmerged semantics tree that has a text ending with
     * label, or null if there is none. Matching the ending lets a label with leading text still
     * match.
     */
    private fun clickableWith(label: String) = clickables(root().semanticsOwner.unmergedRootSemanticsNode).lastOrNull { texts(it).any { text -> text.endsWith(label) } }

    /** The TV box's movie player plays the movie and reports its position; its settings list the audio tracks that the player reports, and the one picked goes to the player. */
    @Test
    fun theTvBoxMoviePlayerPlaysTheMovieAndItsSettingsChooseTheAudioTrack() {
        // data may be null; item() then throws.
        val url = runBlocking { standInApi().getMovieUrl(106) }.data
        val movie = Movie(id = 106, name = "Public Domain Classic", length = "01:10:00")
        val category = MovieCategory(name = "All", id = 0)
        val state = MoviePlayerUiState.Content(loaded(listOf(movie)), GlobalMoviesModelState.Player(SourceDataType.DefaultType, "", ""), movie, null, category, category)
        val presenter = plays(item(movie.name, url, MediaStatisticsType.VOD, StreamType.Vod), true) { StbMoviesPlayerScreen(::onAction, state, ::linkPlayerItemStateFlow) }

        // Once the player knows the movie's length, its report that it plays hands the position on to be saved (as on the phone, PlayerSavesProgressTest)
        val deadline = System.currentTimeMillis() + 30_000
        // Calls settle() until the presenter knows a nonzero duration or 30 s pass, because the
        // position is only handed on once the length is known.
        while ((presenter.getCurrentMediaCondition()?.duration ?: 0L) == 0L && System.currentTimeMillis() < deadline) settle()
        val sent = mutableListOf<MediaAction>()
        // The listener is replaced only after startup, so sent holds only the commands triggered
        // by the clicks below.
        presenter.doServiceActionListener = object : MediaPresenterImpl.DoPlayerAction {
            override fun sendPlayerAction(mediaAction: MediaAction) { sent += mediaAction }
        }
        settle()
        // The actions include an UpdatePlayingPositionAction for this movie, so the playing
        // position was handed on from the player to the screen's action handler.
        assertTrue(actions.toString(), actions.any { it is CommonAction.UpdatePlayingPositionAction && it.item == movie })
        // The controls: play/pause, then the settings button
        click(clickables(root().semanticsOwner.unmergedRootSemanticsNode)[1])
        settle()
        // If the entry is missing, the failure message lists every text on screen.
        click(clickableWith("Audio") ?: throw AssertionError("no audio entry: " + texts(root().semanticsOwner.unmergedRootSemanticsNode)))
        settle()
        // the stand-in's stream has English and German audio
        click(clickableWith("Deutsch") ?: throw AssertionError("no German track: " + texts(root().semanticsOwner.unmergedRootSemanticsNode)))
        // The last command the presenter sent selects an audio track, and that track's caption is
        // "Deutsch".
        assertEquals(MediaAction.PlayerCommand.SELECT_AUDIO_TRACK, sent.last().playerAction)
        assertEquals("Deutsch", sent.last().trackAudio?.caption)
    }

    @Test
    fun theTvBoxEpisodePlayerPlaysTheEpisode() {
        // Episode 20111 of show 201. The same ids build the episode and show below.
        val url = runBlocking { standInApi().getTvShowEpisodeUrl(201, 20111) }.data
        val episode = TvShowEpisode(name = "Storm Warning", id = 20111)
        val show = TvShow(name = "Coast Guard", id = 201)
        val category = TvShowCategory(name = "All", id = 0)
        val state = TvShowPlayerUiState.Content(loaded(listOf(show)), GlobalTvShowModelState.Player(SourceDataType.DefaultType), show, null, category, category, null, episode, null)
        plays(item(episode.name, url, MediaStatisticsType.TvSHOW, StreamType.Vod), true) {
            StbTvShowsPlayerScreen(::onAction, state, ::linkPlayerItemStateFlow, ::linkEnvironmentStateFlow)
        }
    }

    /**
     * Fetches event 301 and its play URL through LiveEventRepositoryImpl, over a
     * LiveEventNetSource whose api is standInApi(). Returns the PlayerItem together with the event
     * that the UI states need.
     */
    private fun liveEvent(): Pair<PlayerItem, com.tordanor.android.base_core.domain.live_events.LiveEvent> {
        val repository = LiveEventRepositoryImpl(LiveEventNetSource().apply { api = standInApi() })
        val event = runBlocking { repository.getSingleLiveEventById(301) }.data!!
        return item(event.name, runBlocking { repository.getLiveEventUrl(301) }.data, MediaStatisticsType.LIVE_EVENT, StreamType.Live) to event
    }

    @Test
    fun theTvBoxLiveEventPlayerPlaysTheEvent() {
        val (item, event) = liveEvent()
        // A Content state whose loaded list holds only this event, with status LIVE.
        val state = StbLiveEventsPlayerUiState.Content(loaded(listOf(event)), LiveEventsState.Player(SourceDataType.LiveEventsBaseType, SearchData(""), LiveEventStatus.LIVE), event, null)
        plays(item, true) { StbLiveEventsPlayer(state, ::onAction, ::linkPlayerItemStateFlow, ::mediaInfoEngine) }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun thePhoneLiveEventPlayerPlaysTheEvent() {
        val (item, event) = liveEvent()
        val state = MobileLiveEventsPlayerUiState.Content(loaded(listOf(event)), LiveEventsState.Player(SourceDataType.LiveEventsBaseType, SearchData(""), LiveEventStatus.LIVE), event, null)
        // stb = false, so the screen is shown with no theme or owner wrapper.
        plays(item, false) { presenter ->
            MobileLiveEventsPlayer(::onAction, state, ::linkPlayerItemStateFlow, { mediaViewModelFactory(presenter) }, ::mediaInfoEngine, ::linkPlayerItemStateFlow)
        }
    }
}
