/*
 * Turns a failed login response into the next step of the login flow. processError first tells the
 * master brain to stop user interaction, then switches on the internal error kind. Most kinds pick
 * a LoginDomainState and pass it to applyState, or retry through loginDefault, or hand off to
 * handleErrorStatus, and then return. Only a redirect with a URL falls through to the feature
 * check and re-login at the end of the method. The previous domain state kept in loginModel
 * decides which screen carries an error block.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.login_core.domain.formLoginErrorSpamBlock
import com.tordanor.android.login_core.entity.LoginNetResult
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import com.tordanor.android.utils.SystemProviderImpl

/**
 * Holds the repository, two system providers, the shared LoginModel and the MasterBrain.
 * processError reads from and writes to all of them, so the stored credentials and previous state
 * it sees depend on what earlier login attempts left there.
 */
class LoginUseCase(val repository: LoginRepositoryImpl,
                   val coreSystemProvider: SystemProvider,
                   val loginSystemProvider: LoginSystemProvider,
                   val loginModel: LoginModel,
                   val masterBrain: MasterBrain) : BaseUseCase {

    // Reacts to a failed login result by notifying the master brain and choosing the next login state.
    suspend fun processError(result: DataResult, error: RequestStatus.ERROR, storedLogin: String, storedPassword: String, storedLinkCode: String, storedPid: String, storedHash: String, storedEmail: String) {
        // The result's data is read as a nullable LoginNetResult; when it is null, the redirect
        // URL, spam block time and announcements below are all null too.
        val netResult: LoginNetResult? = result.data as LoginNetResult?
        masterBrain.onAction(BrainAction.UpdateUserInteractionAction(false))
        // Every branch returns except REDIRECT with a non-null URL, so the code after this when
        // runs only after a redirect call.
        when (error.internalError) {
            InternalErrorResult.REDIRECT -> {
                val redirectUrl = netResult?.redirectUrl
                // after a redirect the features check below decides how to go on
                if (redirectUrl != null) repository.netDataSource.api.redirect(redirectUrl)
                else {
                    // Without a URL there is nothing to redirect to, so the error goes to the
                    // master brain and the feature check is skipped.
                    masterBrain.onAction(BrainAction.ErrorAction(DataResult.error("redirect URL is absent")))
                    return
                }
            }
            InternalErrorResult.GUEST_DISABLED -> {
                // Turns guest mode off in preferences first, so the retry below and later checks
                // no longer offer guest login.
                repository.loginSharedPrefDataSource.sharedPreferencesGet.setGuestModeEnable(false)
                loginDefault(storedLogin, storedPassword, storedLinkCode, storedPid, storedHash, storedEmail, false)
                return
            }
            InternalErrorResult.SPAM_BLOCK -> {
                val loginBlockTimer = netResult?.spamBlockTime
                val lastDomainState = loginModel.previousLoginDomainState
                val resetAllow = repository.getIsResetPasswordAllowed()
                // For example, on a TV box that is not NoraGo, with guest mode off in the config,
                // this is false; on any non-TV device it is true.
                val guestAvailable = !coreSystemProvider.isDeviceTVBox() || (loginSystemProvider as SystemProviderImpl).isNoraGo() || AppConfigProvider.config.isGuestMode()
                val readyBlockState = when (lastDomainState) {
                    is LoginDomainState.CredentialUsPsw -> {
                        LoginDomainState.CredentialUsPsw(
                                loginStateErrorBlock = formLoginErrorSpamBlock(error, loginBlockTimer, serialNumber, accountNumber),
                                isResetPasswordVisible = resetAllow,
                                isGuestModeAvailable = guestAvailable)
                    }
                    is LoginDomainState.CredentialLink -> {
                        // The second argument is the negation of the only-PIN flag, so it is false
                        // when only PIN login is allowed.
                        LoginDomainState.CredentialLink(formLoginErrorSpamBlock(error, loginBlockTimer, serialNumber, accountNumber), !AppConfigProvider.config.isOnlyPinLoginAvailable())
                    }
                    is LoginDomainState.SecurityCode -> {
                        // Reuses the existing SecurityCode instance and only replaces its error
                        // block, so the codes entered earlier stay in place.
                        lastDomainState.setLoginStateErrorBlock(formLoginErrorSpamBlock(error, loginBlockTimer, serialNumber, accountNumber))
                        lastDomainState
                    }
                    else -> {
                        // Any other previous state, including null, falls back to a generic ERROR
                        // state that carries the spam block details.
                        LoginDomainState.ERROR(loginStateErrorBlock = formLoginErrorSpamBlock(error, loginBlockTimer, serialNumber, accountNumber))
                    }
                }
                applyState(readyBlockState, false, null)
                return
            }
            InternalErrorResult.WRONG_PID -> {
                val message: String? = error.message
                // A blank message becomes null, and a null message stays null. The right layout
                // shows only when auto-login is on and this is the first app launch.
                val errorBlock = LoginStateErrorBlock(
                        receivedServerErrorCode = error.receivedServerErrorCode,
                        message = if (message?.isNullOrBlank() == true) null else message,
                        rightLayoutVisible = coreSystemProvider.isAutoLogin() && repository.loginSharedPrefDataSource.sharedPreferencesGet.isFirstAppLaunch(),
                        internalError = error.internalError,
                        urlMessage = null,
                        accountNumber = accountNumber,
                        serialNumber = coreSystemProvider.getSerial())
                // The provider state's own right-layout flag depends only on first launch, unlike
                // the error block's flag above.
                val firstLaunch = isFirstAppLaunch()
                val providerState = LoginDomainState.PROVIDER(
                        loginStateErrorBlock = errorBlock,
                        rightLayoutVisible = firstLaunch)

                // Clears the stored PID and the redirect before showing the provider screen, so
                // the next attempt starts without the rejected PID.
                repository.clearStoredPid()
                repository.resetRedirect()
                applyState(providerState, false, null)
                return
            }
            InternalErrorResult.BAD_CREDENTIALS -> {
                val lastDomainState = loginModel.previousLoginDomainState
                // BEGIN is compared by equality, so a BEGIN previous state routes into the chain
                // below instead of redisplaying a form.
                val endState = lastDomainState == LoginDomainState.BEGIN
                if (endState) {
                    when {
                        // The order matters here, because a first launch goes to theme selection
                        // before the PID, NoraGo or PIN-only checks are tried.
                        isFirstAppLaunch() -> {
                            applyState(LoginDomainState.ThemeSelect, false, null)
                            return
                        }
                        repository.getPid().isNullOrEmpty() && AppConfigProvider.config.isNoraGo() -> {
                            setupProviderState(null)
                            return
                        }
                        AppConfigProvider.config.isOnlyPinLoginAvailable() -> {
                            setupCredentialLinkCodeState(null)
                            return
                        }
                        else -> {
                            chooseStateSelectCredsOrUsrPsw()
                            return
                        }
                    }
                } else if (lastDomainState is LoginDomainState.REDIRECTING) {
                    // After a redirect there is no form to redisplay, so the credential chooser
                    // runs instead.
                    chooseStateSelectCredsOrUsrPsw()
                    return
                } else if (lastDomainState is LoginDomainState.CredentialLink) {
                    // The CredentialLink error block takes its serial from
                    // coreSystemProvider.getSerial(), while the CredentialUsPsw branch below uses
                    // serialNumber.
                    lastDomainState.setLoginStateErrorBlock(LoginStateErrorBlock(
                            receivedServerErrorCode = error.receivedServerErrorCode,
                            message = error.message?.let {
                                if (it.isBlank()) null else it
                            },
                            rightLayoutVisible = coreSystemProvider.isAutoLogin() && repository.loginSharedPrefDataSource.sharedPreferencesGet.isFirstAppLaunch(),
                            internalError = error.internalError,
                            urlMessage = null,
                            serialNumber = coreSystemProvider.getSerial(),
                            accountNumber = accountNumber)
                    )
                    applyState(lastDomainState, false, null)
                    return
                } else if (lastDomainState is LoginDomainState.CredentialUsPsw) {
                    lastDomainState.setLoginStateErrorBlock(LoginStateErrorBlock(
                            receivedServerErrorCode = error.receivedServerErrorCode,
                            message = error.message?.let {
                                if (it.isBlank()) null else it
                            },
                            rightLayoutVisible = coreSystemProvider.isAutoLogin() && repository.loginSharedPrefDataSource.sharedPreferencesGet.isFirstAppLaunch(),
                            internalError = error.internalError,
                            urlMessage = null,
                            accountNumber = accountNumber,
                            serialNumber = serialNumber)
                    )
                }
                // The CredentialUsPsw branch falls through to here after setting its error block.
                // Any other previous state is reapplied unchanged.
                applyState(lastDomainState, false, null)
                return
            }
            InternalErrorResult.DEVICE_HAS_NO_SUBSCRIBER -> {
                // Read once at the start and used by the empty-data checks below; a non-empty
                // record reaches only the else branch.
                val storedLoginDTO = repository.loginSharedPrefDataSource.sharedPreferencesGet.getStoredLoginData()
                when {
                    // Guest mode is checked first, so a guest login is attempted even when stored
                    // login data exists.
                    isGuestModeAvailable() -> loginDefault(storedLogin, storedPassword, storedLinkCode, storedPid, storedHash, storedEmail, true)
                    storedLoginDTO.isEmpty() && repository.getPid().isNullOrEmpty() && AppConfigProvider.config.isNoraGo() -> {
                        setupProviderState(null)
                    }
                    storedLoginDTO.isEmpty() && AppConfigProvider.config.isOnlyPinLoginAvailable() -> {
                        setupCredentialLinkCodeState(null)
                    }
                    storedLoginDTO.isEmpty() -> {
                        chooseStateSelectCredsOrUsrPsw()
                    }
                    else -> {
                        // Stored login data is present but the device has no subscriber, so the
                        // data is cleared and re-login is reset before the generic handling runs.
                        repository.clearLoginStoredData()
                        loginModel.isReLogin = false
                        handleErrorStatus(error, result, netResult?.announcements)
                    }
                }
                return
            }
            InternalErrorResult.DEVICE_ASSIGNED_TO_ANOTHER_SUBSCRIBER -> {
                // Clears stored login data in every case before the generic handling, so any later
                // attempt has no saved credentials to replay.
                repository.clearLoginStoredData()
                handleErrorStatus(error, result, netResult?.announcements)
                return
            }
            InternalErrorResult.LOGIN_SECURITY_CODE -> {
                val message: String? = error.message

                val errorBlock = LoginStateErrorBlock(
                        receivedServerErrorCode = error.receivedServerErrorCode,
                        message = if (message?.isNullOrBlank() == true) null else message,
                        rightLayoutVisible = coreSystemProvider.isAutoLogin() && repository.loginSharedPrefDataSource.sharedPreferencesGet.isFirstAppLaunch(),
                        internalError = error.internalError,
                        urlMessage = null,
                        accountNumber = accountNumber,
                        serialNumber = serialNumber)
                // Rebuilds a SecurityCode state from the stored login, link code, password, PID
                // and email so the user can enter the code; storedHash is not passed.
                applyState(LoginDomainState.SecurityCode(
                        loginStateErrorBlock = errorBlock,
                        login = storedLogin,
                        code = storedLinkCode,
                        password = storedPassword,
                        pid = storedPid,
                        email = storedEmail), false, null)
                return
            }
            else -> {
                // Any error kind not listed above clears the re-login flag and goes to the generic
                // handler with the response's announcements.
                loginModel.isReLogin = false
                handleErrorStatus(error, result, netResult?.announcements)
                return
            }
        }

        val isFeatures = setupIsFeaturesData()
        // When the feature request fails in the way checkIsWG0062 detects, the master brain gets a
        // geo-block error carrying the server code and the feature data, and no login is
        // attempted.
        if (checkIsWG0062(isFeatures.requestStatus)) {
            masterBrain.onAction(BrainAction.ErrorAction(
                    DataResult.error(code = (isFeatures.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                            internalError = InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK, data = isFeatures.data)))
            return
        } else {
            // Shows a REDIRECTING state that wraps the previous domain state, so a later
            // BAD_CREDENTIALS error can tell that it came from a redirect.
            applyState(LoginDomainState.REDIRECTING(loginModel.previousLoginDomainState), false, null)

            val guestModeAvailable = isGuestModeAvailable()
            when {
                // The provider screen without guest mode needs credentials, so the credential
                // screen is chosen; every other case retries the default login with guest mode
                // off.
                previousLoginDomainState is LoginDomainState.PROVIDER && !guestModeAvailable -> {
                    when {
                        AppConfigProvider.config.isOnlyPinLoginAvailable() -> {
                            setupCredentialLinkCodeState(null)
                        }
                        else -> {
                            chooseStateSelectCredsOrUsrPsw()
                        }
                    }
                    return
                }
                else -> {
                    loginDefault(storedLogin, storedPassword, storedLinkCode, storedPid, storedHash, storedEmail, false)
                    return
                }
            }
        }
    }
}
