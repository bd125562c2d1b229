/*
 * Renders the mobile login flow in Compose, picking one sub-screen for each LoginDomainState taken
 * from MobileLoginViewModel.loginState and sending user events back to the view model through
 * onAction or a dedicated method. LoginScreen stacks a background image under a fading gradient,
 * then a progress spinner, the LoginScreenTopBar row and the current state's screen. It also keeps
 * local flags that open MobileLoginDialog for sign-up and for declining the terms. The predicates
 * at the end decide, per state, whether the column scrolls and whether the spinner, background
 * image and back button appear; isBackButtonEnable is called from both LoginScreen and
 * LoginScreenTopBar. The view model's state picks what is composed, and clicks produce actions or
 * calls that change that state.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.base_ui.compose.common.PlaceholderIcon
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.InAppState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel
import com.tordanor.android.login_ui.presentation.mobile.compose.accountScreens.ForgotPasswordScreen
import com.thundernettvgo.android.R
import java.util.Locale
import kotlin.reflect.KFunction1

/**
 * Composes the whole login screen for the current view model state; exitDialog is only forwarded
 * to the PROVIDER screen.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.animation.ExperimentalAnimationApi::class)
@Composable
fun LoginScreen(
    loginViewModel: MobileLoginViewModel,
    manager: CallbackManager?,
    tracker: AccessTokenTracker,
    exitDialog: () -> Unit,
) {
    // Taken once per composition and captured by the sign-up handler, the TrueID callback and the
    // loginProcess calls below.
    val context = LocalContext.current
    // One snapshot of the state for this composition; every predicate and the when below work on
    // this same value.
    val screenState = loginViewModel.loginState.value

    // Plain remember, so the flag survives recomposition but not recreation of the screen; it is
    // set to true only in the ChooseProfile branch, and nothing here resets it.
    var isSignUpEnable by remember {
        mutableStateOf(false)
    }

    // False for TOA, ChooseProfile, CreateProfile, ERROR and ChangeLanguage; a ForgotPassword
    // state, for example, gives true and the column gets verticalScroll.
    val scroll = isScrollEnable(screenState)
    // CreateProfile is the only state where isSignUpEnable changes the result, so visiting
    // ChooseProfile first makes this true for a later CreateProfile.
    val backButtonEnable = isBackButtonEnable(screenState, isSignUpEnable)
    var errorMessage by rememberSaveable {
        mutableStateOf("")
    }
    // Drives the sign-up dialog at the end of the foreground Box; it is not saveable, so the
    // dialog closes if the screen is recreated.
    var showSignUpPoopWindow by remember {
        mutableStateOf(false)
    }
    // Shared by the credential screens' signUpWithRedirectLink callbacks; it only opens the
    // dialog, and the actual sign-up runs from the dialog's button.
    val showSignUpPopup = { showSignUpPoopWindow = true }
    // Set by the TOA screen's decline callback; while true, the decline confirmation dialog is
    // shown, and onToaDeclined runs only when the user confirms there.
    var exp by remember {
        mutableStateOf(false)
    }
    var isErrorVisible by rememberSaveable {
        mutableStateOf(false)
    }
    // One lambda reused by the verify, forgot-password, credential and provider screens, so all of
    // them report the end of the spam wait to the same view model method.
    val spamTimeFinishedEvent = { loginViewModel.onSpamTimeFinished() }
    // Built once and kept across recompositions, so it holds the context and view model from the
    // first composition.
    val openSignUp = remember { SignUpClick(context, loginViewModel) }

    // Background layer; the gradient runs from alpha 0 at the top to the full background color at
    // 25% of the height and stays opaque to the bottom, so only the upper quarter of the image
    // shows through.
    Box(modifier = Modifier.fillMaxSize()) {
        // Skipped for ChooseProfile, ERROR, TOA and ChangeLanguage; the gradient Box below is
        // still drawn in those states.
        if (isNeedBackgroundImage(screenState)) {
            Image(
                painter = painterResource(R.drawable.block_1),
                contentScale = ContentScale.FillBounds,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
            )
        }
        // Fades the background image into the theme background color
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to getMobileAppColors().dynamicColors.background.copy(alpha = 0f),
                        0.25f to getMobileAppColors().dynamicColors.background,
                        1f to getMobileAppColors().dynamicColors.background
                    )
                )
        )
    }
    // Foreground layer; imePadding insets its content by the soft keyboard's height so the form
    // stays above the keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
    ) {
        // Shown only for REQUEST, REDIRECTING, BEGIN, ThemeSelect and Default, which have no
        // branch in the when below. Below the top bar the spinner is then the only content, and
        // the Column declared after it is drawn on top.
        if (isProgressEnable(screenState)) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = getMobileAppColors().accentColors.accentAngular.startColor)
            }
        }
        val showErrorLambda: (String, Boolean) -> Unit = { message, visible ->
            errorMessage = message
            isErrorVisible = visible
        }

        // Only a state equal to ChangeLanguage(null), as decided by its equals, is laid out edge
        // to edge. Every other state gets value24dp top padding, value16dp start and end padding
        // and no bottom padding.
        Column(
            modifier = Modifier
                .then(if (scroll) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                .then(if (screenState == LoginDomainState.ChangeLanguage(null)) Modifier.fillMaxSize() else
                    Modifier
                        .padding(
                            top = getAppDimens().value24dp,
                            start = getAppDimens().value16dp,
                            end = getAppDimens().value16dp,
                            bottom = 0.dp
                        )
                        .fillMaxSize()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // onAction is passed as a function reference, which fits the KFunction1<LoginAction,
            // Unit> parameter of LoginScreenTopBar.
            LoginScreenTopBar(
                state = screenState,
                action = loginViewModel::onAction,
            )
            Spacer(modifier = Modifier.size(getAppDimens().value24dp))

            // States with no branch and ERROR render nothing below the top
            // bar. When no spam window is recorded, the phone verification screen counts from now
            // with a 60000 ms (60 s) retry window.
            when (val state = screenState) {
                is LoginDomainState.CredentialsTypeSelection -> {
                    // Sign-in and link-code choices go through onAction and sign-up through its
                    // own view model method; the state's isInAppEnable is what is passed as
                    // isSignUpEnable.
                    LoginTypeSelectionScreen(
                        onSignInClick = { loginViewModel.onAction(LoginAction.SelectUswPasStateAction()) },
                        onLinkCodeClick = { loginViewModel.onAction(LoginAction.SelectLincCodeStateAction) },
                        onSignUpClick = { loginViewModel.onSignUpClick() },
                        isSignUpEnable = state.isInAppEnable
                    )
                }

                is LoginDomainState.InAppRegistrationState -> MobileInAppRegistrationScreen(state, loginViewModel::onAction)

                is LoginDomainState.VerifySmsCode -> MobileVerifyPhoneScreen(
                    sms = state.phoneNumber,
                    prevState = state,
                    onBackClick = loginViewModel::onAction,
                    currentErrorState = state.loginStateErrorBlock,
                    onSpamTimeFinished = spamTimeFinishedEvent,
                    progressState = state.loginStateErrorBlock?.internalError,
                    timeStart = state.spamTimeStart ?: System.currentTimeMillis(),
                    timeRetrieve = state.codeTimeRetrieve ?: 60000L,
                    id = state.id,
                    phoneNumber = state.phoneNumber
                )

                is LoginDomainState.ForgotPassword -> {
                    // serial falls back to an empty string when the state has no error block,
                    // while login and result stay null in that case.
                    ForgotPasswordScreen(
                        password = state,
                        clickAction = loginViewModel::onAction,
                        serial = state.loginStateErrorBlock?.serialNumber ?: "",
                        result = state.loginStateErrorBlock?.internalError,
                        login = state.loginStateErrorBlock?.accountNumber,
                        forgotState = state.passwordState,
                        message = state.infoMessage,
                        spamTimeFinishedEvent = spamTimeFinishedEvent
                    )
                }

                is LoginDomainState.CredentialUsPsw -> {
                    // With the TrueVision system provider, login goes through TrueID. Its
                    // callLogin callback starts loginProcess with the provider's token instead of
                    // a login and password.
                    if (AppConfigProvider.getConfig().systemProvider.isTrueVision()) {
                        // Throws ClassCastException if the application object is not an
                        // AppTordanor.
                        val trueIdLoginProvider = (context.applicationContext as AppTordanor).trueIdLoginProvider
                        // Here the action parameter is bound to onBackPressed rather than
                        // onAction; the phone/email form below uses onAction instead.
                        MobileLoginTrueIdScreen(
                            domainState = state,
                            spamTimeFinishedEvent = spamTimeFinishedEvent,
                            signUpWithRedirectLink = { showSignUpPopup() },
                            trueIdLoginClick = { provider ->
                                provider.callLogin { loginViewModel.loginProcess(context, authToken = provider.trueIdToken) }
                            },
                            action = loginViewModel::onBackPressed,
                            trueIdLoginProvider,
                        )
                    } else {
                        // A non-null sub-state switches to the phone/email form.
                        if (state.credentialUsPswSubState != null) {
                            // Both state callbacks go to onAction, and submit hands the typed
                            // login and password, with the context the screen supplies, to
                            // loginProcess.
                            MobileLoginPhoneEmailScreen(
                                domainState = state,
                                changeStateAction = loginViewModel::onAction,
                                submitClick = { ctx, usr, psw -> loginViewModel.loginProcess(ctx, login = usr, password = psw) },
                                spamTimeFinishedEvent = spamTimeFinishedEvent,
                                action = loginViewModel::onAction,
                                signUpWithRedirectLink = { showSignUpPopup() }
                            )
                        } else {
                            // Submits the same way as the phone/email form, but its action
                            // parameter is bound to onBackPressed.
                            MobileLoginCredentialUSPSW(
                                domainState = state,
                                spamTimeFinishedEvent = spamTimeFinishedEvent,
                                signUpWithRedirectLink = { showSignUpPopup() },
                                submitClick = { ctx, usr, psw -> loginViewModel.loginProcess(ctx, login = usr, password = psw) },
                                action = loginViewModel::onBackPressed,
                            )
                        }
                    }
                }

                is LoginDomainState.CredentialLink -> {
                    // Every error field comes from the nullable loginStateErrorBlock, so without a
                    // block the screen gets null error values and an empty serial. An entered PIN
                    // goes to onPinCodeEntered with the screen's context.
                    MobileLoginPinCodeScreen(
                        prevState = state.loginStateErrorBlock,
                        onBackClick = { loginViewModel.onBackPressed() },
                        serialNumber = state.loginStateErrorBlock?.serialNumber ?: "",
                        currentErrorState = state.loginStateErrorBlock?.internalError,
                        currentError = state.loginStateErrorBlock?.errorCode,
                        errorMessage = state.loginStateErrorBlock?.errorMessage,
                        onClickCallback = { pin, ctx -> loginViewModel.onPinCodeEntered(pin, ctx) }
                    )
                }

                is LoginDomainState.SecurityCode -> {
                    // Unlike the PIN screen, submission also hands the current SecurityCode state
                    // to the view model along with the code.
                    MobileLoginSecurityCodeScreen(
                        prevState = state.loginStateErrorBlock,
                        onBackClick = { loginViewModel.onBackPressed() },
                        serialNumber = state.loginStateErrorBlock?.serialNumber ?: "",
                        currentErrorState = state.loginStateErrorBlock?.internalError,
                        currentError = state.loginStateErrorBlock?.errorCode,
                        errorMessage = state.loginStateErrorBlock?.errorMessage,
                        onClickCallback = { code, ctx -> loginViewModel.onSecurityCodeSubmit(state, code, ctx) }
                    )
                }

                is LoginDomainState.TOA -> {

                    // Accepting calls the view model directly; declining only raises the local exp
                    // flag, so the user must confirm in a dialog first.
                    MobileLoginToaScreen(
                        toaAnnouncement = state.toaAnnouncement,
                        onClickCallback = {
                            loginViewModel.onToaAccepted()
                        },
                        onDecline = {
                            exp = true
                        }
                    )

                }

                // Matched by equality rather than by type, so this branch has no fields to read
                // from the state.
                LoginDomainState.CreateProfile -> {
                    MobileLoginCreateProfileScreen(
                        onCreateClick = {
                            loginViewModel.onCreateProfileClick(it)
                        },
                        onCloseClick = loginViewModel::onAction
                    )
                }

                is LoginDomainState.ChooseProfile -> {
                    // Writes remembered state during composition; when it flips from false, the
                    // screen recomposes, and the flag then stays true, which lets
                    // isBackButtonEnable return true for a later CreateProfile.
                    isSignUpEnable = true
                    MobileLoginChooseProfileScreen(
                        profiles = state.profiles,
                        onProfileSelected = {
                            loginViewModel.onProfileSelected(it)
                        },
                        onCreateProfileClick = { loginViewModel.onAddProfile() }
                    )
                }


                is LoginDomainState.PROVIDER -> {
                    // oldPid falls back to an empty string when getPID returns null; this is the
                    // only screen that receives the caller's exitDialog.
                    MobileLoginProviderScreen(
                        domainState = state,
                        oldPid = loginViewModel.getPID() ?: "",
                        action = loginViewModel::onAction,
                        spamTimeFinishedEvent = spamTimeFinishedEvent,
                        providerClick = { provider, ctx -> loginViewModel.onProviderSelected(provider, ctx) },
                        exitDialog = exitDialog
                    )
                }

                is LoginDomainState.ChangeLanguage -> {
                    // In this state the top bar shows a back button and a centered title, and it
                    // hides the language selector.
                    MobileLoginLanguageScreen(state = state, action = loginViewModel::onAction)

                }

                is LoginDomainState.ERROR -> Unit

                else -> Unit
            }

        }

        // The dialog's button runs onClick and then dismissRequest, so the flag is cleared before
        // openSignUp runs and again afterwards. Clearing it removes the dialog from composition.
        if (showSignUpPoopWindow) {
            MobileLoginDialog(
                dismissRequest = { showSignUpPoopWindow = false },
                onClick = {
                    showSignUpPoopWindow = false
                    openSignUp()
                },
                title = stringResource(R.string.mobile_v3_signup_popup_header),
                message = stringResource(R.string.mobile_v3_signup_popup_message),
                actionBtnText = stringResource(R.string.stb_keybrd_continue_button),
            )
        }

        // Dismissing only hides this confirmation and keeps the TOA screen, while the button calls
        // onToaDeclined. No body text is shown because message is left at its null default.
        if (exp) {
            MobileLoginDialog(
                dismissRequest = { exp = false },
                onClick = {
                    exp = false
                    loginViewModel.onToaDeclined()
                },
                title = stringResource(R.string.error_text_ec16),
                actionBtnText = stringResource(R.string.stb_v3_decline)
            )
        }
    }
}

/**
 * Alert dialog that tracks its own visibility and also notifies the caller, so it closes whether
 * or not the caller stops composing it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MobileLoginDialog(
    dismissRequest: () -> Unit,
    onClick: () -> Unit,
    title: String,
    message: String? = null,
    actionBtnText: String,
) {
    // Starts as true each time the dialog enters composition; the callers here compose it only
    // while their flag is true, so each showing begins with fresh state.
    val dialogState = remember { mutableStateOf(true) }
    if (dialogState.value) {
        // dismissOnBackPress routes the back key to onDismissRequest, and usePlatformDefaultWidth
        // = false lifts the platform's default width limit on the content.
        BasicAlertDialog(
            onDismissRequest = {
                dialogState.value = false
                dismissRequest()
            },
            properties = DialogProperties(dismissOnBackPress = true, usePlatformDefaultWidth = false)
        ) {
            Column {
                TextTitleS20(text = title)
                // A null message drops the body line, leaving only the title and the button.
                if (message != null) {
                    TextLabel1B16Bold(
                        text = message,
                        color = getMobileAppColors().dynamicColors.onDynamicColors.color
                    )
                }
                // The action button is plain text made clickable without a ripple.
                TextLabel1B16Bold(
                    modifier = Modifier.noRippleClickable {
                        // Order is: hide locally, run the caller's action, then dismissRequest, so
                        // the caller's dismiss logic also runs after every confirm.
                        dialogState.value = false
                        onClick()
                        dismissRequest()
                    },
                    text = actionBtnText,
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color
                )
            }
        }
    }
}

/**
 * Draws the row above each login step inside one Box with a minimum height of value32dp. It holds
 * a back chevron or logo at the start, an optional title and a language selector at the end. For
 * example, a CredentialUsPsw state has no back button and is not excluded from the logo or the
 * selector, so it shows the logo and, for an English locale, "EN".
 */
@Composable
fun LoginScreenTopBar(state: LoginDomainState, action: KFunction1<LoginAction, Unit>) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = getAppDimens().value32dp)) {
        val lang = AppConfigProvider.getConfig().selectedLanguageLocale.language
        // Locale.ROOT keeps the casing independent of the device locale, so "en" becomes "EN" on
        // any device.
        val myLocale = lang.uppercase(Locale.ROOT)
        // Passes false for isSignUpEnable, so CreateProfile never gets a back button here,
        // whatever LoginScreen's flag holds.
        val isBackButtonEnabled = isBackButtonEnable(state, false)
        if (isBackButtonEnabled) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .noRippleClickable {
                        // Back is sent to the view model as an action rather than handled in the
                        // top bar.
                        action(LoginAction.BackAction)
                    }
                    .size(getAppDimens().value32dp),
                contentAlignment = Alignment.Center
            ) {
                PlaceholderIcon(
                    R.drawable.chevron_left,
                    modifier = Modifier.size(getAppDimens().value20dp),
                    tint = getMobileAppColors().dynamicColors.onDynamicColors.color
                )
            }
        } else if (state !is LoginDomainState.TOA && state !is LoginDomainState.ProfileSelect
            && state !is LoginDomainState.CreateProfile && state !is LoginDomainState.SUCCESS
            && state !is LoginDomainState.ChooseProfile && state !is LoginDomainState.REQUEST
            && state !is LoginDomainState.REDIRECTING && state !is LoginDomainState.BEGIN
            && state !is LoginDomainState.Default
        ) {
            // The logo appears only when there is no back button and the state is outside the
            // excluded list; ChangeLanguage never gets here because it always has a back button.
            LogoImage(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .height(getAppDimens().value32dp)
                    .wrapContentWidth()
            )
        }
        // The titles below are independent ifs, not else branches, so they share the Box with
        // whatever start-side element is shown.
        if (state is LoginDomainState.ChooseProfile)
            TextLabel1B16Bold(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                text = stringResource(id = R.string.choose_profile),
                color = getMobileAppColors().dynamicColors.onDynamicColors.color
            )
        if (state is LoginDomainState.CreateProfile) {
            TextLabel1B16Bold(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                text = stringResource(id = R.string.new_profile),
                color = getMobileAppColors().dynamicColors.onDynamicColors.color
            )
        }
        // The terms title is aligned to the start and skipped whenever isTablet returns true.
        if (state is LoginDomainState.TOA && !isTablet()) {
            TextTitleS20(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterStart),
                text = stringResource(id = R.string.stb_login_toa_header_tv)
            )
        }

        if (state is LoginDomainState.ChangeLanguage) {
            TextTitleS20(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                text = stringResource(id = R.string.mobile_settings_global_settings_app_langs_content)
            )
        }

        // This exclusion list differs from the logo list. PROVIDER can show a logo, when
        // showBackButton is false, but never the selector, while SUCCESS and ProfileSelect show
        // the selector but no logo.
        if (
            state !is LoginDomainState.TOA && state !is LoginDomainState.ChooseProfile
            && state !is LoginDomainState.CreateProfile && state !is LoginDomainState.PROVIDER
            && state !is LoginDomainState.REQUEST && state !is LoginDomainState.REDIRECTING
            && state !is LoginDomainState.BEGIN && state !is LoginDomainState.Default
            && state !is LoginDomainState.ChangeLanguage
        ) {
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .noRippleClickable {
                        // The current state is carried inside the action, so the view model
                        // receives the step the user was on when language selection opened.
                        action(LoginAction.SelectLanguageStateAction(state))
                    }
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top

            ) {
                val image = R.drawable.language
                Icon(
                    painter = painterResource(id = image),
                    contentDescription = "",
                    modifier = Modifier.size(getAppDimens().value20dp),
                    tint = getMobileAppColors().dynamicColors.onDynamicColors.color
                )

                Spacer(modifier = Modifier.size(getAppDimens().value8dp))

                // Shows the uppercased language code computed above, not a localized language
                // name.
                TextLabel1B16Bold(
                    text = myLocale,
                    color = getMobileAppColors().dynamicColors.onDynamicColors.color
                )
            }
        }
    }
}

/**
 * True for every state except the five listed; those states get the Column without verticalScroll.
 */
fun isScrollEnable(state: LoginDomainState): Boolean {
    return state !is LoginDomainState.TOA &&
            state !is LoginDomainState.ChooseProfile &&
            state !is LoginDomainState.CreateProfile &&
            state !is LoginDomainState.ERROR &&
            state !is LoginDomainState.ChangeLanguage
}

/**
 * Lists the states that show only the centered spinner; ThemeSelect is here but still scrolls and
 * keeps the background image.
 */
fun isProgressEnable(state: LoginDomainState): Boolean {
    return state is LoginDomainState.REQUEST ||
            state is LoginDomainState.REDIRECTING ||
            state is LoginDomainState.BEGIN ||
            state is LoginDomainState.ThemeSelect ||
            state is LoginDomainState.Default
}

/**
 * Negated list, so the image is shown for every other state, including the spinner states.
 */
fun isNeedBackgroundImage(state: LoginDomainState): Boolean {
    return !(state is LoginDomainState.ChooseProfile ||
            state is LoginDomainState.ERROR ||
            state is LoginDomainState.TOA ||
            state is LoginDomainState.ChangeLanguage
            )
}

/**
 * States with no branch, such as VerifySmsCode, SecurityCode and ERROR, fall to else and get a
 * back button. For example, ForgotPassword returns true with a Begin, Verify or ChangePassword
 * sub-state and false with any other, and InAppRegistrationState returns true only while its
 * inAppState is Creating.
 */
fun isBackButtonEnable(state: LoginDomainState, isSignUpEnable: Boolean): Boolean {
    return when (state) {
        is LoginDomainState.ChangeLanguage -> true
        is LoginDomainState.ChooseProfile -> false
        is LoginDomainState.TOA,
        is LoginDomainState.ProfileSelect,
        is LoginDomainState.SUCCESS,
        is LoginDomainState.REQUEST,
        is LoginDomainState.REDIRECTING,
        is LoginDomainState.BEGIN,
        is LoginDomainState.Default
        -> false

        is LoginDomainState.CredentialsTypeSelection -> state.showBackButton
        is LoginDomainState.PROVIDER -> state.showBackButton
        is LoginDomainState.CredentialLink -> state.isBackButtonEnable
        is LoginDomainState.ForgotPassword -> state.passwordState is ForgotPasswordState.Begin ||
                state.passwordState is ForgotPasswordState.Verify ||
                state.passwordState is ForgotPasswordState.ChangePassword

        is LoginDomainState.InAppRegistrationState -> state.inAppState is InAppState.Creating
        is LoginDomainState.CreateProfile -> isSignUpEnable
        is LoginDomainState.CredentialUsPsw -> false
        else -> true
    }
}
