/*
 * Handles the see-all click by sending CommonAction.UpdateScreenState for
 * NavigationItems.LIVE_EVENTS_LIST to the stored action function, called as a one-argument
 * callback.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.preview

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import kotlin.reflect.KFunction

internal class MobileLiveEventsDetailsSeeAllClick(
    private val onActionFunc: KFunction<*>,
) : () -> Unit {
    override fun invoke() {
        (onActionFunc as (Any) -> Unit)(CommonAction.UpdateScreenState(NavigationItems.LIVE_EVENTS_LIST))
    }
}
