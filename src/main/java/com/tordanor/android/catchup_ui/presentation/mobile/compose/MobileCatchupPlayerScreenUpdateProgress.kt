package com.tordanor.android.catchup_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction

// Only the last flag matters: when set, the player leaves the screen
internal class MobileCatchupPlayerScreenUpdateProgress(private val onAction: (action: Action) -> Unit) :
    (  Long, Long, Boolean, Boolean) -> Unit {

    override operator fun invoke(position: Long, duration: Long, isSeek: Boolean, isEnded: Boolean) {
        // Both Long values and the third flag are ignored; nothing else is reported.
        if (isEnded) {
            onAction(CatchupAction.OnBack)
        }
    }
}
