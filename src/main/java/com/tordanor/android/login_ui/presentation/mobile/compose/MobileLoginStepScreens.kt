/*
 * Draws the phone sign-in steps, each as a composable that turns user input into callbacks or
 * LoginAction values. The code steps (PIN, security code, SMS, registration code and profile name)
 * share the private MobileLoginCodeForm. It keeps the typed text, enables submit only for
 * non-empty text without a spam block, and hides the error once the user types. It then hands the
 * text to the screen's own submit lambda, with optional content under the button. Registration
 * switches between that form and a three-field account form by its InAppState. TabRow and TabTitle
 * build a segmented switch whose indicator slides to the selected tab.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.Context
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.login.InAppRegistration
import com.tordanor.android.base_core.domain.login.InAppState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.MobileLoginTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold

// The steps of the phone sign-in that LoginScreen shows by LoginDomainState.

/** The app's logo, as the top bar shows it where there is no back arrow. */
@Composable
fun LogoImage(modifier: Modifier = Modifier) {
    // A null content description marks the logo as decorative for accessibility services.
    Image(painter = painterResource(R.drawable.ic_app_logo_for_dark_theme), contentDescription = null, modifier = modifier)
}

/** The first step: sign in with a username and password, with a link code, or sign up. */
@Composable
fun LoginTypeSelectionScreen(
    onSignInClick: () -> Unit,
    onLinkCodeClick: () -> Unit,
    onSignUpClick: () -> Unit,
    isSignUpEnable: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        TextTitle1B28Bold(text = stringResource(R.string.sign_in))
        BaseMobileButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.stb_v3_username_email_label_text), onClick = onSignInClick)
        BaseMobileButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.enter_pin_code), onClick = onLinkCodeClick)
        // The sign-up button appears only when isSignUpEnable is true; the other two buttons are
        // always shown.
        if (isSignUpEnable) {
            BaseMobileButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.sign_up), onClick = onSignUpClick)
        }
    }
}

/** One code field and a submit button; the code screens below are made of it. */
@Composable
private fun MobileLoginCodeForm(
    title: String,
    errorState: LoginStateErrorBlock?,
    keyboardType: KeyboardType,
    submitClick: (String, Context) -> Unit,
    labelId: Int = R.string.code,
    extra: @Composable () -> Unit = {},
) {
    // Read at composition and handed to submitClick together with the text.
    val context = LocalContext.current
    // Remembered without a key, so the typed text survives recompositions and new error states.
    val code = remember { mutableStateOf(TextFieldValue("")) }
    // Keyed on errorState: a new error object shows its message again and typing hides it.
    // Recompositions with the same object keep it hidden.
    val showError = remember(errorState) { mutableStateOf(errorState != null) }
    val submitEnabled = remember { mutableStateOf(false) }
    // Recomputed each composition. Example: text "12" with no error block enables submit, while
    // any text with isSpamBlocked true keeps it disabled. Empty text disables it in every case.
    submitEnabled.value = code.value.text.isNotEmpty() && errorState?.isSpamBlocked != true
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        TextTitle1B28Bold(text = title)
        // Clearing through the icon empties the text but, unlike typing, leaves the error shown.
        MobileLoginTextInputComponent(
            keyboardType = keyboardType,
            textValue = code.value,
            textLabelId = labelId,
            onTextChanged = {
                showError.value = false
                code.value = it
            },
            iconClick = { code.value = TextFieldValue("") },
            modifier = Modifier.fillMaxWidth(),
        )
        // The click reads the text at click time, not at composition.
        BaseMobileButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.submit_btn),
            enabled = submitEnabled,
            onClick = { submitClick(code.value.text, context) },
        )
        // Screen-specific content sits between the button and the error line.
        extra()
        if (showError.value) {
            // Falls back from the message to the code, then to an empty string.
            TextBodyB1Size16(text = errorState?.errorMessage ?: errorState?.errorCode.orEmpty())
        }
    }
}

/** Sign-in with the link (PIN) code that the provider gave. */
@Composable
fun MobileLoginPinCodeScreen(
    prevState: LoginStateErrorBlock?,
    onBackClick: () -> Unit,
    serialNumber: String,
    currentErrorState: InternalErrorResult?,
    currentError: String?,
    errorMessage: String?,
    onClickCallback: (String, Context) -> Unit,
) {
    // The code is typed on a number keyboard, and onClickCallback receives it with the context.
    MobileLoginCodeForm(stringResource(R.string.enter_pin_code), prevState, KeyboardType.Number, onClickCallback)
}

/** The security code that the backend asks for after the credentials. */
@Composable
fun MobileLoginSecurityCodeScreen(
    prevState: LoginStateErrorBlock?,
    onBackClick: () -> Unit,
    serialNumber: String,
    currentErrorState: InternalErrorResult?,
    currentError: String?,
    errorMessage: String?,
    onClickCallback: (String, Context) -> Unit,
) {
    // The same form as the PIN screen, with a different title.
    MobileLoginCodeForm(stringResource(R.string.login_create_account_verify_code), prevState, KeyboardType.Number, onClickCallback)
}

/**
 * The SMS code sent to [phoneNumber]; a new code can be asked for once [timeRetrieve] ms have
 * passed since [timeStart].
 */
@Composable
fun MobileVerifyPhoneScreen(
    sms: String,
    prevState: LoginDomainState.VerifySmsCode,
    onBackClick: (LoginAction) -> Unit,
    currentErrorState: LoginStateErrorBlock?,
    onSpamTimeFinished: () -> Unit,
    progressState: InternalErrorResult?,
    timeStart: Long,
    timeRetrieve: Long,
    id: String?,
    phoneNumber: String,
) {
    // Keyed on timeStart. Example: timeStart 10 000, timeRetrieve 30 000 and now 25 000 give 15
    // 000 < 30 000, so the link is hidden and the effect waits 15 000 ms.
    val canResend = remember(timeStart) { mutableStateOf(System.currentTimeMillis() - timeStart >= timeRetrieve) }
    LaunchedEffect(timeStart) {
        // The wait is clamped at zero, so a window that has already passed shows the link at once.
        // Leaving the screen cancels the wait, and a new timeStart restarts it.
        delay((timeStart + timeRetrieve - System.currentTimeMillis()).coerceAtLeast(0L))
        canResend.value = true
    }
    // Submit sends LoginViaPhoneNumberAction with the number, the code, id and the previous state
    // through onBackClick.
    MobileLoginCodeForm(
        stringResource(R.string.login_create_account_verify_code),
        currentErrorState,
        KeyboardType.Number,
        { code, _ -> onBackClick(LoginAction.LoginViaPhoneNumberAction(phoneNumber, code, id, prevState.state)) },
    ) {
        // Once shown, the link stays until a new timeStart re-creates the flag.
        if (canResend.value) {
            TextLabel1B16Bold(
                modifier = Modifier.noRippleClickable {
                    onBackClick(LoginAction.RequestNewCodeForLoginViaPhoneNumber(phoneNumber, id, prevState.state))
                },
                text = stringResource(R.string.mobile_v3_login_resend_code),
            )
        }
    }
}

/**
 * In-app registration: the new account's email, user name and password (createSubscriber), then the code that confirms
 * it, which can be asked for again; a confirmed account signs in.
 */
@Composable
fun MobileInAppRegistrationScreen(state: LoginDomainState.InAppRegistrationState, onAction: (LoginAction) -> Unit) {
    // Only the Verify state shows the code form; every other InAppState shows the account fields.
    val verify = state.inAppState as? InAppState.Verify
    if (verify != null) {
        // The id comes from the registration data, else from the subscriber, else it is an empty
        // string.
        val id = verify.registerData?.id ?: state.subscriber?.id.orEmpty()
        MobileLoginCodeForm(stringResource(R.string.login_create_account_verify_code), state.loginStateErrorBlock, KeyboardType.Number,
            { code, _ -> onAction(LoginAction.InAppRegistrationAction(InAppRegistration.ConfirmVerifyCodeAction(code, id))) }) {
            // Here the resend link is always shown, with no timer.
            TextLabel1B16Bold(
                modifier = Modifier.noRippleClickable { onAction(LoginAction.InAppRegistrationAction(InAppRegistration.RetrieveVerifyCodeAction(id))) },
                text = stringResource(R.string.mobile_v3_login_resend_code),
            )
        }
        // Stops before the field form, so its remembered fields are not called in this branch and
        // start empty if the form comes back.
        return
    }
    // One text state per label, remembered in list order. The list's order and size must stay
    // fixed, and the submit click relies on the same order for email, username and password.
    val fields = listOf(R.string.login_create_account_email, R.string.stb_v3_username_label_text, R.string.stb_v3_password_label_text)
        .map { it to remember { mutableStateOf(TextFieldValue("")) } }
    val submitEnabled = remember { mutableStateOf(false) }
    // Enabled only when all three fields hold text.
    submitEnabled.value = fields.all { it.second.value.text.isNotEmpty() }
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        TextTitle1B28Bold(text = stringResource(R.string.mob_login_select_credential_create_account_hint_short))
        fields.forEach { (label, value) ->
            MobileLoginTextInputComponent(
                textValue = value.value,
                onTextChanged = { value.value = it },
                textLabelId = label,
                iconClick = { value.value = TextFieldValue("") },
                isPasswordType = label == R.string.stb_v3_password_label_text,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // The values are read in list order at click time and sent as a CreateAccountAction.
        BaseMobileButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.sign_up),
            enabled = submitEnabled,
            onClick = {
                val (email, username, password) = fields.map { it.second.value.text }
                onAction(LoginAction.InAppRegistrationAction(InAppRegistration.CreateAccountAction(Subscriber(email = email, password = password, username = username))))
            },
        )
        // Shown whenever the state holds an error block; unlike the code form, typing does not
        // hide it.
        state.loginStateErrorBlock?.let { TextBodyB1Size16(text = it.errorMessage ?: it.errorCode.orEmpty()) }
    }
}

/** The terms of use: the announcement's subject and message, accept or decline. */
@Composable
fun MobileLoginToaScreen(
    toaAnnouncement: LoginAnnouncement?,
    onClickCallback: () -> Unit,
    onDecline: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        // Weight 1 gives the text all the height the buttons leave and makes it scroll, which
        // keeps the buttons at the bottom.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // The subject appears only when present; a missing message shows as empty text.
            toaAnnouncement?.subject?.let { TextLabel1B16Bold(text = it) }
            TextBodyB1Size16(text = toaAnnouncement?.message.orEmpty())
        }
        BaseMobileButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.stb_keybrd_continue_button), onClick = onClickCallback)
        BaseMobileButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.stb_v3_decline), onClick = onDecline)
        Spacer(modifier = Modifier.height(getAppDimens().value16dp))
    }
}

/** A name for the new profile; back leaves the step. */
@Composable
fun MobileLoginCreateProfileScreen(
    onCreateClick: (String) -> Unit,
    onCloseClick: (LoginAction) -> Unit,
) {
    // While this step is composed, the system back press sends BackAction through onCloseClick.
    androidx.activity.compose.BackHandler { onCloseClick(LoginAction.BackAction) }
    // No error block is passed, so no error shows and submit depends only on the name being
    // non-empty.
    MobileLoginCodeForm(stringResource(R.string.new_profile), null, KeyboardType.Text, { name, _ -> onCreateClick(name) },
        labelId = R.string.mobile_v3_enter_profile_name)
}

/** The account's profiles to pick from, and the way to add one. */
@Composable
fun MobileLoginChooseProfileScreen(
    profiles: List<Profile>,
    onProfileSelected: (Profile) -> Unit,
    onCreateProfileClick: () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
        // Each profile name is a clickable row that reports that profile.
        items(profiles) { profile ->
            TextLabel1B16Bold(
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleClickable { onProfileSelected(profile) }
                    .padding(vertical = getAppDimens().value12dp),
                text = profile.name,
            )
        }
        // The add button is the last item and appears even when the profile list is empty.
        item {
            BaseMobileButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.add_profile), onClick = onCreateProfileClick)
        }
    }
}

/** The segmented switch of the sign-in form (phone / e-mail): the selected tab sits on a sliding indicator. */
@Composable
fun TabRow(
    modifier: Modifier,
    containerColor: Color = getMobileAppColors().dynamicColors.background2,
    indicatorColor: Color = getMobileAppColors().accentColors.primaryColors.default_,
    containerShape: Shape = RoundedCornerShape(getAppDimens().value8dp),
    indicatorShape: Shape = RoundedCornerShape(getAppDimens().value8dp),
    animationSpec: AnimationSpec<Dp> = tween(250),
    selectedTabPosition: Int,
    tabItem: @Composable () -> Unit,
) {
    // Built on the material3 TabRow, with its divider removed and the container clipped to its
    // shape.
    androidx.compose.material3.TabRow(
        selectedTabIndex = selectedTabPosition,
        modifier = modifier.clip(containerShape),
        containerColor = containerColor,
        indicator = { positions ->
            if (selectedTabPosition < positions.size) {
                // The indicator is drawn only when selectedTabPosition < positions.size; for
                // example, position 2 with two tabs shows none. Its left edge animates to the
                // selected tab's left, with a 250 ms tween by default.
                val left by animateDpAsState(positions[selectedTabPosition].left, animationSpec, label = "tab")
                // Aligned bottom-start, shifted by the animated left edge, and as wide and tall as
                // the tab. zIndex -1 puts it behind the tab titles, which draw at the default 0.
                Box(
                    Modifier
                        .fillMaxSize()
                        .wrapContentSize(Alignment.BottomStart)
                        .offset(x = left)
                        .width(positions[selectedTabPosition].width)
                        .fillMaxHeight()
                        .background(indicatorColor, indicatorShape)
                        .zIndex(-1f)
                )
            }
        },
        divider = {},
        tabs = tabItem,
    )
}

/** One tab of [TabRow]: its title; a click reports [position]. */
@Composable
fun TabTitle(title: String, position: Int, selectedPosition: Int, onTabClick: (Int) -> Unit) {
    // A click reports position even when that tab is already selected.
    Box(
        modifier = Modifier
            .height(getAppDimens().value40dp)
            .noRippleClickable { onTabClick(position) },
        contentAlignment = Alignment.Center,
    ) {
        // The selected title, which sits on the indicator, uses the on-primary colour; the others
        // use the on-dynamic colour.
        TextLabel1B16Bold(
            text = title,
            color = if (position == selectedPosition) getMobileAppColors().accentColors.onPrimaryColors.default_
            else getMobileAppColors().dynamicColors.onDynamicColors.color,
        )
    }
}
