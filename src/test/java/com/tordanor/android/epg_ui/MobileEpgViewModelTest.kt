package com.tordanor.android.epg_ui

import android.app.Application
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_core.live.TvModelValue
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_core.EpgUseCase
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgViewModel
import com.tordanor.android.repository.TVRepositoryImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.tv_core.TvUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi
import com.tordanor.android.testing.tvRepository
import com.tordanor.android.testing.awaitValue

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

    @Test
    fun aTvEventDuringThePaymentRefreshStillBringsTheGuideBack() {
        val (viewModel, _) = standInGuide()
        val tv = viewModel.tvUseCase
        val channel = ChannelItem(programmeList = null, channel = BaseChannel(id = 1, name = "Stand-in News", locked = false), catchupItem = null)
        tv._eventFlow.tryEmit(TvModelValue(tv.model, CommonEvent.RefreshPaymentStateEvent(channel)))
        tv._eventFlow.tryEmit(TvModelValue(tv.model, CommonEvent.ClearVideo))
        Thread.sleep(1_000)
        assertTrue("state: ${viewModel.uiState.value}", viewModel.uiState.value is EpgMainUiState.Content)
    }
}

/** anna's TV repository on the stand-in with the guide switched on, its channels loaded. */
internal fun guideRepository(): TVRepositoryImpl {
    AppDictionaryProvider.initialize(answering<AppDictionary>())
    AppConfigProvider.initialize(answering<AppConfig>("isSessionValid" to true))
    val repository = tvRepository(signedInApi(), answering<SharedPreferencesGet>("isEPGAvailability" to true))
    runBlocking { repository.updateTvContent() }
    return repository
}

/** The phone guide's view model signed in as anna on the stand-in, once the guide rows have their programmes; and the rows. */
internal fun standInGuide(): Pair<MobileEpgViewModel, () -> List<EpgItem>> {
    val repository = guideRepository()
    val viewModel = MobileEpgViewModel(EpgUseCase(MasterBrain(), ChannelModel(), repository), TvUseCase(MasterBrain(), ChannelModel(), repository))

    viewModel.onCreateLogic()
    val rows = {
        ((viewModel.uiState.value as? EpgMainUiState.Content)?.source?.dataList ?: emptyList<Any>()).filterIsInstance<EpgItem>()
    }
    // onCreateLogic sends InitialAction right after launching its IO collectors; on a busy
    // machine the start event can come before they subscribe (the event flow keeps none),
    // so the guide is asked once more, as opening the screen again would.
    awaitValue(askAgain = { if (viewModel.uiState.value is EpgMainUiState.Loading) viewModel.useCase.onAction(EpgAction.InitialAction) }) {
        rows().takeIf { r -> r.any { !it.smartCatchUpProgrammeItems.isNullOrEmpty() } }
    }
    return viewModel to rows
}
