/*
 * Behaves exactly like VerifyPhoneSubmitAction. When the shared submit flag is true, a keyboard
 * action sends a phone login with the current code text, and otherwise it is ignored.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState

class VerifyPhoneSubmitActionSecond(
    private val isSubmitEnable: MutableState<Boolean>,
    private val clickAction: (LoginAction) -> Unit,
    private val phoneNumber: String,
    private val id: String,
    private val state: LoginDomainState,
    private val codeValue: MutableState<TextFieldValue>
) : Function1<KeyboardActionScope, Unit> {

    override fun invoke(scope: KeyboardActionScope) {

        // The code text is read when the key is pressed, not at construction, so the latest edit
        // is sent.
        if (isSubmitEnable.value) {
            clickAction(
                LoginAction.LoginViaPhoneNumberAction(
                    phoneNumber,
                    codeValue.value.text,
                    id,
                    state
                )
            )
        }
    }
}
