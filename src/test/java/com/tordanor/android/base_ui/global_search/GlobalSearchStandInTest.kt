package com.tordanor.android.base_ui.global_search

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.global_search.GlobalSearchAction
import com.tordanor.android.base_core.domain.global_search.GlobalSearchEvent
import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_db.db.AppDataBase
import com.tordanor.android.data_db.db.tv.TvDbSourceImpl
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.ApiProvider
import com.tordanor.android.repository.TVRepositoryImpl
import com.tordanor.android.repository.carousels.data_source.CarouselsNetDataSource
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl
import com.tordanor.android.repository.catchup.CatchupRepositoryImpl
import com.tordanor.android.repository.catchup.data_source.CatchupInternalDataSource
import com.tordanor.android.repository.catchup.data_source.CatchupNetDataSource
import com.tordanor.android.repository.epg.data_source.EpgInternalDataSource
import com.tordanor.android.repository.epg.data_source.EpgNetDataSource
import com.tordanor.android.repository.epg.repository.EpgRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.global_search.GlobalSearchNetSource
import com.tordanor.android.repository.global_search.GlobalSearchRepositoryImpl
import com.tordanor.android.repository.tv.data_source.TvNetDataSource
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl
import com.tordanor.android.testing.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** Global search through GlobalSearchUseCase -> GlobalSearchRepositoryImpl -> ApiGetImpl -> the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalSearchStandInTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name) ?: when (method.returnType) {
                String::class.java -> if (method.name == "getStringFromRes") args[0] else ""
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as T

    /** Signs anna (Premium package) in and builds the use case with every kind of content enabled. */
    private fun useCase(): GlobalSearchUseCase {
        AppDictionaryProvider.initialize(answering<AppDictionary> { null })
        AppConfigProvider.initialize(answering<AppConfig> { if (it.startsWith("is") && it.endsWith("Enable") || it == "isSessionValid") true else null })
        ApiProvider.clearCookie()
        val api = ApiGetImpl(answering<AppCertificateProvider> { null }, StandInServer.shared().apiUrl, AnnouncementsProcessing(), answering<SystemProvider> { null })
        runBlocking { api.login("00:11:22:33:44:55", "SN-1", null, "anna", "secret1", null, "model", null, null, null, null, false, "android") }
        val prefs = answering<SharedPreferencesGet> { null }
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase::class.java).allowMainThreadQueries().build()
        val tv = TVRepositoryImpl(
            LiveRepositoryImpl(TvNetDataSource().apply { this.api = api }, TvDbSourceImpl(db.tvDao, prefs)),
            EpgRepositoryImpl(EpgNetDataSource().apply { this.api = api }, EpgInternalDataSource()),
            CatchupRepositoryImpl(CatchupNetDataSource().apply { this.api = api }, CatchupInternalDataSource()),
            prefs,
            CarouselsRepositoryImpl(CarouselsNetDataSource().apply { this.api = api }, prefs),
            answering<BundleRepository> { null }
        )
        runBlocking { tv.updateTvContent() }
        return GlobalSearchUseCase(MasterBrain(), GlobalSearchRepositoryImpl(GlobalSearchNetSource().apply { this.api = api }, tv))
    }

    /** Runs [action] and returns the first event of the use case that is not LoadingEvent. */
    private fun resultOf(useCase: GlobalSearchUseCase, action: () -> Unit): Event {
        val received = CopyOnWriteArrayList<Event>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { useCase.eventFlow.collect { if (it != GlobalSearchEvent.LoadingEvent) received += it } }
        Thread.sleep(100)
        action()
        val deadline = System.currentTimeMillis() + 10_000
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        scope.cancel()
        return received.firstOrNull() ?: throw AssertionError("no event came")
    }

    @Test
    fun aQueryWithResultsFillsTheRowsByType() {
        val useCase = useCase()
        val result = resultOf(useCase) { useCase.onAction(GlobalSearchAction.SearchAllAction("harbour")) }
        val rows = (result as GlobalSearchEvent.SearchCompleteEvent).data
        assertEquals(listOf("The Long Harbour", "Harbour Lights"), rows[SourceDataType.GlobalSearchMovieType]!!.map { it.name })
        assertTrue(rows[SourceDataType.GlobalSearchTvChannelsType]!!.isEmpty())
        assertEquals("harbour", useCase.model.searchString)
    }

    @Test
    fun aQueryWithoutResultsReportsEmpty() {
        val useCase = useCase()
        assertEquals(GlobalSearchEvent.SearchResultsEmptyEvent, resultOf(useCase) { useCase.onAction(GlobalSearchAction.SearchAllAction("zzzqqq")) })
    }

    @Test
    fun anEmptyQueryShowsTheStartState() {
        val useCase = useCase()
        assertEquals(GlobalSearchEvent.StartEvent, resultOf(useCase) { useCase.onAction(GlobalSearchAction.InitialAction("")) })
    }
}
