/*
 * Once the on-screen keyboard has closed, reads the email typed into it, marks it invalid if it is
 * non-empty and fails emailMatcher, and decides whether submit is enabled. Focus then goes to the
 * submit button when enabled, or back to the email input otherwise.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import java.util.regex.Pattern
import kotlinx.coroutines.android.awaitFrame

suspend fun checkEmailAndMoveFocus(
    keyboardController: StbKeyboardController,
    keyboardFieldType: KeyboardFieldType.Email,
    emailMatcher: Pattern,
    submitButtonRequester: FocusRequester,
    emailInputRequester: FocusRequester,
    isKeyboardVisible: State<Boolean>,
    emailString: MutableState<String>,
    emailErrorState: MutableState<Boolean>,
    isAlwaysDisableSubmit: State<Boolean>,
    isSubmitEnable: MutableState<Boolean>,
) {
    if (isKeyboardVisible.value.not()) {
        emailString.value = keyboardController.getDataByFieldType(fieldType = keyboardFieldType)
        // An empty string is never an error, so an untouched field shows no error. For example, ""
        // gives false, while a non-empty string the pattern rejects gives true.
        emailErrorState.value = if (emailString.value.isNotEmpty()) !emailMatcher.matcher(emailString.value).matches() else false
        // Submit needs all three: no error, non-empty text and isAlwaysDisableSubmit false.
        isSubmitEnable.value = emailErrorState.value.not() && emailString.value.isNotEmpty() && isAlwaysDisableSubmit.value.not()
        if (isSubmitEnable.value.not()) {
            awaitFrame()
            emailInputRequester.saveRequest()
        } else {
            awaitFrame()
            submitButtonRequester.saveRequest()
        }
    }
}
