/*
 * Shows the forgot-password flow for the set-top box, choosing the reset, verify or
 * change-password screen from the state's passwordState. A LaunchedEffect keyed on the state
 * copies the incoming state into two remembered holders, and the screens read from those holders.
 * Each step clears its keyboard controller fields once per step value, so input from an earlier
 * step does not carry over.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember


import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.KeyboardControllerKt.LocalStbKeyboardController


import kotlin.reflect.KFunction

@Composable
fun StbLoginForgotPasswordScreen(
    onActionFunc: KFunction<Unit>,
    state: LoginDomainState.ForgotPassword,
) {

    // Remembered without a key, so it starts from the first state and is afterwards refreshed only
    // by the LaunchedEffect below.
    val errorState = remember { mutableStateOf(state.loginStateErrorBlock) }
    // Keyed on the state, so this follows the current state's internalError.
    val actionToErrorBlock = remember(state) { state.loginStateErrorBlock?.internalError }

    val stateInfo = remember { mutableStateOf(state.passwordState) }

    // Runs on each composition: the language button shows only while there is no error.
    LocalStbLanguageController.current.updateLanguageButtonVisibility(errorState.value == null)
    val keyboardController = LocalStbKeyboardController.current

    LaunchedEffect(key1 = state) {
        stateInfo.value = state.passwordState
        errorState.value = state.loginStateErrorBlock
    }

    val screenValue = stateInfo.value

    // Any passwordState other than these three renders nothing.
    when (screenValue) {
        is ForgotPasswordState.Begin -> {
            // Clears the Email field once per begin step.
            remember(screenValue) { keyboardController.updateFieldData("", KeyboardFieldType.Email) }
            StbLoginResetPasswordScreen(errorState.value, actionToErrorBlock, onActionFunc)
        }

        is ForgotPasswordState.Verify -> {
            // Cleared once per code step: a recomposition (an error's language button) must not take the typed code back.
            remember(screenValue) { keyboardController.updateFieldData("", KeyboardFieldType.VerificationCode) }
            StbLoginVerifyAccountScreen(
                errorState.value, actionToErrorBlock, stateInfo.value, onActionFunc
            )
        }

        is ForgotPasswordState.ChangePassword -> {
            // Both password fields are emptied together, once per ChangePassword value.
            remember(screenValue) {
                keyboardController.updateFieldData("", KeyboardFieldType.Password)
                keyboardController.updateFieldData("", KeyboardFieldType.ConfirmPassword)
            }
            StbLoginChangePasswordScreen(onActionFunc, errorState.value)
        }

        else -> {}
    }
}
