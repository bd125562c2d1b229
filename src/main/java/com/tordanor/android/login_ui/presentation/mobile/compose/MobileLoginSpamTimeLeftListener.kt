/*
 * Countdown listener that copies each tick's millisecond value into a shared Compose state, so
 * readers recompose as it changes.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.AppCountDownTimer

class MobileLoginSpamTimeLeftListener(
    private val spamTimeLeft: MutableState<Long>
) : AppCountDownTimer.TimerEvent {

    override fun onTick(millis: Long) {
        spamTimeLeft.value = millis
    }
}
