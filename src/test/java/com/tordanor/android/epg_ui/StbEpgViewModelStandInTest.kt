package com.tordanor.android.epg_ui

import android.app.Application
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.epg_core.EpgUseCase
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel
import com.tordanor.android.tv_core.TvUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.awaitValue

/** The TV box's programme guide view model against the backend stand-in: the channels, then a channel's programmes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbEpgViewModelStandInTest {

    @Test
    fun guideListsTheChannelsThenTheProgrammesOfAChannel() {
        val repository = guideRepository()
        val brain = MasterBrain()
        val channelModel = ChannelModel()
        val viewModel = StbEpgViewModel(EpgUseCase(brain, channelModel, repository), TvUseCase(brain, channelModel, repository))

        viewModel.onCreateLogic()
        // onCreateLogic sends InitialAction right after launching its IO collectors; on a busy machine
        // the start event can come before they subscribe (the event flow keeps none): ask once more.
        val content = awaitValue(askAgain = { viewModel.useCase.onAction(EpgAction.InitialAction) }) { viewModel.uiState.value as? EpgMainUiState.Content }
        val channels = content.source.dataList.orEmpty().filterIsInstance<EpgItem>()
        assertEquals(listOf("Stand-in News", "Stand-in Sport", "Stand-in Kids", "Stand-in Cinema"), channels.map { it.tvChannel.name })

        // The guide's first page is loaded with the programmes of its channels (EPG switched on).
        val news = awaitValue {
            (content.source.dataList?.firstOrNull() as? EpgItem)?.takeIf { !it.smartCatchUpProgrammeItems.isNullOrEmpty() }
        }
        val titles = news.smartCatchUpProgrammeItems!!.mapNotNull { it.epgProgramme?.title }.toSet()
        assertEquals(setOf("Morning News", "Weather", "World Report"), titles)
        assertTrue(news.smartCatchUpProgrammeItems!!.all { it.epgProgramme!!.startMillis < it.epgProgramme!!.stopMillis })
    }
}
