package com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar

import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import kotlin.reflect.KFunction1

/** The section a bar item opens (HOME where there is none). */
fun getBarClickItemHelper(bar: NavigationBarItems?): NavigationItems = bar?.navigationItem ?: NavigationItems.HOME

/** The label of a bar item, for the phone's bottom bar and the TV box's menu. */
fun menuItemText(item: NavigationBarItems): Int = when (item) {
    NavigationBarItems.HOME -> R.string.stb_navigation_home_header
    NavigationBarItems.TV -> R.string.stb_navigation_tv_header
    NavigationBarItems.VOD -> R.string.stb_navigation_vod_header
    NavigationBarItems.TV_SHOWS -> R.string.gs_tvshow
    NavigationBarItems.LIVE_EVENTS -> R.string.stb_navigation_live_events_header
    NavigationBarItems.CATCH_UP -> R.string.mainscreen_tv_part_catchups_header
    NavigationBarItems.EPG -> R.string.stb_navigation_epg_header
    NavigationBarItems.LIBRARY -> R.string.mainscreen_tv_part_library_header
    NavigationBarItems.MY_LIST -> R.string.navigation_my_list_header
    NavigationBarItems.SEARCH -> R.string.search_header
    else -> R.string.stb_v3_settings_settings_header_content
}

/**
 * The phone's bottom bar while the frame shows it (LocalBottomBarController): one item a section, the current one
 * selected; an item sends a cold navigation there (CustomBottomBarClickAction).
 */
@Composable
fun CustomBottomBarComponent(modifier: Modifier, onAction: KFunction1<MainFrameAction, Unit>) {
    val state = LocalBottomBarController.current?.bottomBarState?.value ?: return
    if (!state.isVisibleOnScreen) return
    NavigationBar(modifier, containerColor = getMobileAppColors().dynamicColors.surfaceColors.color) {
        state.barItems.forEach { bar ->
            NavigationBarItem(
                selected = bar == state.selectedBarItems,
                onClick = CustomBottomBarClickAction(onAction, bar, state.navItem),
                icon = {},
                label = { Text(stringResource(menuItemText(bar))) },
            )
        }
    }
}
