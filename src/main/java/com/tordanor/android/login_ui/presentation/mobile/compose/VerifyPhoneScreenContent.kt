/*
 * Holds the ten arguments of MobileVerifyPhoneScreen as fields, so that invoking the object
 * composes that screen with exactly those values. Each field is a val fixed at construction, so
 * the caller reassigning its own variables later does not change what is shown.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock

class VerifyPhoneScreenContent(
    private val phoneNumber: String,
    private val clickAction: (LoginAction) -> Unit,
    private val errorStateBlock: LoginStateErrorBlock?,
    private val spamTimeFinishedEvent: () -> Unit,
    private val loginErrorType: InternalErrorResult,
    private val id: String,
    private val phoneHint: String,
    private val spamTimeStart: Long,
    private val remainsSeconds: Long?,
    private val state: LoginDomainState
) {

    // Runs the screen again with the captured arguments
    @Composable
    operator fun invoke() {

        // The arguments are passed by position in constructor order, which must match the screen
        // function's parameter order.
        MobileVerifyPhoneScreen(
            phoneNumber,
            clickAction,
            errorStateBlock,
            spamTimeFinishedEvent,
            loginErrorType,
            id,
            phoneHint,
            spamTimeStart,
            remainsSeconds,
            state
        )
    }
}
