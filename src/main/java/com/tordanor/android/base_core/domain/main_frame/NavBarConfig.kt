/*
 * Pairs the nav bar items with the selected item; both nullable.
 */
package com.tordanor.android.base_core.domain.main_frame

data class NavBarConfig(
  val navBarsItems: List<NavigationBarItems>?,
  val selectedItem: NavigationBarItems?
)
