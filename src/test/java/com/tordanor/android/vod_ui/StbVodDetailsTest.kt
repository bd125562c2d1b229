/*
 * Drives the TV box's movie and TV-show details screens through key events on the activity's decor
 * view. Each screen is composed from hand-built states and, for shows, from the season and episode
 * lists held in environmentFlow. Every action a screen reports goes to record, and the tests
 * assert on the order and content of those actions or on the texts of the semantics tree. show
 * composes under the STB dark theme and focuses the compose view, and press sends a down and up
 * pair. Both end with settle, so layout and focus are current before the next step reads or
 * presses.
 */
package com.tordanor.android.vod_ui

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.LocalColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.colors.CurrentStbFlavorColor
import com.tordanor.android.testing.loaded
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.vod_ui.presentation.stb.common.details.StbVodDetailsScreenContent
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPreviewUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details.StbTvShowDetailsContentExtendedScreen
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details.StbTvShowsDetailsScreen
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration

/** The TV box's movie and show details, driven with the remote's keys: description and more like this; seasons and episodes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbVodDetailsTest {
    /**
     * Built once per test instance; show, root and press all work on this one activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Actions in the order the screen reported them; tests read the last one or map the whole
     * list.
     */
    private val actions = mutableListOf<Action>()
    /**
     * Starts as null; each show test assigns seasons and episodes here, before composing and in
     * one test after it as well.
     */
    private val environmentFlow = MutableStateFlow<TvShowEnvironmentStateValue?>(null)

    private fun record(action: Action) { actions += action }
    /**
     * Hands the screen the flow itself, typed as Any?, rather than its current value, so a later
     * assignment to environmentFlow still reaches the screen.
     */
    private fun environment(): Any? = environmentFlow

    /**
     * The theme is formed outside setContent from the activity's flavour colours and provided
     * through LocalColors.
     */
    private fun show(content: @Composable () -> Unit) {
        val theme = formStbDarkTheme(CurrentStbFlavorColor(activity))
        resetComposeMainDispatcher()
        activity.setContent { CompositionLocalProvider(LocalColors provides theme) { content() } }
        settle()
        // Focus goes to the ComposeView so that the key events sent by press reach the compose
        // content; the settle before it lets the first composition finish, and the one after lets
        // the focus take effect.
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
        settle()
    }

    /**
     * The ComposeView's first child is the compose root whose semantics owner texts reads; it is
     * looked up again on each call, so it follows a new setContent.
     */
    private fun root() = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest

    /**
     * Breadth-first over the unmerged semantics tree: ifEmpty stops the sequence past the deepest
     * level, and every Text value of every node is listed, level by level, with duplicates kept.
     */
    private fun texts(root: RootForTest): List<String> = generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }
        .flatten().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }.toList()

    // Robolectric draws no frames, so the compose view is asked for a layout pass at each step (a row composed after a
    // key press, such as "more like this" arriving late, is otherwise never laid out and focus finds no card in it).
    private fun settle() = repeat(40) { (root() as View).requestLayout(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)) }

    /**
     * Down and then up are dispatched to the decor view as a hardware key would be, so the focused
     * compose node gets the key; settle then lets the focus move and the recomposition finish.
     */
    private fun press(keyCode: Int) {
        val root = activity.window.decorView
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle()
    }

    /**
     * The cast is unchecked because the loaded movie list is passed where a
     * PagingSource<BaseNameEntity> is taken.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun movieDetailsOpenTheDescriptionAndAMoreLikeThisItem() {
        // Tide, the third movie, is the one shown, and it is the only one with a director.
        val movies = listOf(Movie(1, "Harbour"), Movie(2, "Lighthouse"), Movie(3, "Tide", directors = "A. Director"))
        val category = MovieCategory(name = "All", id = 7)
        installTestConfig() // a signed-in viewer's config, whichever test ran before
        // A real-time start for the wait below, which is measured against 5_000_000_000 ns, that
        // is 5 seconds.
        val opened = System.nanoTime()
        show {
            StbVodDetailsScreenContent(loaded(movies, Movie::class.java) as PagingSource<BaseNameEntity>, movies[2], ::record, category,
                SourceDataType.DefaultType, null, { _, _, _ -> }, {}, { false }, category)
        }
        press(KeyEvent.KEYCODE_DPAD_DOWN) // past the last item: its description slides up
        // "more like this" comes 100 ms (real time) after the details open
        while ("More like this" !in texts(root()) && System.nanoTime() - opened < 5_000_000_000) { Thread.sleep(20); settle() }
        press(KeyEvent.KEYCODE_DPAD_DOWN) // from the description to "more like this"
        // Center on the focused card of "More like this"; the last action recorded is then the
        // movie update checked below.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // the row holds the list less the movie shown, and its first card opens that movie's details
        assertEquals(1, (actions.last() as MovieAction.UpdateModelState).movie?.id)
    }

    @Test
    fun tvShowDetailsListSeasonsAndEpisodes() {
        val tvShow = TvShow(name = "Coast", id = 5, isFavorite = false)
        val seasons = listOf(TvShowSeason(displayNumber = "1", name = "Season 1", id = 11), TvShowSeason(displayNumber = "2", name = "Season 2", id = 12))
        val episodes = listOf(TvShowEpisode(displayNumber = "1", name = "Pilot", id = 21), TvShowEpisode(displayNumber = "2", name = "Storm", id = 22))
        val category = TvShowCategory(name = "All", id = 7)
        installTestConfig("isTvBox" to true) // as on the TV box: the seasons' and episodes' paging reads the config
        // Set before show, so the first composition already has both seasons and both episodes.
        environmentFlow.value = TvShowEnvironmentStateValue(true, loaded(seasons, TvShowSeason::class.java), loaded(episodes, TvShowEpisode::class.java))
        // seasons[0], id 11, is passed into the state, and the play actions below carry its id.
        val uiState = TvShowPreviewUiState.Content(loaded(listOf(tvShow), TvShow::class.java), TvShowModel.GlobalTvShowModelState.Preview(SourceDataType.DefaultType),
            tvShow, category, category, tvShow, seasons[0], null)
        show { StbTvShowDetailsContentExtendedScreen(::record, {}, uiState, ::environment, tvShow) }
        press(KeyEvent.KEYCODE_DPAD_LEFT) // the screen opens on the first episode; over to the seasons
        press(KeyEvent.KEYCODE_DPAD_CENTER) // the first season selects that season
        press(KeyEvent.KEYCODE_DPAD_RIGHT) // over to its episodes
        press(KeyEvent.KEYCODE_DPAD_CENTER) // a free episode plays at once
        // Down moves from the first episode to the second, and Center plays it.
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Only season selections and play actions are kept; mapNotNull drops every other action.
        val picked = actions.mapNotNull {
            when (it) {
                is TvShowAction.SelectTvShowSeason -> "season ${it.tvShowSeason?.id}"
                is TvShowAction.UpdateModelAction -> "play ${it.selectedSeason?.id}/${it.selectedEpisode?.id}"
                else -> null
            }
        }
        // Three steps in order: season 11 selected, then episode 21 and episode 22 of season 11
        // played; an extra or missing action changes the list.
        assertEquals(listOf("season 11", "play 11/21", "play 11/22"), picked)
    }

    /** Another season's episode in the slot of season 1's first: Center plays that episode, not the one the slot held. */
    @Test
    fun anEpisodeOfTheSecondSeasonPlaysItself() {
        val tvShow = TvShow(name = "Coast", id = 5, isFavorite = false)
        val seasons = listOf(TvShowSeason(displayNumber = "1", name = "Season 1", id = 11), TvShowSeason(displayNumber = "2", name = "Season 2", id = 12))
        val category = TvShowCategory(name = "All", id = 7)
        installTestConfig("isTvBox" to true)
        // The first list holds only season 1's Pilot, id 21.
        environmentFlow.value = TvShowEnvironmentStateValue(true, loaded(seasons, TvShowSeason::class.java), loaded(listOf(TvShowEpisode(displayNumber = "1", name = "Pilot", id = 21)), TvShowEpisode::class.java))
        val uiState = TvShowPreviewUiState.Content(loaded(listOf(tvShow), TvShow::class.java), TvShowModel.GlobalTvShowModelState.Preview(SourceDataType.DefaultType),
            tvShow, category, category, tvShow, seasons[0], null)
        show { StbTvShowDetailsContentExtendedScreen(::record, {}, uiState, ::environment, tvShow) }
        // season 2's episodes come into the list shown (the screen opens on its first episode)
        environmentFlow.value = TvShowEnvironmentStateValue(true, loaded(seasons, TvShowSeason::class.java), loaded(listOf(TvShowEpisode(displayNumber = "1", name = "Return", id = 31)), TvShowEpisode::class.java))
        // The settle after the assignment recomposes with Return (id 31) while the ui state still
        // carries season 1.
        settle()
        // No key moves focus first: Center goes to the episode focused on opening, which is now
        // Return.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The last play action must carry 31, not the 21 the slot held before.
        assertEquals(31, actions.filterIsInstance<TvShowAction.UpdateModelAction>().last().selectedEpisode?.id)
    }

    @Test
    fun tvShowDetailsSeasonsButtonOpensTheSeasons() {
        val tvShow = TvShow(name = "Coast", id = 5, isFavorite = false)
        val seasons = listOf(TvShowSeason(displayNumber = "1", name = "Season 1", id = 11))
        val category = TvShowCategory(name = "All", id = 7)
        // a signed-in viewer (not a guest): the details show play, seasons and favourite
        AppConfigProvider.initialize(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfig::class.java)) { _, m, _ -> if (m.returnType == java.lang.Boolean.TYPE) false else null } as AppConfig)
        environmentFlow.value = TvShowEnvironmentStateValue(true, loaded(seasons, TvShowSeason::class.java), loaded(listOf(TvShowEpisode(displayNumber = "1", name = "Pilot", id = 21)), TvShowEpisode::class.java))
        val uiState = TvShowPreviewUiState.Content(loaded(listOf(tvShow), TvShow::class.java), TvShowModel.GlobalTvShowModelState.Preview(SourceDataType.DefaultType),
            tvShow, category, category, tvShow, seasons[0], null)
        // A different entry point from the other show tests: StbTvShowsDetailsScreen takes no
        // separate tvShow argument.
        show { StbTvShowsDetailsScreen(::record, uiState, { false }, ::environment) }
        press(KeyEvent.KEYCODE_DPAD_RIGHT) // from play over to the seasons button
        press(KeyEvent.KEYCODE_DPAD_CENTER) // opens the seasons and episodes, which load the show's seasons
        press(KeyEvent.KEYCODE_DPAD_CENTER) // the focused episode plays
        // Every action is kept; one that is neither an open nor a play appears by its class name,
        // so an unexpected action makes the comparison fail and shows up in the message.
        val picked = actions.map {
            when (it) {
                is TvShowAction.SelectTvShowAction -> "open ${it.tvShow?.id}"
                is TvShowAction.UpdateModelAction -> "play ${it.selectedSeason?.id}/${it.selectedEpisode?.id}"
                else -> it.javaClass.simpleName
            }
        }
        // Opening the seasons reports the show (id 5), and Center then plays episode 21 of season
        // 11.
        assertEquals(listOf("open 5", "play 11/21"), picked)
    }

    @Test
    fun enterOnAnEpisodesTextsShowsItsWholeDescriptionAndBackClosesIt() {
        val tvShow = TvShow(name = "Coast", id = 5, isFavorite = false)
        val season = TvShowSeason(displayNumber = "1", name = "Season 1", id = 11)
        val episode = TvShowEpisode(displayNumber = "1", name = "Pilot", id = 21, description = "A storm reaches the coast.")
        val category = TvShowCategory(name = "All", id = 7)
        installTestConfig("isTvBox" to true)
        // One season and one episode, whose description is the text counted below.
        environmentFlow.value = TvShowEnvironmentStateValue(true, loaded(listOf(season), TvShowSeason::class.java), loaded(listOf(episode), TvShowEpisode::class.java))
        val uiState = TvShowPreviewUiState.Content(loaded(listOf(tvShow), TvShow::class.java), TvShowModel.GlobalTvShowModelState.Preview(SourceDataType.DefaultType),
            tvShow, category, category, tvShow, season, null)
        show { StbTvShowDetailsContentExtendedScreen(::record, {}, uiState, ::environment, tvShow) }
        // Counts texts exactly equal to the description, so a cut or altered copy does not count.
        fun descriptions() = texts(root())
            .count { it == episode.description }
        press(KeyEvent.KEYCODE_DPAD_RIGHT) // from the episode's picture to its texts
        press(KeyEvent.KEYCODE_DPAD_CENTER) // the whole description over the lists
        // Two copies: the one among the episode's texts and the whole description laid over the
        // lists.
        assertEquals(2, descriptions())
        press(KeyEvent.KEYCODE_BACK) // closes it, the episode is focused again and plays
        // Back removes the overlay, leaving the episode's own copy.
        assertEquals(1, descriptions())
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The cast fails if the last action is not a play; episode 21 must be the one played after
        // Back.
        assertEquals(21, (actions.last() as TvShowAction.UpdateModelAction).selectedEpisode?.id)
    }

    @Test
    fun aSeasonNotBoughtShowsThePaidCardWhoseEnterAsksForThePayment() {
        val tvShow = TvShow(name = "Coast", id = 5, isFavorite = false)
        val season = TvShowSeason(displayNumber = "1", name = "Season 1", id = 11, free = false) // neither free nor bought or rented
        val category = TvShowCategory(name = "All", id = 7)
        installTestConfig("isTvBox" to true)
        environmentFlow.value = TvShowEnvironmentStateValue(true, loaded(listOf(season), TvShowSeason::class.java),
            loaded(listOf(TvShowEpisode(displayNumber = "1", name = "Pilot", id = 21)), TvShowEpisode::class.java))
        val uiState = TvShowPreviewUiState.Content(loaded(listOf(tvShow), TvShow::class.java), TvShowModel.GlobalTvShowModelState.Preview(SourceDataType.DefaultType),
            tvShow, category, category, tvShow, season, null)
        show { StbTvShowDetailsContentExtendedScreen(::record, {}, uiState, ::environment, tvShow) }
        // Read right after show: the paid card's text is present and the episode's name is absent,
        // since the season is not free.
        val shown = texts(root())
        assertTrue(shown.toString(), "How to watch" in shown && "Pilot" !in shown)
        press(KeyEvent.KEYCODE_DPAD_LEFT) // the seasons
        press(KeyEvent.KEYCODE_DPAD_RIGHT) // the paid card
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Exactly one payment check, for season 11; map lists each check's season id in the order
        // they were reported.
        assertEquals(listOf(11), actions.filterIsInstance<CommonAction.CheckPaymentStateAction>().map { it.season?.id })
        // No play action at all: Enter on the paid card only asks for payment.
        assertTrue(actions.none { it is TvShowAction.UpdateModelAction })
    }
}
