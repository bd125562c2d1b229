/*
 * Handles each edit of the verification code field: it hides any error toast, keeps the new text
 * unless it is too long, then recomputes whether submit is enabled from the shared error state,
 * the stored text and two disable flags.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class VerifyPhoneCodeChangeHandler(
    private val hideErrorToastLambda: () -> Unit,
    private val isSubmitEnable: MutableState<Boolean>,
    private val codeValue: MutableState<TextFieldValue>,
    private val codeErrorState: MutableState<Boolean>,
    private val isAlwaysDisableSubmit: MutableState<Boolean>,
    private val isSpamDisableSubmit: MutableState<Boolean>,
) : Function1<TextFieldValue, Unit> {

    override fun invoke(newValue: TextFieldValue) {

        hideErrorToastLambda()
        // Input longer than 80 characters is ignored
        if (80 >= newValue.text.length) codeValue.value = newValue
        // This reads the stored value, so after a rejected 81-character paste the check still uses
        // the previous text.
        val isEmpty = codeErrorState.value
                || codeValue.value.text.isEmpty()
                || isAlwaysDisableSubmit.value
                || isSpamDisableSubmit.value
        isSubmitEnable.value = !isEmpty
    }
}
