/*
 * Renders the phone-number login screen: a phone input, a submit button and, for some domain
 * states, a sign-up link. The caller's error result, lockout timeout and domain state drive local
 * remembered flags that lock the input and gate the button. Both the button and the keyboard's
 * send action dispatch the same phone-login action with the current text and domainState. Error
 * flags are cleared through hideErrorToastLambda once the user edits the field.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1S14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B14Regular
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileLoginTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.mobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.appDimens
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.thundernettvgo.android.R
import kotlin.reflect.KFunction1

@Composable
fun MobileLoginByPhoneScreen(
    result: InternalErrorResult?,
    block: LoginStateErrorBlock?,
    signUpWithRedirectLink: () -> Unit,
    action: KFunction1<LoginAction, Unit>,
    phoneNumber: String?,
    timeoutMillis: Long,
    timeoutOffset: Long?,
    domainState: LoginDomainState,
    hideErrorToastLambda: () -> Unit,
) {
    // Shared by the input and the button so both have the same width: a fixed 364dp column on
    // tablets, full width otherwise.
    val modifier = if (isTablet()) Modifier.width(appDimens.value364dp) else Modifier.fillMaxWidth(1f)

    Column(
        modifier = Modifier.fillMaxSize(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Remembered without a key, so phoneNumber only seeds the field on first composition; if
        // it is null the field starts as "+".
        val phoneNumberValue = remember { mutableStateOf(TextFieldValue(phoneNumber ?: "+")) }
        // Recomputed only on recomposition. For example, with timeoutMillis 60,000, timeoutOffset
        // 1,000,000 and a current time of 1,030,000, timeLeft is 30,000 and the button stays
        // disabled. A null offset counts as 0.
        val timeLeft = timeoutMillis + (timeoutOffset ?: 0L) - System.currentTimeMillis()

        val isButtonEnabled = remember { mutableStateOf(true) }
        val isLocked = remember { mutableStateOf(false) }
        val isResendAllowed = remember { mutableStateOf(false) }
        val isServerError = remember { mutableStateOf(false) }
        // Re-evaluated on every recomposition. UNKNOWN locks the input, and the three rate-limit
        // results also set isServerError. Any other result, including null, unlocks the input.
        when (result) {
            InternalErrorResult.UNKNOWN -> {
                isButtonEnabled.value = false
                isLocked.value = true
            }
            InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED,
            InternalErrorResult.TOO_MANY_NEW_SMS_CODE_REQUESTS,
            InternalErrorResult.TOO_MANY_REQUEST -> {
                isServerError.value = true
                isButtonEnabled.value = false
                isLocked.value = true
            }
            else -> {
                isButtonEnabled.value = true
                isLocked.value = false
            }
        }
        // This is the value the button receives. For example, "+1234" (length 5) passes the length
        // test and "+123" does not. isResendAllowed is set only by an edit, so a prefilled number
        // keeps the button disabled until the user types.
        isButtonEnabled.value =
            timeLeft <= 0 && isResendAllowed.value && phoneNumberValue.value.annotatedString.text.length > 4
        // Keyed on block, so it resets to true whenever a new non-null block arrives and to false
        // when block becomes null.
        val isError = remember(block) { mutableStateOf(block != null) }
        val showError = remember { mutableStateOf(false) }
        val controller = LocalSoftwareKeyboardController.current
        // Keyed on Unit, so it runs once when the screen enters composition. When no error is
        // present at that point, it hides the keyboard and dismisses any error toast.
        LaunchedEffect(Unit) {
            showError.value = isError.value
            if (!showError.value) {
                controller?.hide()
                hideErrorToastLambda.invoke()
            }
        }
        // The keyboard's send action builds the same action as the submit button from the field's
        // current text and domainState.
        val actions = KeyboardActions(
            onSend = {
                action.invoke(
                    LoginAction.InitLoginViaPhoneNumberAction(phoneNumberValue.value.annotatedString.text, domainState)
                )
            },
        )

        MobileLoginTextInputComponent(
            textValue = phoneNumberValue.value,
            onTextChanged = { newValue: TextFieldValue ->
                if (!isLocked.value) {
                    // Edits are dropped while isLocked is true. An accepted edit also marks resend
                    // as allowed, which is one of the conditions for enabling the button.
                    phoneNumberValue.value = newValue
                    isResendAllowed.value = true
                }
                if (isError.value) {
                    // The first edit after an error clears the error highlight and dismisses the
                    // toast. Later edits skip this branch until block changes again.
                    isError.value = false
                    hideErrorToastLambda.invoke()
                }
            },
            modifier = modifier,
            textLabelId = R.string.stb_login_hint_phone,
            iconClick = remember { { phoneNumberValue.value = TextFieldValue("") } },
            keyboardActions = actions,
            isError = isError.value,
            isEnabled = !isLocked.value,
        )

        Spacer(modifier = Modifier.height(appDimens.value80dp))
        BaseMobileButton(
            modifier = modifier,
            text = stringResource(R.string.submit_btn),
            onClick = {
                action.invoke(
                    LoginAction.InitLoginViaPhoneNumberAction(phoneNumberValue.value.annotatedString.text, domainState)
                )
            },
            enabled = isButtonEnabled,
        )
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
        ) {
            // The sign-up row appears only for CredentialUsPsw when both isInAppEnable and
            // isSignUpButtonEnable are true. Tapping "sign up" calls signUpWithRedirectLink.
            if (domainState is LoginDomainState.CredentialUsPsw) {
                if (domainState.isInAppEnable && domainState.isSignUpButtonEnable) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(vertical = appDimens.value20dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        TextLabel1B14Regular(
                            color = mobileAppColors.dynamicColors.onDynamicColors.color,
                            text = stringResource(R.string.mobile_v3_dont_have_account),
                        )
                        TextLabel1S14(
                            modifier = Modifier
                                .padding(start = appDimens.value4dp)
                                .clickable(onClick = { signUpWithRedirectLink.invoke() }),
                            text = stringResource(R.string.sign_up),
                            color = mobileAppColors.dynamicColors.onDynamicColors.color,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }
}
