/*
 * Chooses and shows one screen of the mobile app for a navigation back stack entry, based on an
 * integer id fixed at construction. Content is the only entry point. Each branch fetches the
 * screen's view model from the entry's ViewModelStore, using a provider built with a factory from
 * viewModelFactory. It then registers that view model on the lifecycle of the composition's
 * current LifecycleOwner and calls the screen composable. Because the store belongs to stackEntry,
 * the view model lives as long as that entry and is shared by every recomposition of it.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

import com.tordanor.android.base_ui.bundles.mobile.MobileBundleViewModel
import com.tordanor.android.base_ui.bundles.mobile.MobileBundlesScreen
import com.tordanor.android.base_ui.global_search.mobile.MobileGlobalSearchViewModel
import com.tordanor.android.base_ui.global_search.mobile.compose.MobileGlobalSearchScreen
import com.tordanor.android.catchup_ui.presentation.mobile.MobileCatchupViewModel
import com.tordanor.android.catchup_ui.presentation.mobile.compose.MobileCatchupScreen
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgViewModel
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgScreen
import com.tordanor.android.error_feature.presentation.mobile.MobileErrorViewModel
import com.tordanor.android.error_feature.presentation.mobile.compose.MobileErrorScreen
import com.tordanor.android.live_events_ui.presentation.mobile.MobileLiveEventsViewModel
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsScreen
import com.tordanor.android.mainscreen_ui.presentation.MainScreenViewModel
import com.tordanor.android.mainscreen_ui.presentation.mobile.compose.MobileMainScreenComponent
import com.tordanor.android.my_list_ui.mobile.MobileMyListViewModel
import com.tordanor.android.my_list_ui.mobile.compose.MobileMyListScreen
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presentation.mobile.compose.MobileSettingsScreen
import com.tordanor.android.tv_ui.presentation.mobile.MobileTvViewModel
import com.tordanor.android.tv_ui.presentation.mobile.compose.MobileTvScreen
import com.tordanor.android.vod_ui.presentation.mobile.movies.MobileMoviesViewModel
import com.tordanor.android.vod_ui.presentation.mobile.movies.compose.MobileMoviesScreen
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.MobileTvShowViewModel
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.MobileTvShowsScreen

/**
 * Renders one navigation destination. destinationId picks the screen and its view model, and the
 * factory and exit-dialog callback are passed on to the screens that take them.
 */
class MobileDestinationContent(
    private val viewModelFactory: () -> ViewModelProvider.Factory,
    private val showExitDialogLambda: () -> Unit,
    // selects which destination screen this content renders
    private val destinationId: Int,
) {

    /**
     * Must be called from composition, since it reads LocalLifecycleOwner.current and uses
     * remember. viewModelFactory is invoked on every composition of the chosen branch.
     * ViewModelProvider.get only consults that factory when the store holds no instance of the
     * class yet, so later passes return the stored view model and the new factory goes unused.
     */
    @Composable
    fun Content(stackEntry: NavBackStackEntry) {
        // Ids 0 to 8, 10 and 11 map to fixed screens. Any other id, including a negative one, falls through
        // to the catch-up screen rather than failing.
        when (destinationId) {
            // Id 0 shows the TV screen. Like ids 3, 4, 5, 8 and the fallback, it receives the
            // factory as well as the exit-dialog callback.
            0 -> {
                val mobileTvViewModel: MobileTvViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileTvViewModel::class.java)
                // The lifecycle comes from the composition-local owner, not from stackEntry, so
                // the observer is tied to whatever owner encloses this composable; addObserver
                // here runs on each recomposition of the branch, not just once.
                val localLifeCycleOwner = LocalLifecycleOwner
                // The view model must be a LifecycleObserver for this call to compile; it then
                // receives that lifecycle's events.
                localLifeCycleOwner.current.lifecycle.addObserver(mobileTvViewModel)
                MobileTvScreen(mobileTvViewModel, viewModelFactory, showExitDialogLambda)
            }

            // Id 3 shows the movies screen, built the same way and with the same arguments as id
            // 0.
            3 -> {
                val mobileMoviesViewModel: MobileMoviesViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileMoviesViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileMoviesViewModel)
                MobileMoviesScreen(mobileMoviesViewModel, viewModelFactory, showExitDialogLambda)
            }

            // Id 4 shows the TV shows screen, again with the factory and the exit callback.
            4 -> {
                val mobileTvShowViewModel: MobileTvShowViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileTvShowViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileTvShowViewModel)
                MobileTvShowsScreen(mobileTvShowViewModel, viewModelFactory, showExitDialogLambda)
            }

            // For example, destinationId 5 fetches MobileEpgViewModel from stackEntry's store and
            // passes the factory and callback on to the Epg screen.
            5 -> {
                val mobileTVGuideViewModel: MobileEpgViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileEpgViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileTVGuideViewModel)
                MobileEpgScreen(mobileTVGuideViewModel, viewModelFactory, showExitDialogLambda)
            }

            // Id 6 uses MainScreenViewModel with MobileMainScreenComponent; unlike the branches
            // above, the factory is not passed on, only the exit callback.
            6 -> {
                val mainScreenViewModel: MainScreenViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MainScreenViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mainScreenViewModel)
                MobileMainScreenComponent(mainScreenViewModel, showExitDialogLambda)
            }

            // Id 7, settings, likewise gets only the exit callback.
            7 -> {
                val mobileSettingsViewModel: MobileSettingsViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileSettingsViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileSettingsViewModel)
                MobileSettingsScreen(mobileSettingsViewModel, showExitDialogLambda)
            }

            // Id 2 is the only branch that hands its screen a remembered wrapper instead of
            // showExitDialogLambda itself.
            2 -> {
                val mobileErrorViewModel: MobileErrorViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileErrorViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileErrorViewModel)
                // The callback keeps one identity until showExitDialogLambda changes.
                val onBackAction: () -> Unit = remember(showExitDialogLambda) { { showExitDialogLambda.invoke() } }
                // The error screen takes that wrapper as its back action, so going back from it
                // ends in a call to showExitDialogLambda.
                MobileErrorScreen(mobileErrorViewModel, onBackAction)
            }

            // Id 1, global search, gets the exit callback but no factory.
            1 -> {
                val mobileGlobalSearchViewModel: MobileGlobalSearchViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileGlobalSearchViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileGlobalSearchViewModel)
                MobileGlobalSearchScreen(mobileGlobalSearchViewModel, showExitDialogLambda)
            }

            // Id 8, live events, gets both the factory and the exit callback, as id 0 does.
            8 -> {
                val mobileLiveEventsViewModel: MobileLiveEventsViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileLiveEventsViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileLiveEventsViewModel)
                MobileLiveEventsScreen(mobileLiveEventsViewModel, viewModelFactory, showExitDialogLambda)
            }

            // Ids 10 and 11 pass only the view model; these screens receive neither the factory
            // nor the exit callback.
            10 -> {
                val mobileMyListViewModel: MobileMyListViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileMyListViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileMyListViewModel)
                MobileMyListScreen(mobileMyListViewModel)
            }

            // Id 11 follows the same view-model-only pattern with the bundles screen.
            11 -> {
                val mobileBundleViewModel: MobileBundleViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileBundleViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileBundleViewModel)
                MobileBundlesScreen(mobileBundleViewModel)
            }

            else -> {
                // Reached by every unlisted id, including 9: destinationId 9 fetches
                // MobileCatchupViewModel and shows the catch-up screen with the factory and the
                // callback.
                val mobileCatchupViewModel: MobileCatchupViewModel =
                    ViewModelProvider(stackEntry.viewModelStore, viewModelFactory.invoke()).get(MobileCatchupViewModel::class.java)
                val localLifeCycleOwner = LocalLifecycleOwner
                localLifeCycleOwner.current.lifecycle.addObserver(mobileCatchupViewModel)
                MobileCatchupScreen(mobileCatchupViewModel, viewModelFactory, showExitDialogLambda)
            }
        }
    }
}
