/*
 * Drives parts of the login flow by calling the login API through the repository and turning each
 * outcome into a new LoginDomainState or a LoginEvent. Each flow follows the same path: it reads
 * config and stored data, makes one suspend network call, then branches on requestStatus. ERROR is
 * split further by internalError, SUCCESS builds the next screen state, and any other status
 * leaves the state unchanged. QR refresh writes the last QR identifier into loginModel and may
 * save a disabled QR flag in shared preferences, which outlives the current screen.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.InfoMessage
import com.tordanor.android.base_core.domain.InfoMessageType
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Notification
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_core.domain.NotificationType
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginEvent
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.base_core.domain.login.entity.RegisterData
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl

/**
 * Holds the repository for network and shared-preference access and two system providers for
 * device facts. loginModel builds the request state and has its lastQrIdentifier written here.
 */
class LoginUseCase(
    val repository: LoginRepositoryImpl,
    val loginSystemProvider: LoginSystemProvider,
    val coreSystemProvider: SystemProvider,
    val loginModel: LoginModel
) : BaseUseCase {

    /**
     * Asks the server for a fresh login QR code and publishes it in a QrCodeRetrieved event. On
     * failure it publishes a null code and moves to credentials type selection, with or without an
     * error block.
     */
    private suspend fun refreshQrCode() {
        cancelQRScanningAwaiting()
        // The stored firmware may be null, and in that case it is sent as an empty string.
        val storedLoginData = repository.loginSharedPrefDataSource.sharedPreferencesGet.getStoredLoginData()
        // Platform, serial and MAC address come from AppConfigProvider.config, and the device
        // model comes from loginSystemProvider.
        val result = repository.netDataSource.api.generateQrCode(
            AppConfigProvider.config.platform,
            loginSystemProvider.getDeviceModel(),
            storedLoginData.deviceFirmware ?: "",
            AppConfigProvider.config.serial,
            AppConfigProvider.config.macAddress,
            0,
            0
        )
        when (val status = result.requestStatus) {
            is RequestStatus.ERROR -> {
                // The null QrCodeRetrieved event is sent for every error, before either branch
                // below picks the next state.
                refreshEvent(LoginEvent.QrCodeRetrieved(null))
                // Matching is by the enum's ordinal position, so reordering InternalErrorResult
                // entries changes which errors take the first branch.
                when (status.internalError.ordinal) {
                    // These errors are shown to the user on the credentials type selection screen
                    88, 92, 93, 94 -> {
                        // The block keeps the server code, message and internal error, while
                        // account and serial numbers are left null in this flow.
                        val block = LoginStateErrorBlock(
                            status.receivedServerErrorCode,
                            status.message,
                            false,
                            null,
                            status.internalError,
                            accountNumber = null,
                            serialNumber = null
                        )
                        // True if the provider reports NoraGo or if the config is in guest mode.
                        val isGuestOrNoraGo = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode
                        // The Facebook app id, client token and allowed flag come from the
                        // repository, and the last argument is passed as false.
                        val socialLoginDto = SocialLoginDto(
                            repository.getFacebookAppId(),
                            repository.getFacebookClientToken(),
                            repository.getIsFacebookLoginAllowed(),
                            false
                        )
                        // The state carries the error block, so the selection screen receives the
                        // server message with it.
                        applyState(
                            LoginDomainState.CredentialsTypeSelection(
                                null,
                                block,
                                isGuestOrNoraGo,
                                isInAppOrSingUpRegistrationOn(),
                                socialLoginDto,
                                null
                            ),
                            false,
                            null
                        )
                    }
                    // Any other error turns QR login off and falls back to credentials type selection
                    else -> {
                        // Saving false in shared preferences keeps the flag off for any later read
                        // of it, not only for this screen.
                        repository.loginSharedPrefDataSource.sharedPreferencesGet.saveIsLoginByQREnabled(false)
                        val isGuestOrNoraGo = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode
                        val socialLoginDto = SocialLoginDto(
                            repository.getFacebookAppId(),
                            repository.getFacebookClientToken(),
                            repository.getIsFacebookLoginAllowed(),
                            false
                        )
                        // The state is the same as in the branch above but has no error block, so
                        // selection is shown without an error.
                        applyState(
                            LoginDomainState.CredentialsTypeSelection(
                                null,
                                null,
                                isGuestOrNoraGo,
                                isInAppOrSingUpRegistrationOn(),
                                socialLoginDto,
                                null
                            ),
                            false,
                            null
                        )
                    }
                }
            }
            is RequestStatus.SUCCESS -> {
                // The identifier is stored before the event is sent, so loginModel already holds
                // it when the event goes out. If data is null, the identifier becomes null.
                loginModel.lastQrIdentifier = result.data?.qrIdentifier
                refreshEvent(LoginEvent.QrCodeRetrieved(result.data))
            }
            else -> {}
        }
    }

    /**
     * Requests an SMS code for phone-number login and moves to VerifySmsCode, passing
     * previousState along. countryCode is never sent to the API; it is only carried into the new
     * state.
     */
    private suspend fun requestNewCodeForLoginViaPhoneNumber(
        countryCode: String?,
        phoneNumber: String?,
        previousState: LoginDomainState
    ) {
        // The request state is applied before the null check, so a null phoneNumber leaves that
        // state in place and makes no network call.
        applyState(loginModel.changeStateToRequest(), false, null)
        if (phoneNumber == null) {
            return
        }
        val result = repository.netDataSource.api.requestNewCodeForPhoneNumberLogin(
            AppConfigProvider.config.platform,
            phoneNumber
        )
        when (val status = result.requestStatus) {
            is RequestStatus.ERROR -> {
                when (status.internalError) {
                    InternalErrorResult.SIGN_IN_BY_PHONE_DISABLED,
                    InternalErrorResult.SESSION_IS_NOT_EXIST_OR_EXPIRED,
                    InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED,
                    InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_IP_ALLOWED,
                    InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED,
                    InternalErrorResult.TOO_MANY_NEW_SMS_CODE_REQUESTS,
                    InternalErrorResult.NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED -> {
                        // Attempt limits lock the user out for five minutes, otherwise the server tells the wait time
                        val remainsMillis: Long? =
                            if (status.internalError != InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED &&
                                status.internalError != InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED
                            ) {
                                // For example, a remainsSeconds of 30 gives 30000 ms. If data or
                                // remainsSeconds is null, remainsMillis is null.
                                result.data?.remainsSeconds?.let { (it * 1000).toLong() }
                            } else {
                                300000L
                            }
                        // Unlike the QR flow, this block fills the serial number from
                        // coreSystemProvider.
                        val block = LoginStateErrorBlock(
                            status.receivedServerErrorCode,
                            status.message,
                            false,
                            null,
                            status.internalError,
                            accountNumber = null,
                            serialNumber = coreSystemProvider.getSerial()
                        )
                        // The state stores remainsMillis next to the current time in millis, along
                        // with the error block and previousState.
                        applyState(
                            LoginDomainState.VerifySmsCode(
                                countryCode,
                                phoneNumber,
                                remainsMillis,
                                System.currentTimeMillis(),
                                block,
                                null,
                                previousState
                            ),
                            false,
                            null
                        )
                    }
                    else -> handleErrorStatus(status, result, null)
                }
            }
            is RequestStatus.SUCCESS -> {
                // On success the same screen opens, with no wait time and no error block.
                applyState(
                    LoginDomainState.VerifySmsCode(
                        countryCode,
                        phoneNumber,
                        null,
                        System.currentTimeMillis(),
                        null,
                        null,
                        previousState
                    ),
                    false,
                    null
                )
            }
            else -> {}
        }
    }

    /**
     * Sends the verification code and new password for the account in registerData. On success,
     * non-TV devices stay on ForgotPassword with a PASSWORD_UPDATED message. TV boxes call
     * setupCredentialUswPswState and queue a notification instead.
     */
    private suspend fun resetPassword(
        registerData: RegisterData?,
        verificationCode: String?,
        password: String?,
        email: String?,
        expirationTime: Long?,
        requestTime: Long
    ) {
        // A null registerData sends an empty id. verificationCode and password may be null and are
        // passed on unchanged.
        val result = repository.netDataSource.api.resetPassword(
            AppConfigProvider.config.platform,
            registerData?.id ?: "",
            verificationCode,
            password
        )
        when (val status = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // Only devices that are not TV boxes take this branch.
                if (!coreSystemProvider.isDeviceTVBox()) {
                    val changePasswordState = ForgotPasswordState.ChangePassword(
                        email ?: "",
                        registerData,
                        password,
                        expirationTime,
                        requestTime
                    )
                    applyState(
                        LoginDomainState.ForgotPassword(
                            null,
                            changePasswordState,
                            InfoMessage(InfoMessageType.PASSWORD_UPDATED, null)
                        ),
                        false,
                        null
                    )
                    // Returning here keeps non-TV devices out of the TV-box steps below.
                    return
                }
                // TV boxes reach this point. A PASSWORD_CHANGED notification is then added with
                // empty texts and the current time.
                setupCredentialUswPswState()
                NotificationEngine.addNotification(
                    Notification(NotificationType.PASSWORD_CHANGED, "", "", System.currentTimeMillis()),
                    false
                )
            }
            is RequestStatus.ERROR -> {
                when (status.internalError) {
                    // These five errors keep the user on ForgotPassword with the ChangePassword
                    // inputs intact. Every other error goes to handleErrorStatus.
                    InternalErrorResult.PASSWORD_RESET_SESSION_IS_INVALID,
                    InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_SESSION_HAS_EXPIRED,
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED,
                    InternalErrorResult.PASSWORD_IS_NOT_VALID,
                    InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_IS_INVALID -> {
                        // Built from the same arguments as in the success case, with a null email
                        // turned into an empty string.
                        val changePasswordState = ForgotPasswordState.ChangePassword(
                            email ?: "",
                            registerData,
                            password,
                            expirationTime,
                            requestTime
                        )
                        // Unlike the other blocks in this class, this one records the current time
                        // and fills the account and serial numbers from getAccountNumber and
                        // getSerialNumber.
                        val block = LoginStateErrorBlock(
                            status.receivedServerErrorCode,
                            status.message,
                            false,
                            null,
                            status.internalError,
                            System.currentTimeMillis(),
                            getAccountNumber(),
                            getSerialNumber()
                        )
                        // Only the error block is set here; the info message is null.
                        applyState(
                            LoginDomainState.ForgotPassword(block, changePasswordState, null),
                            false,
                            null
                        )
                    }
                    else -> handleErrorStatus(status, result, null)
                }
            }
            else -> {}
        }
    }
}
