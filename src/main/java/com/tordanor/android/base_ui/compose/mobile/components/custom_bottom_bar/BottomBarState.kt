/*
 * Snapshot of the bottom bar: isVisibleOnScreen follows navigation events, isCurrentlyVisible
 * follows ChangeCurrentVisibility, plus the selected item, the item list and navItem.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import kotlinx.collections.immutable.PersistentList

data class BottomBarState(
    val isVisibleOnScreen: Boolean,
    val isCurrentlyVisible: Boolean,
    val selectedBarItems: NavigationBarItems?,
    val barItems: PersistentList<NavigationBarItems>,
    val navItem: NavigationItems?,
)
