package com.tordanor.android.live_events_ui.presentation.stb.compose.preview

import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_ui.compose.common.formCounterValue
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager
import com.tordanor.android.base_ui.compose.stb.popups.StbDefaultDialogDto
import kotlin.reflect.KFunction

/** Sends [action] while the event runs (started, not ended) or when it is recorded; otherwise shows the not-started dialog. */
@Suppress("UNCHECKED_CAST")
fun successAction(item: LiveEvent, onActionFunc: KFunction<*>, action: Action, dialogManager: DialogManager): () -> Unit = {
    val info = formCounterValue(item.startTime, item.endTime)
    if ((info.isStarted && !info.isEnded) || item.recorded) {
        (onActionFunc as (Any) -> Unit)(action)
    } else {
        dialogManager.updateDefaultDialogDto(StbDefaultDialogDto(R.string.event_not_started))
    }
}
