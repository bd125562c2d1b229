/*
 * Forwards a back press to the stored action function as LiveEventsAction.OnBackAction(false),
 * calling that function as a one-argument callback.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.preview

import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import kotlin.reflect.KFunction

internal class MobileLiveEventsDetailsContentOnBackAction(
    private val onActionFunc: KFunction<*>,
) : () -> Unit {
    override fun invoke() {
        (onActionFunc as (Any) -> Unit)(LiveEventsAction.OnBackAction(false))
    }
}
