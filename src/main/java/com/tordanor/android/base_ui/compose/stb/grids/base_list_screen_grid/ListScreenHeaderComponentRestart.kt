/*
 * Keeps the header name, padding, focus requester and extra header content so
 * ListScreenHeaderComponent can be called again with a new Composer. The Int argument it receives
 * is ignored.
 */
package com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function4

private class ListScreenHeaderComponentRestart(
    private val additionalHeaderContent: Function4<*, *, *, *, *>,
    private val headerName: String,
    private val bottomPadding: Dp,
    private val headerComponentsRequester: FocusRequester,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // changedFlags has its lowest bit set and then goes through updateChangedFlags; the other
        // stored values pass as they were captured.
        ListScreenHeaderComponent(
            additionalHeaderContent,
            headerName,
            bottomPadding,
            headerComponentsRequester,
            p1,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
