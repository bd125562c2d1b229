/*
 * Runs the phone's movie screens under Robolectric in three ways. First, a view model built over
 * an in-memory database is driven until its state becomes Content, and then composed. Second, the
 * view model is fed two events in a row and its state is checked afterwards. Third, the details
 * screen is composed straight from a hand-built state and clicked through its semantics tree. The
 * waits pump the main looper in short steps against a real-time deadline of 20 seconds, and texts
 * are read from the unmerged semantics tree of the compose root found under the activity's content
 * view.
 */
package com.tordanor.android.vod_ui

import com.tordanor.android.testing.loaded
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.vod_core.movies.entity.MovieModelValue
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.MoviesModel
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.details.MobileMoviesDetailsScreen
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePreviewUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.annotation.GraphicsMode
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_ui.compose.mobile.components.LocalMobileLocalColors
import com.tordanor.android.base_ui.compose.mobile.components.formMobileDarkTheme
import com.tordanor.android.colors.CurrentFlavorColor
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.MobileMoviesScreen
import com.tordanor.android.vod_ui.presentation.stb.movies.MovieMainUiState
import com.tordanor.android.vod_ui.presenter.movies.MoviesPresenterUI
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi
import com.tordanor.android.testing.vodRepository
import com.tordanor.android.testing.inMemoryDb
import com.tordanor.android.testing.texts

/** The phone's movie screen shows what its view model holds: the category rows that came from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileMoviesScreenTest {

    private val db = inMemoryDb()

    @After
    fun tearDown() = db.close()

    @Test
    fun movieScreenShowsTheCategoryRowsOfItsViewModel() {
        // The three providers are set before the repository and view model are made, because the
        // code reaches them through the provider's name rather than receiving them as arguments.
        AppConfigProvider.initialize(answering<AppConfig>("isSessionValid" to true))
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>())
        // The given lambda returns the first argument of whatever call it is handed.
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        val repository = vodRepository(signedInApi(), db)
        val viewModel = MobileMoviesViewModel(MoviesUseCase(repository, MasterBrain()), answering<MoviesPresenterUI>())
        // onCreateLogic starts the loading. The loop then runs what is queued on the main looper
        // and sleeps 20 ms of real time per round, until the state is Content or 20 seconds have
        // passed.
        viewModel.onCreateLogic()
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.uiState.value !is MovieMainUiState.Content && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }

        // The message carries the last state, so a timeout shows where the loading stopped.
        assertTrue("state: ${viewModel.uiState.value}", viewModel.uiState.value is MovieMainUiState.Content)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The screen is given the mobile dark theme's colours through LocalMobileLocalColors,
            // formed from the activity's flavour colours.
            CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(activity))) {
                MobileMoviesScreen(viewModel, { ViewModelProvider.NewInstanceFactory() }, {})
            }
        }
        // setContent puts a ComposeView under the content view, and that view's first child is the
        // compose root that exposes the semantics owner.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        var shown = listOf<String>()
        val shownBy = System.currentTimeMillis() + 20_000
        // Each round advances the looper's clock by 10 × 20 ms = 200 ms so recompositions and
        // delayed posts run, then waits 50 ms of real time and reads the texts again, until
        // "Drama" appears or 20 seconds pass.
        while (!shown.contains("Drama") && System.currentTimeMillis() < shownBy) {
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            Thread.sleep(50)
            shown = texts(root.semanticsOwner.unmergedRootSemanticsNode)
        }
        // Listing every shown text in the message makes a failure show what the screen held
        // instead.
        assertTrue("shown: $shown", shown.contains("Drama"))
    }

    /** A paid movie's SSE refresh shows the player placeholder for 300 ms; a video event within them must not leave the screen on it. */
    @Test
    fun aVideoEventDuringThePaymentRefreshStillBringsTheScreenBack() {
        AppConfigProvider.initialize(answering<AppConfig>("isSessionValid" to true))
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>())
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        // The use case is kept in a variable, unlike in the first test, because the test emits
        // into its eventFlow and reads its model below.
        val useCase = MoviesUseCase(vodRepository(signedInApi(), db), MasterBrain())
        val viewModel = MobileMoviesViewModel(useCase, answering<MoviesPresenterUI>())
        viewModel.onCreateLogic()
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.uiState.value !is MovieMainUiState.Content && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // The Content state from before the events, kept to compare with the state after them.
        val shown = viewModel.uiState.value
        assertTrue("state: $shown", shown is MovieMainUiState.Content)

        // Both events carry the use case's current model; the payment refresh comes first and is
        // marked as an SSE event, and the video event follows at once, well within the 300 ms.
        useCase.eventFlow.tryEmit(MovieModelValue(useCase.model, CommonEvent.RefreshPaymentStateEvent(Movie(101, "The Long Harbour"), isSseEvent = true)))
        useCase.eventFlow.tryEmit(MovieModelValue(useCase.model, CommonEvent.VideoEvent(PlayerItem("The Long Harbour", mediaStatisticsType = MediaStatisticsType.VOD))))
        // One second of real time outlasts the 300 ms placeholder; the main looper is not pumped
        // during this wait.
        Thread.sleep(1_000)
        // assertEquals compares with equals, so the state after the events must equal the earlier
        // Content state, not merely be some Content.
        assertEquals(shown, viewModel.uiState.value)
    }

    /**
     * Every action the details screen reports through record, kept in order.
     */
    private val actions = mutableListOf<Action>()
    private fun record(action: Action) { actions += action }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the description is measured, to be cut with "more"
    fun movieDetailsOpenTheWholeDescriptionWithMoreAndCloseItWithBack() {
        // Only the app config is set for this test; the details screen is composed straight from a
        // state, with no view model.
        AppConfigProvider.initialize(answering<AppConfig>())
        // The sentence is 38 characters, so the description is 20 × 38 = 760 characters, long
        // enough to be cut; the director is the text that appears only once the whole description
        // is open.
        val movie = Movie(2, "Lighthouse", description = "The keeper writes letters to the sea. ".repeat(20), directors = "A. Director")
        val category = MovieCategory(name = "All", id = 7)
        val preview = MoviesModel.GlobalMoviesModelState.Preview(SourceDataType.DefaultType, "", "")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        resetComposeMainDispatcher()
        activity.setContent {
            CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(activity))) {
                // The details show the second movie of a two-item list, with category 7 passed in
                // both category slots and ::record receiving the actions.
                MobileMoviesDetailsScreen(::record, MoviePreviewUiState.Content(loaded(listOf(Movie(1, "Harbour"), movie), Movie::class.java), preview, movie, category, category, null))
            }
        }
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // Ten rounds of a layout request plus 20 ms of looper time, 200 ms in all, before each
        // read, so a change made by a click or a back press is composed and laid out before its
        // texts are collected.
        fun shown(): List<String> { repeat(10) { (root as View).requestLayout(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }; return texts(root.semanticsOwner.unmergedRootSemanticsNode) }
        // While the description is cut, the director is not among the shown texts.
        assertFalse(shown().contains("A. Director"))
        // Walks the semantics tree level by level: each step replaces a level with all its nodes'
        // children, ifEmpty ends the sequence below the deepest level, and flatten yields every
        // node; first throws if no text ends with "... more".
        val more = generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.endsWith("... more") } }
        // The click handler is called straight from the node's OnClick action, with no touch
        // event; the !! fails the test if the node has no handler.
        more.config[SemanticsActions.OnClick].action!!.invoke()
        // Once open, the description appears as a single text equal to all 760 characters,
        // together with the title and the director.
        assertTrue(shown().containsAll(listOf("Lighthouse", movie.description!!, "A. Director")))
        // Back goes through the activity's back dispatcher, and the open description must close on
        // it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(shown().contains("A. Director"))
    }
}
