/*
 * Runs the movie, TV show and my-list use cases, and one TV show view model, against a
 * VodRepositoryImpl built by standInVod, then checks what the API returns through them. Each test
 * calls standInVod first, because it initializes the process-wide config and dictionary providers
 * that the repository and use cases read. Results that the use cases post to the main thread are
 * collected by idling the Robolectric main looper in polling loops. Results from background saves
 * are polled on the API, with timeouts. JUnit creates a new instance for every test method, so
 * each test has its own in-memory database, which is closed afterwards.
 */
package com.tordanor.android.vod_core

import android.app.Application
import android.os.Looper
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowModelKt.formDefaultZeroPageRequestModel
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.my_list_core.MyListAction
import com.tordanor.android.my_list_core.MyListEvent
import com.tordanor.android.my_list_core.MyListUseCase
import com.tordanor.android.repository.my_list.MyListRepositoryImpl
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.movies.updateFavoriteWatchedState
import com.tordanor.android.vod_core.tv_show.TvShowUseCase
import com.tordanor.android.vod_core.tv_show.tvShowEpisodeRequest
import com.tordanor.android.vod_core.tv_show.tvShowSeasonRequest
import com.tordanor.android.vod_core.tv_show.tvShowRequest
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.StbTvShowViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.tordanor.android.base_core.domain.CommonEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi
import com.tordanor.android.testing.vodRepository
import com.tordanor.android.testing.inMemoryDb

/** Movies, TV shows and my list through their use cases -> VodRepositoryImpl -> ApiGetImpl -> backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VodJobsTest {

    /**
     * Created once per test instance. It is passed to every vodRepository call, including the one
     * built with no signed-in user.
     */
    private val db = inMemoryDb()

    /**
     * Runs after every test, whether it passes or fails, so no database is left open between
     * Robolectric runs.
     */
    @After
    fun tearDown() = db.close()

    /** Signs anna (Premium package) in and builds the VOD repository over the stand-in. */
    private fun standInVod(): VodRepositoryImpl {
        // Both providers are global and must be set before the repository is built. The dictionary
        // answer returns the first argument of every call unchanged.
        AppConfigProvider.initialize(answering<AppConfig>())
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        return vodRepository(signedInApi(), db)
    }

    @Test
    fun movieCategoriesAndTheContentOfOne() = runBlocking<Unit> {
        // The MasterBrain is fresh and has no items registered with it.
        val useCase = MoviesUseCase(standInVod(), MasterBrain())

        // The !! fails the test at once if the categories come back without data.
        val categories = useCase.getCategories().data!!
        // This uses containsAll, so extra categories from the API do not fail the test.
        assertTrue(categories.map { it.name }.containsAll(listOf("Drama", "Comedy", "Documentary")))

        // The home rows: one request for the Drama row through tv_core's CategoryContentRequest
        val drama = categories.first { it.name == "Drama" }
        val rows = useCase.categoryContentRequest(0, listOf(CategoryRowPagingItem(drama, false)), false, true, true, 1)
        // The cast fails on any wrapper other than a success. Only one paging item was asked for,
        // so single() requires exactly one row back.
        val row = (rows as SuccessPagingWrapper<CategoryContentItem>).content.single()
        assertTrue(row.items.map { (it as Movie).name }.contains("The Long Harbour"))

        // A page of the Comedy category through MovieRequest
        val page = useCase.movieRequest(0, 36, categories.first { it.name == "Comedy" }.id, SearchData(""), SourceDataType.DefaultType)
        // This is an exact list comparison, so the Comedy page must hold that one movie and
        // nothing else.
        assertEquals(listOf("Laughing Matters"), (page as SuccessPagingWrapper<Movie>).content.map { it.name })
    }

    @Test
    fun tvShowSeasonsAndTheirEpisodes() = runBlocking<Unit> {
        val useCase = TvShowUseCase(standInVod(), MasterBrain())
        // One zero-page request with an empty search is reused for both the seasons and the
        // episodes.
        val request = formDefaultZeroPageRequestModel(0, SearchData(""))

        val seasons = useCase.tvShowSeasonRequest(request, 201) as SuccessPagingWrapper<Any>
        assertEquals(listOf("Season 1", "Season 2"), seasons.content.map { (it as TvShowSeason).name })

        // The episodes come from whichever season is listed first, so the season order asserted
        // above also decides which episode names are expected here.
        val episodes = useCase.tvShowEpisodeRequest(request, 201, (seasons.content.first() as TvShowSeason).id)
        assertEquals(listOf("Storm Warning", "Night Watch"), (episodes as SuccessPagingWrapper<TvShowEpisode>).content.map { it.name })
    }

    /** My list's rows by type (the default rows when [types] is null). The use case hands them on on the main thread: the test idles the main looper until they came. */
    private suspend fun myListRows(myList: MyListUseCase, types: List<SourceDataType>? = null): Map<SourceDataType, List<String>> = coroutineScope {
        // Collection starts on IO before the action is sent. The predicate skips any events before
        // the StartEvent, and withTimeout caps the wait at 20 s.
        val next = async(Dispatchers.IO) { withTimeout(20_000) { myList.eventFlow.first { it.event is MyListEvent.StartEvent } } }
        // This pause gives the async collector time to subscribe before InitialAction. If it
        // subscribed too late, it could miss a StartEvent that the flow does not replay.
        Thread.sleep(200)
        myList.onAction(MyListAction.InitialAction(types))
        // The test thread is held by runBlocking, so the main looper is idled by hand until next
        // completes. If withTimeout cancels it, the await below throws.
        while (!next.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        (next.await().event as MyListEvent.StartEvent).data.associate { row -> row.type to row.children.orEmpty().map { it.name.orEmpty() } }
    }

    @Test
    fun favouriteMovieIsAddedToAndRemovedFromMyList() = runBlocking<Unit> {
        // The movie and my-list use cases share this repository, so a favourite set through one is
        // visible to the other.
        val repository = standInVod()
        val movies = MoviesUseCase(repository, MasterBrain())
        // The repository is handed to MyListRepositoryImpl through a property, before the use case
        // is ever asked for rows.
        val myList = MyListUseCase(MasterBrain(), MyListRepositoryImpl().apply { vodRepository = repository })
        val movie = Movie(id = 102, name = "Laughing Matters")

        // Only the movie-favourites type is requested, so flattening the map gives that single
        // row's names.
        suspend fun favouritesRow(): List<String> = myListRows(myList, listOf(SourceDataType.MoviesFavoriteType)).values.flatten()

        // The stand-in is shared with other tests, which may have left favourites of their own
        updateFavoriteWatchedState(movies, movie, true, null, false)
        assertTrue(favouritesRow().contains("Laughing Matters"))

        // A fresh InitialAction reads the row again after the removal, instead of reusing the
        // earlier result.
        updateFavoriteWatchedState(movies, movie, false, null, false)
        assertFalse(favouritesRow().contains("Laughing Matters"))
    }

    @Test
    fun myListGroupsFavouritesAndTheRentedLibraryByType() = runBlocking<Unit> {
        val repository = standInVod()
        // The movie and TV show flags are set before MyListUseCase is created and before its rows
        // are requested.
        installTestConfig("isMoviesEnable" to true, "isTvShowEnable" to true)
        val myList = MyListUseCase(MasterBrain(), MyListRepositoryImpl().apply { vodRepository = repository })
        // The show is marked as a favourite directly through the repository, with no use case
        // involved.
        repository.addRemoveToFavoriteTvShow(TvShow(name = "Coast Guard", id = 201, isFavorite = true), false)

        val rows = myListRows(myList)
        assertEquals(listOf("Premiere Night"), rows[SourceDataType.MoviePurchasedType]) // rented by anna
        assertTrue(rows[SourceDataType.TvShowFavoriteType]!!.contains("Coast Guard"))
        // The rented movie must not also appear as a favourite. The orEmpty call lets a missing
        // favourites row count as not containing it.
        assertFalse(rows[SourceDataType.MoviesFavoriteType].orEmpty().contains("Premiere Night"))
    }

    @Test
    fun continueWatchingKeepsOnlyPositionsPastTheFirstMinute() = runBlocking<Unit> {
        val repository = standInVod()
        val useCase = MoviesUseCase(repository, MasterBrain())
        val movie = Movie(id = 101, name = "The Long Harbour", length = "01:52:00")
        // Returns the saved position from the API's continue-watching list, or null when movie 101
        // is not in it.
        suspend fun savedPosition() = repository.netDataSource.api.getVodContinueWatching(0, 50, "date", "desc")
            .data!!.content!!.firstOrNull { it.id == 101 }?.let { (it as Movie).latestPosition }

        // Half a minute is not kept: nothing is saved, on the movie or on the server
        useCase.updateMovieProgressData(false, 30_000, 6_720_000, false, false, movie)
        // No save is expected here, so there is nothing to poll for. A fixed wait lets any pending
        // work finish before the two checks.
        Thread.sleep(500)
        assertEquals(null, movie.latestPosition)
        assertEquals(null, savedPosition())

        // Two minutes are kept, on the movie and on the server
        useCase.updateMovieProgressData(false, 120_000, 6_720_000, false, false, movie)
        // Polls every 100 ms, for up to 10 s, until the server holds exactly 120,000 ms.
        withTimeout(10_000) { while (savedPosition() != 120_000L) Thread.sleep(100) }
        // The movie object is checked only after the server has the value.
        assertEquals(120_000L, movie.latestPosition)
    }

    @Test
    fun aMovieWatchedToTheEndIsMarkedWatchedOnTheServer() = runBlocking<Unit> {
        val repository = standInVod()
        val movie = Movie(id = 104, name = "Harbour Lights", length = "01:41:00")
        // No position is passed (null) and the fourth argument is true. The value 6,060,000 ms
        // matches the length of 01:41:00.
        MoviesUseCase(repository, MasterBrain()).updateMovieProgressData(false, null, 6_060_000, true, false, movie)
        // Polls the movie's own record rather than the continue-watching list, until its watched
        // flag reads true.
        withTimeout(10_000) { while (repository.netDataSource.api.getSingleMovieById(104).data?.watched != true) Thread.sleep(100) }
        assertTrue(movie.watched)
        assertEquals(0L, movie.latestPosition) // the next play starts from the beginning
    }

    @Test
    fun anEpisodesPositionIsKeptForContinueWatching() = runBlocking<Unit> {
        val repository = standInVod()
        val show = TvShow(name = "Coast Guard", id = 201, isWithSeason = true)
        val episode = TvShowEpisode(name = "Night Watch", id = 20112, length = "00:44:00")
        // as the episode's player reports its position
        TvShowUseCase(repository, MasterBrain()).onAction(TvShowAction.UpdateWatchedData(show, episode, TvShowSeason(name = "Season 1", id = 2011), 2_640_000, 300_000, false))
        // The update sent through onAction runs in the background, so the test waits for episode
        // 20112 to appear in continue-watching. The value 2,640,000 ms is the episode's length of
        // 00:44:00, and 300,000 ms is the reported position.
        withTimeout(10_000) {
            while (repository.netDataSource.api.getVodContinueWatching(0, 50, "date", "desc").data?.content.orEmpty().none { it.id == 20112 }) Thread.sleep(100)
        }
        // The same episode object passed in the action carries the position afterwards.
        assertEquals(300_000L, episode.latestPosition)
    }

    /** A season's episode gets its own URL: the ids go into the path in the order that the API declares. */
    @Test
    fun aSeasonsEpisodeGetsItsUrl() {
        val useCase = TvShowUseCase(standInVod(), MasterBrain())
        // This list is thread-safe because the collector adds to it on Default while the test
        // thread reads it.
        val urls = java.util.concurrent.CopyOnWriteArrayList<String?>()
        val scope = kotlinx.coroutines.CoroutineScope(Dispatchers.Default)
        // The collector is launched before the action is sent, so it is already subscribed when
        // the VideoEvent is emitted.
        scope.launch { useCase.eventFlow.collect { (it.event as? CommonEvent.VideoEvent)?.let { e -> urls += e.playerItem.mediaUrl?.playbackUrl } } }
        useCase.onAction(TvShowAction.RequestTvShowEpisodeUrl(TvShow(name = "Coast Guard", id = 201), 2011, 20112))
        val deadline = System.currentTimeMillis() + 20_000
        // Ends at the first URL or after 20 s. Idling the main looper lets the work the use case
        // posts there run.
        while (urls.isEmpty() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Stops the collector so it does not outlive the test.
        scope.cancel()
        // single() also fails if more than one VideoEvent arrived, and the list's text becomes the
        // failure message. The path must contain episode id 20112.
        assertTrue(urls.toString(), urls.single()!!.contains("/wbs/media/episode/20112/"))
    }

    /** An episode's URL asked for with no session: the error goes to the master brain, and the player gets no item without a URL. */
    @Test
    fun anEpisodesUrlRefusedForTheSessionSendsNoPlayerItem() {
        // Called only to initialize the providers. The repository it returns is discarded.
        standInVod()
        val errors = java.util.concurrent.CopyOnWriteArrayList<Any?>()
        // The brain's only item is CORE, and it answers every call with null. Each onBrainEvent
        // call records its first argument.
        val brain = MasterBrain().apply { initialize(mapOf(NavigationItems.CORE to answeringBy<BaseUseCase> { name, args -> if (name == "onBrainEvent") errors += args[0]; null })) }
        // This repository is built with user = null, so it has no signed-in user.
        val useCase = TvShowUseCase(vodRepository(signedInApi(user = null), db), brain)
        val items = java.util.concurrent.CopyOnWriteArrayList<Any>()
        val scope = kotlinx.coroutines.CoroutineScope(Dispatchers.Default)
        scope.launch { useCase.eventFlow.collect { (it.event as? CommonEvent.VideoEvent)?.let { e -> items += e.playerItem } } }
        useCase.onAction(TvShowAction.RequestTvShowEpisodeUrl(TvShow(name = "Coast Guard", id = 201), 2011, 20112))
        val deadline = System.currentTimeMillis() + 20_000
        // Waits up to 20 s for the first error to reach the brain.
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // About one more second of idling, so a VideoEvent that arrives after the error is still
        // caught before asserting that none came.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        scope.cancel()
        // single() requires exactly one brain event, and it must be an ErrorEvent.
        assertTrue(errors.toString(), errors.single() is BrainEvent.ErrorEvent)
        assertTrue(items.toString(), items.isEmpty())
    }

    @Test
    fun tvShowViewModelShowsTheSeasonsAndEpisodesOfTheOpenedShow() = runBlocking<Unit> {
        val useCase = TvShowUseCase(standInVod(), MasterBrain())
        // The show is taken from the API's first page, so the view model receives it exactly as
        // the API returns it.
        val page = useCase.tvShowRequest(formDefaultZeroPageRequestModel(0, SearchData("")), SourceDataType.DefaultType)
        val show = (page as SuccessPagingWrapper<TvShow>).content.first { it.name == "Coast Guard" }
        val viewModel = StbTvShowViewModel(useCase)
        // Called before any action is sent to the view model.
        viewModel.onCreateLogic()

        // A card click opens the show's details, and the details ask for its seasons
        val preview = TvShowModel.GlobalTvShowModelState.Preview(SourceDataType.DefaultType)
        // Switches the use case's model to the Preview state for this show.
        viewModel.onAction(TvShowAction.UpdateModelAction(preview, null, show, null, NavigationItems.TV_SHOW_PREVIEW, false, null, null, false))
        val deadline = System.currentTimeMillis() + 20_000
        // The next action is sent only once the model reports Preview. Both loops share this one
        // 20 s deadline.
        while (useCase.model.getTvShowGlobalState() != preview && System.currentTimeMillis() < deadline) Thread.sleep(20)
        viewModel.onAction(TvShowAction.SelectTvShowAction(show, true))

        // The sources are handed on on the main thread; the first season is then selected and its episodes come
        while (viewModel.linkEnvironmentStateFlow().value?.episodes?.dataList.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // If the deadline passed with no environment set, this !! fails the test.
        val environment = viewModel.linkEnvironmentStateFlow().value!!
        assertEquals(listOf("Season 1", "Season 2"), environment.seasons!!.dataList.map { (it as TvShowSeason).name })
        assertEquals(listOf("Storm Warning", "Night Watch"), environment.episodes!!.dataList.map { (it as TvShowEpisode).name })
        // Confirms that the first season was selected automatically, which is why its episodes are
        // the ones shown.
        assertEquals("Season 1", useCase.model.selectedSeasonItem?.name)
    }
}
