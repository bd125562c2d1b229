package com.tordanor.android.vod_ui

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_ui.compose.stb.LocalColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.colors.CurrentStbFlavorColor
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowMainUiState
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.main.StbTvShowMainScreenContent
import kotlinx.collections.immutable.persistentListOf
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The TV box's TV-show main screen: the preview over its rows shows the show in focus, and follows the D-pad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbTvShowMainPreviewTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val config = AppConfigProvider.config

    // The classes run after this one see the app's config as they found it.
    @After
    fun restoreConfig() { AppConfigProvider.config = config }

    @Suppress("UNUSED_PARAMETER")
    private fun onAction(action: TvShowAction) {}

    private val content get() = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    // Robolectric draws no frames, so the compose view is asked for a layout pass at each step.
    private fun settle() = repeat(20) { content.requestLayout(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    private fun shown() = texts(((content as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)

    @Test
    fun thePreviewShowsTheFocusedShow() {
        installTestConfig()
        val category = TvShowCategory(name = "All", id = 7)
        val row = CategoryContentItem(category, persistentListOf(TvShow(name = "Coast", id = 5), TvShow(name = "Harbour", id = 6)), 7, 0, null,
            SourceDataType.TvShowLastAddedType, false, "All")
        val uiState = TvShowMainUiState.Content(loaded(listOf(row), CategoryContentItem::class.java), TvShowModel.GlobalTvShowModelState.Main(false, false, null),
            null, category, category)
        val theme = formStbDarkTheme(CurrentStbFlavorColor(activity))
        resetComposeMainDispatcher()
        activity.setContent { CompositionLocalProvider(LocalColors provides theme) { StbTvShowMainScreenContent(::onAction, NavigationItems.TV_SHOW, uiState) { false } } }
        settle()
        content.requestFocus()
        settle()
        assertTrue(shown().toString(), "Coast" in shown())
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle()
        assertTrue(shown().toString(), "Harbour" in shown() && "Coast" !in shown())
    }
}
