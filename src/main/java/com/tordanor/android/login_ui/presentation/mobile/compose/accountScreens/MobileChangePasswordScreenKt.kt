/*
 * Shows a form for choosing a new password and confirming it, then sends the new password upward
 * as an update-password action. Both text fields write into remembered state. After each edit, and
 * again on each composition, the code recomputes whether submit is allowed: the new password must
 * match the pattern from getPassMatcher, must not be empty, must equal the confirmation, and the
 * screen must not be locked. The lock flags come from loginErrorType and from the error toast's
 * spam callbacks, while domainState supplies the error block the toast shows. Tablets get a
 * centred column of fixed width and phones get a top-aligned column of full width, and both
 * branches hold the same field logic.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose.accountScreens

import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileErrorToast
import com.tordanor.android.base_ui.compose.mobile.components.MobileLoginTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.base_ui.compose.common.CardKt
import com.tordanor.android.login_ui.presentation.mobile.compose.getPassMatcher
import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_ui.compose.CoilLoader
import com.thundernettvgo.android.R
import kotlinx.coroutines.launch

/**
 * Only clickAction and spamTimeFinishedEvent carry events out of the screen; the other parameters
 * feed the lock flags, the toast or nothing in this body.
 */
@Composable
fun ChangePasswordScreen(
    clickAction: (LoginAction.ForgotPasswordAction) -> Unit,
    domainState: LoginDomainState.ForgotPassword? = null,
    serial: String,
    spamTimeFinishedEvent: () -> Unit,
    code: String?,
    loginErrorType: InternalErrorResult?,
) {
    val context = LocalContext.current
    // Anything DeviceProperties does not report as a phone gets the tablet layout below.
    val isTablet = !DeviceProperties.isPhone(context)

    // Remembered so typed text and cursor position survive recomposition; it starts empty, so
    // submit starts disabled.
    var newPassValue by remember { mutableStateOf(TextFieldValue("")) }
    // True when the pattern rejects the current new password; it is assigned inside a coroutine
    // launched from the edit callback rather than directly in that callback.
    var newPassErrorState by remember { mutableStateOf(false) }
    var confirmPassValue by remember { mutableStateOf(TextFieldValue("")) }
    val passMatcher = getPassMatcher()
    // Submit lock that is set by the no-more-attempts error or by the toast's onSpamStart, and
    // cleared by any other error value or by onSpamFinished.
    var isAlwaysDisableSubmit by remember { mutableStateOf(false) }

    val composableScope = rememberCoroutineScope()
    // The focus requesters are created again on every composition rather than remembered. The new
    // password field's Next action moves focus to the confirmation field.
    val focusRequesterNewPass = FocusRequester()
    val focusRequesterConfirmPass = FocusRequester()
    val localFocus = LocalFocusManager.current

    // Kept as a MutableState object instead of a delegated var because the state itself is passed
    // to the buttons' enabled parameter.
    val isSubmitEnable = remember { mutableStateOf(false) }
    var errorState: LoginStateErrorBlock? by remember { mutableStateOf(null) }
    // The initial value matters only for the first frame, because the assignment below overwrites
    // this flag from isAlwaysDisableSubmit on every composition.
    var isSpamDisabledInputs by remember { mutableStateOf(isAlwaysDisableSubmit) }
    var showError by remember { mutableStateOf(false) }

    // Remembered once, but it reads delegated state, so each call sees current values. While
    // inputs are spam-locked it does nothing, so neither typing nor the toast's own hideToast can
    // dismiss the error during a lock. It runs on every text edit.
    val hideErrorToastLambda: () -> Unit = remember { { if (!isSpamDisabledInputs) showError = false } }

    // inputs stay disabled as long as submitting is blocked
    isSpamDisabledInputs = isAlwaysDisableSubmit
    // For example, new "Abcdef12" accepted by the pattern with confirmation "Abcdef1" gives false;
    // once the confirmation reaches "Abcdef12" it becomes true, unless a lock is active.
    isSubmitEnable.value = !newPassErrorState && newPassValue.text.isNotEmpty()
            && newPassValue.text == confirmPassValue.text
            && !isAlwaysDisableSubmit

    // Runs whenever the error type changes, so a new error type overrides the lock flags. Only
    // the no-more-attempts error keeps submit and inputs locked; any other value, including null,
    // unlocks both.
    LaunchedEffect(loginErrorType) {
        when (loginErrorType) {
            InternalErrorResult.PASSWORD_RESET_NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED -> {
                isAlwaysDisableSubmit = true
                isSpamDisabledInputs = true
            }

            else -> {
                isAlwaysDisableSubmit = false
                isSpamDisabledInputs = false
            }
        }
    }

    // Reruns whenever a different domainState arrives. A null state or a null error block clears
    // errorState and hides the toast, and any non-null block shows it.
    LaunchedEffect(domainState) {
        errorState = domainState?.loginStateErrorBlock
        showError = errorState != null
    }

    // Tablet fields and the tablet button share this fixed width; the phone branch uses
    // fillMaxWidth instead.
    val inputModifier = Modifier.width(getAppDimens().value364dp)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The two branches hold the same validation and submit logic, so a rule changed in one
        // must be changed in the other.
        if (isTablet) {
            Column(
                modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextTitle1B28Bold(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = getAppDimens().value8dp),
                    text = stringResource(R.string.change_password),
                    textAlign = TextAlign.Start,
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                )

                // Keeps the title visually apart from the first field.
                Spacer(modifier = Modifier.size(CardKt.dimens.value24dp))

                MobileLoginTextInputComponent(
                    keyboardType = KeyboardType.Password,
                    textValue = newPassValue,
                    onTextChanged = { newValue ->
                        hideErrorToastLambda()
                        if (newValue.text.length <= 64) {
                            // Edits that would exceed 64 characters are dropped and the previous
                            // text stays. A 70-character paste leaves the field unchanged,
                            // although the submit flag is still recomputed from the old values
                            // below.
                            newPassValue = newValue
                            composableScope.launch {
                                // The whole text must match, because matches() rejects partial
                                // matches.
                                newPassErrorState = !passMatcher.matcher(newValue.text).matches()
                            }
                        }
                        isSubmitEnable.value = !newPassErrorState && newPassValue.text.isNotEmpty()
                                && newPassValue.text == confirmPassValue.text
                                && !isAlwaysDisableSubmit
                    },
                    textLabelId = R.string.stb_v3_password_label_text,
                    iconClick = { newPassValue = TextFieldValue("") },
                    keyboardActions = KeyboardActions(onNext = {
                        focusRequesterConfirmPass.requestFocus()
                    }),
                    focusRequester = focusRequesterNewPass,
                    imeAction = ImeAction.Next,
                    isError = newPassErrorState,
                    errorMessage = if (!passMatcher.matcher(newPassValue.text).matches() && newPassValue.text.length <= 5) {
                        // Chosen only when the pattern rejects the text and it has 5 characters or
                        // fewer.
                        R.string.login_password_is_too_short
                    } else {
                        // Picked when the text has more than 5 characters and the pattern rejects
                        // it, for example "abcdefg". The field shows its error only when
                        // newPassErrorState is true.
                        R.string.login_create_account_password_invalid
                    },
                    modifier = inputModifier,
                    isEnabled = !isSpamDisabledInputs,
                )

                Spacer(modifier = Modifier.size(CardKt.dimens.value16dp))

                // The confirmation field runs no pattern check; it reports an error only when it
                // is not empty and differs from the new password.
                MobileLoginTextInputComponent(
                    keyboardType = KeyboardType.Password,
                    textValue = confirmPassValue,
                    onTextChanged = { newValue ->
                        hideErrorToastLambda()
                        if (newValue.text.length <= 64) confirmPassValue = newValue
                        isSubmitEnable.value = !newPassErrorState && newPassValue.text.isNotEmpty()
                                && newPassValue.text == confirmPassValue.text
                                && !isAlwaysDisableSubmit
                    },
                    textLabelId = R.string.reset_password_hint_confirm_password,
                    iconClick = { },
                    keyboardActions = KeyboardActions(onNext = {
                        localFocus.clearFocus(force = true)
                    }),
                    focusRequester = focusRequesterConfirmPass,
                    imeAction = ImeAction.Next,
                    isError = newPassValue.text != confirmPassValue.text && confirmPassValue.text.isNotEmpty(),
                    errorMessage = R.string.login_reset_password_password_confirm_not_match,
                    modifier = inputModifier,
                    isEnabled = !isSpamDisabledInputs,
                )

                // Larger gap so the submit button stands apart from the inputs.
                Spacer(modifier = Modifier.size(CardKt.dimens.value40dp))

                // Only the new password text goes into the action, and the confirmation is never
                // sent. The button stays disabled until isSubmitEnable is true.
                BaseMobileButton(
                    modifier = inputModifier,
                    text = stringResource(R.string.submit_btn),
                    onClick = {
                        clickAction(
                            LoginAction.ForgotPasswordAction(
                                ForgotPassword.UpdatePasswordAction(newPassValue.text)
                            )
                        )
                    },
                    enabled = isSubmitEnable
                )
            }
        } else {
            // On phones the column has no fillMaxSize, so it takes only the space its content
            // needs, from the top-left of the Box.
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // Top margin, which the tablet branch does not need because it centres its column.
                Spacer(modifier = Modifier.height(CardKt.dimens.value24dp))

                TextTitle1B28Bold(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = getAppDimens().value8dp),
                    text = stringResource(R.string.change_password),
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                )

                Spacer(modifier = Modifier.height(CardKt.dimens.value24dp))

                // Same behaviour as the tablet new password field, at full width.
                MobileLoginTextInputComponent(
                    keyboardType = KeyboardType.Password,
                    textValue = newPassValue,
                    onTextChanged = { newValue ->
                        hideErrorToastLambda()
                        if (newValue.text.length <= 64) {
                            // The 64-character cap applies here as on tablets.
                            newPassValue = newValue
                            composableScope.launch {
                                // Same asynchronous pattern check as the tablet branch.
                                newPassErrorState = !passMatcher.matcher(newValue.text).matches()
                            }
                        }
                        isSubmitEnable.value = !newPassErrorState && newPassValue.text.isNotEmpty()
                                && newPassValue.text == confirmPassValue.text
                                && !isAlwaysDisableSubmit
                    },
                    textLabelId = R.string.stb_v3_password_label_text,
                    iconClick = { newPassValue = TextFieldValue("") },
                    keyboardActions = KeyboardActions(onNext = {
                        focusRequesterConfirmPass.requestFocus()
                    }),
                    focusRequester = focusRequesterNewPass,
                    imeAction = ImeAction.Next,
                    isError = newPassErrorState,
                    errorMessage = if (!passMatcher.matcher(newPassValue.text).matches() && newPassValue.text.length <= 5) {
                        // For example "abc" rejected by the pattern gives the too-short message.
                        R.string.login_password_is_too_short
                    } else {
                        // Used for rejected passwords longer than 5 characters.
                        R.string.login_create_account_password_invalid
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = !isSpamDisabledInputs,
                )

                Spacer(modifier = Modifier.height(CardKt.dimens.value16dp))

                // Same behaviour as the tablet confirmation field, at full width.
                MobileLoginTextInputComponent(
                    keyboardType = KeyboardType.Password,
                    textValue = confirmPassValue,
                    onTextChanged = { newValue ->
                        hideErrorToastLambda()
                        if (newValue.text.length <= 64) confirmPassValue = newValue
                        isSubmitEnable.value = !newPassErrorState && newPassValue.text.isNotEmpty()
                                && newPassValue.text == confirmPassValue.text
                                && !isAlwaysDisableSubmit
                    },
                    textLabelId = R.string.reset_password_hint_confirm_password,
                    iconClick = { },
                    keyboardActions = KeyboardActions(onNext = {
                        localFocus.clearFocus(force = true)
                    }),
                    focusRequester = focusRequesterConfirmPass,
                    imeAction = ImeAction.Next,
                    isError = newPassValue.text != confirmPassValue.text && confirmPassValue.text.isNotEmpty(),
                    errorMessage = R.string.login_reset_password_password_confirm_not_match,
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = !isSpamDisabledInputs,
                )

                // Bigger gap above the button than the tablet's 40dp.
                Spacer(modifier = Modifier.height(CardKt.dimens.value100dp))

                // Full width with a fixed 48dp height; it sends the same action as the tablet
                // button.
                BaseMobileButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(getAppDimens().value48dp),
                    text = stringResource(R.string.submit_btn),
                    onClick = {
                        clickAction(
                            LoginAction.ForgotPasswordAction(
                                ForgotPassword.UpdatePasswordAction(newPassValue.text)
                            )
                        )
                    },
                    enabled = isSubmitEnable
                )
            }
        }

        // Declared after the column inside the Box, so it draws on top of the form. onSpamStart
        // sets both lock flags, which disables the inputs and submit. onSpamFinished clears both
        // flags and then tells the caller through spamTimeFinishedEvent. Because the input flag is
        // copied from isAlwaysDisableSubmit on every composition, the two flags must always be
        // changed together.
        MobileErrorToast(
            showError = showError,
            errorState = errorState,
            onSpamFinished = {
                isSpamDisabledInputs = false
                isAlwaysDisableSubmit = false
                spamTimeFinishedEvent()
            },
            onSpamStart = { isSpamDisabledInputs = true; isAlwaysDisableSubmit = true },
            hideToast = hideErrorToastLambda
        )
    }
}
