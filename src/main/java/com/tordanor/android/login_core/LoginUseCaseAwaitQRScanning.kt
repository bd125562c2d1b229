/*
 * Waits for a QR-code login on a LoginUseCase and turns the outcome into login-flow state and
 * events. It runs one QR login request, and a successful login is turned into an error when the
 * features setup reports a geo block. A success then runs post-login steps in a fixed order. An
 * error clears the shown QR code and, depending on its internal error, shows credentials selection
 * with an error, requests a fresh QR code, or stops.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginEvent
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.login_core.entity.LoginNetResult
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun LoginUseCase.awaitQRScanning() {
    // The result is either the login response, that response rewritten as a geo-block error, or an
    // error built from a thrown exception.
    var result = try {
        doLogin(isQrCodeAequired= true).run {
            if (requestStatus == RequestStatus.SUCCESS) {
                // A null features result counts as no geo block, so the successful login stands.
                val isfConfigresult = setupIsFeaturesData()
                // A geo-blocked features config turns the successful login into an error
                if (isfConfigresult != null && isfConfigresult.requestStatus.checkIsWG0062()) {
                    // The login data is kept, but the error code comes from the features status,
                    // so the error block shows the features server code rather than the login one.
                    DataResult.error<LoginNetResult>(
                        data = this.data,
                        errorCode = (isfConfigresult.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                        internalError = InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK
                    )
                } else this
            } else this
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; otherwise the catch below would
        // turn it into an error result.
        throw e
    } catch (e: Exception) {
        // Any other exception becomes an error result that carries its message as the error code, so it
        // goes through the error branch below.
        DataResult.error<LoginNetResult>(errorCode = e.message, throwable = e)
    }
    // Read once so the branches below can smart-cast it. If it is neither SUCCESS nor ERROR,
    // nothing runs.
    val errorCodeStatusLogin: RequestStatus = result.requestStatus
    when {
        errorCodeStatusLogin is RequestStatus.SUCCESS -> {
            SPlog.d("LOGIN_CORE_usecase", "login success")
            // The push token is fetched and the state is set to SUCCESS before the ToA check, so
            // both happen even when the ToA branch returns early.
            getPushToken()
            loginModel.setLoginDomainState(LoginDomainState.SUCCESS)
            loginModel.changeStateToRequest()
            // Terms handling applies only to a first login, not a re-login. The return skips the
            // fingerprint and profile steps.
            if (result.data?.isToa == true && loginModel.isReLogin.not()) {
                processToa()
                return
            }
            getFingerPrintConfig()
            processProfiles()
        }

        errorCodeStatusLogin is RequestStatus.ERROR -> {
            // The QR code is still waiting to be scanned, nothing to update
            if (errorCodeStatusLogin.internalError == InternalErrorResult.QR_CODE_WASNT_SCANNED_BY_THIS_REQUEST) return

            // Every error except "not scanned yet" clears the QR code shown to the user.
            refreshEvent(
                LoginEvent.QrCodeRetrieved(null)
            )

            when (errorCodeStatusLogin.internalError) {
                // Each of these errors sends the user back to credentials selection with no QR
                // code and keeps the specific internal error for the error block.
                InternalErrorResult.BAD_CREDENTIALS_FOR_AWAITING_OR_SCANNING,
                InternalErrorResult.NOT_ENOUGH_ACTIVE_SLOTS_FOR_DEVICE,
                InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ANOTHER_SUBSCRIBER,
                InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ACTIVE_SUBSCRIBER,
                InternalErrorResult.DEVICE_ASSIGNING_NOT_ALLOWED_BY_PACKAGE,
                InternalErrorResult.QR_CODE_NOT_FOUND_OR_EXPIRED,
                InternalErrorResult.QR_CODE_HAS_BEEN_EXPIRED,
                InternalErrorResult.DEVICE_LINKING_NOT_ALLOWED -> {
                    applyState(
                        state = LoginDomainState.CredentialsTypeSelection(
                            qrCode = null,
                            errorState = LoginStateErrorBlock(
                                errorCode = errorCodeStatusLogin.receivedServerErrorCode,
                                errorMessage = errorCodeStatusLogin.message,
                                false,
                                null,
                                internalError = errorCodeStatusLogin.internalError
                            ),
                            isShouldShowTopLogo = isFirstAppLaunch() || loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode,
                            isInAppRegistrationOn = isInAppOrSingUpRegistrationOn(),
                            socialLoginDto = SocialLoginDto(
                                facebookAppId = repository.facebookAppId,
                                facebokkTokken = repository.facebookClientToken,
                                isUserRegistrationOn = repository.getIsFacebookLoginAllowed(),
                                false
                            ),
                            null
                        ),
                        withSimulatedLoading = false,
                        appConfig = null
                    )
                }

                // A timeout asks for a new QR code only while credentials selection is still
                // shown; otherwise it ends quietly.
                InternalErrorResult.SOCKET_TIME_OUT -> {
                    if ((loginModel.loginDomainState is LoginDomainState.CredentialsTypeSelection)) {
                        refreshQrCode()
                    }
                }

                else -> {
                    // A "Canceled" message, or any screen other than credentials selection, ends
                    // the call with no state change. Otherwise the QR-cleared event is sent once
                    // more before the error state is applied.
                    if (errorCodeStatusLogin.message != "Canceled" && (loginModel.loginDomainState is LoginDomainState.CredentialsTypeSelection)) {

                        refreshEvent(
                            LoginEvent.QrCodeRetrieved(null)
                        )
                    } else return

                    // Unlisted errors are reported as UNKNOWN, whatever internal error the
                    // response carried, while the server code and message are kept.
                    applyState(
                        state = LoginDomainState.CredentialsTypeSelection(
                            qrCode = null,
                            errorState = LoginStateErrorBlock(
                                errorCode = errorCodeStatusLogin.receivedServerErrorCode,
                                errorMessage = errorCodeStatusLogin.message,
                                false,
                                null,
                                internalError = InternalErrorResult.UNKNOWN
                            ),
                            isShouldShowTopLogo = isFirstAppLaunch() || loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode,
                            isInAppRegistrationOn = isInAppOrSingUpRegistrationOn(),
                            socialLoginDto = SocialLoginDto(
                                facebookAppId = repository.facebookAppId,
                                facebokkTokken = repository.facebookClientToken,
                                isUserRegistrationOn = repository.getIsFacebookLoginAllowed(),
                                false
                            ),
                            null
                        ),
                        withSimulatedLoading = false,
                        appConfig = null,
                    )
                }
            }
        }
    }
}
