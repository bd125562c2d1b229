package com.tordanor.android.ui_mobile

import androidx.compose.runtime.CompositionLocalProvider
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.PipModeController
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.MainFrameUseCase
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.android.base_ui.compose.mobile.CrutchDialogController
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.BottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.CustomBarComponent
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.TopAppBarController
import com.tordanor.android.base_ui.compose.mobile.CrutchDialogWorkaroundKt.LocalCrutchDialogController
import com.tordanor.android.base_ui.compose.mobile.components.popups.MobileBasePopup
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel
import com.tordanor.android.login_ui.presentation.mobile.compose.LoginScreen
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import com.tordanor.android.ui_mobile.compose.CrutchDialogComponent
import com.tordanor.android.ui_mobile.compose.LinkAnnouncementCollection
import com.tordanor.android.ui_mobile.compose.MobileAnnouncementsScreen
import com.tordanor.android.ui_mobile.compose.MobileDestinationContent
import com.tordanor.android.ui_mobile.compose.MobileNotification
import com.tordanor.android.ui_mobile.compose.NotificationPermissionDialog
import com.tordanor.android.ui_mobile.compose.SpecialEventCollection

/** The destination ids of MobileDestinationContent by the route (global navigation item) they show. */
private val MOBILE_DESTINATIONS = listOf(
    NavigationItems.TV_MAIN_SCREEN to 0, NavigationItems.GLOBAL_SEARCH to 1, NavigationItems.ERROR to 2,
    NavigationItems.MOVIE_MAIN to 3, NavigationItems.TV_SHOW to 4, NavigationItems.EPG to 5, NavigationItems.HOME to 6,
    NavigationItems.SETTINGS to 7, NavigationItems.LIVE_EVENTS_MAIN to 8, NavigationItems.CATCH_UP to 9,
    NavigationItems.MY_LIST_MAIN to 10, NavigationItems.BUNDLE_LIST to 11,
)

/**
 * The mobile main frame: login, the feature destinations, the bottom navigation bar and the
 * announcements popup, driven by the view model's app state. A bar item sends a cold navigation; back pops the frame's back stack
 * and, from its root, asks before leaving the app.
 */
@Composable
fun Main_Mobile_Compose(
    applicationContext: Context,
    mainFrameUseCase: MainFrameUseCase,
    config: () -> ConfigDto?,
    tracker: MobileSingleActivityTracker,
    fullScreenController: FullScreenController,
    exit: () -> Unit,
    startPipMode: () -> Unit,
    exitPipMode: () -> Unit,
) {
    val activity = LocalContext.current as MobileSingleActivity
    val viewModel = activity.viewModel as MobileMainFrameViewModel
    val viewModelFactory: () -> ViewModelProvider.Factory = { activity.viewModelFactory }
    val navController = rememberNavController()
    val route = viewModel.appState.value.route
    LaunchedEffect(route) {
        if (navController.currentDestination?.route != route && navController.graph.findNode(route) != null) {
            // The sign-in and the error are app states, not screens to go back to: they take the whole back stack, so Back
            // from them never shows a screen (or an old error) that the app state has left
            navController.navigate(route) { launchSingleTop = true; if (route == NavigationItems.LOGIN.name || route == NavigationItems.ERROR.name) popUpTo(navController.graph.id) { inclusive = true } }
        }
    }
    val exitDialog = remember { mutableStateOf(false) }
    val showExitDialog: () -> Unit = remember { { exitDialog.value = true } }
    BackHandler { if (!navController.popBackStack()) showExitDialog() }
    val announcementsController = remember { AnnouncementsController() }
    LaunchedEffect(viewModel) { LinkAnnouncementCollection(viewModel, announcementsController).run() }
    val checkPermission = remember { mutableStateOf(false) }
    val crutchDialogController = remember { CrutchDialogController() }
    val scope = rememberCoroutineScope()
    val topBarController = remember { TopAppBarController(viewModel::topBarParams, scope) }
    val bottomBarController = remember { BottomBarController(scope, viewModel::barValues, viewModel::barEvents) }
    LaunchedEffect(viewModel) { SpecialEventCollection(viewModel, checkPermission).run() }

    // The phone players leave for PiP through this controller (MobilePlayerBox's PiP button).
    val pipModeController = remember { PipModeController(null, null, { startPipMode() }, exitPipMode) }
    CompositionLocalProvider(LocalPipModeController provides pipModeController) {
    // the frame takes the app palette's colours, so the screens' light texts stand on its dark ground in every theme
    MaterialTheme(getMobileAppColors().material) {
    Scaffold(containerColor = getMobileAppColors().dynamicColors.background, contentColor = getMobileAppColors().dynamicColors.onDynamicColors.color, topBar = {
        CompositionLocalProvider(LocalTopBarController provides topBarController) { CustomBarComponent(true, Modifier, viewModel::onAction).invoke() }
    }, bottomBar = {
        CompositionLocalProvider(LocalBottomBarController provides bottomBarController) { CustomBarComponent(false, Modifier, viewModel::onAction).invoke() }
    }) { padding ->
        // The frame's dialog and top bar controllers, for the screens that show a dialog over the frame or the top bar
        CompositionLocalProvider(LocalCrutchDialogController provides crutchDialogController, LocalTopBarController provides topBarController) {
            NavHost(navController, startDestination = "root", modifier = Modifier.padding(padding)) {
                composable("root") {}
                composable(NavigationItems.LOGIN.name) { entry ->
                    val loginViewModel = ViewModelProvider(entry.viewModelStore, viewModelFactory())[MobileLoginViewModel::class.java]
                    LocalLifecycleOwner.current.lifecycle.addObserver(loginViewModel)
                    LoginScreen(loginViewModel, null, tracker, exit)
                }
                MOBILE_DESTINATIONS.forEach { (item, id) ->
                    composable(item.name) { entry -> MobileDestinationContent(viewModelFactory, showExitDialog, id).Content(entry) }
                }
            }
        }
    }
    }
    }
    MobileAnnouncementsScreen(announcementsController)
    MobileNotification()
    CrutchDialogComponent(crutchDialogController)
    if (checkPermission.value) NotificationPermissionDialog(checkPermission)
    if (exitDialog.value) MobileBasePopup(exit, { exitDialog.value = false }, stringResource(R.string.exit_hint), null, R.string.yes)
}
