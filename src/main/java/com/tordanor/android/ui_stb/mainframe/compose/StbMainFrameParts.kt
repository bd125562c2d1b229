package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.menuItemText
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.nav_bar.MenuItemFocusEffect
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarFocusProperties
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarKeyHandler
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarProfileEffect
import com.tordanor.android.base_ui.compose.stb.nav_bar.vertical_bar.setDefaultProfileName
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.NotificationDTO
import com.tordanor.android.base_core.domain.announcement.Announcement
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.android.base_ui.compose.stb.nav_bar.StbNavBarUiEvent
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import com.tordanor.android.base_ui.compose.stb.popups.ExitPopupController
import com.tordanor.android.base_ui.compose.stb.popups.StbExitPopupContent
import androidx.compose.ui.window.Dialog
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction

/** The frame's destinations; a route is the name of the global navigation item. */
sealed class StbRoute(val route: String) {
    sealed class StbRouteFrame(route: String) : StbRoute(route) {
        object StbMain { object StbMain : StbRouteFrame(NavigationItems.HOME.name) }
        object StbLogin { object StbLoginHome : StbRouteFrame(NavigationItems.LOGIN.name) }
        object StbTv { object StbTvHome : StbRouteFrame(NavigationItems.TV_MAIN_SCREEN.name) }
        object StbCatchup { object StbCatchupHome : StbRouteFrame(NavigationItems.CATCH_UP.name) }
        object StbMovies { object StbMoviesHome : StbRouteFrame(NavigationItems.MOVIE_MAIN.name) }
        object StbTVShows { object StbTvShowsHome : StbRouteFrame(NavigationItems.TV_SHOW.name) }
        object StbLiveEvents { object StbLiveEventsHome : StbRouteFrame(NavigationItems.LIVE_EVENTS_MAIN.name) }
        object StbEpg { object StbProgramGuideHome : StbRouteFrame(NavigationItems.EPG.name) }
        object StbSettings { object StbSettingsHome : StbRouteFrame(NavigationItems.SETTINGS.name) }
        object StbMyList { object StbMyListHome : StbRouteFrame(NavigationItems.MY_LIST_MAIN.name) }
        object StbBundle { object StbBundleHome : StbRouteFrame(NavigationItems.BUNDLE_LIST.name) }
        object StbSearch { object StbSearchHome : StbRouteFrame(NavigationItems.GLOBAL_SEARCH.name) }
        object StbError { object StbErrorHome : StbRouteFrame(NavigationItems.ERROR.name) }
    }
}

object StbTransitions {
    val mainFrameEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { fadeIn(animationSpec = tween(450)) }
    val mainFrameExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { fadeOut(animationSpec = tween(150)) }
}

@Composable
fun StbNavigationBarVertical(menuClick: KFunction<Unit>, exit: () -> Unit) = StbNavigationBar(menuClick, exit, true)

@Composable
fun StbNavigationBarHorizontal(menuClick: KFunction<Unit>, exit: () -> Unit) = StbNavigationBar(menuClick, exit, false)

/**
 * The menu of the frame's NavBarController: the bar items of the features answer (labels from res), then the vertical bar's
 * bottom part, the profile and the settings. It is drawn while it holds focus or while the screen shows it by default (not
 * over the players); focus enters only while the controller says so, the selected item takes it, Back asks to exit and
 * Right (Down on the horizontal bar) hands it to the screen's content requester (NavBarKeyHandler).
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun StbNavigationBar(menuClick: KFunction<Unit>, exit: () -> Unit, vertical: Boolean) {
    val controller = LocalNavBarController.current
    val state = controller.navBarState
    val selected = state.value.navBarItem
    val classId = if (vertical) 1 else 0
    val profileName = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { setDefaultProfileName(profileName, AppConfigProvider.config) }
    DisposableEffect(state.value.isFocused, state.value.barItemSelectedRequester, effect = NavBarProfileEffect(profileName, AppConfigProvider.config, state, classId))
    if (selected == null || !(state.value.isFocused || state.value.isVisibleByDefault)) return
    val click = menuClick as (NavigationBarItems) -> Unit
    // focus taken from the bar by a screen's own request (not by its keys) is told to the controller, so that Back or Left hands it back
    val hadFocus = remember { booleanArrayOf(false) }
    val density = LocalDensity.current
    val modifier = Modifier.background(getStbAppColors().material.surface)
        .onFocusChanged { if (hadFocus[0] && !it.hasFocus) controller.updateNavBarState(false); hadFocus[0] = it.hasFocus }
        .focusProperties(NavBarFocusProperties(controller, state, classId)).focusGroup()
        .onKeyEvent(NavBarKeyHandler(controller, exit, LocalFocusManager.current, state, classId))
        .onSizeChanged { with(density) { controller.barPadding.value = if (vertical) PaddingValues(start = it.width.toDp()) else PaddingValues(top = it.height.toDp()) } }
    val buttons: @Composable () -> Unit = {
        state.value.barItems.forEach { item -> StbMenuItem(item == selected, stringResource(menuItemText(item))) { click(item) } }
        StbMenuItem(false, profileName.value.ifEmpty { stringResource(R.string.choose_profile) }) { click(NavigationBarItems.SETTINGS) }
        StbMenuItem(selected == NavigationBarItems.SETTINGS, stringResource(menuItemText(NavigationBarItems.SETTINGS))) { click(NavigationBarItems.SETTINGS) }
    }
    if (vertical) Column(modifier.fillMaxHeight()) { buttons() } else Row(modifier.fillMaxWidth()) { buttons() }
}

/** One menu item; the selected one is recorded with the controller and takes focus when the bar is given it. */
@Composable
private fun StbMenuItem(isSelected: Boolean, text: String, click: () -> Unit) {
    val requester = remember { FocusRequester() }
    DisposableEffect(isSelected, effect = MenuItemFocusEffect(isSelected, LocalNavBarController.current, requester, 0))
    TextButton(onClick = click, modifier = Modifier.focusRequester(requester)) { Text(text) }
}

@Composable
fun StbAnnouncementsScreen(announcementsController: AnnouncementsController) {
    if (!announcementsController.isVisible.value) return
    val requester = remember { FocusRequester() }
    val announcementList = remember { Ref.ObjectRef<List<*>?>() }
    // a new answer (the list replaced) starts again from its first page, or a shorter list would show no page at all
    val currentPage = remember(announcementsController.announcement.value) { mutableIntStateOf(0) }
    val pages = announcementList.element ?: (announcementsController.announcement.value as List<*>?).orEmpty()
    val item = pages.getOrNull(currentPage.intValue) as? Announcement
    // OK, and Back as well, go on to the next announcement, and close them after the last one
    val next = {
        if (currentPage.intValue < pages.size - 1) AnnouncementsPageNext(pages.size, currentPage)()
        else announcementsController.updateAnnouncementState(null, false)
    }
    // a window of its own, as the exit pop-up, so that its OK takes the keys and not the screen behind
    Dialog(onDismissRequest = next) {
    Box(Modifier.fillMaxSize().background(Color(0xCC000000)), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(item?.subject.orEmpty(), color = Color.White)
            Text(item?.message.orEmpty(), color = Color.White)
            Button(modifier = Modifier.focusRequester(requester), onClick = next) { Text(stringResource(R.string.dialog_announcements_submit_button_text)) }
        }
    }
    // asked once the button stands in the dialog's window
    LaunchedEffect(announcementsController.announcement.value, block = AnnouncementsFocusEffect(requester, announcementsController, announcementList))
    }
}

@Composable
fun StbExitDialog(exitPopupController: ExitPopupController, onExit: () -> Unit) {
    if (!exitPopupController.isVisible.value) return
    // the exit pop-up in a window of its own: Yes takes the focus first; Cancel and Back close it
    val hide = { exitPopupController._isVisible.value = false }
    Dialog(onDismissRequest = hide) {
        StbExitPopupContent(onExit, hide, stringResource(R.string.exit_hint), stringResource(R.string.yes), stringResource(R.string.cancel_btn))
    }
}

/** Moves the frame to the destination of each new app state. */
/** The frame's start destination ("root"), shown until the app state names a screen. */
@Composable
fun RootScreen() {
    Box(Modifier.fillMaxSize())
}

@Composable
fun StbCoreStateComponent(appViewModel: StbMainFrameViewModel, navHostControllerFunc: () -> Unit) {
    val route = appViewModel.appState.value.route
    LaunchedEffect(route) { navHostControllerFunc() }
}

/** The in-app notification of NotificationEngine, hidden again after two seconds. */
@Composable
fun StbNotification() {
    val notificationData = remember { mutableStateOf<NotificationDTO?>(null) }
    LaunchedEffect(Unit, block = NotificationCollectEffect(notificationData))
    LaunchedEffect(notificationData.value, block = NotificationAutoHide(notificationData))
    notificationData.value?.let {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) { Text(stringResource(it.textResId), color = Color.White) }
    }
}
