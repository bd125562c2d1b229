/*
 * Builds BundleUseCase on BundleRepositoryImpl and BundleNetSource, then hands it the
 * PreNavigationSetupEvent a destination gets before navigation. It then loads the bundle list and
 * selects its only bundle. The brain has only CORE registered, so the navigation the selection
 * causes is observed as the one event CORE records.
 */
package com.tordanor.android.base_core.domain.bundles

import android.app.Application
import android.os.Looper
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.repository.bundle.BundleNetSource
import com.tordanor.android.repository.bundle.BundleRepositoryImpl
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.tordanor.android.testing.signedInApi

/** The bundle list of one kind through BundleUseCase -> BundleRepositoryImpl -> ApiGetImpl -> the backend stand-in, and the pick of a bundle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundleUseCaseTest {
    @Test
    fun theMovieBundlesComeFromTheBackendAndAPickedBundleIsOpened() {
        // Reports a valid session. Every other config getter answers its type's zero, null, or a
        // nested answering proxy.
        installTestConfig("isSessionValid" to true, "getInstanceUrl" to "")
        val api = signedInApi()
        val brain = MasterBrain()
        val coreEvents = CopyOnWriteArrayList<Event>()
        brain.initialize(mapOf(NavigationItems.CORE to object : BaseUseCase {
            override fun onAction(action: Action) {}
            override suspend fun onBrainEvent(event: Event) { coreEvents += event }
        }))
        // The net source is given the api before the repository uses it.
        val useCase = BundleUseCase(brain, BundleRepositoryImpl(BundleNetSource().apply { this.api = api }))
        val sources = CopyOnWriteArrayList<PagingSourceImpl<BundleItem>>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // The flow is consumed as PagingSourceImpl of BundleItem, hence the unchecked cast.
        // Unconfined subscribes before any action runs.
        @Suppress("UNCHECKED_CAST")
        scope.launch { useCase.linkPagingSystem().collect { sources += it as PagingSourceImpl<BundleItem> } }
        runBlocking {
            // onBrainEvent suspends, so it runs blocking. The List state picks the movie bundle
            // kind, and HOME is the item the later navigation event carries.
            useCase.onBrainEvent(BrainEvent.PreNavigationSetupEvent(
                BundleAction.UpdateModelAction(null, BundleState.List(SourceDataType.MovieBundleType()), NavigationItems.HOME)))
        }
        useCase.onAction(BundleAction.InitialAction)
        // Unlike the failing wait in PagingEngineTest, this one just stops after 10 seconds and
        // leaves the assertions below to report the miss.
        fun await(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        // Waits on the most recently emitted source until its data is non-empty.
        await { sources.isNotEmpty() && sources.last().getDataList().isNotEmpty() }
        val bundles = sources.last().getDataList()
        assertEquals(listOf("Harbour Collection"), bundles.map { it.name })

        useCase.onAction(BundleAction.SelectBundle(bundles[0], BundleAction.InitialAction, NavigationItems.MOVIE_MAIN, NavigationItems.BUNDLE_LIST))
        await { coreEvents.isNotEmpty() }
        // The event takes SelectBundle's two items in swapped order, plus HOME from the setup
        // action above. single() also checks that CORE got nothing else.
        assertEquals(BrainEvent.NavigateEvent(NavigationItems.BUNDLE_LIST, NavigationItems.MOVIE_MAIN, NavigationItems.HOME, false), coreEvents.single())
        // Selecting also stores the bundle as the model's selected item.
        assertEquals(bundles[0], useCase.model.selectedItem)
        scope.cancel()
    }
}
