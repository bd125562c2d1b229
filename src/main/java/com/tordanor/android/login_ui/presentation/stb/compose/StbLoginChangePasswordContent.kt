/*
 * Renders one swappable piece of a password-change login screen driven by a remote: when called
 * with true it shows an error panel, and with false it shows a form with two masked password
 * fields and a submit button. The caller owns every piece of state: both password strings, both
 * error flags and whether submit is enabled. The form appends each character the input components
 * report, copies the new text into the keyboard controller, and reruns checkSubmitEnabled. When
 * the keyboard hides, the text is read back from the controller and focus moves to the first field
 * that still needs input, or to submit. Submit and the countdown retry both send an
 * UpdatePasswordAction with the new password; Back sends BackAction.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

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
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.android.awaitFrame

import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.LoginInputComponent
import com.tordanor.android.base_ui.compose.stb.StbCommonButton
import com.tordanor.android.base_ui.compose.stb.StbLoginErrorComponentNew
import com.tordanor.android.base_ui.compose.stb.StbLoginErrorComponentWithTimer
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle3Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.thundernettvgo.android.R

/**
 * Returns the lambda built by movableContentOf rather than drawing anything itself; the caller
 * invokes it with a Boolean, where true picks the error panel and false the password form.
 */
@Composable
fun stbLoginChangePasswordContent(
    errorState: LoginStateErrorBlock?,
    onActionFunc: (LoginAction) -> Unit,
    tryAgainAction: () -> Unit,
    newPasswordInputRequester: FocusRequester,
    confirmPasswordInputRequester: FocusRequester,
    submitButtonRequester: FocusRequester,
    isKeyboardVisible: State<Boolean>,
    keyboardController: StbKeyboardController,
    checkSubmitEnabled: () -> Unit,
    newPasswordString: MutableState<String>,
    confirmPasswordString: MutableState<String>,
    newPasswordErrorState: MutableState<Boolean>,
    confirmPasswordErrorState: MutableState<Boolean>,
    isSubmitEnable: MutableState<Boolean>,
    onNewPasswordFieldClick: (Boolean) -> Unit,
    onConfirmPasswordFieldClick: (Boolean) -> Unit,
) = movableContentOf { itemCount: Boolean ->

    if (itemCount) {
        // Kept outside the block-time branch so it survives recompositions; it stays false until
        // the countdown timer is started.
        val showCountDown: MutableState<Boolean> = remember {
            mutableStateOf<Boolean>(false)
        }
        // Is non-null only when the error carries a spam block time; a null errorState also lands
        // in the plain error panel below.
        val blockTime = errorState?.spamBlockTime

        if (blockTime != null) {
            // Turns seconds into milliseconds, e.g. 30 becomes 30000; as a plain local it is
            // rebuilt on each recomposition, so the resets to 0 below change only the copy the
            // current lambdas captured.
            var blockTimeInMls: Long = blockTime * 1000
            // Remembered so the countdown component and the effect below drive the same timer
            // instance across recompositions.
            val timer = remember {
                mutableStateOf(
                    AppCountDownTimer()
                )
            }
            // Passed to the countdown component: true starts the shared timer, and false does
            // nothing.
            val countService: (Boolean) -> Unit = remember {
                { isStart: Boolean ->
                    if (isStart) {
                        timer.value.startTimer()
                    }
                }
            }
            // Gets showCountDown so the countdown appears only after the effect has set up and
            // started the timer.
            StbLoginErrorComponentWithTimer(
                showCountDownValue = showCountDown.value,
                error = errorState,
                countDownTimerFinishedAction = {
                    blockTimeInMls = 0
                    tryAgainAction()
                },
                countDownTimerMilis = blockTimeInMls,
                countDownTimerService = countService,
                retryDependency = remember(onActionFunc) {
                    {
                        // Reads newPasswordString.value when invoked, so the retry resends the
                        // latest typed password and not the value from first composition.
                        onActionFunc(LoginAction.ForgotPasswordAction(ForgotPassword.UpdatePasswordAction(newPasswordString.value)))
                    }
                }
            )
            // Keyed on the block time, so setupTimer and startTimer run once per new block time
            // rather than on every recomposition.
            LaunchedEffect(blockTime) {
                // A zero or negative block time skips the timer, so showCountDown stays false and
                // no countdown is shown.
                if (blockTimeInMls > 0) {
                    // Ticks every 500 ms; at the end of the block time the countdown hides.
                    timer.value.setupTimer(blockTimeInMls, 500) {
                        blockTimeInMls = 0
                        showCountDown.value = false
                    }
                    // Set only after setupTimer, so the countdown becomes visible once the timer
                    // has a duration and a finish callback.
                    showCountDown.value = true
                    timer.value.startTimer()
                } else {
                    blockTimeInMls = 0
                }
            }
        } else {
            // Without a block time, a plain error panel with a retry; the unkeyed remember keeps
            // the tryAgainAction from the first composition.
            StbLoginErrorComponentNew(
                error = errorState,
                tryAgain = remember {
                    {
                        tryAgainAction()
                    }
                }
            )
        }
    } else {
        // The form; the padding indents every row by the same start offset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .remoteInputHandler(
                    onBackClick = remember(onActionFunc) {
                        {
                            // Keyed on onActionFunc so a new callback from the caller replaces the
                            // remembered one.
                            onActionFunc(LoginAction.BackAction)
                        }
                    }
                )
                .padding(
                    start = getAppDimens().value168dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Once the keyboard hides, sync the typed values and focus the first field that still needs input
            LaunchedEffect(isKeyboardVisible.value) {
                // The effect reruns on every show and hide, but only the hide does work; it also
                // runs on first composition if the keyboard starts hidden.
                if (!isKeyboardVisible.value) {
                    // The keyboard controller holds the text typed on the keyboard, so it
                    // overwrites the local strings here.
                    newPasswordString.value = keyboardController.getDataByFieldType(KeyboardFieldType.Password)
                    confirmPasswordString.value = keyboardController.getDataByFieldType(KeyboardFieldType.ConfirmPassword)

                    // Must run before isSubmitEnable is read below, so the focus choice sees the
                    // freshly synced values.
                    checkSubmitEnabled()

                    // Example: new password "abc" with no error and an empty confirm field sends
                    // focus to the confirm field; both valid but submit disabled leaves focus
                    // where it is.
                    if (newPasswordString.value.isNotEmpty() && !newPasswordErrorState.value) {
                        if (confirmPasswordString.value.isNotEmpty() && !confirmPasswordErrorState.value) {
                            if (isSubmitEnable.value) {
                                // Suspends until the next frame before the focus requester is
                                // used.
                                awaitFrame()
                                submitButtonRequester.saveRequest()
                            }
                        } else {
                            awaitFrame()
                            confirmPasswordInputRequester.saveRequest()
                        }
                    } else {
                        awaitFrame()
                        newPasswordInputRequester.saveRequest()
                    }
                }
            }

            Spacer(modifier = Modifier.size(getAppDimens().value48dp))
            StbTextTitle0_1Bold(
                text = stringResource(R.string.stb_v3_change_password_text)
            )

            Spacer(modifier = Modifier.size(getAppDimens().value48dp))
            StbTextTitle3Bold(
                text = stringResource(R.string.stb_v3_new_password_label_text),
                color = getStbAppColors().material.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.size(getAppDimens().value8dp))
            val newPasswordDescription = newPasswordString.value
            // An empty value shows the hint text in the field instead; a typed password shows as dots.
            val newPasswordDescriptionString = if (newPasswordDescription.isEmpty()) stringResource(id = R.string.stb_v3_password_hint_text) else "•".repeat(newPasswordDescription.length)
            LoginInputComponent(
                errorText = stringResource(R.string.login_create_account_password_invalid),
                isError = newPasswordErrorState.value,
                placeholder = newPasswordDescriptionString,
                onDataChanged = { keyValue ->
                    if (!keyValue.isNullOrEmpty()) {
                        // Each non-empty key is appended, e.g. "ab" plus "c" gives "abc", then the
                        // controller receives the same text so both stay equal.
                        newPasswordString.value = "${newPasswordString.value}${keyValue}"
                        keyboardController.updateFieldData(newPasswordString.value, KeyboardFieldType.Password)
                        checkSubmitEnabled()
                    } else {
                        // A null or empty key instead calls the click handler with false.
                        onNewPasswordFieldClick.invoke(false)
                    }
                },
                pulseTextFiledAction = remember {
                    {
                        // The pulse action calls the same handler with true, the opposite flag
                        // from the empty-key path above.
                        onNewPasswordFieldClick(true)
                    }
                },
                requester = newPasswordInputRequester
            )

            Spacer(modifier = Modifier.size(getAppDimens().value24dp))
            StbTextTitle3Bold(
                text = stringResource(R.string.stb_v3_password_confirm_label_text),
                color = getStbAppColors().material.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.size(getAppDimens().value8dp))
            val confirmPasswordDescription = confirmPasswordString.value
            // Same masking as the new password field: hint text when empty, otherwise one dot per
            // character.
            val confirmPasswordDescriptionString = if (confirmPasswordDescription.isEmpty()) stringResource(id = R.string.stb_v3_password_hint_text) else "•".repeat(confirmPasswordDescription.length)

            // The mismatch error text shows when the caller sets confirmPasswordErrorState;
            // nothing in this form compares the two strings itself.
            LoginInputComponent(
                isError = confirmPasswordErrorState.value,
                errorText = stringResource(R.string.login_reset_password_password_confirm_not_match),
                placeholder = confirmPasswordDescriptionString,
                onDataChanged = { keyValue ->
                    if (!keyValue.isNullOrEmpty()) {
                        // Same append-then-mirror order as the new password field, under the
                        // ConfirmPassword key.
                        confirmPasswordString.value = "${confirmPasswordString.value}${keyValue}"
                        keyboardController.updateFieldData(confirmPasswordString.value, KeyboardFieldType.ConfirmPassword)
                        checkSubmitEnabled()
                    } else {
                        onConfirmPasswordFieldClick.invoke(false)
                    }
                },
                pulseTextFiledAction = remember {
                    {
                        onConfirmPasswordFieldClick(true)
                    }
                },
                requester = confirmPasswordInputRequester
            )
            Spacer(modifier = Modifier.size(getAppDimens().value56dp))
            // Only the new password is sent on click; the confirm value is used only through the
            // caller's checks.
            StbCommonButton(
                isEnabled = isSubmitEnable.value,
                text = R.string.stb_v3_submit_btn_text,
                requester = submitButtonRequester,
                onClickAction = remember(onActionFunc) {
                    {
                        onActionFunc(LoginAction.ForgotPasswordAction(ForgotPassword.UpdatePasswordAction(newPasswordString.value)))
                    }
                }
            )
        }
    }
}

/** Back on the remote, while the focus is inside, runs [onBackClick]. */
internal fun Modifier.remoteInputHandler(onBackClick: () -> Unit): Modifier = onKeyEvent { event ->
    (event.type == KeyEventType.KeyUp && event.key == Key.Back).also { if (it) onBackClick() }
}
