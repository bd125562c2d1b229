/*
 * Draws the mobile password-reset code step: a title, a hint naming the email, a numeric code
 * field, a countdown or a resend link, a confirm button, an optional sign-in link and an error
 * toast. The typed code, the submit flag and the error flag live in local remembered state, shared
 * by the field callbacks, the keyboard's Done action and the button. The countdown is derived from
 * spamTimeStart and remainsSeconds and ticks down in a LaunchedEffect. Every user choice leaves
 * through clickAction as a LoginAction, except the sign-in link, which calls verifyClick.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose.accountScreens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.entity.RegisterData
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileErrorToast
import com.tordanor.android.base_ui.compose.mobile.components.MobileLoginTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold
import kotlinx.coroutines.delay

/**
 * The code step of the password reset: the code sent to [email] is typed and confirmed; a new code may be asked once
 * the wait that began at [spamTimeStart] ([remainsSeconds] ms long, as the use case gives it) is over; [verifyClick] goes back to the sign-in form.
 */
@Composable
fun VerifyAccountScreen(
    forgotPassword: LoginDomainState.ForgotPassword?,
    clickAction: (LoginAction) -> Unit,
    verifyClick: () -> Unit,
    result: InternalErrorResult?,
    showBackToChange: Boolean,
    registerData: RegisterData?,
    email: String,
    spamTimeStart: Long,
    remainsSeconds: Long?,
) {
    // System back is routed into the login flow as BackAction rather than leaving the screen
    // directly.
    BackHandler { clickAction(LoginAction.BackAction) }
    var code by remember { mutableStateOf(TextFieldValue("")) }
    // Kept as a MutableState because BaseMobileButton takes the state itself as enabled, and
    // confirm reads the same flag, so Done on the keyboard is gated exactly like the button.
    val submitEnabled = remember { mutableStateOf(false) }
    // Keyed on the error block, so each new non-null block starts shown again after typing hid an
    // earlier one; an equal block keeps the current value.
    var showError by remember(forgotPassword?.loginStateErrorBlock) { mutableStateOf(forgotPassword?.loginStateErrorBlock != null) }
    val secondsLeft = remember(spamTimeStart, remainsSeconds) {
        // Whole seconds left of the wait: remainsSeconds 60000 with spamTimeStart 15000 ms ago
        // gives 45; 59999 ms left truncates to 59; a null remainsSeconds goes negative and is
        // clamped to 0, so the resend link shows at once.
        mutableLongStateOf((((remainsSeconds ?: 0L) - (System.currentTimeMillis() - spamTimeStart)) / 1000).coerceAtLeast(0L))
    }
    // Uses the same keys as the remembered count, so a new wait recomputes the start value and
    // restarts this loop, which takes one second off per tick and stops at zero.
    LaunchedEffect(spamTimeStart, remainsSeconds) {
        while (secondsLeft.longValue > 0) {
            delay(1000L)
            secondsLeft.longValue--
        }
    }
    // Sends nothing while submit is disabled; otherwise reads the code at call time and sends it
    // in ConfirmVerifyCodeAction.
    val confirm = { if (submitEnabled.value) clickAction(LoginAction.ForgotPasswordAction(ForgotPassword.ConfirmVerifyCodeAction(code.text))) }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        TextTitle1B28Bold(text = stringResource(R.string.stb_v3_verify_account_text), color = getMobileAppColors().dynamicColors.onDynamicColors.color)
        TextBodyB1Size14(text = stringResource(R.string.reset_password_verify_hint, email), color = getMobileAppColors().dynamicColors.onDynamicColors.color2)
        // Typing stores the text, enables submit only for non-empty text and hides the error; the
        // clear icon empties the field and disables submit; the field is marked as an error only
        // while result is non-null and showError is still true.
        MobileLoginTextInputComponent(
            keyboardType = KeyboardType.Number,
            textValue = code,
            onTextChanged = {
                code = it
                submitEnabled.value = it.text.isNotEmpty()
                showError = false
            },
            textLabelId = R.string.login_create_account_verify_code,
            iconClick = {
                code = TextFieldValue("")
                submitEnabled.value = false
            },
            keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = { confirm() }),
            isError = result != null && showError,
            modifier = Modifier.fillMaxWidth(),
        )
        // While seconds remain, the timer message shows them; at zero it is replaced by the link
        // that sends RetrieveVerifyCodeAction.
        if (secondsLeft.longValue > 0) {
            TextBodyB1Size14(text = stringResource(R.string.stb_login_verify_account_request_code_timer_message, secondsLeft.longValue.toString()))
        } else {
            TextLabel1B16Bold(
                modifier = Modifier.noRippleClickable { clickAction(LoginAction.ForgotPasswordAction(ForgotPassword.RetrieveVerifyCodeAction)) },
                text = stringResource(R.string.mobile_v3_login_resend_code),
                color = getMobileAppColors().accentColors.tertiaryColors.default_,
            )
        }
        BaseMobileButton(
            modifier = Modifier.fillMaxWidth().height(getAppDimens().value48dp),
            text = stringResource(R.string.mobile_v3_verify_and_continue_text),
            enabled = submitEnabled,
            onClick = confirm,
        )
        // The sign-in link appears only when the caller asks for it.
        if (showBackToChange) {
            TextLabel1B16Bold(modifier = Modifier.noRippleClickable(verifyClick), text = stringResource(R.string.sign_in))
        }
    }
    // Sits outside the Column; hiding the toast also clears the field's error mark, because both
    // read showError.
    MobileErrorToast(showError = showError, errorState = forgotPassword?.loginStateErrorBlock, hideToast = { showError = false })
}
