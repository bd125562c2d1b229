/*
 * Checks the TV-box home grid's banner row in two ways: the focused banner's title and buttons
 * with Enter on the first button, and the row's move to the next banner on its own. Both tests
 * install test config, a dictionary that answers with its first argument and a default media
 * config. They then build a StbMediaViewModel and show StbMainScreenVerticalGrid with one VOD
 * banner row. Every Action callback of the grid is the same onAction, so the shared actions list
 * records whatever the grid emits, through whichever callback. Key presses and screen reads go
 * through the testing helpers showOnTvBox, press, screenTexts and settle.
 */
package com.tordanor.android.mainscreen_ui

import android.app.Application
import android.content.Context
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.focus.FocusRequester
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.media.BannersType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.StbMainScreenVerticalGrid
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.showOnTvBox
import com.tordanor.android.testing.press
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.mediaPresenter
import com.tordanor.android.testing.screenTexts
import com.tordanor.android.testing.settle

/** The TV-box home's banner row: the focused banner shows its buttons over its picture, and Enter on the first plays its movie. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbHomeBannerButtonsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and an empty
     * actions list.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val actions = mutableListOf<Action>()

    /**
     * Passed by reference to every Action callback of the grid, so actions.single() also proves
     * that no other callback fired.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onAction(action: Action) { actions += action }

    @Test
    fun theBannerShowsItsButtonsAndTheFirstPlaysItsMovie() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        installTestConfig()
        // Each dictionary call returns the first argument it was given.
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>())
        val media = StbMediaViewModel(mediaPresenter(context))
        // A VOD banner whose movie has id 1 and name "one"; that id is what the player navigation
        // must carry.
        val banner = BannersContentEntity(7, 0, BannersType.VOD.name, null, null, null, null, Movie(1, "one"), null)
        val rows = listOf(CommonRowsDataModel(SourceDataType.BannerType(BannersType.VOD), listOf(banner)))
        activity.showOnTvBox {
            // This test passes false and 0L where the second test passes true and 5_000L, so its
            // banner does not move on.
            StbMainScreenVerticalGrid(
                ListDto(rows), { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, media,
                ::onAction, ::onAction, {}, false, 0L, ::onAction, ::onAction, ::onAction, FocusRequester(), 0, 0, ::onAction, { _, _ -> },
            )
        }
        val shown = activity.screenTexts()
        // "one" is the movie's name, and "Play" and "Details" are the buttons on the focused
        // banner.
        assertTrue(shown.toString(), shown.containsAll(listOf("one", "Play", "Details")))
        // D-pad centre on the first button must give exactly one SelectAction to MOVIE_PLAYER
        // whose subSelected is the banner's movie.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val opened = actions.single() as MainScreenAction.SelectAction
        assertEquals(NavigationItems.MOVIE_PLAYER, opened.to)
        assertEquals(1, opened.subSelected?.id)
    }

    /** The banners that the answer says scroll move on by themselves: after the interval the next banner shows. */
    @Test
    fun theBannersMoveOnByThemselves() {
        installTestConfig()
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>())
        val media = StbMediaViewModel(mediaPresenter(ApplicationProvider.getApplicationContext<Context>()))
        // Two VOD banners with ids 1 and 2, each carrying a movie with the same id and the names
        // "one" and "two".
        val banners = listOf(1 to "one", 2 to "two").map { (id, name) -> BannersContentEntity(id, 0, BannersType.VOD.name, null, null, null, null, Movie(id, name), null) }
        val rows = listOf(CommonRowsDataModel(SourceDataType.BannerType(BannersType.VOD), banners))
        activity.showOnTvBox {
            // true and 5_000L make the row move on every 5 seconds.
            StbMainScreenVerticalGrid(
                ListDto(rows), { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, media,
                ::onAction, ::onAction, {}, true, 5_000L, ::onAction, ::onAction, ::onAction, FocusRequester(), 0, 0, ::onAction, { _, _ -> },
            )
        }
        assertTrue(activity.screenTexts().toString(), "one" in activity.screenTexts())
        // 5.5 s leaves a 500 ms margin past the 5 s interval before settle() lets the
        // recomposition run.
        Thread.sleep(5_500) // the interval runs on the clock (the coroutines' delay), as the launcher's wait lets it
        activity.settle()
        // The second banner must show and the first must be gone, so the row moved one step rather
        // than showing both.
        assertTrue(activity.screenTexts().toString(), "two" in activity.screenTexts() && "one" !in activity.screenTexts())
    }
}
