package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController

/**
 * The focus exit of the TV box's bar ([classId] told the merged exits apart): leaving starts the bar's deferred exit,
 * which the next entry (preExit(false)) cancels; focus then moves on as usual.
 */
class TvPlayerScreenExit(private val navBarController: NavBarController, private val classId: Int) : (FocusDirection) -> FocusRequester {
    override fun invoke(direction: FocusDirection): FocusRequester {
        navBarController.preExit(true)
        return FocusRequester.Default
    }
}
