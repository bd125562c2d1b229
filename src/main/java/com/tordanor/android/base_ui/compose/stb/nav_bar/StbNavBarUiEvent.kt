package com.tordanor.android.base_ui.compose.stb.nav_bar

import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems

/** What the main frame tells the nav bar (TV box) and the bottom bar (phone): hide it, or show it on an item. */
sealed class StbNavBarUiEvent {
    object Disable : StbNavBarUiEvent()

    /** [value] may be null; [isNeedShow] opens the bar. */
    data class Activate(val value: NavigationBarItems?, val isNeedShow: Boolean) : StbNavBarUiEvent()
}
