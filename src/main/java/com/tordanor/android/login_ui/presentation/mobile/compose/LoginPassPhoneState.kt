/*
 * Renders a login form that collects a username or email and a password and passes both, with the
 * current Context, to submitClick. The two field texts live in remembered state. On every
 * recomposition, emptiness checks set each field's error flag and recompute whether submitting is
 * allowed. That flag gates both the Submit button and the keyboard's Done action. Field width
 * depends on whether the device is a phone. A forgot-password link and an optional sign-up link
 * hand control back through the action and signUpWithRedirectLink callbacks. While
 * isSpamDisabledInputs is true, both fields are disabled and submitting is blocked.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import com.tordanor.android.base_ui.compose.mobile.components.MobileLoginTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B14Regular
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1S14
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.thundernettvgo.android.R
import kotlin.reflect.KFunction0

/**
 * Stateless toward its caller: it only reports user intent through the lambdas, and reads
 * domainState solely to decide whether the sign-up row is shown.
 */
@Composable
fun MobileLoginByEmailOrUserNameScreen(
    submitClick: (context: Context, email: String, password: String) -> Unit,
    signUpWithRedirectLink: () -> Unit,
    isSpamDisabledInputs: Boolean,
    domainState: LoginDomainState.CredentialUsPsw,
    hideErrorToastLambda: () -> Unit,
    action: () -> Unit,
) {
    val keyboardManager = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // Anything DeviceProperties does not class as a phone is treated as a tablet and gets
    // fixed-width fields.
    val isTabletMode: Boolean = !DeviceProperties.isPhone(context)

    // Held with remember, so typed text survives recomposition but is not saved across
    // configuration changes.
    val usrNameValue = remember { mutableStateOf(TextFieldValue("")) }
    val passwordValue = remember { mutableStateOf(TextFieldValue("")) }
    // Only the submit check reads this value, where a non-null spamBlockTime blocks submitting.
    val errorState by remember { mutableStateOf<LoginStateErrorBlock?>(null) }
    val isSubmitEnabled = remember { mutableStateOf(false) }
    var emailErrorState by remember { mutableStateOf(false) }
    var passwordErrorState by remember { mutableStateOf(false) }

    // Error flags simply mirror emptiness and are recomputed on each recomposition, so a fresh
    // screen shows both fields in error. For example, username "a" and password "" give
    // emailErrorState false and passwordErrorState true, which turns Submit off.
    passwordErrorState = passwordValue.value.text.isEmpty()
    emailErrorState = usrNameValue.value.text.isEmpty()

    LaunchedEffect(Unit) {
        isSubmitEnabled.value = (passwordValue.value.text.isNotEmpty()) &&
                (usrNameValue.value.text.isNotEmpty()) &&
                !passwordErrorState && !emailErrorState &&
                errorState?.spamBlockTime == null && !isSpamDisabledInputs
    }
    // Submit is allowed only with both fields filled and no active spam block
    isSubmitEnabled.value = (passwordValue.value.text.isNotEmpty()) &&
            (usrNameValue.value.text.isNotEmpty()) &&
            !passwordErrorState && !emailErrorState &&
            errorState?.spamBlockTime == null && !isSpamDisabledInputs

    val usrNameFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }

    // The sign-up row needs both domain flags to be true; if either is false, the row is not
    // composed at all.
    val isSignUpVisible = domainState.isInAppEnable && domainState.isSignUpButtonEnable

    // On tablets the fields take the value364dp width; on phones they fill the available width.
    // The forgot-password column and the button reuse this modifier so they line up with the
    // fields.
    val fieldsModifier = if (isTabletMode) Modifier.width(getAppDimens().value364dp)
    else Modifier.fillMaxWidth(1f)

    // Keyed on Unit, so it runs once when the screen first enters composition. It drops focus from
    // the username field and hides the soft keyboard, so the screen opens without the keyboard.
    LaunchedEffect(Unit) {
        usrNameFocusRequester.freeFocus()
        keyboardManager?.hide()
    }

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // Every edit first calls hideErrorToastLambda and then stores the new value. The clear
        // icon resets the field to empty, which on the next recomposition sets the error flag and
        // disables Submit. The Next key moves focus to the password field.
        MobileLoginTextInputComponent(
            textValue = usrNameValue.value,
            onTextChanged = {
                hideErrorToastLambda()
                usrNameValue.value = it
            },
            textLabelId = R.string.stb_v3_username_email_label_text,
            iconClick = { usrNameValue.value = TextFieldValue("") },
            keyboardActions = KeyboardActions(onNext = { passwordFocusRequester.requestFocus() }),
            focusRequester = usrNameFocusRequester,
            imeAction = ImeAction.Next,
            isError = emailErrorState,
            errorMessage = R.string.login_create_account_username_invalid,
            modifier = fieldsModifier,
            isPasswordType = false,
            isEnabled = !isSpamDisabledInputs
        )

        Spacer(modifier = Modifier.size(getAppDimens().value16dp))

        // Passing a null errorMessage lets the password field be marked as in error without an
        // explanatory text.
        MobileLoginTextInputComponent(
            textValue = passwordValue.value,
            onTextChanged = {
                hideErrorToastLambda()
                passwordValue.value = it
            },
            textLabelId = R.string.stb_v3_password_label_text,
            iconClick = { passwordValue.value = TextFieldValue("") },
            keyboardActions = KeyboardActions(onDone = {
                if (isSubmitEnabled.value) {
                    // Done submits only when the same flag that enables the button is true, and it
                    // passes the raw, untrimmed texts.
                    submitClick(context, usrNameValue.value.text, passwordValue.value.text)
                }
            }),
            focusRequester = passwordFocusRequester,
            imeAction = ImeAction.Done,
            isError = passwordErrorState,
            errorMessage = null,
            modifier = fieldsModifier,
            isPasswordType = true,
            isEnabled = !isSpamDisabledInputs
        )
        Spacer(modifier = Modifier.size(getAppDimens().value16dp))
        Column(modifier = fieldsModifier, horizontalAlignment = Alignment.Start) {
            // The tap area wraps just the text because of wrapContentSize. Tapping calls action
            // with no arguments.
            TextLabel1S14(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable { action() },
                text = stringResource(id = R.string.stb_v3_forgot_password_text),
                color = getMobileAppColors().dynamicColors.onDynamicColors.color
            )
        }
        Spacer(modifier = Modifier.height(getAppDimens().value16dp))
        // The button receives the MutableState itself rather than its value. Its click lambda,
        // unlike onDone, does not check the flag before calling submitClick.
        BaseMobileButton(
            modifier = fieldsModifier.height(getAppDimens().value48dp),
            text = stringResource(id = R.string.submit_btn),
            onClick = { submitClick(context, usrNameValue.value.text, passwordValue.value.text) },
            enabled = isSubmitEnabled
        )
        Spacer(modifier = Modifier.height(getAppDimens().value20dp))
        // The row takes the full width and is centred, independent of fieldsModifier, with bottom
        // padding that keeps it off the screen edge.
        if (isSignUpVisible) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = getAppDimens().value20dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top) {
                TextLabel1B14Regular(text = stringResource(R.string.mobile_v3_dont_have_account), color = getMobileAppColors().dynamicColors.onDynamicColors.color)
                // Only this label is clickable; the leading prompt text before it does not respond
                // to taps.
                TextLabel1S14(
                    modifier = Modifier
                        .padding(start = getAppDimens().value4dp)
                        .clickable { signUpWithRedirectLink() },
                    text = stringResource(R.string.sign_up),
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
