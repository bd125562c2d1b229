/*
 * Immutable snapshot of the navigation bar that NavBarController replaces through copy on each
 * change. It holds focus, the active and listed items, focus requesters for the content and the
 * selected item, an optional key handler, and default visibility.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent

import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems

import kotlinx.collections.immutable.PersistentList

data class NavBarState(
    val isFocused: Boolean,
    val contentRequester: FocusRequester? = null,
    val navBarItem: NavigationBarItems?,
    val barItems: PersistentList<NavigationBarItems>,
    val barItemSelectedRequester: FocusRequester? = null,
    val defaultContentRequesterForFeature: FocusRequester? = null,
    val externalKeyAction: ((KeyEvent) -> Boolean)? = null,
    val isVisibleByDefault: Boolean,
)
