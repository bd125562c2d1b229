/*
 * Wraps a fixed set of login inputs so they can be invoked later as one composable call. The
 * inputs are the error block, serial, error type and message, code, and the spam-timer and submit
 * callbacks. Invoking it renders either the PIN code screen or the security code screen and passes
 * both exactly the same arguments. Changing variant therefore changes only which screen is drawn.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock

/**
 * Every field is a val, so updated inputs require a new instance rather than a change to this one.
 */
internal class MobileLoginPinCodeScreenLambda(
    private val errorState: LoginStateErrorBlock,
    private val serial: String,
    private val spamTimeFinishedEvent: () -> Unit,
    private val loginErrorType: InternalErrorResult,
    private val errorMessage: String,
    private val code: String,
    private val submitClick: (String, String) -> Unit,
    // 0 recomposes the PIN code screen, any other value the security code screen
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        if (variant == 0)
            MobileLoginPinCodeScreen(
                errorState = errorState,
                serial = serial,
                spamTimeFinishedEvent = spamTimeFinishedEvent,
                loginErrorType = loginErrorType,
                errorMessage = errorMessage,
                code = code,
                submitClick = submitClick
            )
        else
            MobileLoginSecurityCodeScreen(
                errorState = errorState,
                serial = serial,
                spamTimeFinishedEvent = spamTimeFinishedEvent,
                loginErrorType = loginErrorType,
                errorMessage = errorMessage,
                code = code,
                submitClick = submitClick
            )
    }
}
