/*
 * Makes the same choice as the gated resend action but checks no enabled flag. Each click sends
 * either a fresh phone-login start when the session must be recreated, or a new-code request
 * carrying the stored id.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import kotlin.jvm.internal.Ref

class VerifyPhoneResendAction(
    private val isNeedRecreateSession: Ref.BooleanRef,
    private val clickAction: (LoginAction) -> Unit,
    private val phoneNumber: String,
    private val state: LoginDomainState,
    private val id: String,
) : Function0<Unit> {

    override fun invoke() {
        // The ref is read on every click, not captured at construction.
        if (isNeedRecreateSession.element) {
            clickAction(LoginAction.InitLoginViaPhoneNumberAction(phoneNumber, state))
        } else {
            clickAction(
                LoginAction.RequestNewCodeForLoginViaPhoneNumber(
                    phoneNumber, id, state
                )
            )
        }
    }
}
