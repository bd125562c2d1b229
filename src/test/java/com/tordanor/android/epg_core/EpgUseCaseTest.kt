/*
 * Drives EpgUseCase against a TVRepository stub that records each call and answers with two
 * categories and two channels. The channel answer is the same for every category. So a category
 * change is checked through the category argument recorded on getTvChannels, not through the rows.
 * The single test sends InitialAction, SelectCategory and SelectChannel in that order, waiting on
 * eventFlow for each matching event before the next step.
 */
package com.tordanor.android.epg_core

import android.app.Application
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.default_environment.formDefaultPagingKey
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_core.entity.EpgEvent
import com.tordanor.android.epg_core.entity.EpgModelValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.awaitEvent

/** The programme guide through EpgUseCase: its categories and channels, moving across categories and channels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgUseCaseTest {
    /**
     * Thread-safe record of repository calls, shared between the stub and the assertions.
     */
    private val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    private val news = TvCategory(name = "News", id = 3)

    /**
     * Builds an unlocked channel with the given id and no programmes. The test compares a fresh
     * channel(2) with the one echoed back.
     */
    private fun channel(id: Int) = ChannelItem(programmeList = null, channel = BaseChannel(id = id, name = "Channel $id", locked = false), catchupItem = null)

    /**
     * Built anew in setUp for each test.
     */
    private lateinit var useCase: EpgUseCase

    @Before
    fun setUp() {
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        AppConfigProvider.initialize(answering<AppConfig>())
        // Only the category and channel queries are answered, and any other method gets null. The
        // last argument is left out of the record, so second[0] is the call's first real argument,
        // here the category.
        val repository: TVRepository = answeringBy { name, args ->
            calls += name to args.dropLast(1)
            when (name) {
                "getTvCategoryList" -> DataResult.success(listOf(allTvCategory, news))
                "getTvChannels" -> DataResult.success(listOf(channel(1), channel(2)))
                else -> null
            }
        }
        useCase = EpgUseCase(MasterBrain(), ChannelModel(), repository)
    }

    @Test
    fun guideOpensWithItsCategoriesAndMovesAcrossCategoriesAndChannels() {
        val start = awaitEvent(useCase.eventFlow, { it.event is EpgEvent.StartEvent }) { useCase.onAction(EpgAction.InitialAction) }.event as EpgEvent.StartEvent
        assertEquals(listOf(allTvCategory, news), start.categories)
        // The guide starts from the default paging key built from these values.
        assertEquals(formDefaultPagingKey("0", PagingRequestType.Default.toString(), "", SourceDataType.DefaultType), start.pagingKey)
        // the channels of the category are the source of the guide's rows
        assertTrue(calls.any { it.first == "getTvChannels" && it.second[0] == allTvCategory })

        // SelectCategory must change the model's selected category and fetch the channels again
        // with news as the argument.
        val moved: EpgModelValue = awaitEvent(useCase.eventFlow, { it.event is EpgEvent.RefreshCategory }) { useCase.onAction(EpgAction.SelectCategory(news)) }
        assertEquals(news, (moved.event as EpgEvent.RefreshCategory).newCategory)
        assertEquals(news, useCase.model.channelModel.selectedCategory)
        assertTrue(calls.any { it.first == "getTvChannels" && it.second[0] == news })

        // The selected channel comes back unchanged in RefreshSelectedChannel.
        val selected = awaitEvent(useCase.eventFlow, { it.event is EpgEvent.RefreshSelectedChannel }) { useCase.onAction(EpgAction.SelectChannel(channel(2))) }
        assertEquals(channel(2), (selected.event as EpgEvent.RefreshSelectedChannel).value)
    }
}
