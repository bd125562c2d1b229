/*
 * Shows the reset-password form: a title, a hint, one email field and a submit button, with a
 * larger centered layout on tablets and a full-width layout on phones. Typing updates local state
 * that validates the email against a regex and decides whether submit is enabled. Submitting, by
 * the button or the keyboard's Done key, sends the email to the caller through clickAction. Error
 * blocks from the domain state and two rate-limit results lock the inputs, and the overlaid error
 * toast's callbacks release that lock.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose.accountScreens

import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B32Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B14Regular
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B16Regular
import com.tordanor.android.base_ui.compose.common.CardKt.dimens
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileErrorToast
import com.tordanor.android.base_ui.compose.mobile.components.MobileLoginTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.mobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.appDimens
import androidx.activity.compose.BackHandler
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.login_ui.presentation.mobile.compose.dynamicOrientationValue
import com.thundernettvgo.android.R
import kotlinx.coroutines.launch
import java.util.regex.Pattern

@Composable
fun ResetPasswordScreen(
    domainState: LoginDomainState.ForgotPassword?,
    clickAction: (LoginAction) -> Unit,
    result: InternalErrorResult?,
    spamTimeFinishedEvent: () -> Unit
) {
    // Routes the system back gesture to the caller as BackAction instead of letting the default
    // back handling run.
    BackHandler {
        clickAction(LoginAction.BackAction)
    }
    // Drives the toast's visibility. It is set from the domain error block and cleared by
    // hideErrorToastLambda.
    var showError by remember { mutableStateOf(false) }
    // Set and cleared together with isAlwaysDisableSubmit in every place shown. This flag also
    // disables the email field and keeps the toast from being hidden.
    var isSpamDisabledInputs by remember { mutableStateOf(false) }

    // Remembered once, but it reads the delegated state on each call, so it sees the current
    // flags. While inputs are locked, typing and the toast's hide callback leave the toast
    // showing.
    val hideErrorToastLambda = remember {
        {
            if (!isSpamDisabledInputs) {
                showError = false
            }
        }
    }
    // Local copy of the domain error block that is handed to the toast.
    var errorState by remember { mutableStateOf<LoginStateErrorBlock?>(null) }

    // Keyed on the domain's error block, so the effect reruns and copies it in here whenever that
    // block changes; the toast shows whenever a block is present.
    LaunchedEffect(domainState?.loginStateErrorBlock) {
        errorState = domainState?.loginStateErrorBlock
        showError = domainState?.loginStateErrorBlock != null
    }

    // DeviceProperties.isPhone comes from Play Services. Any device it does not report as a phone
    // gets the tablet layout.
    val isTablet = !DeviceProperties.isPhone(LocalContext.current)

    var emailValue by remember { mutableStateOf(TextFieldValue("")) }
    var emailErrorState by remember { mutableStateOf(false) }

    val emailMatcher = Pattern.compile(".+@.+\\..+$")

    // Blocks submit while a rate limit is in force. It feeds both layouts' enable checks.
    var isAlwaysDisableSubmit by remember { mutableStateOf(false) }
    val composableScope = rememberCoroutineScope()

    val focusRequester = FocusRequester()
    val resetPasswordSpamBlockErrorBlockTimer by remember { mutableStateOf(AppCountDownTimer()) }

    System.currentTimeMillis()
    val size = domainState?.loginStateErrorBlock?.spamBlockTime ?: 60_000L
    System.currentTimeMillis()

    // Runs during composition. Whenever the caller passes either rate-limit result, both lock
    // flags are raised, which disables the field and the tablet submit check.
    if ((result == InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_API_ARE_ALLOWED) ||
        (result == InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_EMAIL_ARE_ALLOWED)
    ) {
        isAlwaysDisableSubmit = true
        isSpamDisabledInputs = true
    }

    // Starts false, so the button stays off until an edit produces a valid address. It is
    // recomputed only in the text and clear-icon handlers.
    val isSubmitEnable = remember { mutableStateOf(false) }
    // Height of the tablet's top spacer. It starts at 0dp.
    val resetFocusableElement = remember {
        mutableStateOf(Dp(0f))
    }
    // One fixed width shared by the tablet title, hint, field and button, so they line up in the
    // centered column.
    val widthModifier = Modifier.width(appDimens.value364dp)
    Box {
        if (isTablet) {

            // An orientation value of 1 gives a 336dp top gap and 2 gives 75dp. Any other value
            // keeps the previous height, which is 0dp on the first composition.
            when (dynamicOrientationValue()) {
                1 -> {
                    resetFocusableElement.value = appDimens.value336dp
                }

                2 -> {
                    resetFocusableElement.value = appDimens.value75dp
                }

                else -> {
                }
            }

            // Fills the screen and centers its children horizontally, so the fixed-width elements
            // sit in the middle.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Pushes the form down by the orientation-dependent gap chosen above.
                Spacer(modifier = Modifier.height(resetFocusableElement.value))
                TextTitle1B32Bold(
                    modifier = Modifier
                        .padding(top = appDimens.value8dp, bottom = appDimens.value8dp)
                        .then(widthModifier),
                    text = stringResource(id = R.string.reset_password),
                    color = mobileAppColors.dynamicColors.onDynamicColors.color
                )
                Spacer(modifier = Modifier.height(dimens.value8dp))
                TextTitle1B16Regular(
                    text = stringResource(id = R.string.reset_password_hint),
                    color = mobileAppColors.dynamicColors.onDynamicColors.color2,
                    modifier = Modifier
                        .padding(bottom = appDimens.value4dp)
                        .then(widthModifier)
                )
                Spacer(modifier = Modifier.size(dimens.value24dp))

                // Tablet email field. It is disabled while isSpamDisabledInputs is set.
                MobileLoginTextInputComponent(
                    keyboardType = KeyboardType.Email,
                    textValue = emailValue,
                    onTextChanged = { newValue ->
                        hideErrorToastLambda()
                        // Input is capped at 80 characters
                        if (newValue.text.length <= 80) {
                            // Only edits of up to 80 characters are stored. A longer paste is
                            // dropped, and the field keeps its previous text.
                            emailValue = newValue
                            // The error flag is set from a coroutine on the screen's scope rather
                            // than directly in the handler. It validates the new text, not
                            // emailValue.
                            composableScope.launch {
                                emailErrorState = !emailMatcher.matcher(newValue.text).matches()
                            }
                        }
                        isSubmitEnable.value = emailMatcher.matcher(emailValue.text).matches() &&
                            emailValue.text.isNotEmpty() &&
                            !isAlwaysDisableSubmit &&
                            !isSpamDisabledInputs
                    },
                    textLabelId = R.string.login_create_account_email,
                    iconClick = {
                        emailErrorState = false
                        emailValue = TextFieldValue("")
                        isSubmitEnable.value = false
                    },
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (isSubmitEnable.value) {
                                // Only the email is used for a reset request, so password and username
                                // are sent empty.
                                clickAction(
                                    LoginAction.ForgotPasswordAction(
                                        ForgotPassword.SendAccountDataAction(
                                            Subscriber(email = emailValue.text, password = "", username = "")
                                        )
                                    )
                                )
                            }
                        }
                    ),
                    focusRequester = focusRequester,
                    imeAction = ImeAction.Done,
                    isError = emailErrorState,
                    errorMessage = R.string.login_create_account_email_invalid,
                    modifier = widthModifier,
                    isEnabled = !isSpamDisabledInputs
                )

                // The submit check above reads emailValue after the length gate, so a rejected
                // 81-character edit leaves the button state based on the kept text.
                Spacer(modifier = Modifier.height(dimens.value40dp))
                // The button receives the State object itself. onClick checks isSubmitEnable again
                // before sending, the same as the Done key.
                BaseMobileButton(
                    modifier = widthModifier.height(appDimens.value48dp),
                    text = stringResource(id = R.string.mobile_v3_verify_and_continue_text),
                    onClick = {
                        if (isSubmitEnable.value) {
                            // Same request as the Done handler above. The two need to stay
                            // identical.
                            clickAction(
                                LoginAction.ForgotPasswordAction(
                                    ForgotPassword.SendAccountDataAction(
                                        Subscriber(email = emailValue.text, password = "", username = "")
                                    )
                                )
                            )
                        }
                    },
                    enabled = isSubmitEnable
                )
            }
        } else {
            // Phone layout: a start-aligned column whose elements each fill the available width
            // instead of using widthModifier.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Uses smaller title and hint styles than the tablet branch: 28 and 14 instead of
                // 32 and 16.
                TextTitle1B28Bold(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = appDimens.value8dp, bottom = appDimens.value8dp),
                    text = stringResource(id = R.string.reset_password),
                    color = mobileAppColors.dynamicColors.onDynamicColors.color
                )
                Spacer(modifier = Modifier.height(dimens.value8dp))
                TextTitle1B14Regular(
                    text = stringResource(id = R.string.reset_password_hint),
                    color = mobileAppColors.dynamicColors.onDynamicColors.color2,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = appDimens.value4dp)
                )
                Spacer(modifier = Modifier.size(dimens.value24dp))

                // Phone email field. Its length cap and validation match the tablet field.
                MobileLoginTextInputComponent(
                    keyboardType = KeyboardType.Email,
                    textValue = emailValue,
                    onTextChanged = { newValue ->
                        hideErrorToastLambda()
                        // Input is capped at 80 characters
                        if (newValue.text.length <= 80) {
                            // Same 80-character gate as the tablet handler. The phone enable check
                            // below reads only isAlwaysDisableSubmit, not isSpamDisabledInputs.
                            emailValue = newValue
                            composableScope.launch {
                                emailErrorState = !emailMatcher.matcher(newValue.text).matches()
                            }
                        }
                        isSubmitEnable.value = emailMatcher.matcher(emailValue.text).matches() &&
                            emailValue.text.isNotEmpty() &&
                            !isAlwaysDisableSubmit
                    },
                    textLabelId = R.string.login_create_account_email,
                    iconClick = {
                        emailErrorState = false
                        emailValue = TextFieldValue("")
                        isSubmitEnable.value = false
                    },
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (isSubmitEnable.value) {
                                // The empty password and username follow the same rule as the
                                // tablet Done handler.
                                clickAction(
                                    LoginAction.ForgotPasswordAction(
                                        ForgotPassword.SendAccountDataAction(
                                            Subscriber(email = emailValue.text, password = "", username = "")
                                        )
                                    )
                                )
                            }
                        }
                    ),
                    focusRequester = focusRequester,
                    imeAction = ImeAction.Done,
                    isError = emailErrorState,
                    errorMessage = R.string.login_create_account_email_invalid,
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = !isSpamDisabledInputs
                )

                // The gap above the button is 160dp on phones, compared with 40dp on tablets.
                Spacer(modifier = Modifier.height(dimens.value160dp))
                BaseMobileButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(appDimens.value48dp),
                    text = stringResource(id = R.string.mobile_v3_verify_and_continue_text),
                    onClick = {
                        if (isSubmitEnable.value) {
                            // Same request as the phone Done handler, sent only when
                            // isSubmitEnable is true.
                            clickAction(
                                LoginAction.ForgotPasswordAction(
                                    ForgotPassword.SendAccountDataAction(
                                        Subscriber(email = emailValue.text, password = "", username = "")
                                    )
                                )
                            )
                        }
                    },
                    enabled = isSubmitEnable
                )
            }
        }
        // Declared last inside the Box, so it draws over whichever layout is shown. onSpamStart
        // raises both lock flags. onSpamFinished first notifies the caller through
        // spamTimeFinishedEvent and then clears both flags, which re-enables the field.
        MobileErrorToast(
            showError = showError,
            errorState = errorState,
            onSpamFinished = {
                spamTimeFinishedEvent()
                isAlwaysDisableSubmit = false
                isSpamDisabledInputs = false
            },
            onSpamStart = {
                isAlwaysDisableSubmit = true
                isSpamDisabledInputs = true
            },
            hideToast = hideErrorToastLambda,
        )
    }
}
