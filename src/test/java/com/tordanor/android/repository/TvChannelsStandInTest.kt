package com.tordanor.android.repository

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.bundles.BundleRepository
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.domain.tv_core.live.TvEvent
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_db.db.AppDataBase
import com.tordanor.android.data_db.db.tv.TvDbSourceImpl
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.ApiProvider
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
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

/**
 * Live TV through the real chain: TvUseCase -> TVRepositoryImpl -> LiveRepositoryImpl -> ApiGetImpl -> the
 * backend stand-in (channels and categories kept in a Room database in memory); then the rules of
 * TVRepositoryImpl's own caches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvChannelsStandInTest {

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

    private fun repository(): TVRepositoryImpl {
        AppDictionaryProvider.initialize(answering<AppDictionary> { null })
        AppConfigProvider.initialize(answering<AppConfig> { if (it == "isSessionValid" || it == "isEnableNewTvMain") true else null })
        ApiProvider.clearCookie()
        val api = ApiGetImpl(answering<AppCertificateProvider> { null }, StandInServer.shared().apiUrl, AnnouncementsProcessing(), answering<SystemProvider> { null })
        runBlocking { api.login("00:11:22:33:44:55", "SN-1", null, "anna", "secret1", null, "model", null, null, null, null, false, "android") }
        val prefs = answering<SharedPreferencesGet> { null }
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase::class.java).allowMainThreadQueries().build()
        return TVRepositoryImpl(
            LiveRepositoryImpl(TvNetDataSource().apply { this.api = api }, TvDbSourceImpl(db.tvDao, prefs)),
            EpgRepositoryImpl(EpgNetDataSource().apply { this.api = api }, EpgInternalDataSource()),
            CatchupRepositoryImpl(CatchupNetDataSource().apply { this.api = api }, CatchupInternalDataSource()),
            prefs,
            CarouselsRepositoryImpl(CarouselsNetDataSource().apply { this.api = api }, prefs),
            answering<BundleRepository> { null }
        )
    }

    /** Runs [action] and waits for the first item of [flow] that [predicate] accepts. */
    private fun <T> awaitEvent(flow: Flow<T>, predicate: (T) -> Boolean, action: () -> Unit): T {
        val received = CopyOnWriteArrayList<T>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { flow.collect { if (predicate(it)) received += it } }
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
    fun channelListByCategoryThenAFavouriteShowsInFavourites() {
        val repository = repository()
        assertEquals(RequestStatus.SUCCESS, runBlocking { repository.updateTvContent() }.requestStatus)
        val useCase = TvUseCase(MasterBrain(), ChannelModel(), repository)

        val start = awaitEvent(useCase.eventFlow, { it.event is TvEvent.StartEvent }) {
            useCase.onAction(TvAction.InitialAction)
        }.event as TvEvent.StartEvent
        assertEquals(listOf(allTvCategory.id, 1, 2, 3), start.categories.map { it.id })
        assertEquals(listOf("Stand-in News", "Stand-in Sport", "Stand-in Kids", "Stand-in Cinema"), start.channels!!.map { it.name })
        val sport = runBlocking { repository.getTvChannels(start.categories[2], null, SourceDataType.DefaultType) }.data
        assertEquals(listOf(2), sport.map { it.id })

        val news = start.channels!!.first()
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
        repository.saveCategoriesCache(listOf(TvCategory(name = "News", id = 5)))
        repository.saveChannelsCacheForAllCategory(repository.getAllCategory(), listOf(channel(9, 12, "News 12"), channel(3, 120, "Info 120"), channel(7, 112, "News 112"), channel(8, 5, "Kids")))
        val found = runBlocking { repository.getTvChannels(repository.getAllCategory(), "12", null) }.data
        assertEquals(listOf(12, 112, 120), found.map { it.channel.channelNumber })
        assertEquals(found, repository.currentSearchList)

        // EPG switched off: every channel gets an empty programme list and its load time
        val items = repository.channelsItemsCache.toList()
        runBlocking { repository.refreshEpgForChannels(items) }
        assertTrue(items.all { it.programmeList == emptyList<Any>() && it.epgProgrammeState is LoadingState.EMPTY })
        val fresh = items.first().epgProgrammeState.getLastLoadingTime()
        assertTrue(System.currentTimeMillis() - fresh < 5_000)
    }
}
