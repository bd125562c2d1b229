/*
 * Drives the phone home screen's view model from onCreateLogic to a Content state, with only the
 * banners carousel connected to a real network path. blank() fills every other collaborator with a
 * proxy that does nothing, so the carousels repository is the only part that talks to the
 * signed-in api. AppConfigProvider gets a blank config first, so every Boolean switch it has reads
 * false. The test then pumps the main looper until the state becomes Content, and checks the
 * single row's type and its banner names.
 */
package com.tordanor.android.mainscreen_ui

import android.app.Application
import android.os.Looper
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.mainscreen_core.MainScreenUseCase
import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel
import com.tordanor.android.mainscreen_ui.presentation.common.MainScreenUiStateMain
import com.tordanor.android.repository.carousels.data_source.CarouselsNetDataSource
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.main_screen.MainScreenRepositoryImpl
import com.tordanor.android.tv_core.TvUseCase
import com.tordanor.android.vod_core.VodRepository
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.tv_show.TvShowUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import com.tordanor.android.testing.signedInApi

/** The phone's home job: MainScreenViewModel -> MainScreenUseCase -> MainScreenRepositoryImpl -> ApiGetImpl -> backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenViewModelJobTest {

    /**
     * Builds a java.lang.reflect.Proxy for interface T whose every method, Object's own included,
     * answers by return type: "" for String, false, 0 and 0L for the primitives, an empty list for
     * List, and null for everything else, boxed and nullable returns included. T must be an
     * interface, or newProxyInstance throws IllegalArgumentException.
     */
    private inline fun <reified T> blank(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            String::class.java -> ""
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            List::class.java -> emptyList<Any>()
            else -> null
        }
    } as T

    @Test
    fun homeShowsTheBannersOfTheServer() = runBlocking<Unit> {
        // With no feature switched on, the home asks for the banners row only.
        AppConfigProvider.initialize(blank<AppConfig>())
        // The signed-in api goes only into the carousels network source; every other repository
        // and provider is a blank proxy.
        val api = signedInApi()
        val repository = MainScreenRepositoryImpl().apply {
            // The carousels repository gets a blank SharedPreferencesGet, so any stored value it
            // reads comes back as the proxy's default.
            carouselsRepositoryImpl = CarouselsRepositoryImpl(CarouselsNetDataSource().also { it.api = api }, blank<SharedPreferencesGet>())
            tvRepository = blank<TVRepository>()
        }
        val viewModel = MainScreenViewModel(
            MainScreenUseCase(repository, blank<SystemProvider>(), MasterBrain()),
            TvUseCase(MasterBrain(), ChannelModel(), blank<TVRepository>()),
            MoviesUseCase(blank<VodRepository>(), MasterBrain()),
            TvShowUseCase(blank<VodRepository>(), MasterBrain()),
        )

        viewModel.onCreateLogic()
        // The use case hands its rows on on the main thread: the test idles the main looper until they came.
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for at most 20 s. idle() runs whatever has been posted to the main looper, and the
        // 20 ms sleep gives the background network call time to finish before the next check.
        while (viewModel.uiState.value !is MainScreenUiStateMain.Content && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // If the deadline passed without Content, the cast throws ClassCastException. single()
        // also fails unless exactly one row came back.
        val row = (viewModel.uiState.value as MainScreenUiStateMain.Content).data.single()
        assertEquals(SourceDataType.BannerType(null), row.type)
        // The names must arrive in this order, and a child that is not a BannersContentEntity
        // fails the cast.
        assertEquals(listOf("The Long Harbour", "Coast Guard"), row.children!!.map { (it as BannersContentEntity).name })
    }
}
