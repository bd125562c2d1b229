/*
 * Builds the content slot for the set-top-box main frame: a NavHost keyed by string routes,
 * followed by the navigation bar, announcement and exit popups, dialogs, the core-state component,
 * and the logo and notification layers. Each destination gets its ViewModels from the shared
 * viewModelFactory and registers them as lifecycle observers before drawing its screen. Most
 * destinations hand off to StbRouteScreenA or StbRouteScreenB, where an integer id picks the
 * screen. StbRouteScreenA also receives the caller's viewModelStore, so some of its ViewModels
 * outlive a single destination. The padding passed in by the host is applied to the NavHost only.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.stb.BigLogoComponent
import com.tordanor.android.base_ui.compose.stb.LongOperationScreenNew
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import com.tordanor.android.base_ui.compose.stb.popups.ExitPopupController
import com.tordanor.android.base_ui.compose.stb.popups.StbDefaultDialog
import com.tordanor.android.error_feature.presentation.stb.StbErrorViewModel
import com.tordanor.android.error_feature.presentation.stb.compose.StbErrorScreen
import com.tordanor.android.login_ui.presentation.stb.StbLoginViewModel
import com.tordanor.android.login_ui.presentation.stb.compose.StbLoginScreen
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel

import kotlin.reflect.KFunction

/**
 * Returns a composable lambda instead of being composable itself, so the caller can pass it to a
 * slot that supplies PaddingValues, and nothing is composed until that slot calls it. Routes map
 * to ids as follows: Main goes to StbRouteScreenA id 2, which falls to its main-screen branch; EPG
 * goes to A id 0; Search uses A's two-argument constructor, which means id 1. In StbRouteScreenB,
 * TV is 0, My List 1, Bundles 2, Movies 3, TV Shows 4, Settings 5, Live Events 6, and Catchup 7,
 * which lands in its else branch. Changing an id here changes which screen a route shows.
 */
fun StbMainFrameContent(
    navController: NavHostController,
    menuClick: KFunction<Unit>,
    exit: () -> Unit,

    announcementsController : AnnouncementsController,
    exitPopupController: ExitPopupController,

    exitParent: (() -> Unit),
    appViewModel: StbMainFrameViewModel,
    navHostControllerFunc: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    viewModelStore: ViewModelStore,
): @Composable (PaddingValues) -> Unit = { innerPadding ->

    NavHost(
        navController = navController,
        startDestination = "root",
        modifier = Modifier
            .background(color = Color.Transparent)
            .padding(innerPadding)
            .focusGroup()
            .fillMaxSize(),
        enterTransition = StbTransitions.mainFrameEnter,
        exitTransition = StbTransitions.mainFrameExit
    ) {
        // NavHost opens on "root", so this content is what shows until navController navigates to
        // one of the routes below.
        composable(route = "root", content = ComposableSingletonsActivityScreenKt.`lambda-1`)
        /////////////////// Login ///////////////////
        StbRoute.StbRouteFrame.StbLogin.StbLoginHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                val loginViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbLoginViewModel::class.java]
                // The login ViewModel comes from the back stack entry's store, so it is created
                // once per entry and cleared when the entry is popped. Inside a NavHost
                // destination LocalLifecycleOwner is that entry, and LifecycleRegistry ignores an
                // observer that is already added, so recomposition does not register it twice.
                LocalLifecycleOwner.current.lifecycle.addObserver(loginViewModel)
                // The login and error screens receive exit, while the exit popup below calls
                // exitParent, a separate callback.
                StbLoginScreen(loginViewModel, exit)
            }
        }
        /////////////////// Main ///////////////////
        StbRoute.StbRouteFrame.StbMain.StbMain.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenA(viewModelFactory, viewModelStore, 2).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// TV ///////////////////////
        StbRoute.StbRouteFrame.StbTv.StbTvHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenB(viewModelFactory, 0).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// CATCHUP ///////////////////////
        StbRoute.StbRouteFrame.StbCatchup.StbCatchupHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenB(viewModelFactory, 7).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// MOVIES ///////////////////////
        StbRoute.StbRouteFrame.StbMovies.StbMoviesHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenB(viewModelFactory, 3).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// TV SHOWS ///////////////////////
        StbRoute.StbRouteFrame.StbTVShows.StbTvShowsHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenB(viewModelFactory, 4).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// LIVE EVENTS ///////////////////////
        StbRoute.StbRouteFrame.StbLiveEvents.StbLiveEventsHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenB(viewModelFactory, 6).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// EPG ///////////////////////
        StbRoute.StbRouteFrame.StbEpg.StbProgramGuideHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenA(viewModelFactory, viewModelStore, 0).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// SETTINGS ///////////////////////
        StbRoute.StbRouteFrame.StbSettings.StbSettingsHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenB(viewModelFactory, 5).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// MyList ///////////////////////
        StbRoute.StbRouteFrame.StbMyList.StbMyListHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenB(viewModelFactory, 1).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// Bundles ///////////////////////
        StbRoute.StbRouteFrame.StbBundle.StbBundleHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenB(viewModelFactory, 2).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// Search ///////////////////////
        StbRoute.StbRouteFrame.StbSearch.StbSearchHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                StbRouteScreenA(viewModelStore, viewModelFactory).showScreen(this, backStackEntry)
            }
        }
        /////////////////////// Error ///////////////////////
        StbRoute.StbRouteFrame.StbError.StbErrorHome.also { stbRoute ->
            composable(route = stbRoute.route) { backStackEntry ->
                val errorViewModel = ViewModelProvider(backStackEntry.viewModelStore, viewModelFactory)[StbErrorViewModel::class.java]
                // Same pattern as login: an entry-scoped ViewModel, observing the entry's
                // lifecycle, with exit passed to the screen.
                LocalLifecycleOwner.current.lifecycle.addObserver(errorViewModel)
                StbErrorScreen(errorViewModel, exit)
            }
        }
    }
    if (AppConfigProvider.config.isVerticalNavBar) {
        // The config flag is read each time the lambda runs. Both bar variants receive the same
        // menuClick and exit, so switching the flag does not change what they are wired to.
        StbNavigationBarVertical(
            menuClick, exit
        )
    } else {
        StbNavigationBarHorizontal(
            menuClick, exit
        )
    }

    StbAnnouncementsScreen(announcementsController)

    StbExitDialog(exitPopupController) {
        // Confirming the exit popup runs exitParent, not exit, so this path leaves through a
        // different callback from the login, error and navigation-bar paths.
        exitParent()
    }
    StbDefaultDialog()
    LongOperationScreenNew()

    StbCoreStateComponent(appViewModel = appViewModel, navHostControllerFunc)
    BigLogoComponent()
    StbNotification()
}
