/*
 * Draws one of three screens inside a navigation destination, chosen by routeId, and looks up the
 * ViewModels each one needs. The program-guide and main-screen ViewModels come from the back stack
 * entry's store and are dropped with the entry. The media and global-search ViewModels come from
 * the viewModelStore passed in, so a single instance is shared by every destination built with
 * that same store.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

import com.tordanor.android.base_ui.global_search.stb.StbGlobalSearchScreen
import com.tordanor.android.base_ui.global_search.stb.StbGlobalSearchViewModel
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel
import com.tordanor.android.epg_ui.presentation.stb.compose.StbEpgScreen
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.StbMainScreen
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel

// routeId: 0 = program guide, 1 = global search, anything else = main screen
class StbRouteScreenA(
    val viewModelFactory: ViewModelProvider.Factory,
    val viewModelStore: ViewModelStore,
    private val routeId: Int
) {

    /**
     * Secondary constructor with the arguments in swapped order; it fixes routeId to 1, so callers
     * who use it always get the global search screen.
     */
    constructor(
        viewModelStore: ViewModelStore,
        viewModelFactory: ViewModelProvider.Factory
    ) : this(viewModelFactory, viewModelStore, 1)

    @Composable
    fun showScreen(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        when (routeId) {
            0 -> {
                val epgViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbEpgViewModel::class.java]
                // Because this lookup uses the shared store, the program guide (id 0) and the main
                // screen (else) get the same StbMediaViewModel instance when both are built with
                // the same store.
                val mediaViewModel = ViewModelProvider(viewModelStore, viewModelFactory)[StbMediaViewModel::class.java]

                LocalLifecycleOwner.current.lifecycle.addObserver(epgViewModel)
                StbEpgScreen(
                    epgViewModel = epgViewModel,
                    mediaViewModel = mediaViewModel,
                )
            }
            1 -> {
                // Search state lives in the shared store, so it is not cleared when the search
                // entry is popped and is still there on return.
                val stbGlobalSearchViewModel = ViewModelProvider(viewModelStore, viewModelFactory)[StbGlobalSearchViewModel::class.java]
                LocalLifecycleOwner.current.lifecycle.addObserver(stbGlobalSearchViewModel)
                StbGlobalSearchScreen(stbGlobalSearchViewModel = stbGlobalSearchViewModel)
            }
            else -> {
                // Main screen, reached by any id other than 0 or 1; the frame passes 2.
                val mainViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbMainViewModel::class.java]
                val mediaViewModel = ViewModelProvider(viewModelStore, viewModelFactory)[StbMediaViewModel::class.java]
                LocalLifecycleOwner.current.lifecycle.addObserver(mainViewModel)
                StbMainScreen(
                    mainViewModel = mainViewModel,
                    mediaViewModel = mediaViewModel,
                )
            }
        }
    }
}
