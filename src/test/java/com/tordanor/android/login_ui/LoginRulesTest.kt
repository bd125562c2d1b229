/*
 * Covers the TV box sign-in, the error screens and the rules behind sign-in: the mapping of server
 * codes, the spam lock, the PID blacklist and the QR code's lifecycle. Most tests drive
 * LoginUseCase directly and read its loginModel state. The view model is used only where its
 * validation or its forms matter. The error tests build a MobileErrorViewModel on the app's
 * ErrorUseCase, and the app's CORE receiver forwards every ErrorEvent to that use case. Each test
 * opens its own LoginTestApp, which tearDown closes.
 */
package com.tordanor.android.login_ui

import androidx.test.core.app.ApplicationProvider
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.error_core.entity.ErrorAction
import com.tordanor.android.error_core.entity.ErrorUiModel
import com.tordanor.android.error_feature.presentation.mobile.MobileErrorViewModel
import com.tordanor.android.error_feature.presenter.ErrorPresenterImpl
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The TV box's sign-in (provider id, QR code), the error screens, and the rules that the sign-in rests on: how the
 * server's codes map, the spam lock, the PID blacklist and the QR code's timeout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginRulesTest {
    /**
     * The app of the running test, closed in tearDown; null if open was never reached.
     */
    private var app: LoginTestApp? = null

    /**
     * Settings go over LoginTestApp.SETTINGS and device answers over DEVICE, key by key.
     */
    private fun open(settings: Map<String, Any?> = emptyMap(), device: Map<String, Any?> = emptyMap()) =
        LoginTestApp(ApplicationProvider.getApplicationContext(), settings, device).also { app = it }

    @After
    fun tearDown() {
        app?.close()
    }

    /** A TV box that signs in by itself (no first-launch theme choice). */
    private val TV_BOX = mapOf("isDeviceTVBox" to true, "isAutoLogin" to true)

    /**
     * Reads the use case's own state, with no view model in between.
     */
    private fun LoginTestApp.state() = loginUseCase.loginModel.loginDomainState

    /**
     * The selection state can appear before its QR code does, so the wait is for a state whose
     * qrData is set.
     */
    private fun LoginTestApp.tvBoxQr(): LoginDomainState.CredentialsTypeSelection {
        loginUseCase.onAction(LoginAction.InitialAction(null, false))
        return await { (state() as? LoginDomainState.CredentialsTypeSelection)?.takeIf { it.qrData != null } }
    }

    @Test
    fun qrLoginOnTheTvBoxWaitsForTheScanAndLogsInOnConfirm() {
        val app = open(mapOf("getIsLoginByQREnabled" to true), TV_BOX)
        val qr = app.tvBoxQr().qrData!!
        app.loginUseCase.onAction(LoginAction.StartQRCodeAwaitingAction)
        // During this pause nobody has confirmed the code, so the state must still be the
        // selection and no sign-in may have happened.
        Thread.sleep(1500)
        assertTrue(app.state() is LoginDomainState.CredentialsTypeSelection)
        // The admin call marks the code as scanned and confirmed for the test account, which the
        // awaiting use case then picks up.
        app.admin("qr/confirm", """{"qrIdentifier":"${qr.qrIdentifier}","userName":"anna"}""")
        app.await { app.state() as? LoginDomainState.ChooseProfile }
    }

    @Test
    fun aCancelledQrCodeCannotBeConfirmedAndAnExpiredOneShowsItsError() {
        val app = open(mapOf("getIsLoginByQREnabled" to true), TV_BOX)
        val first = app.tvBoxQr().qrData!!
        app.loginUseCase.onAction(LoginAction.CancelQRCodeAwaitingAction)
        // A null lastQrIdentifier is the sign that the use case has handled the cancel.
        app.await { if (app.loginUseCase.loginModel.lastQrIdentifier == null) true else null }
        // The admin call throws IOException when the server refuses, so the test fails only if the
        // confirm of the cancelled code goes through.
        try {
            app.admin("qr/confirm", """{"qrIdentifier":"${first.qrIdentifier}","userName":"anna"}""")
            fail("a cancelled QR code was confirmed")
        } catch (expected: IOException) {
        }

        app.loginUseCase.onAction(LoginAction.RefreshQRCodeAction(true))
        // A differing qrIdentifier shows the refresh has produced a new code.
        val second = app.await { (app.state() as? LoginDomainState.CredentialsTypeSelection)?.qrData?.takeIf { it.qrIdentifier != first.qrIdentifier } }
        app.admin("qr/expire", """{"qrIdentifier":"${second.qrIdentifier}"}""")
        // The code is expired on the server before waiting starts, so the first poll should
        // already answer with the expiry error.
        app.loginUseCase.onAction(LoginAction.StartQRCodeAwaitingAction)
        val expired = app.await { (app.state() as? LoginDomainState.CredentialsTypeSelection)?.loginStateErrorBlock }
        assertEquals(InternalErrorResult.QR_CODE_HAS_BEEN_EXPIRED, expired.internalError)
    }

    @Test
    fun providerIdOnABlacklistIsRefusedBeforeAnyRequestAndAKnownOneLeadsToItsSignIn() {
        // a store build older than this one: guest mode needs the Facebook guest flag, which is off
        val app = open(mapOf("getAppId" to "com.norago.android", "isNoraGo" to true, "getAppVersionOnPlayMarket" to 1, "getAppVersionCode" to 2),
            mapOf("isNoraGo" to true))
        val viewModel = MobileLoginViewModel(app.loginUseCase)
        viewModel.onCreateLogic()
        // With these settings the start state is the provider id form.
        app.await { viewModel.loginState.value as? LoginDomainState.PROVIDER }
        viewModel.onProviderSelected("455", app.context)
        val refused = app.await { (viewModel.loginState.value as? LoginDomainState.PROVIDER)?.loginStateErrorBlock }
        // The message is formatted with the refused id, and the null internalError shows that no
        // request was made.
        assertEquals(String.format(app.context.getString(R.string.error_pid_in_black_list), "455"), refused.errorMessage)
        assertNull(refused.internalError)

        // the stand-in's provider id: its sign-in is redirected to the provider's API, where the account signs in
        viewModel.onProviderSelected("300", app.context)
        app.await { viewModel.loginState.value as? LoginDomainState.CredentialUsPsw }
        viewModel.loginProcess(app.context, login = "anna", password = "secret1")
        app.await { viewModel.loginState.value as? LoginDomainState.ChooseProfile }
        // The chosen provider id is stored in the preferences once the sign-in through it
        // succeeds.
        assertEquals("300", TordanorSharedPreferences(app.context).getPid())
    }

    @Test
    fun repeatedWrongPasswordsAreLockedBySpamBlock() {
        val app = open()
        val viewModel = MobileLoginViewModel(app.loginUseCase)
        viewModel.onCreateLogic()
        app.await { viewModel.loginState.value as? LoginDomainState.CredentialUsPsw }
        // Holds the error block of the latest wrong attempt, read after the loop.
        var block = null as com.tordanor.android.base_core.domain.login.LoginStateErrorBlock?
        repeat(6) {
            // The previous block stays in the state, so it is kept here for the identity check
            // below.
            val before = (viewModel.loginState.value as? LoginDomainState.CredentialUsPsw)?.loginStateErrorBlock
            viewModel.loginProcess(app.context, login = "bert", password = "wrong$it")
            // The check is by identity (!==) with a non-null internalError, so each round waits
            // for the new block its own attempt produced.
            block = app.await { (viewModel.loginState.value as? LoginDomainState.CredentialUsPsw)?.loginStateErrorBlock?.takeIf { it !== before && it.internalError != null } }
        }
        // After six wrong passwords in a row, the last refusal is the spam lock rather than bad
        // credentials.
        assertEquals(InternalErrorResult.SPAM_BLOCK, block!!.internalError)
        assertTrue(block!!.isSpamBlocked)
        viewModel.loginProcess(app.context, login = "bert", password = "secret2")
        // Even the right password is refused while the lock holds, and takeIf waits for the block
        // this attempt produced.
        val still = app.await { (viewModel.loginState.value as? LoginDomainState.CredentialUsPsw)?.loginStateErrorBlock?.takeIf { it !== block } }
        assertEquals(InternalErrorResult.SPAM_BLOCK, still.internalError)
    }

    @Test
    fun tooManyDevicesShowsTheErrorScreenWhoseActionLeadsBackToLogin() {
        val app = open()
        val login = MobileLoginViewModel(app.loginUseCase)
        login.onCreateLogic()
        app.await { login.loginState.value as? LoginDomainState.CredentialUsPsw }
        // The other box takes the account's last free device slot, so the sign-in below is
        // refused.
        app.otherDeviceLogsIn("bert", "secret2", "ANOTHER-BOX")
        login.loginProcess(app.context, login = "bert", password = "secret2")
        app.awaitCore { it is BrainEvent.ErrorEvent }
        // The error screen is created only after the ErrorEvent has gone out, as it would be after
        // navigating to it.
        val errors = MobileErrorViewModel(ErrorPresenterImpl(app.errorUseCase))
        errors.onCreateLogic()
        Thread.sleep(500) // the screen's collector subscribes before the main looper lets the error event out
        val screen = app.await { errors.uiState.value as? ErrorUiModel.CommonError }
        assertEquals(InternalErrorResult.ALREADY_HAVE_MAX_DEVICES, screen.requestStatus!!.internalError)
        assertTrue(screen.errorModel.isTryAgainBtnVisible)
        assertFalse(screen.errorModel.noInternet)

        // The action of the error screen goes through the master brain, and the login use case
        // goes back to BEGIN.
        errors.onAction(ErrorAction.OnNavigateAction(com.tordanor.android.base_core.domain.NavigationItems.LOGIN_BEGIN))
        app.awaitCore { it is BrainEvent.NavigateEvent }
        app.await { app.state() as? LoginDomainState.BEGIN }
    }

    @Test
    fun errorCodesMapToTheirErrorScreens() {
        val app = open()
        val errors = MobileErrorViewModel(ErrorPresenterImpl(app.errorUseCase))
        // On the first call the screen is still LoadingError, so onCreateLogic starts it, with the
        // same 500 ms wait for its collector; later calls ask again with InitialAction. Each call
        // then waits for a state other than the one before.
        fun show(kind: InternalErrorResult): ErrorUiModel {
            val before = errors.uiState.value
            // Each error is built as it would arrive from the server: an ERROR status named after
            // the kind, with no data.
            app.brain(BrainAction.ErrorAction(DataResult(RequestStatus.ERROR(kind.name, internalError = kind), null)))
            if (before == ErrorUiModel.LoadingError) errors.onCreateLogic().also { Thread.sleep(500) } else errors.onAction(ErrorAction.InitialAction)
            return app.await { errors.uiState.value.takeIf { it !== before } }
        }
        assertTrue(show(InternalErrorResult.GEO_BLOCK_ERROR) is ErrorUiModel.GeoblockError)
        // An expired subscription has no screen of its own and maps to the redirect to the portal.
        assertEquals(ErrorUiModel.RedirectToPortalError, show(InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED))
        val lost = show(InternalErrorResult.NO_INTERNET_CONNECTION) as ErrorUiModel.ConnectionError
        assertTrue(lost.errorModel.noInternet && lost.errorModel.isTryAgainBtnVisible)
    }
}
