/*
 * Sends a phone login action with the current code text without checking any enabled flag, then
 * empties the field.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState

class VerifyPhoneSubmitAndClearAction(
    private val clickAction: (LoginAction) -> Unit,
    private val phoneNumber: String,
    private val id: String,
    private val state: LoginDomainState,
    private val codeValue: MutableState<TextFieldValue>,
) : Function0<Unit> {

    override fun invoke() {
        // This must come before clearing, because the reverse order would send an empty code.
        clickAction(
            LoginAction.LoginViaPhoneNumberAction(
                phoneNumber,
                codeValue.value.text,
                id,
                state
            )
        )
        // A new TextFieldValue with empty text also puts the selection back at position 0.
        codeValue.value = TextFieldValue("")
    }
}
