/*
 * Drives the phone sign-in screens end to end, one flow per test. Each test builds a fresh
 * LoginTestApp with its own server and wiring, creates a MobileLoginViewModel on that app's
 * LoginUseCase, and starts it with onCreateLogic before anything else. Input goes in through the
 * view model's methods or onAction. Results are read back by polling loginState with await, or by
 * watching the events that reached the CORE receiver with awaitCore. Since every step is
 * asynchronous, each action is followed by a wait for the state or event it should produce.
 */
package com.tordanor.android.login_ui

import androidx.test.core.app.ApplicationProvider
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.FeatureChecker
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.InAppRegistration
import com.tordanor.android.base_core.domain.login.InAppState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sign-in jobs on a phone: MobileLoginViewModel -> LoginUseCase -> ApiGetImpl -> backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginFlowTest {
    /**
     * Holds the app opened by the current test so tearDown can close its server; it stays null if
     * a test fails before open.
     */
    private var app: LoginTestApp? = null

    /**
     * The settings are added over LoginTestApp.SETTINGS by method name, so a test only lists the
     * answers it changes.
     */
    private fun open(settings: Map<String, Any?> = emptyMap()): Pair<LoginTestApp, MobileLoginViewModel> {
        val app = LoginTestApp(ApplicationProvider.getApplicationContext(), settings).also { app = it }
        val viewModel = MobileLoginViewModel(app.loginUseCase)
        viewModel.onCreateLogic()
        return app to viewModel
    }

    /**
     * Closing the app shuts down the server started for this test, so the next test starts with an
     * empty server state.
     */
    @After
    fun tearDown() {
        app?.close()
    }

    /**
     * Gives null while the state is any other type, so await keeps polling until the username and
     * password form shows.
     */
    private fun MobileLoginViewModel.credentials() = loginState.value as? LoginDomainState.CredentialUsPsw

    @Test
    fun usernameAndPasswordLogInThenAProfileIsChosen() {
        val (app, viewModel) = open()
        // Every flow first waits until the start state has become the credentials form.
        app.await { viewModel.credentials() }
        viewModel.loginProcess(app.context, login = "anna", password = "secret1")
        val choose = app.await { viewModel.loginState.value as? LoginDomainState.ChooseProfile }
        assertEquals(listOf("Anna", "Kids"), choose.profiles.map { it.name })
        // the account's data is kept in the preferences, its features switched on
        assertEquals("A-5001", TordanorSharedPreferences(app.context).getStoredLoginData().accountNumber)
        // FeatureChecker is global state, so this reads the flags the sign-in switched on.
        assertTrue(FeatureChecker.isEpgEnable && FeatureChecker.isMovieEnable && FeatureChecker.isTvShowEnable)
        viewModel.onProfileSelected(choose.profiles[1])
        // Selecting a profile is the last step; its outcome is seen only as a LoginFinishedEvent
        // on CORE, not as a login state.
        app.awaitCore { it == BrainEvent.LoginFinishedEvent }
    }

    @Test
    fun emptyPasswordIsRefusedBeforeAnyRequestAndAWrongOneGetsTheMappedError() {
        val (app, viewModel) = open()
        app.await { viewModel.credentials() }
        viewModel.loginProcess(app.context, login = "anna", password = " ")
        // A blank password is refused by the local check: the block carries the resource message,
        // and its null internalError shows that no server code was mapped.
        val refused = app.await { viewModel.credentials()?.loginStateErrorBlock }
        assertEquals(app.context.getString(R.string.login_not_valid_password_message), refused.errorMessage)
        assertNull(refused.internalError)

        viewModel.loginProcess(app.context, login = "anna", password = "wrong")
        // The earlier local error block is still in the state, so takeIf waits for a block that
        // carries a server error.
        val error = app.await { viewModel.credentials()?.loginStateErrorBlock?.takeIf { it.internalError != null } }
        assertEquals(InternalErrorResult.BAD_CREDENTIALS, error.internalError)
    }

    @Test
    fun pinOnlyLoginSignsInTheAccountOfThatPin() {
        // With this setting the start state is the link screen (CredentialLink), not the username
        // and password form.
        val (app, viewModel) = open(mapOf("isOnlyPinLoginAvailable" to true))
        app.await { viewModel.loginState.value as? LoginDomainState.CredentialLink }
        viewModel.onPinCodeEntered("1234", app.context)
        val choose = app.await { viewModel.loginState.value as? LoginDomainState.ChooseProfile }
        assertEquals(listOf("Anna", "Kids"), choose.profiles.map { it.name })
    }

    @Test
    fun guestLoginWhereTheFeaturesAllowIt() {
        val (app, viewModel) = open(mapOf("isGuestMode" to true))
        app.await { viewModel.credentials() }
        // The use case reads the isGuestMode answer from the settings, so this setting is what
        // makes guest login available here.
        assertEquals(true, app.loginUseCase.isGuestModeAvailable())
        viewModel.onAction(LoginAction.OnLoginAction(validationErrorMessage = null, isGuestMode = true))
        app.awaitCore { it == BrainEvent.LoginFinishedEvent }
    }

    @Test
    fun phoneNumberAndSmsCodeLogIn() {
        val (app, viewModel) = open()
        val start = app.await { viewModel.credentials() }
        viewModel.onAction(LoginAction.InitLoginViaPhoneNumberAction("+4915100000001", start))
        val verify = app.await { viewModel.loginState.value as? LoginDomainState.VerifySmsCode }
        // The SMS code is read from the server's admin state under "phone:" plus the verification
        // id, so no real message is needed.
        viewModel.onAction(LoginAction.LoginViaPhoneNumberAction(verify.phoneNumber, app.code("phone:" + verify.id), verify.id, verify.state))
        app.await { viewModel.loginState.value as? LoginDomainState.ChooseProfile }
    }

    @Test
    fun registrationInTheAppThenForgotPasswordUpToTheNewPassword() {
        val (app, viewModel) = open()
        app.await { viewModel.credentials() }
        viewModel.onSignUpClick()
        app.await { viewModel.loginState.value as? LoginDomainState.InAppRegistrationState }
        viewModel.onAction(LoginAction.InAppRegistrationAction(InAppRegistration.CreateAccountAction(Subscriber(null, "carl@example.org", "secret3", "carl"))))
        val verify = app.await { (viewModel.loginState.value as? LoginDomainState.InAppRegistrationState)?.inAppState as? InAppState.Verify }
        // The id of the pending registration keys both the mailed code and the confirm action.
        val id = verify.registerData!!.id
        viewModel.onAction(LoginAction.InAppRegistrationAction(InAppRegistration.ConfirmVerifyCodeAction(app.code("register:$id"), id)))
        // The new account signs in at once, then again from the begin state (verifySuccess); the stand-in gives it no subscription yet.
        val refused = app.await { app.coreEvents.filterIsInstance<BrainEvent.ErrorEvent>().getOrNull(1) }
        assertEquals(InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED, (refused.dataResult.requestStatus as RequestStatus.ERROR).internalError)

        viewModel.onForgotPassword()
        app.await { viewModel.loginState.value as? LoginDomainState.ForgotPassword }
        // Only the email address of the Subscriber matters to the reset request here; the other
        // fields are empty.
        viewModel.onAction(LoginAction.ForgotPasswordAction(ForgotPassword.SendAccountDataAction(Subscriber(null, "anna@example.org", "", ""))))
        // The registerData of the Begin state supplies the id under which the server keeps the
        // reset code.
        val begin = app.await { ((viewModel.loginState.value as? LoginDomainState.ForgotPassword)?.passwordState as? ForgotPasswordState.Begin)?.registerData }
        viewModel.onAction(LoginAction.ForgotPasswordAction(ForgotPassword.SelectVerifyStateAction))
        app.await { (viewModel.loginState.value as? LoginDomainState.ForgotPassword)?.passwordState as? ForgotPasswordState.Verify }
        viewModel.onAction(LoginAction.ForgotPasswordAction(ForgotPassword.ConfirmVerifyCodeAction(app.code("reset:" + begin.id))))
        val change = app.await { (viewModel.loginState.value as? LoginDomainState.ForgotPassword)?.passwordState as? ForgotPasswordState.ChangePassword }
        assertEquals("anna@example.org", change.email)
    }

    @Test
    fun theLanguageIsChosenTheTermsAcceptedAndAProfileCreated() {
        val (app, viewModel) = open()
        val start = app.await { viewModel.credentials() }
        viewModel.onAction(LoginAction.SelectLanguageStateAction(start))
        app.await { viewModel.loginState.value as? LoginDomainState.ChangeLanguage }
        viewModel.onAction(LoginAction.ChangeLanguageAction("de", start))
        // The language change is seen only as a LocaleChangeEvent on CORE, after which the form
        // shows again.
        app.awaitCore { it == BrainEvent.LocaleChangeEvent("de") }
        app.await { viewModel.credentials() }

        viewModel.loginProcess(app.context, login = "anna", password = "secret1")
        app.await { viewModel.loginState.value as? LoginDomainState.ChooseProfile }
        // brain sends UpdateToaAction to LOGIN through the master brain off the main thread and
        // waits until it is handled; the use case then shows the terms.
        app.brain(BrainAction.PreNavigationSetupAction(LoginAction.UpdateToaAction, NavigationItems.LOGIN))
        val toa = app.await { viewModel.loginState.value as? LoginDomainState.TOA }
        assertEquals("Terms of use", toa.toaAnnouncement?.subject)
        viewModel.onToaAccepted()
        app.await { viewModel.loginState.value as? LoginDomainState.ChooseProfile }
        viewModel.onAddProfile()
        app.await { viewModel.loginState.value as? LoginDomainState.CreateProfile }
        viewModel.onCreateProfileClick("Guests")
        // takeIf waits past the ChooseProfile state that still lists the two earlier profiles,
        // until the new one is added.
        val choose = app.await { (viewModel.loginState.value as? LoginDomainState.ChooseProfile)?.takeIf { it.profiles.size == 3 } }
        assertEquals("Guests", choose.profiles.last().name)
    }
}
