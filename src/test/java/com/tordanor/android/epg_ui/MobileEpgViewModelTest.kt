package com.tordanor.android.epg_ui

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_db.db.AppDataBase
import com.tordanor.android.data_db.db.tv.TvDbSourceImpl
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.ApiProvider
import com.tordanor.android.epg_core.EpgUseCase
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgViewModel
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
import com.tordanor.android.repository.tv.data_source.TvNetDataSource
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.tv_core.TvUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The phone programme guide: MobileEpgViewModel -> EpgUseCase -> TVRepositoryImpl -> the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileEpgViewModelTest {

    @Test
    fun guideShowsEachChannelWithItsProgrammes() {
        val (viewModel, rows) = standInGuide()
        val news = rows().firstOrNull { it.tvChannel.name == "Stand-in News" } ?: throw AssertionError("no guide rows: ${viewModel.uiState.value}")
        val titles = news.smartCatchUpProgrammeItems.orEmpty().mapNotNull { it.epgProgramme?.title }
        assertTrue("programmes of ${news.name}: $titles", titles.isNotEmpty())
    }
}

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

/** The phone guide's view model signed in as anna on the stand-in, once the guide rows have their programmes; and the rows. */
internal fun standInGuide(): Pair<MobileEpgViewModel, () -> List<EpgItem>> {
    AppDictionaryProvider.initialize(answering<AppDictionary> { null })
    AppConfigProvider.initialize(answering<AppConfig> { if (it == "isSessionValid") true else null })
    ApiProvider.clearCookie()
    val api = ApiGetImpl(answering<AppCertificateProvider> { null }, StandInServer.shared().apiUrl, AnnouncementsProcessing(), answering<SystemProvider> { null })
    runBlocking { api.login("00:11:22:33:44:55", "SN-1", null, "anna", "secret1", null, "model", null, null, null, null, false, "android") }
    val prefs = answering<SharedPreferencesGet> { if (it == "isEPGAvailability") true else null }
    val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase::class.java).allowMainThreadQueries().build()
    val repository = TVRepositoryImpl(
        LiveRepositoryImpl(TvNetDataSource().apply { this.api = api }, TvDbSourceImpl(db.tvDao, prefs)),
        EpgRepositoryImpl(EpgNetDataSource().apply { this.api = api }, EpgInternalDataSource()),
        CatchupRepositoryImpl(CatchupNetDataSource().apply { this.api = api }, CatchupInternalDataSource()),
        prefs,
        CarouselsRepositoryImpl(CarouselsNetDataSource().apply { this.api = api }, prefs),
        answering<BundleRepository> { null },
    )
    runBlocking { repository.updateTvContent() }
    val viewModel = MobileEpgViewModel(EpgUseCase(MasterBrain(), ChannelModel(), repository), TvUseCase(MasterBrain(), ChannelModel(), repository))

    viewModel.onCreateLogic()
    val rows = {
        ((viewModel.uiState.value as? EpgMainUiState.Content)?.source?.dataList ?: emptyList<Any>()).filterIsInstance<EpgItem>()
    }
    val deadline = System.currentTimeMillis() + 15_000
    var resent = false
    while (rows().none { !it.smartCatchUpProgrammeItems.isNullOrEmpty() } && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
        // onCreateLogic sends InitialAction right after launching its IO collectors; on a busy
        // machine the start event can come before they subscribe (the event flow keeps none),
        // so the guide is asked once more, as opening the screen again would.
        if (!resent && deadline - System.currentTimeMillis() < 10_000 && viewModel.uiState.value is EpgMainUiState.Loading) {
            resent = true
            viewModel.useCase.onAction(EpgAction.InitialAction)
        }
    }
    return viewModel to rows
}
