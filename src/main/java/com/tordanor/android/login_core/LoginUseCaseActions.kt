/*
 * Dispatches every login-flow action to the LoginUseCase. Each branch either moves the flow to a
 * new LoginDomainState, through applyState or a setup helper, or starts a request such as login,
 * profile activation, QR, password reset, phone login or logout. The current state is read from
 * and written to loginModel.loginDomainState. The forgot-password steps also read
 * previousLoginDomainState. Request branches usually apply loginModel.changeStateToRequest()
 * before calling their helper, and actions that concern the whole app (theme, locale, errors) are
 * forwarded to masterBrain.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.InAppRegistration
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.qa.SPlog

/**
 * Extension on LoginUseCase that logs each action, then branches on its type. The when has no
 * else, so an action that no branch matches does nothing.
 */
suspend fun LoginUseCase.handleAction(action: Action) {
    SPlog.d("LOGIN_CORE_usecase", "action $action")
    when (action) {
        LoginAction.AcceptToaAction -> {
            doAcceptToa()
        }
        is LoginAction.InitialAction -> {
            // Resumes from the stored state. A ThemeSelect state goes to the begin state only
            // after a theme was chosen; ThemeSelect with isThemeSelected false, or any other
            // non-BEGIN state, is reapplied unchanged.
            val state = loginModel.loginDomainState
            if (state is LoginDomainState.ThemeSelect && loginModel.isThemeSelected) {
                setupBeginState()
            } else if (state is LoginDomainState.BEGIN) {
                setupBeginState()
            } else {
                applyState(state)
            }
        }
        LoginAction.BackAction -> {
            onBackToPreviousState()
        }
        is BrainAction.ThemeChangeAction -> {
            // Sets up the begin state and the theme flag before forwarding. A later InitialAction
            // that finds ThemeSelect then goes to the begin state instead of reapplying
            // ThemeSelect.
            setupBeginState()
            loginModel.isThemeSelected = true
            masterBrain.onAction(action as BrainAction)
        }
        is LoginAction.OnLoginAction -> {
            // A validation message means no login request is made. The message is put into an
            // error block together with the account number and saved serial, and attached to the
            // current screen.
            if (action.validationErrorMessage != null) {
                val message = action.validationErrorMessage ?: ""
                val state = loginModel.loginDomainState
                val loginStateErrorBlock =
                    LoginStateErrorBlock(errorMessage = message, accountNumber = getAccountNumber(), savedSerial = coreSystemProvider.getSerial())
                when (state) {
                    is LoginDomainState.PROVIDER -> {
                        // On the provider screen, the redirect, stored pid and login data are
                        // cleared before the provider state is rebuilt with the error.
                        repository.resetRedirect()
                        repository.clearStoredPid()
                        repository.clearLoginStoredData()
                        setupProviderState(loginStateErrorBlock)
                    }
                    is LoginDomainState.CredentialUsPsw -> {
                        setupCredentialUswPswState(loginStateErrorBlock, state.credentialUsPswSubState)
                    }
                    is LoginDomainState.CredentialLink -> {
                        // On the link-code screen the error block is set to null in place and
                        // nothing is reapplied. Any state other than these three is left
                        // untouched.
                        state.loginStateErrorBlock = null
                    }
                }
            } else {
                // Runs on every login attempt that carries no validation error, whether or not
                // credentials were given.
                repository.loginSharedPrefDataSource.discardFirstAppLaunch()
                // no credentials given: reset redirect data and stored login data
                if (action.userName.isNullOrEmpty() && action.linkCode.isNullOrEmpty() && action.securityCode.isNullOrEmpty()
                    && action.accessToken.isNullOrEmpty()
                ) {
                    repository.resetRedirect()
                    repository.clearStoredPid()
                    repository.clearLoginStoredData()
                }
                // Empty or null fields are passed through as they are. Only this path forwards
                // trueIdAccessToken.
                loginDefault(
                    pid = action.pid,
                    userName = action.userName,
                    password = action.password,
                    lincCode = action.linkCode,
                    securityCode = action.securityCode,
                    accessToken = action.accessToken,
                    isGuest = action.isGuestMode,
                    trueIdAccessToken = action.trueIdAccessToken
                )
            }
        }

        LoginAction.OnSpamBlockFinished -> {
            // Rebuilds the current screen's state once the spam block ends. Each state keeps its
            // data, and every branch except VerifySmsCode passes null where the error block goes.
            val currentState = loginModel.loginDomainState
            when (currentState) {
                is LoginDomainState.CredentialLink -> {
                    setupCredentialLinkCodeState(null)
                }
                is LoginDomainState.VerifySmsCode -> {
                    // The timer restarts from the current wall-clock time in milliseconds. Phone
                    // number, id and sub-state are copied.
                    applyState(LoginDomainState.VerifySmsCode(phoneNumber = currentState.phoneNumber, id = currentState.id, timer = System.currentTimeMillis(), state = currentState.state))

                }
                is LoginDomainState.CredentialUsPsw -> {
                    setupCredentialUswPswState(null, currentState.credentialUsPswSubState)
                }
                is LoginDomainState.PROVIDER -> {
                    setupProviderState(null)
                }
                is LoginDomainState.SecurityCode -> {
                    // Positional copy: pid, psw, userName, lincCode and accessToken are kept, and
                    // null is passed in the first and sixth positions.
                    val stateWithoutError = LoginDomainState.SecurityCode(
                        null,
                        currentState.pid,
                        currentState.psw,
                        currentState.userName,
                        currentState.lincCode,
                        null,
                        currentState.accessToken
                    )
                    applyState(stateWithoutError)
                }
                is LoginDomainState.InAppRegistrationState -> {
                    // Built the same way as in the SelectVerifyStateAction branch: the verify
                    // state comes from formInAppVerifyState, the subscriber from
                    // getSubscriberValue, and the other three arguments are null.
                    val stateWithoutError = LoginDomainState.InAppRegistrationState(
                        formInAppVerifyState(currentState),
                        null,
                        getSubscriberValue(currentState),
                        null,
                        null
                    )
                    applyState(stateWithoutError)
                }
            }
        }
        is LoginAction.InAppRegistrationAction -> {
            // Sub-dispatch on the wrapped registration action. The begin branch reads subState
            // from the outer action, not from the inner one.
            when (val inAppAction = action.inAppRegistrationAction) {
                is InAppRegistration.CreateAccountAction -> {
                    createSubscriber(inAppAction.subscriber)
                }
                is InAppRegistration.SelectBeginStateAction -> {
                    setupBeginInAppState(null, null, action.subState)
                }
                is InAppRegistration.RetrieveVerifyCodeAction -> {
                    retrieveCreateAccountVerifyCode(inAppAction.id)
                }
                is InAppRegistration.ConfirmVerifyCodeAction -> {
                    sendCreateAccountVerifyCode(inAppAction.id, inAppAction.code)
                }
                is InAppRegistration.SelectVerifyStateAction -> {
                    val inAppRegistrationLoginDomainState = loginModel.loginDomainState
                    applyState(
                        LoginDomainState.InAppRegistrationState(
                            formInAppVerifyState(inAppRegistrationLoginDomainState),
                            null,
                            getSubscriberValue(inAppRegistrationLoginDomainState),
                            null,
                            null
                        )
                    )
                }
            }
        }
        LoginAction.SelectCreateProfileStateAction -> {
            // CreateProfile is an object, so it is applied as is.
            val createProfileState = LoginDomainState.CreateProfile
            applyState(createProfileState)
        }

        LoginAction.SelectLincCodeStateAction -> {
            setupCredentialLinkCodeState(null)
        }
        is LoginAction.SelectUswPasStateAction -> {
            setupCredentialUswPswState(null, action.subState)
        }

        LoginAction.SelectCredentialsTypeStateAction -> {
            chooseStateSelectCredsOrUsrPsw()
        }

        is LoginAction.OnChooseProfileAction -> {
            // The request state is applied before activateProfile starts.
            val request = loginModel.changeStateToRequest()
            applyState(request)
            activateProfile(action.profile)
        }

        is LoginAction.OnCreateProfileAction -> {
            createProfile(action.profileName)
        }

        is LoginAction.GenerateQRCodeStateAction -> {
            setupQrCodeState()
        }

        is LoginAction.RefreshQRCodeAction -> {
            // A forced refresh rebuilds the whole QR state; otherwise only refreshQrCode runs.
            if (action.isForced) setupQrCodeState() else refreshQrCode()
        }

        is LoginAction.StartQRCodeAwaitingAction -> {
            val lastQRIdentifier = loginModel.lastQrIdentifier
            // Awaiting starts only with an existing identifier. A null or empty one leads to a new
            // QR state instead.
            if (lastQRIdentifier.isNullOrEmpty().not()) {
                startQRScanningAwaiting()
            } else {
                setupQrCodeState()
            }
        }

        is LoginAction.CancelQRCodeAwaitingAction -> {
            cancelQRScanningAwaiting()
        }
        is LoginAction.SendSecurityCodeAction -> {
            // The current state must be SecurityCode, or the cast throws ClassCastException. The
            // stored credentials are resent with the entered code, and guest mode is always false
            // here.
            val securityState = (loginModel.loginDomainState as LoginDomainState.SecurityCode)
            loginDefault(
                pid = securityState.pid,
                userName = securityState.userName,
                password = securityState.psw,
                lincCode = securityState.lincCode,
                securityCode = action.code,
                accessToken = securityState.accessToken,
                isGuest = false
            )
        }
        is LoginAction.ForgotPasswordAction -> {
            when (action.forgotPassword) {
                is ForgotPassword.SelectBeginStateAction -> {
                    setupForgotPasswordBeginState()
                }
                is ForgotPassword.SelectVerifyStateAction -> {
                    setupForgotPasswordVerifyState()
                }
                is ForgotPassword.SendAccountDataAction -> {
                    applyState(loginModel.changeStateToRequest())
                    initiateResetPasswordProcess(email = (action.forgotPassword as ForgotPassword.SendAccountDataAction).subscriber.email)
                }
                is ForgotPassword.ConfirmVerifyCodeAction -> {
                    // Data comes from previousLoginDomainState and is read before the request
                    // state is applied. If that state is not ForgotPassword, the code is empty,
                    // the email is empty, the time is null and the spam start is 0L.
                    val prevState = previousLoginDomainState as? LoginDomainState.ForgotPassword
                    applyState(loginModel.changeStateToRequest())
                    confirmResetPasswordVerifyCode(
                        dataBundle = prevState?.passwordState?.registerData,
                        resetPasswordCode = (action.forgotPassword as? ForgotPassword.ConfirmVerifyCodeAction)?.code ?: "",
                        email = prevState?.passwordState?.email ?: "",
                        currentTime = prevState?.passwordState?.remainsSeconds,
                        spamStartTime = prevState?.passwordState?.spamTimeStart ?: 0L
                    )
                }
                is ForgotPassword.UpdatePasswordAction -> {
                    // The previous password state must be ChangePassword. Reset code, email,
                    // remaining seconds and spam start time all come from it.
                    val state = (previousLoginDomainState as? LoginDomainState.ForgotPassword)?.passwordState
                    applyState(loginModel.changeStateToRequest())
                    resetPassword(
                        password = (action.forgotPassword as ForgotPassword.UpdatePasswordAction).password,
                        data = state?.registerData,
                        resetPasswordCode = (state as ForgotPasswordState.ChangePassword).resetCode,
                        email = state.email,
                        currentTime = state.remainsSeconds,
                        spamStartTime = state.spamTimeStart
                    )
                }
                ForgotPassword.RetrieveVerifyCodeAction -> {
                    // Unlike the confirm and update steps, this reads the current state, which
                    // must be ForgotPassword. It is read before the request state replaces it, and
                    // a null email becomes an empty string.
                    val state = (loginModel.loginDomainState as LoginDomainState.ForgotPassword)
                    applyState(loginModel.changeStateToRequest())
                    retrievePasswordVerifyCode(state.passwordState.registerData, email = state.passwordState.email ?: "")
                }
            }
        }
        is LoginAction.InitLoginViaPhoneNumberAction -> {
            // Phone-number login steps pass the action's fields straight to their helpers.
            initLoginViaPhoneNumber(action.phoneNumber, action.state)
        }
        is LoginAction.LoginViaPhoneNumberAction -> {
            loginViaPhoneNumber(action.phoneNumber, action.smsCode, action.id, action.state)
        }
        is LoginAction.RequestNewCodeForLoginViaPhoneNumber -> {
            requestNewCodeForLoginViaPhoneNumber(action.phoneNumber, action.id, action.state)
        }

        is LoginAction.LogOutAction -> {
            applyState(loginModel.changeStateToRequest())
            // Suspends until the logout call returns, with the request state already applied.
            val result = repository.netDataSource.api.logout()

            // On success, login data, pid and redirect are cleared, then the begin state is set
            // up. On a TrueVision device that is not a TV box, this runs only inside the
            // trueIdLogout callback.
            if (result.requestStatus == RequestStatus.SUCCESS) {
                if (coreSystemProvider.isTrueVision && coreSystemProvider.isDeviceTVBox.not()) {
                    trueIdLoginProvider.trueIdLogout {
                        repository.clearLoginStoredData()
                        repository.clearStoredPid()
                        repository.resetRedirect()
                        setupBeginState()
                    }
                } else {
                    repository.clearLoginStoredData()
                    repository.clearStoredPid()
                    repository.resetRedirect()
                    setupBeginState()
                }
            } else {
                // On failure the result goes to masterBrain as an error, and the login state stays
                // in request.
                masterBrain.onAction(BrainAction.ErrorAction(result))
            }
        }
        is LoginAction.SelectLanguageStateAction -> {
            // The language screen keeps the state to return to.
            val selectLanguageState = LoginDomainState.ChangeLanguage(action.backState)
            applyState(selectLanguageState)
        }
        is LoginAction.ChangeLanguageAction -> {
            // Clears the error block on the current state object in place, then writes the same
            // object back, so no error block carries over the locale change. Other states are left
            // as they are.
            val state = loginModel.loginDomainState
            when (state) {
                is LoginDomainState.PROVIDER -> state.loginStateErrorBlock = null
                is LoginDomainState.CredentialUsPsw -> state.loginStateErrorBlock = null
                is LoginDomainState.CredentialLink -> state.loginStateErrorBlock = null
                is LoginDomainState.LoginByQR -> state.loginStateErrorBlock = null
                is LoginDomainState.ForgotPassword -> state.loginStateErrorBlock = null
                else -> {}
            }
            loginModel.loginDomainState = state
            masterBrain.onAction(BrainAction.LocaleChangeAction(action.language))
            // Returns to the screen given in the action. CredentialUsPsw and ForgotPassword are
            // rebuilt through their setup helpers, with a Begin password state going to begin and
            // any other to verify. Another non-null state is reapplied, and null leaves the state
            // unchanged.
            when (val prevState = action.prevState) {
                is LoginDomainState.CredentialUsPsw -> {
                    setupCredentialUswPswState()
                }
                is LoginDomainState.ForgotPassword -> {
                    if (prevState.passwordState is ForgotPasswordState.Begin) setupForgotPasswordBeginState() else setupForgotPasswordVerifyState()
                }
                else -> prevState?.let { applyState(prevState) }
            }
        }
    }
}
