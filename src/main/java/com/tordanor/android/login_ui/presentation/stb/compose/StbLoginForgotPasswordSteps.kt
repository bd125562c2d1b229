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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import kotlin.reflect.KFunction

@Suppress("UNCHECKED_CAST")
private fun KFunction<Unit>.send(action: ForgotPassword) = (this as (LoginAction) -> Unit)(LoginAction.ForgotPasswordAction(action))

/** The first step of the password reset on the TV box: the account's email, to which the code is sent. */
@Composable
fun StbLoginResetPasswordScreen(errorBlock: LoginStateErrorBlock?, internalError: InternalErrorResult?, onActionFunc: KFunction<Unit>) {
    var email by remember { mutableStateOf("") }
    Text(stringResource(R.string.reset_password))
    OutlinedTextField(value = email, onValueChange = { email = it }, singleLine = true, label = { Text(stringResource(R.string.stb_v3_email_label_text)) })
    errorBlock?.errorMessage?.let { Text(it) }
    Button(enabled = email.isNotEmpty() && errorBlock?.isSpamBlocked != true,
        onClick = { onActionFunc.send(ForgotPassword.SendAccountDataAction(Subscriber(email = email, password = "", username = ""))) }) {
        Text(stringResource(R.string.submit_btn))
    }
}

/** The code step: the code sent to the email confirms the reset; a new code may be asked for. */
@Composable
fun StbLoginVerifyAccountScreen(errorBlock: LoginStateErrorBlock?, internalError: InternalErrorResult?, state: ForgotPasswordState, onActionFunc: KFunction<Unit>) {
    var code by remember { mutableStateOf("") }
    Text(stringResource(R.string.stb_v3_verify_account_text))
    state.email?.let { Text(stringResource(R.string.reset_password_verify_hint, it)) }
    OutlinedTextField(value = code, onValueChange = { code = it }, singleLine = true, label = { Text(stringResource(R.string.login_create_account_verify_code)) })
    errorBlock?.errorMessage?.let { Text(it) }
    Button(enabled = code.isNotEmpty(), onClick = { onActionFunc.send(ForgotPassword.ConfirmVerifyCodeAction(code)) }) {
        Text(stringResource(R.string.stb_v3_verify_and_continue_text))
    }
    Button(onClick = { onActionFunc.send(ForgotPassword.RetrieveVerifyCodeAction) }) { Text(stringResource(R.string.v3_request_new_code)) }
}

/** The last step: the new password, typed twice. */
@Composable
fun StbLoginChangePasswordScreen(onActionFunc: KFunction<Unit>, errorBlock: LoginStateErrorBlock?) {
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    Text(stringResource(R.string.change_password))
    OutlinedTextField(value = password, onValueChange = { password = it }, singleLine = true, visualTransformation = PasswordVisualTransformation(),
        label = { Text(stringResource(R.string.stb_v3_password_label_text)) })
    OutlinedTextField(value = confirm, onValueChange = { confirm = it }, singleLine = true, visualTransformation = PasswordVisualTransformation(),
        label = { Text(stringResource(R.string.reset_password_hint_confirm_password)) })
    errorBlock?.errorMessage?.let { Text(it) }
    Button(enabled = password.isNotEmpty() && password == confirm, onClick = { onActionFunc.send(ForgotPassword.UpdatePasswordAction(password)) }) {
        Text(stringResource(R.string.submit_btn))
    }
}
