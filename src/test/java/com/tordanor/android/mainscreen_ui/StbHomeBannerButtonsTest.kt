package com.tordanor.android.mainscreen_ui

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.media.BannersType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.udp.UdpManager
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.LocalColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.colors.CurrentStbFlavorColor
import com.tordanor.android.data_db.db.drmlicense.DrmPersistentLicenseDao
import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl
import com.tordanor.android.mainscreen_core.MainScreenAction
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.StbMainScreenVerticalGrid
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.media.MediaRepositoryImpl
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.media_core.MarlinProvider
import com.tordanor.media_core.MediaDomain
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The TV-box home's banner row: the focused banner shows its buttons over its picture, and Enter on the first plays its movie. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbHomeBannerButtonsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val actions = mutableListOf<Action>()

    @Suppress("UNUSED_PARAMETER")
    private fun onAction(action: Action) { actions += action }

    private inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T = answers.toMap().let { map ->
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (map.containsKey(method.name)) map[method.name] else if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T
    }

    private val root get() = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest

    // Robolectric draws no frames, so the compose view is asked for a layout pass at each step.
    private fun settle() = repeat(20) { (root as View).requestLayout(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun press(keyCode: Int) {
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun theBannerShowsItsButtonsAndTheFirstPlaysItsMovie() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        installTestConfig()
        AppDictionaryProvider.initialize(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDictionary::class.java)) { _, _, args -> args[0] } as AppDictionary)
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>())
        val repository = MediaRepositoryImpl()
        repository.dataSource = MediaDataSourceImpl(answering<DrmPersistentLicenseDao>(), answering<SharedPreferencesGet>())
        val media = StbMediaViewModel(MediaPresenterImpl(MediaDomain(repository, answering<SystemProvider>(), MarlinProvider(context)), FingerPrintManager(), UdpManager()))
        val banner = BannersContentEntity(7, 0, BannersType.VOD.name, null, null, null, null, Movie(1, "one"), null)
        val rows = listOf(CommonRowsDataModel(SourceDataType.BannerType(BannersType.VOD), listOf(banner)))
        val theme = formStbDarkTheme(CurrentStbFlavorColor(activity))
        resetComposeMainDispatcher()
        activity.setContent {
            CompositionLocalProvider(LocalColors provides theme) {
                StbMainScreenVerticalGrid(
                    ListDto(rows), { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, media,
                    ::onAction, ::onAction, {}, false, 0L, ::onAction, ::onAction, ::onAction, FocusRequester(), 0, 0, ::onAction, { _, _ -> },
                )
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        settle()
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
        settle()
        val shown = texts(root.semanticsOwner.unmergedRootSemanticsNode)
        assertTrue(shown.toString(), shown.containsAll(listOf("one", "Play", "Details")))
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val opened = actions.single() as MainScreenAction.SelectAction
        assertEquals(NavigationItems.MOVIE_PLAYER, opened.to)
        assertEquals(1, opened.subSelected?.id)
    }
}
