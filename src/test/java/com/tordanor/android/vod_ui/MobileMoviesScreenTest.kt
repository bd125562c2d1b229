package com.tordanor.android.vod_ui

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_core.domain.movie.MoviesModel
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.details.MobileMoviesDetailsScreen
import com.tordanor.android.vod_ui.presentation.stb.movies.MoviePreviewUiState
import org.junit.Assert.assertFalse
import org.robolectric.annotation.GraphicsMode
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.base_ui.compose.mobile.components.LocalMobileLocalColors
import com.tordanor.android.base_ui.compose.mobile.components.formMobileDarkTheme
import com.tordanor.android.colors.CurrentFlavorColor
import com.tordanor.android.data_db.db.AppDataBase
import com.tordanor.android.data_db.db.vod.VodDbSourceImpl
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.ApiProvider
import com.tordanor.android.repository.bundle.BundleNetSource
import com.tordanor.android.repository.bundle.BundleRepositoryImpl
import com.tordanor.android.repository.carousels.data_source.CarouselsNetDataSource
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.vod.data_source.VodNetDataSource
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import com.tordanor.android.testing.StandInServer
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The phone's movie screen shows what its view model holds: the category rows that came from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileMoviesScreenTest {

    /** A stand-in whose members answer blank values; the [trueFor] members answer true. */
    private inline fun <reified T> blank(vararg trueFor: String): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            String::class.java -> ""
            java.lang.Boolean.TYPE -> method.name in trueFor
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    } as T

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() = db.close()

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun movieScreenShowsTheCategoryRowsOfItsViewModel() {
        AppConfigProvider.initialize(blank<AppConfig>("isSessionValid"))
        MediaConfigProvider.INSTANCE.initialize(blank<MediaConfig>())
        AppDictionaryProvider.initialize(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDictionary::class.java)) { _, _, args -> args[0] } as AppDictionary)
        ApiProvider.clearCookie()
        val api = ApiGetImpl(blank<AppCertificateProvider>(), StandInServer.shared().apiUrl, AnnouncementsProcessing(), blank<SystemProvider>())
        runBlocking { api.login("00:11:22:33:44:55", "SN-1", null, "anna", "secret1", null, "model", null, null, null, null, false, "android") }
        val prefs = blank<SharedPreferencesGet>()
        val repository = VodRepositoryImpl(
            VodNetDataSource().also { it.api = api }, VodDbSourceImpl(db.vodDao), prefs,
            CarouselsRepositoryImpl(CarouselsNetDataSource().also { it.api = api }, prefs),
            BundleRepositoryImpl(BundleNetSource().also { it.api = api })
        )
        val viewModel = MobileMoviesViewModel(MoviesUseCase(repository, MasterBrain()), blank<MoviesPresenterUI>())
        viewModel.onCreateLogic()
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.uiState.value !is MovieMainUiState.Content && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }

        assertTrue("state: ${viewModel.uiState.value}", viewModel.uiState.value is MovieMainUiState.Content)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(activity))) {
                MobileMoviesScreen(viewModel, { ViewModelProvider.NewInstanceFactory() }, {})
            }
        }
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        var shown = listOf<String>()
        val shownBy = System.currentTimeMillis() + 20_000
        while (!shown.contains("Drama") && System.currentTimeMillis() < shownBy) {
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            Thread.sleep(50)
            shown = texts(root.semanticsOwner.unmergedRootSemanticsNode)
        }
        assertTrue("shown: $shown", shown.contains("Drama"))
    }

    private val actions = mutableListOf<Action>()
    private fun record(action: Action) { actions += action }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the description is measured, to be cut with "more"
    fun movieDetailsOpenTheWholeDescriptionWithMoreAndCloseItWithBack() {
        AppConfigProvider.initialize(blank<AppConfig>())
        val movie = Movie(2, "Lighthouse", description = "The keeper writes letters to the sea. ".repeat(20), directors = "A. Director")
        val category = MovieCategory(name = "All", id = 7)
        val preview = MoviesModel.GlobalMoviesModelState.Preview(SourceDataType.DefaultType, "", "")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        resetComposeMainDispatcher()
        activity.setContent {
            CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(activity))) {
                MobileMoviesDetailsScreen(::record, MoviePreviewUiState.Content(loaded(listOf(Movie(1, "Harbour"), movie), Movie::class.java), preview, movie, category, category, null))
            }
        }
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        fun shown(): List<String> { repeat(10) { (root as View).requestLayout(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }; return texts(root.semanticsOwner.unmergedRootSemanticsNode) }
        assertFalse(shown().contains("A. Director"))
        val more = generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.endsWith("... more") } }
        more.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(shown().containsAll(listOf("Lighthouse", movie.description!!, "A. Director")))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(shown().contains("A. Director"))
    }
}
