/*
 * Runs live TV through TvUseCase on top of the TV repository that tvRepository builds over the
 * signed-in api, then works the repository's caches directly. The first test loads content and
 * takes the start event with its categories and channels. It then filters by one category and
 * marks a favourite, checking the change in the event, the cached channel item and the favourites
 * list. The second test seeds the category and channel caches by hand, searches by channel number
 * and refreshes EPG for the cached items. Each test builds its own repository after setting up the
 * dictionary and config providers.
 */
package com.tordanor.android.repository

import android.app.Application
import androidx.room.Room
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.repository.tv.repository.LiveRepositoryImpl
import com.tordanor.android.tv_core.TvUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi
import com.tordanor.android.testing.tvRepository
import com.tordanor.android.testing.awaitEvent

/**
 * Live TV through the real chain: TvUseCase -> TVRepositoryImpl -> LiveRepositoryImpl -> ApiGetImpl -> the
 * backend stand-in (channels and categories kept in a Room database in memory); then the rules of
 * TVRepositoryImpl's own caches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvChannelsStandInTest {

    /**
     * The providers are set before the repository is built. The config answers true for
     * isSessionValid and isEnableNewTvMain and gives default answers for everything else.
     */
    private fun repository(): TVRepositoryImpl {
        AppDictionaryProvider.initialize(answering<AppDictionary>())
        AppConfigProvider.initialize(answering<AppConfig>("isSessionValid" to true, "isEnableNewTvMain" to true))
        return tvRepository(signedInApi())
    }

    @Test
    fun channelListByCategoryThenAFavouriteShowsInFavourites() {
        val repository = repository()
        // updateTvContent must succeed first; the start event below is built from the content it
        // loaded.
        assertEquals(RequestStatus.SUCCESS, runBlocking { repository.updateTvContent() }.requestStatus)
        val useCase = TvUseCase(MasterBrain(), ChannelModel(), repository)

        // The action is sent inside awaitEvent's block, with the filter already given, so the
        // start event it causes is the one matched.
        val start = awaitEvent(useCase.eventFlow, { it.event is TvEvent.StartEvent }) {
            useCase.onAction(TvAction.InitialAction)
        }.event as TvEvent.StartEvent
        // The built-in all category comes first, then categories 1, 2 and 3. Index 2 is therefore
        // category 2, whose only channel has id 2.
        assertEquals(listOf(allTvCategory.id, 1, 2, 3), start.categories.map { it.id })
        assertEquals(listOf("Stand-in News", "Stand-in Sport", "Stand-in Kids", "Stand-in Cinema"), start.channels!!.map { it.name })
        val sport = runBlocking { repository.getTvChannels(start.categories[2], null, SourceDataType.DefaultType) }.data
        assertEquals(listOf(2), sport.map { it.id })

        val news = start.channels!!.first()
        // Marking the first channel as favourite must show in the event, in the cached channel
        // item and in the favourites query.
        val changed = awaitEvent(useCase.eventFlow, { it.event is CommonEvent.FavoriteChangedEvent }) {
            useCase.onAction(CommonAction.UpdateFavoriteStateAction(news, true))
        }.event as CommonEvent.FavoriteChangedEvent
        assertTrue(changed.isFavorite)
        assertTrue(repository.getChannelItemById(news.id)!!.channel.isFavorite)
        val favourites = runBlocking { repository.getTvChannels(allTvCategory, null, SourceDataType.TvChannelFavoriteType) }.data
        assertEquals(listOf(news.id), favourites.map { it.id })
    }

    @Test
    fun searchIsOrderedByChannelNumberAndStaleEpgIsReloadedByItsLoadTime() {
        val repository = repository()
        val channel = { id: Int, number: Int, name: String -> BaseChannel(channelNumber = number, name = name, id = id, locked = false) }
        // Both caches are filled by hand, so the search below runs on these four channels only.
        repository.saveCategoriesCache(listOf(TvCategory(name = "News", id = 5)))
        repository.saveChannelsCacheForAllCategory(repository.getAllCategory(), listOf(channel(9, 12, "News 12"), channel(3, 120, "Info 120"), channel(7, 112, "News 112"), channel(8, 5, "Kids")))
        // Query "12" keeps the channels numbered 12, 120 and 112 and drops Kids (5). The result
        // must be ascending, 12, 112, 120, not the cache order 12, 120, 112.
        val found = runBlocking { repository.getTvChannels(repository.getAllCategory(), "12", null) }.data
        assertEquals(listOf(12, 112, 120), found.map { it.channel.channelNumber })
        // The search result is also kept as currentSearchList.
        assertEquals(found, repository.currentSearchList)

        // EPG switched off: every channel gets an empty programme list and its load time
        val items = repository.channelsItemsCache.toList()
        // toList() above took a snapshot of the cached items; the refresh changes those same
        // objects, which is why they can be checked afterwards.
        runBlocking { repository.refreshEpgForChannels(items) }
        assertTrue(items.all { it.programmeList == emptyList<Any>() && it.epgProgrammeState is LoadingState.EMPTY })
        val fresh = items.first().epgProgrammeState.getLastLoadingTime()
        // The load time is in epoch milliseconds and must lie within 5 s of now.
        assertTrue(System.currentTimeMillis() - fresh < 5_000)
    }
}
