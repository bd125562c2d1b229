/*
 * Composes the TV box's TV-show main screen content from a hand-built state of one row with two
 * shows. It then presses D-pad right and checks that the first text on screen changes from the
 * first show's name to the second's. The activity is built when the class is instantiated. The app
 * config captured at that moment is put back after the test, since the test installs its own.
 */
package com.tordanor.android.vod_ui

import com.tordanor.android.testing.loaded
import android.app.Application
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowMainUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main.StbTvShowMainScreenContent
import kotlinx.collections.immutable.persistentListOf
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.showOnTvBox
import com.tordanor.android.testing.press
import com.tordanor.android.testing.screenTexts

/** The TV box's TV-show main screen: the preview over its rows shows the show in focus, and follows the D-pad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbTvShowMainPreviewTest {
    /**
     * Built and set up once per test instance, before any test body runs.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Read at instance creation, before installTestConfig runs inside the test, so it holds the
     * config the class found.
     */
    private val config = AppConfigProvider.config

    // The classes run after this one see the app's config as they found it.
    @After
    fun restoreConfig() { AppConfigProvider.config = config }

    /**
     * The screen needs an action handler, but this test only reads texts, so every action is
     * ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onAction(action: TvShowAction) {}

    private fun shown() = activity.screenTexts()

    @Test
    fun thePreviewShowsTheFocusedShow() {
        installTestConfig()
        val category = TvShowCategory(name = "All", id = 7)
        // One row in category 7 holding Coast (id 5) and then Harbour (id 6); this order decides
        // which show starts focused and which one D-pad right reaches.
        val row = CategoryContentItem(category, persistentListOf(TvShow(name = "Coast", id = 5), TvShow(name = "Harbour", id = 6)), 7, 0, null,
            SourceDataType.TvShowLastAddedType, false, "All")
        val uiState = TvShowMainUiState.Content(loaded(listOf(row), CategoryContentItem::class.java), TvShowModel.GlobalTvShowModelState.Main(false, false, null),
            null, category, category)
        activity.showOnTvBox { StbTvShowMainScreenContent(::onAction, NavigationItems.TV_SHOW, uiState) { false } }
        assertTrue(shown().toString(), shown().first() == "Coast") // the preview, over the rows' cards
        // Moving focus one card right must change the preview to the next show in the row.
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(shown().toString(), shown().first() == "Harbour")
    }
}
