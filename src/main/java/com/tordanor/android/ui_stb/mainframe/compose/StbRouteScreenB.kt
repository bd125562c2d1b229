/*
 * Draws one of eight feature screens inside a navigation destination, picked by routeId. Every
 * ViewModel here, StbMediaViewModel included, is taken from the back stack entry's store through
 * the shared factory. Each destination therefore gets its own instances, which are cleared when
 * its entry is popped and are never shared with another destination. The screen's own ViewModel is
 * added as an observer of LocalLifecycleOwner's lifecycle before the screen is composed.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

import com.tordanor.android.base_ui.bundles.stb.StbBundleViewModel
import com.tordanor.android.base_ui.bundles.stb.StbBundlesListScreen
import com.tordanor.android.catchup_ui.presentation.stb.StbCatchupViewModel
import com.tordanor.android.catchup_ui.presentation.stb.compose.StbCatchupScreen
import com.tordanor.android.live_events_ui.presentation.stb.StbLiveEventsViewModel
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsScreen
import com.tordanor.android.my_list_ui.stb.StbMyListViewModel
import com.tordanor.android.my_list_ui.stb.compose.StbMyListScreen
import com.tordanor.android.settings_ui.presentation.stb.StbSettingsViewModel
import com.tordanor.android.settings_ui.presentation.stb.compose.StbSettingsScreen
import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel
import com.tordanor.android.tv_ui.presentation.stb.compose.StbTvScreen
import com.tordanor.android.vod_ui.presentation.stb.movies.StbMoviesViewModel
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.StbMoviesScreen
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.StbTvShowViewModel
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.StbTvShowsScreen
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel

// routeId: 0 = TV, 1 = my list, 2 = bundles, 3 = movies, 4 = TV shows,
// 5 = settings, 6 = live events, anything else = catchup
class StbRouteScreenB(
    val viewModelFactory: ViewModelProvider.Factory,
    private val routeId: Int
) {

    @Composable
    fun showScreen(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Any id above 6 or below 0 lands on catchup, and the frame uses 7 for it. A new screen
        // therefore needs its own branch ahead of else; picking a new number alone just shows
        // catchup.
        when (routeId) {
            0 -> {
                // ViewModelProvider returns the same instance for a class on every recomposition
                // while the entry's store lives, so these lookups do not recreate state.
                val tvViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbTvViewModel::class.java]
                // The TV screen receives this entry-scoped media ViewModel, which is a separate
                // instance from the one StbRouteScreenA takes from its shared store.
                val mediaViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbMediaViewModel::class.java]
                // Only the screen ViewModel is registered as an observer; the media ViewModel gets
                // no lifecycle callbacks from here.
                LocalLifecycleOwner.current.lifecycle.addObserver(tvViewModel)
                StbTvScreen(mediaViewModel = mediaViewModel, tvViewModel = tvViewModel)
            }
            1 -> {
                val myListViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbMyListViewModel::class.java]
                LocalLifecycleOwner.current.lifecycle.addObserver(myListViewModel)
                StbMyListScreen(myListViewModel = myListViewModel)
            }
            2 -> {
                val bundleViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbBundleViewModel::class.java]
                LocalLifecycleOwner.current.lifecycle.addObserver(bundleViewModel)
                StbBundlesListScreen(bundleViewModel = bundleViewModel)
            }
            3 -> {
                val moviesViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbMoviesViewModel::class.java]
                val mediaViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbMediaViewModel::class.java]
                LocalLifecycleOwner.current.lifecycle.addObserver(moviesViewModel)
                StbMoviesScreen(viewModel = moviesViewModel)
            }
            4 -> {
                val tvShowViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbTvShowViewModel::class.java]
                val mediaViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbMediaViewModel::class.java]
                LocalLifecycleOwner.current.lifecycle.addObserver(tvShowViewModel)
                StbTvShowsScreen(viewModel = tvShowViewModel)
            }
            // Settings state is tied to this entry: popping the settings route clears it, and
            // returning to the route builds a new StbSettingsViewModel.
            5 -> {
                val settingsViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbSettingsViewModel::class.java]
                LocalLifecycleOwner.current.lifecycle.addObserver(settingsViewModel)
                StbSettingsScreen(settingsViewModel = settingsViewModel)
            }
            6 -> {
                val liveEventsViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbLiveEventsViewModel::class.java]
                val mediaViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbMediaViewModel::class.java]
                LocalLifecycleOwner.current.lifecycle.addObserver(liveEventsViewModel)
                StbLiveEventsScreen(model = liveEventsViewModel)
            }
            else -> {
                val stbCatchupViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbCatchupViewModel::class.java]
                val mediaViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbMediaViewModel::class.java]
                LocalLifecycleOwner.current.lifecycle.addObserver(stbCatchupViewModel)
                StbCatchupScreen(catchupViewModel = stbCatchupViewModel)
            }
        }
    }
}
