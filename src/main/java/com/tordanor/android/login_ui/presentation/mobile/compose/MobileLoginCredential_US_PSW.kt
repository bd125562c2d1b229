/*
 * Renders a username-and-password sign-in screen for a LoginDomainState.CredentialUsPsw and passes
 * the typed credentials to submitClick. Field text, error and spam-lock flags live in remembered
 * state inside the composable. Each recomposition derives the empty-field errors and submit
 * enablement from that state, and a LaunchedEffect copies the error block from every new
 * domainState. One of two near-identical layouts is drawn: a fixed-width centred column when the
 * device is not a phone, or a full-width start-aligned column otherwise. MobileErrorToast sits
 * over either layout and toggles the input lock through the callbacks it is given.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileErrorToast
import com.tordanor.android.base_ui.compose.mobile.components.MobileLoginTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.isPortrait
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B14Regular
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1S14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B32Bold
import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.thundernettvgo.android.R
import kotlin.reflect.KFunction0

/**
 * domainState carries the error block and the sign-up flags. submitClick receives the current
 * Context and the raw texts of both fields. spamTimeFinishedEvent is only forwarded from the toast
 * callback. action runs both on system back and on the forgot-password label.
 */
@Composable
fun MobileLoginCredentialUSPSW(
    domainState: LoginDomainState.CredentialUsPsw,
    spamTimeFinishedEvent: () -> Unit,
    signUpWithRedirectLink: () -> Unit,
    submitClick: (Context, usr: String, psw: String) -> Unit,
    action: KFunction0<Unit>,
) {
    // Registers a back callback for as long as this composable is in composition, so a back press
    // calls action instead of reaching the default back handling.
    BackHandler { action() }
    val context = LocalContext.current
    // Any device that DeviceProperties.isPhone reports as not a phone gets the tablet layout
    // below.
    val isTablet = DeviceProperties.isPhone(context).not()

    // TextFieldValue keeps cursor and selection as well as text. Because the values are held with
    // remember rather than rememberSaveable, typed text is lost whenever this state is dropped.
    val usrNameValue = remember { mutableStateOf(TextFieldValue("")) }
    val passwordValue = remember { mutableStateOf(TextFieldValue("")) }
    // When true, both inputs are disabled and submit is blocked. Only the second lambda given to
    // MobileErrorToast sets it to true; typing, the toast's other callbacks and each new
    // domainState clear it.
    var isSpamDisabledInputs by remember { mutableStateOf(false) }
    var showError by remember { mutableStateOf(false) }
    // Wrapped in remember so the same lambda instance is reused across recompositions. It is
    // called on every keystroke in either field and is also handed to the toast, so any edit both
    // hides the toast and unlocks the inputs.
    val hideErrorToastLambda = remember {
        {
            showError = false
            isSpamDisabledInputs = false
        }
    }
    // Holds the last error block received from domainState. Typing does not reset it; only the
    // LaunchedEffect below replaces it.
    var errorState by remember { mutableStateOf<LoginStateErrorBlock?>(null) }

    val isSubmitEnabled = remember { mutableStateOf(false) }
    var isUsrNameFieldIsEmpty by remember { mutableStateOf(false) }
    var passwordFieldIsEmpty by remember { mutableStateOf(false) }

    // Both flags are reassigned on every recomposition from the current text. Because both fields
    // start as empty strings, both are flagged as errors from the first frame until the user types
    // something.
    passwordFieldIsEmpty = passwordValue.value.text.isEmpty()
    isUsrNameFieldIsEmpty = usrNameValue.value.text.isEmpty()
    // Submit needs both texts non-empty, no spamBlockTime in errorState and no input lock. For
    // example, user "a" with an empty password gives false. With both fields filled but a non-null
    // spamBlockTime, the result stays false even after typing, until a new domainState arrives
    // without one.
    isSubmitEnabled.value = (passwordValue.value.text.isNotEmpty() && usrNameValue.value.text.isNotEmpty() &&
            !passwordFieldIsEmpty && !isUsrNameFieldIsEmpty && (errorState?.spamBlockTime == null) && !isSpamDisabledInputs)

    // The username field's Next action moves focus to the password field through
    // passwordFocusRequester.
    val usrNameFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }

    // The sign-up row appears only when the domain state has both in-app and sign-up enabled.
    val isSignUpButtonVisible = (domainState.isInAppEnable && domainState.isSignUpButtonEnable)

    // Keyed on domainState, so this runs again each time an unequal state arrives. A non-null
    // error block shows the toast, a null one hides it, and either way the input lock is released.
    LaunchedEffect(domainState) {
        errorState = domainState.loginStateErrorBlock
        showError = errorState != null
        isSpamDisabledInputs = false
    }

    // Starts at 0.dp and is set only by the tablet LaunchedEffect, which runs after the first
    // composition, so the first tablet frame is drawn with no top gap.
    var topSpacerSize by remember { mutableStateOf(0.dp) }
    val value172dp = getAppDimens().value172dp
    val value30dp = getAppDimens().value30dp
    // The fixed width is used only in the tablet branch, where it gives the title, the fields, the
    // forgot-password column and the button the same width.
    val contentModifier = Modifier.width(getAppDimens().value364dp)
    // Read as delegated state, so a change of orientation recomposes this function and restarts
    // the tablet effect keyed on it.
    val isPortrait by isPortrait()

    Box(modifier = Modifier.fillMaxSize()) {
        // The two branches wire up the same state and callbacks. They differ only in width,
        // alignment, title style and the tablet's orientation-dependent top spacer.
        if (isTablet) {
            // Tablet: content of fixed width, pushed down depending on orientation
            LaunchedEffect(isPortrait) {
                // Runs again on each orientation change: value172dp is used in portrait and
                // value30dp in landscape.
                topSpacerSize = if (isPortrait) value172dp else value30dp
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.size(topSpacerSize))
                TextTitle1B32Bold(
                    modifier = contentModifier.padding(
                        top = getAppDimens().value8dp,
                        bottom = getAppDimens().value8dp
                    ),
                    text = stringResource(R.string.sign_in),
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                )
                Spacer(modifier = Modifier.size(getAppDimens().value24dp))
                // The clear icon resets only the text. Unlike typing, it does not call
                // hideErrorToastLambda, so a visible toast and the input lock stay as they are.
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
                    isError = isUsrNameFieldIsEmpty,
                    errorMessage = R.string.login_create_account_username_invalid,
                    modifier = contentModifier,
                    isEnabled = !isSpamDisabledInputs,
                )
                Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                MobileLoginTextInputComponent(
                    textValue = passwordValue.value,
                    onTextChanged = {
                        hideErrorToastLambda()
                        passwordValue.value = it
                    },
                    textLabelId = R.string.stb_v3_password_label_text,
                    iconClick = { passwordValue.value = TextFieldValue("") },
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (isSubmitEnabled.value) {
                                // The keyboard Done action checks isSubmitEnabled itself, because
                                // it bypasses the button's enabled state. Empty fields or a spam
                                // block therefore make Done do nothing.
                                submitClick(
                                    context,
                                    usrNameValue.value.text,
                                    passwordValue.value.text
                                )
                            }
                        }
                    ),
                    focusRequester = passwordFocusRequester,
                    imeAction = ImeAction.Done,
                    isError = passwordFieldIsEmpty,
                    modifier = contentModifier,
                    isPasswordType = true,
                    isEnabled = !isSpamDisabledInputs,
                )
                Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                Column(modifier = contentModifier) {
                    // The forgot-password label triggers the same action as the back handler,
                    // without a ripple.
                    TextLabel1S14(
                        modifier = Modifier.wrapContentSize().noRippleClickable { action() },
                        text = stringResource(R.string.stb_v3_forgot_password_text),
                        color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                    )
                }
                Spacer(modifier = Modifier.size(getAppDimens().value31dp))
                // The MutableState itself is passed as enabled rather than its value, and it is
                // reassigned on every recomposition above.
                BaseMobileButton(
                    modifier = Modifier.height(getAppDimens().value48dp).then(contentModifier),
                    text = stringResource(R.string.submit_btn),
                    onClick = {
                        submitClick(
                            context,
                            usrNameValue.value.text,
                            passwordValue.value.text
                        )
                    },
                    enabled = isSubmitEnabled,
                )
                Spacer(modifier = Modifier.height(getAppDimens().value20dp))
                // The label and the bold sign-up link sit centred in one row. Only the link is
                // clickable, and it calls signUpWithRedirectLink.
                if (isSignUpButtonVisible) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = getAppDimens().value20dp),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        TextLabel1B14Regular(
                            text = stringResource(R.string.mob_login_select_credential_create_account_hint_short),
                            color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                        )
                        val signUpText = stringResource(R.string.sign_up)
                        TextLabel1S14(
                            modifier = Modifier
                                .padding(start = getAppDimens().value4dp)
                                .clickable { signUpWithRedirectLink() },
                            text = signUpText,
                            color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        } else {
            // The phone layout has no top spacer and no fixed width: every element fills the width
            // and aligns to the start.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.Start,
            ) {
                TextTitle1B28Bold(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = getAppDimens().value8dp,
                            bottom = getAppDimens().value8dp
                        ),
                    text = stringResource(R.string.sign_in),
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                )
                Spacer(modifier = Modifier.size(getAppDimens().value24dp))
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
                    isError = isUsrNameFieldIsEmpty,
                    errorMessage = R.string.login_create_account_username_invalid,
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = !isSpamDisabledInputs,
                )
                Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                MobileLoginTextInputComponent(
                    textValue = passwordValue.value,
                    onTextChanged = {
                        hideErrorToastLambda()
                        passwordValue.value = it
                    },
                    textLabelId = R.string.stb_v3_password_label_text,
                    iconClick = { passwordValue.value = TextFieldValue("") },
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (isSubmitEnabled.value) {
                                // Same guard as the tablet Done action, so the two layouts submit
                                // under identical conditions.
                                submitClick(
                                    context,
                                    usrNameValue.value.text,
                                    passwordValue.value.text
                                )
                            }
                        }
                    ),
                    focusRequester = passwordFocusRequester,
                    imeAction = ImeAction.Done,
                    isError = passwordFieldIsEmpty,
                    modifier = Modifier.fillMaxWidth(),
                    isPasswordType = true,
                    isEnabled = !isSpamDisabledInputs,
                )
                Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                TextLabel1S14(
                    modifier = Modifier.wrapContentSize().noRippleClickable { action() },
                    text = stringResource(R.string.stb_v3_forgot_password_text),
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                )
                Spacer(modifier = Modifier.size(getAppDimens().value31dp))
                // As in the tablet branch, the button receives the shared isSubmitEnabled state,
                // so both layouts enable submit under the same rule.
                BaseMobileButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(getAppDimens().value48dp),
                    text = stringResource(R.string.submit_btn),
                    onClick = {
                        submitClick(
                            context,
                            usrNameValue.value.text,
                            passwordValue.value.text
                        )
                    },
                    enabled = isSubmitEnabled,
                )
                Spacer(modifier = Modifier.height(getAppDimens().value20dp))
                // Visibility comes from the same isSignUpButtonVisible flag as in the tablet
                // branch.
                if (isSignUpButtonVisible) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = getAppDimens().value20dp),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        TextLabel1B14Regular(
                            text = stringResource(R.string.mob_login_select_credential_create_account_hint_short),
                            color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                        )
                        val signUpText = stringResource(R.string.sign_up)
                        TextLabel1S14(
                            modifier = Modifier
                                .padding(start = getAppDimens().value4dp)
                                .clickable { signUpWithRedirectLink() },
                            text = signUpText,
                            color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }

        // Drawn after the layout inside the Box, so it is placed above the form. It receives
        // showError, the current errorState, two lock callbacks and hideErrorToastLambda.
        MobileErrorToast(
            showError = showError,
            errorState,
            {
                // Clearing the lock here leaves errorState untouched, so a non-null spamBlockTime
                // still keeps submit disabled; spamTimeFinishedEvent is then forwarded to the
                // caller.
                isSpamDisabledInputs = false
                spamTimeFinishedEvent()
            },
            {
                // Disables both inputs and submit until typing, another toast callback or a new
                // domainState clears the flag.
                isSpamDisabledInputs = true
            },
            hideErrorToastLambda
        )
    }
}
