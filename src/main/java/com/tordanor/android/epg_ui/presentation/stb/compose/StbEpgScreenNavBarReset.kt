/*
 * Resets the nav bar by calling updateNavBarState with true and two nulls, whatever value variant
 * holds.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController

internal class StbEpgScreenNavBarReset(val navBar: NavBarController, val variant: Int) :
    Function0<Unit> {
    override fun invoke() {
        navBar.updateNavBarState(true, null, null)
    }
}
