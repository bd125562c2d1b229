/*
 * Packs the arguments of MobileLoginErrorSpamTextComponent into an object that is itself a
 * composable lambda, so the call can be stored or passed as content and run later.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.AppCountDownTimer

class MobileLoginErrorSpamTextComponentContent(
    private val finishTime: Long,
    private val minutesString: String,
    private val hoursString: String,
    private val defaultString: String,
    private val secondString: String,
    private val setTimerEventListenerLambda: ((AppCountDownTimer.TimerEvent) -> Unit),
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Arguments are positional, so this order must match the callee's parameters.
        MobileLoginErrorSpamTextComponent(
            finishTime,
            minutesString,
            hoursString,
            defaultString,
            secondString,
            setTimerEventListenerLambda,
        )
    }
}
