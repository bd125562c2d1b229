package com.tordanor.android.base_ui.global_search

import android.app.Application
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.global_search.GlobalSearchAction
import com.tordanor.android.base_core.domain.global_search.GlobalSearchEvent
import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.repository.global_search.GlobalSearchNetSource
import com.tordanor.android.repository.global_search.GlobalSearchRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.signedInApi
import com.tordanor.android.testing.tvRepository
import com.tordanor.android.testing.awaitEvent

/** Global search through GlobalSearchUseCase -> GlobalSearchRepositoryImpl -> ApiGetImpl -> the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalSearchStandInTest {

    /** Signs anna (Premium package) in and builds the use case with every kind of content enabled. */
    private fun useCase(): GlobalSearchUseCase {
        // Every dictionary method answers its type's zero; a getStringFromRes call returns its own
        // key.
        AppDictionaryProvider.initialize(answering<AppDictionary>())
        // && binds tighter than ||, so a name such as "isMoviesEnable" gives true,
        // "isSessionValid" is added on its own since it lacks the suffix, and every other method
        // answers null, which falls back to its type's zero (false for a Boolean).
        AppConfigProvider.initialize(answeringBy<AppConfig> { name, _ -> if (name.startsWith("is") && name.endsWith("Enable") || name == "isSessionValid") true else null })
        val api = signedInApi()
        val tv = tvRepository(api)
        // The channels are loaded before the repository is handed over; runBlocking holds the test
        // until they are in.
        runBlocking { tv.updateTvContent() }
        return GlobalSearchUseCase(MasterBrain(), GlobalSearchRepositoryImpl(GlobalSearchNetSource().apply { this.api = api }, tv))
    }

    /** Runs [action] and returns the first event of the use case that is not LoadingEvent. */
    private fun resultOf(useCase: GlobalSearchUseCase, action: () -> Unit): Event = awaitEvent(useCase.eventFlow, { it != GlobalSearchEvent.LoadingEvent }, action)

    @Test
    fun aQueryWithResultsFillsTheRowsByType() {
        val useCase = useCase()
        // awaitEvent waits up to 10 seconds of wall clock, then fails with "nothing came".
        val result = resultOf(useCase) { useCase.onAction(GlobalSearchAction.SearchAllAction("harbour")) }
        // Any other first event, such as SearchResultsEmptyEvent, fails here with a
        // ClassCastException.
        val rows = (result as GlobalSearchEvent.SearchCompleteEvent).data
        // The order of the list matters, and !! fails if the movie row is missing.
        assertEquals(listOf("The Long Harbour", "Harbour Lights"), rows[SourceDataType.GlobalSearchMovieType]!!.map { it.name })
        assertTrue(rows[SourceDataType.GlobalSearchTvChannelsType]!!.isEmpty())
        // The search string is kept in the use case's model after the search.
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
        // An empty InitialAction gives StartEvent.
        assertEquals(GlobalSearchEvent.StartEvent, resultOf(useCase) { useCase.onAction(GlobalSearchAction.InitialAction("")) })
    }
}
