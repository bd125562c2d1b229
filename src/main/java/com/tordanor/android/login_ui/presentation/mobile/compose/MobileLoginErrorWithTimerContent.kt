/*
 * Holds everything MobileLoginErrorWithTimer needs and acts as a composable lambda that renders it
 * on invoke. That covers the error block, remaining time, timer listener, finish callback, serial,
 * message, error type and code.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.AppCountDownTimer

class MobileLoginErrorWithTimerContent(
    private val errorState: LoginStateErrorBlock,
    private val timeRemains: Long,
    private val setTimerEventListenerLambda: ((AppCountDownTimer.TimerEvent) -> Unit),
    private val spamTimeFinishedEvent: (() -> Unit),
    private val serial: String,
    private val errorMessage: String,
    private val loginErrorType: InternalErrorResult,
    private val code: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Values are forwarded positionally and unchanged, and nothing is computed here. A change
        // to the callee's parameter order must be mirrored in this call.
        MobileLoginErrorWithTimer(
            errorState,
            timeRemains,
            setTimerEventListenerLambda,
            spamTimeFinishedEvent,
            serial,
            errorMessage,
            loginErrorType,
            code
        )
    }
}
