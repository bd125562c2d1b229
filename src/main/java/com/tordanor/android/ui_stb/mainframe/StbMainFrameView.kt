package com.tordanor.android.ui_stb.mainframe

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.longOperationState
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import com.tordanor.android.base_ui.compose.stb.popups.ExitPopupController
import com.tordanor.android.ui_stb.mainframe.compose.StbMainFrameContent
import com.tordanor.android.ui_stb.mainframe.compose.collectAnnouncementState

/**
 * The STB main frame: StbMainFrameContent's destinations, bars and popups, driven by the view
 * model's app state, which holds the way back: the nav back stack keeps only its destination, and a
 * back that no screen takes gives a main screen's menu the focus, elsewhere (and from the menu) asks to exit. A menu item sends a cold navigation. Every key counts as a user action for the screensaver.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StbMainFrameView(appViewModel: StbMainFrameViewModel, exit: () -> Unit, anyEvent: () -> Unit) {
    val activity = LocalContext.current as StbSingleActivity
    val navController = rememberNavController()
    val announcementsController = remember { AnnouncementsController() }
    val exitPopupController = remember { ExitPopupController() }
    LaunchedEffect(appViewModel) { collectAnnouncementState(appViewModel, announcementsController) }
    // the menu's state, which the screens reach through LocalNavBarController (their content requesters, the bar's focus)
    val navBarController = remember { NavBarController(activity.lifecycleScope, appViewModel::barEvents, appViewModel::barValues) }

    fun menuClick(item: NavigationBarItems) {
        appViewModel.onAction(MainFrameAction.ColdNavigationAction(item.navigationItem))
    }
    val showExit: () -> Unit = { exitPopupController._isVisible.value = true }
    // the screens lie beside the menu while it shows by default, not under it; those that hide it (the players) stay full-screen
    val contentPadding by remember { derivedStateOf { navBarController.navBarState.value.let { if (it.navBarItem != null && it.isVisibleByDefault) navBarController.barPadding.value else PaddingValues() } } }
    // a Back that no content took (nothing focused, e.g. while a main screen is drawn again) gives its menu the focus, as backToMenu does
    BackHandler { if (navBarController.navBarState.value.let { it.isVisibleByDefault && !it.isFocused }) navBarController.updateNavBarState(isFocused = true) else showExit() }

    // the frame and its screens take the app's TV palette: its ground, content colour and Material colours; a focused Material
    // button's layer of its content colour is 40% strong (Material's 10% left it hardly lighter than unfocused)
    MaterialTheme(getStbAppColors().material) {
    Surface(color = MaterialTheme.colorScheme.background) {
    CompositionLocalProvider(LocalNavBarController provides navBarController, LocalRippleConfiguration provides RippleConfiguration(rippleAlpha = RippleAlpha(0.16f, 0.4f, 0.08f, 0.1f))) {
    // a main screen's Back key-down that its content passes on (their key handlers leave it to the outer ones) gives the menu the focus;
    // Settings' own BackHandler goes up one page, and from its first page to the menu
    val backToMenu = Modifier.onKeyEvent { e -> (e.key == Key.Back && e.type == KeyEventType.KeyDown && navBarController.navBarState.value.let { it.isVisibleByDefault && !it.isFocused }
        && appViewModel.appState.value.route != NavigationItems.SETTINGS.name)
        .also { if (it) navBarController.updateNavBarState(isFocused = true) } }
    // while a long operation covers the frame (LongOperationScreenNew) no key reaches the screens or the menu
    Box(Modifier.fillMaxSize().onPreviewKeyEvent { anyEvent(); longOperationState.value }.then(backToMenu)) {
        StbMainFrameContent(
            navController = navController,
            menuClick = ::menuClick,
            exit = showExit,
            announcementsController = announcementsController,
            exitPopupController = exitPopupController,
            exitParent = exit,
            appViewModel = appViewModel,
            navHostControllerFunc = {
                val route = appViewModel.appState.value.route
                if (navController.currentDestination?.route != route && navController.graph.findNode(route) != null) {
                    navController.navigate(route) { launchSingleTop = true; popUpTo(navController.graph.id) { inclusive = true } }
                }
            },
            viewModelFactory = activity.viewModelFactory,
            viewModelStore = activity.viewModelStore,
        )(contentPadding)
    }
    }
    }
    }
}
