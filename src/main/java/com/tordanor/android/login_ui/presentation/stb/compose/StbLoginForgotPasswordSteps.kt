/*
 * Draws the three TV-box password-reset steps: the email, the emailed code and the new password
 * typed twice. Each step sends its result as a LoginAction.ForgotPasswordAction through the
 * KFunction it is given, cast to a one-argument action function. The code and password steps share
 * the on-screen keyboard controller taken from LocalStbKeyboardController. They wrap their content
 * in StbLoginInputScreen, which supplies the error flag, the dismiss callback and the keyboard's
 * visibility. The content functions return a composable that is then invoked with the error flag.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_ui.compose.stb.KeyboardControllerKt.LocalStbKeyboardController
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction

/**
 * Wraps a reset step in ForgotPasswordAction and calls the function through asAction, so
 * onActionFunc must really take exactly one LoginAction.
 */
@Suppress("UNCHECKED_CAST")
private fun KFunction<Unit>.send(action: ForgotPassword) = asAction()(LoginAction.ForgotPasswordAction(action))

/** The first step of the password reset on the TV box: the account's email, to which the code is sent. */
@Composable
fun StbLoginResetPasswordScreen(errorBlock: LoginStateErrorBlock?, internalError: InternalErrorResult?, onActionFunc: KFunction<Unit>) {
    var email by remember { mutableStateOf("") }
    Text(stringResource(R.string.reset_password))
    // dpadMovesOn lets the remote's Up and Down leave the single-line field.
    OutlinedTextField(value = email, onValueChange = { email = it }, singleLine = true, label = { Text(stringResource(R.string.stb_v3_email_label_text)) },
        modifier = Modifier.dpadMovesOn())
    errorBlock?.errorMessage?.let { Text(it) }
    // A null block or a null flag counts as not blocked, so only an explicit spam block or an
    // empty email disables submit.
    Button(enabled = email.isNotEmpty() && errorBlock?.isSpamBlocked != true,
        onClick = { onActionFunc.send(ForgotPassword.SendAccountDataAction(Subscriber(email = email, password = "", username = ""))) }) {
        Text(stringResource(R.string.submit_btn))
    }
}

/** The code step: the code sent to the email confirms the reset; a new code may be asked for once the wait is over. */
@Composable
fun StbLoginVerifyAccountScreen(errorBlock: LoginStateErrorBlock?, internalError: InternalErrorResult?, state: ForgotPasswordState, onActionFunc: KFunction<Unit>) {
    // Taken from the composition local, so the keyboard's field data is shared with whatever
    // provides the controller.
    val keyboard = LocalStbKeyboardController.current
    val code = remember { mutableStateOf("") }
    // the use case keeps the wait for a new code in ms (remainsSeconds 60000 on a new code)
    val timeRemain = remember(state) { Ref.LongRef().apply { element = state.remainsSeconds ?: 0 } }
    // The focus requesters and flags are remembered inside this content lambda, so they live as
    // long as the input screen; the last lambda opens the full keyboard for the VerificationCode
    // field.
    StbLoginInputScreen(keyboard, errorBlock, R.string.login_create_account_verify_code) { showError, dismissError, visible ->
        StbVerifyAccountContent(errorBlock, onActionFunc.asAction(), dismissError, state, remember { FocusRequester() }, remember { FocusRequester() }, visible,
            keyboard, code, remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, remember { mutableStateOf(false) },
            { keyboard.setupAndShowKeyboard(KeyboardType.FULL, KeyboardFieldType.VerificationCode, R.string.code, R.string.login_create_account_verify_code) },
            timeRemain, remember { mutableStateOf(false) })(showError)
    }
}

/** The last step: the new password, typed twice; DEL on a field takes its last character back. */
@Composable
fun StbLoginChangePasswordScreen(onActionFunc: KFunction<Unit>, errorBlock: LoginStateErrorBlock?) {
    val keyboard = LocalStbKeyboardController.current
    val password = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val passwordError = remember { mutableStateOf(false) }
    val confirmError = remember { mutableStateOf(false) }
    val isSubmitEnable = remember { mutableStateOf(false) }
    // Example: with password "abc", confirm "ab" flags a mismatch and disables submit; an empty
    // confirm shows no error but still disables submit; only equal, non-empty values enable it.
    val checkSubmitEnabled = {
        confirmError.value = confirm.value.isNotEmpty() && confirm.value != password.value
        isSubmitEnable.value = password.value.isNotEmpty() && confirm.value == password.value
    }
    // Builds one handler per field: false opens the full keyboard for that field; true drops the
    // last character, which on an empty value leaves it empty.
    val fieldClick = { field: KeyboardFieldType, value: MutableState<String> ->
        { delete: Boolean ->
            if (!delete) keyboard.setupAndShowKeyboard(KeyboardType.FULL, field, R.string.stb_v3_new_password_label_text, R.string.stb_v3_password_hint_text)
            else {
                value.value = value.value.dropLast(1)
                // Pushes the shortened text back to the controller so the keyboard shows the same
                // value as the field.
                keyboard.updateFieldData(value.value, field)
                checkSubmitEnabled()
            }
        }
    }
    // Same wrapper as the code step; each field gets its own handler bound to its field type and
    // state.
    StbLoginInputScreen(keyboard, errorBlock, R.string.stb_v3_new_password_label_text) { showError, dismissError, visible ->
        stbLoginChangePasswordContent(errorBlock, onActionFunc.asAction(), dismissError, remember { FocusRequester() }, remember { FocusRequester() },
            remember { FocusRequester() }, visible, keyboard, checkSubmitEnabled, password, confirm, passwordError, confirmError, isSubmitEnable,
            fieldClick(KeyboardFieldType.Password, password), fieldClick(KeyboardFieldType.ConfirmPassword, confirm))(showError)
    }
}

/**
 * The unchecked cast checks only the function's arity; its parameter type is not checked, so a
 * function of one other parameter type fails only when it is called.
 */
@Suppress("UNCHECKED_CAST")
private fun KFunction<Unit>.asAction() = this as (LoginAction) -> Unit
