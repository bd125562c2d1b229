/*
 * Composable body of the PID login screen. When showError is true it shows only the error
 * component with a retry callback. Otherwise it lays out a welcome title, a PID input and a submit
 * button in one column. pidString and pidError are shared state: the layout reads them, and the
 * input handler, the delete action and the focus routine write them. The keyboard controller keeps
 * its own copy of the PID text, which each edit updates. Focus is moved between pidInputRequester
 * and submitButtonRequester whenever keyboard visibility changes.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_ui.compose.stb.StbTextMegaLargeBold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle3Bold
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_ui.compose.stb.LoginInputComponent
import com.tordanor.android.base_ui.compose.stb.StbCommonButton
import com.tordanor.android.base_ui.compose.stb.StbLoginErrorComponentNew
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.thundernettvgo.android.R

/**
 * clickAction receives the PID text and context on submit. showKeyboard is called when the input
 * reports empty data.
 */
class PidLoginContent(
    private val errorState: LoginStateErrorBlock,
    private val tryAgainAction: () -> Unit,
    private val pidInputRequester: FocusRequester,
    private val submitButtonRequester: FocusRequester,
    private val isKeyboardVisible: State<Boolean>,
    private val keyboardController: StbKeyboardController,
    private val checkPidBlackList: (String) -> Unit,
    private val pidString: MutableState<String>,
    private val pidError: MutableState<Boolean>,
    private val showKeyboard: () -> Unit,

    private val clickAction: (String, Context) -> Unit,
    private val context: Context
) : @Composable (Boolean) -> Unit {
    @Composable
    override fun invoke(showError: Boolean) {
        // Fixed PID length of 3. It is the full-length threshold for the blacklist check, for the
        // submit button's enabled state and for the submit action.
        val maxChars = 3
        val keyboardFieldType = KeyboardFieldType.PID
        if (showError) {
            // remember with no keys keeps the first wrapper lambda across recompositions, and that
            // lambda forwards to tryAgainAction.
            StbLoginErrorComponentNew(error = errorState, tryAgain = remember { { tryAgainAction.invoke() } })
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = getAppDimens().value168dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //awaiting a frame gives time to rerender the screen and then to gain focus
                LaunchedEffect(isKeyboardVisible.value) {
                    // The effect restarts on each visibility change, but the routine does nothing
                    // while the keyboard is shown, so focus is placed only once the keyboard has
                    // closed.
                    focusPidFieldAfterFrame(
                        keyboardController = keyboardController,
                        keyboardFieldType = keyboardFieldType,
                        checkPidBlackList = checkPidBlackList,
                        maxChars = maxChars,
                        submitButtonRequester = submitButtonRequester,
                        pidInputRequester = pidInputRequester,
                        isKeyboardVisible = isKeyboardVisible,
                        pidString = pidString,
                        pidError = pidError
                    )
                }

                Spacer(modifier = Modifier.size(getAppDimens().value320dp))
                StbTextMegaLargeBold(
                    text = stringResource(R.string.stb_v3_welcome_text_title, AppConfigProvider.config.appName),
                    color = getStbAppColors().material.onSecondaryContainer
                )
                Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                Row(
                    modifier = Modifier
                        .width(getAppDimens().value744dp)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                }
                Spacer(modifier = Modifier.size(getAppDimens().value72dp))
                // The label uses the same string resource that ShowPidKeyboardAction passes as the
                // keyboard label.
                StbTextTitle3Bold(
                    text = stringResource(R.string.stb_v3_enter_pid_label_text),
                    color = getStbAppColors().material.onSurfaceVariant
                )

                Spacer(modifier = Modifier.size(getAppDimens().value8dp))

                // With nothing typed, the placeholder shows the hint text; otherwise it shows the
                // digits so far, such as "12".
                val pin = pidString.value
                    .ifEmpty { stringResource(R.string.stb_v3_enter_pid_hint_text) }
                // A fresh input handler is built on each recomposition and keeps only references
                // to the shared states. The delete action drops the last character, so "123"
                // becomes "12"; it then syncs the controller and clears the error. dropLast on an
                // empty string leaves it empty.
                LoginInputComponent(
                    isError = pidError.value,
                    placeholder = pin,
                    errorText = stringResource(R.string.error_pid_in_black_list, pidString.value),
                    onDataChanged = PidKeyboardInputHandler(
                        showKeyboard = showKeyboard,
                        keyboardController = keyboardController,
                        keyboardFieldType = keyboardFieldType,
                        maxChars = maxChars,
                        checkPidBlackList = checkPidBlackList,
                        pidString = pidString,
                        pidError = pidError,
                    ),
                    pulseTextFiledAction = {
                        pidString.value = pidString.value.dropLast(1)
                        keyboardController.updateFieldData(pidString.value, keyboardFieldType)
                        pidError.value = false
                    },
                    requester = pidInputRequester
                )

                Spacer(modifier = Modifier.size(getAppDimens().value56dp))
                // The button is enabled only for a full PID with no error, and
                // PidSubmitClickAction still checks the length again before calling clickAction.
                StbCommonButton(
                    text = R.string.stb_v3_submit_btn_text,
                    requester = submitButtonRequester,
                    isEnabled = pidString.value.length == maxChars && !pidError.value,
                    onClickAction = PidSubmitClickAction(maxChars, clickAction, context, pidString)
                )
            }

        }
    }
}
