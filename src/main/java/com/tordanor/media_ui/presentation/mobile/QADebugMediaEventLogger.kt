package com.tordanor.media_ui.presentation.mobile

import com.tordanor.android.base_core.qa.QADebugMediaEventListener
import com.tordanor.android.base_core.qa.SPlog

/** The player's debug events (shown when the player's debug views are on) go to the app's log. */
class QADebugMediaEventLogger : QADebugMediaEventListener {
    override fun onDebugMediaEvent(event: String, errorCode: Int?) {
        SPlog.d("QADebugMedia", "$event ${errorCode ?: ""}")
    }
}
