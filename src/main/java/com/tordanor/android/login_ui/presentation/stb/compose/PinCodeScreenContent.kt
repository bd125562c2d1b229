/*
 * Renders the set-top-box PIN sign-in step, or an error block in its place when the caller asks
 * for one. The PIN text lives in a caller-owned MutableState and is mirrored into the shared
 * StbKeyboardController under the PinCode field type. Typed digits are appended and pushed to the
 * controller, and when the on-screen keyboard hides, the value is read back from the controller.
 * Focus then moves to the submit button if a PIN exists, or back to the input if not. The sign-in
 * button hands the current PIN and the stored Context to clickAction.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource

import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle3Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens


import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_ui.compose.stb.LoginInputComponent
import com.tordanor.android.base_ui.compose.stb.StbCommonButton
import com.tordanor.android.base_ui.compose.stb.StbLoginErrorComponentNew
import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.thundernettvgo.android.R

import kotlinx.coroutines.android.awaitFrame

/**
 * Holds every callback, focus requester and piece of state the screen needs, so invoke takes only
 * the error flag. pinCodeString and isKeyboardVisible are owned by the caller, so their values
 * outlive this instance.
 */
class PinCodeScreenContent(
    private val errorState: LoginStateErrorBlock?,
    private val tryAgainAction: () -> Unit,
    private val pinCodeInputRequester: FocusRequester,
    private val submitButtonRequester: FocusRequester,
    private val isKeyboardVisible: State<Boolean>,
    private val keyboardController: StbKeyboardController,
    private val pinCodeString: MutableState<String>,
    private val showKeyboard: () -> Unit,
    private val clickAction: (String?, Context) -> Unit,
    private val context: Context
) {

    @Composable
    operator fun invoke(showError: Boolean) {

        if (showError) {
            // The callback is wrapped in a remembered lambda so the error component gets the same
            // instance on each recomposition.
            StbLoginErrorComponentNew(errorState, remember { { tryAgainAction.invoke() } })
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = getAppDimens().value168dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                val fieldType = KeyboardFieldType.PinCode
                // Once the keyboard hides, take the entered pin and move focus on the next frame
                LaunchedEffect(key1 = isKeyboardVisible.value) {
                    if (!isKeyboardVisible.value) {
                        // The controller holds what was typed on the keyboard, so its PinCode
                        // entry overwrites the local state here.
                        pinCodeString.value = keyboardController.getDataByFieldType(fieldType)
                        if (pinCodeString.value.isNotEmpty()) {
                            // awaitFrame defers the focus request to the next frame, after the
                            // recomposition started by the new value.
                            awaitFrame()
                            submitButtonRequester.saveRequest()
                        } else {
                            awaitFrame()
                            pinCodeInputRequester.saveRequest()
                        }
                    }
                }

                StbTextTitle0_1Bold(
                    text = stringResource(id = R.string.stb_v3_sign_in_text),
                    modifier = Modifier
                        .padding(bottom = getAppDimens().value223dp),
                )

                StbTextTitle3Bold(
                    text = stringResource(id = R.string.stb_login_hint_pin_code),
                    color = getStbAppColors().material.onSurfaceVariant,
                    modifier = Modifier.padding(bottom = getAppDimens().value48dp)
                )

                Spacer(modifier = Modifier.size(getAppDimens().value8dp))

                // Once digits exist, the placeholder shows them in place of the hint; for example,
                // after typing 1 and 2 it reads "12".
                val message = pinCodeString.value

                // A null or empty digit opens the keyboard instead of editing. Any other digit is
                // appended, so "12" plus "3" gives "123", and the whole string is pushed to the
                // controller so the read when the keyboard hides returns the same value. The clear
                // action empties both copies together.
                LoginInputComponent(
                    errorText = stringResource(id = R.string.mobile_player_lock_view_invalid_pin_please_try_again),
                    placeholder = if (message.isEmpty())
                        stringResource(id = R.string.enter_pin_code) else message,
                    onDataChanged = { digit ->
                        if (digit.isNullOrEmpty()) showKeyboard.invoke()
                        else pinCodeString.value += digit
                        keyboardController.updateFieldData(pinCodeString.value, fieldType)
                    },
                    pulseTextFiledAction = {
                        pinCodeString.value = ""
                        keyboardController.updateFieldData("", fieldType)
                    },
                    requester = pinCodeInputRequester,
                )

                Spacer(modifier = Modifier.size(getAppDimens().value56dp))

                // Enabled only while a PIN exists; the click reads pinCodeString when it happens,
                // not when the button was composed.
                StbCommonButton(
                    text = R.string.stb_v3_sign_in_text,
                    isEnabled = pinCodeString.value.isNotEmpty(),
                    requester = submitButtonRequester,
                    onClickAction = { clickAction.invoke(pinCodeString.value, context) }
                )
            }
        }
    }
}
