package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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

/** The menu: the view model's bar items, shown while the view model activates the bar; a click hands the item to menuClick. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun StbNavigationBar(menuClick: KFunction<Unit>, exit: () -> Unit, vertical: Boolean) {
    val viewModel = (LocalContext.current as StbSingleActivity).viewModel as StbMainFrameViewModel
    val items by viewModel.barValues.collectAsState()
    val visible = remember { mutableStateOf(false) }
    LaunchedEffect(viewModel) { viewModel.barEvents.collect { visible.value = it is StbNavBarUiEvent.Activate } }
    if (!visible.value) return
    val click = menuClick as (NavigationBarItems) -> Unit
    val buttons: @Composable () -> Unit = { items.forEach { item -> TextButton(onClick = { click(item) }) { Text(item.name) } } }
    if (vertical) Column(Modifier.fillMaxHeight()) { buttons() } else Row(Modifier.fillMaxWidth()) { buttons() }
}

@Composable
fun StbAnnouncementsScreen(announcementsController: AnnouncementsController) {
    if (!announcementsController.isVisible.value) return
    val requester = remember { FocusRequester() }
    val announcementList = remember { Ref.ObjectRef<List<*>?>() }
    val currentPage = remember { mutableIntStateOf(0) }
    LaunchedEffect(announcementsController.announcement.value, block = AnnouncementsFocusEffect(requester, announcementsController, announcementList))
    val pages = announcementList.element ?: (announcementsController.announcement.value as List<*>?).orEmpty()
    val item = pages.getOrNull(currentPage.intValue) as? Announcement
    Box(Modifier.fillMaxSize().background(Color(0xCC000000)), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(item?.subject.orEmpty(), color = Color.White)
            Text(item?.message.orEmpty(), color = Color.White)
            Button(modifier = Modifier.focusRequester(requester), onClick = {
                if (currentPage.intValue < pages.size - 1) AnnouncementsPageNext(pages.size, currentPage)()
                else announcementsController.updateAnnouncementState(null, false)
            }) { Text(stringResource(R.string.dialog_announcements_submit_button_text)) }
        }
    }
}

@Composable
fun StbExitDialog(exitPopupController: ExitPopupController, onExit: () -> Unit) {
    if (!exitPopupController.isVisible.value) return
    val requester = remember { FocusRequester() }
    LaunchedEffect(Unit, block = FocusRequestEffect(requester))
    Box(Modifier.fillMaxSize().background(Color(0xCC000000)), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.exit_hint), color = Color.White)
            Row {
                Button(modifier = Modifier.focusRequester(requester), onClick = onExit) { Text(stringResource(R.string.yes)) }
                Button(onClick = { exitPopupController._isVisible.value = false }) { Text(stringResource(R.string.cancel_btn)) }
            }
        }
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
