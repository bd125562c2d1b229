/*
 * Click handler for resend that does nothing until the shared new-code flag is true. Then it
 * either starts phone login again when the session must be recreated, or asks for a new code under
 * the existing id.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import kotlin.jvm.internal.Ref

class VerifyPhoneGatedResendAction(
    private val isNeedRecreateSession: Ref.BooleanRef,
    private val clickAction: (LoginAction) -> Unit,
    private val phoneNumber: String,
    private val state: LoginDomainState,
    private val id: String,
    private val isNewCodeEnabled: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        if (isNewCodeEnabled.value) {
            // The ref is read at click time, so a flag changed after construction still takes
            // effect.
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
}
