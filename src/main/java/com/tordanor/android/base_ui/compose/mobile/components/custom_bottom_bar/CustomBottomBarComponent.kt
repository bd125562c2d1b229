package com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar

import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import kotlin.reflect.KFunction1

/** The section a bar item opens (HOME where there is none). */
fun getBarClickItemHelper(bar: NavigationBarItems?): NavigationItems = bar?.navigationItem ?: NavigationItems.HOME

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
                label = { Text(bar.name) },
            )
        }
    }
}
