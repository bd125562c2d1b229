/*
 * Places focus on the PID screen and does so only while the on-screen keyboard is hidden. It
 * reloads the PID text from the keyboard controller and reruns the blacklist check. It then waits
 * one frame and focuses the submit button when the text is full length and error-free, or the
 * input field otherwise.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import kotlinx.coroutines.android.awaitFrame

internal suspend fun focusPidFieldAfterFrame(
    keyboardController: StbKeyboardController,
    keyboardFieldType: KeyboardFieldType.PID,
    checkPidBlackList: (String) -> Unit,
    maxChars: Int,
    submitButtonRequester: FocusRequester,
    pidInputRequester: FocusRequester,
    isKeyboardVisible: State<Boolean>,
    pidString: MutableState<String>,
    pidError: MutableState<Boolean>,
) {
    if (!isKeyboardVisible.value) {
        pidString.value = keyboardController.getDataByFieldType(keyboardFieldType)
        checkPidBlackList(pidString.value)
        // pidError is read only after the check has run. With maxChars 3, "123" with no error goes
        // to submit, while "12" returns to the input.
        if (pidString.value.length == maxChars && !pidError.value) {
            awaitFrame()
            submitButtonRequester.saveRequest()
        } else {
            awaitFrame()
            pidInputRequester.saveRequest()
        }
    }
}
