/*
 * Builds the login screen's domain states and passes each one to applyState. Every setup method
 * gathers values from app config, the two system providers, the repository and loginModel, and
 * turns them into one LoginDomainState. The QR path first applies a REQUEST state, then asks the
 * repository for a QR code and picks a credentials-type-selection state from the result. The
 * forgot-password path carries the email, registration data and spam timer from the previous sub
 * state into a Verify state. The features call stores feature flags and social login data in the
 * repository, and Quad lets a branch return four values for destructuring.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.login.CredentialUsPswSubState
import com.tordanor.android.base_core.domain.login.FeaturesDataDto
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginEvent
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.login_core.utils.IsoUtils
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl

/**
 * All setup methods share the four constructor values. loginModel is read for featuresDataDto and
 * written with lastQrIdentifier, so what it holds depends on which setup calls ran before.
 */
class LoginUseCase(
    val repository: LoginRepositoryImpl,
    val loginSystemProvider: LoginSystemProvider,
    val coreSystemProvider: SystemProvider,
    val loginModel: LoginModel,
) : BaseUseCase {
    /**
     * Applies the PROVIDER state with the given error block, which is null when the caller passes
     * none, and always passes false as the second argument.
     */
    suspend fun setupProviderState(
        stateErrorBlock: LoginStateErrorBlock? = null
    ) {
        loginSystemProvider.isNoraGo()
        applyState(LoginDomainState.PROVIDER(stateErrorBlock, false))
    }

    suspend fun setupQrCodeState() {
        cancelQRScanningAwaiting()
        // Taken before the REQUEST state is applied, so the value handed to REQUEST is read ahead
        // of that state change.
        val previousLoginDomainState = getPreviousLoginDomainState()
        applyState(LoginDomainState.REQUEST(previousLoginDomainState))

        // A null firmware from the repository becomes an empty string. Platform, serial and MAC
        // come from app config, and the device model comes from the login system provider.
        val qrCodeData = repository.generateQrCode(
            platform = AppConfigProvider.config.platform,
            device = loginSystemProvider.deviceModel,
            firmware = repository.getDeviceFirmware() ?: "",
            serial = AppConfigProvider.config.serial,
            mac = AppConfigProvider.config.macAddress
        )
        // Only ERROR and SUCCESS lead to a new state. Any other status leaves REQUEST applied with
        // no further change.
        when (qrCodeData.requestStatus) {
            is RequestStatus.ERROR -> {
                // Every error first sends the QR-retrieved event with null data, then chooses the
                // next state.
                refreshEvent(LoginEvent.QrCodeRetrieved(null))
                val internalError = (qrCodeData.requestStatus as RequestStatus.ERROR).internalError
                // These errors are shown to the user; any other error turns QR login off
                when (internalError.ordinal) {
                    // Matches on the enum ordinal, so reordering the internal error enum changes
                    // which errors land in this branch.
                    88, 92, 93, 94
                    -> {
                        // Applies the selection state without QR data. The error block copies the
                        // server code, message and internal error from the status, and the
                        // IP-block fields are fixed to false and null. The stored QR login flag is
                        // left as it was.
                        applyState(
                            LoginDomainState.CredentialsTypeSelection(
                                qrCodeDataDTO = null,
                                loginStateErrorBlock = LoginStateErrorBlock(
                                    receiverServerErrorCode = (qrCodeData.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                                    message = (qrCodeData.requestStatus as RequestStatus.ERROR).message,
                                    ipBlockCreated = false,
                                    ipBlockedExpiredTimeStamp = null,
                                    internalError = (qrCodeData.requestStatus as RequestStatus.ERROR).internalError,
                                ),
                                isProvider = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode(),
                                inAppOrSingUpRegistrationOn = isInAppOrSingUpRegistrationOn(),
                                socialLoginDto = SocialLoginDto(
                                    facebookAppId = repository.getFacebookAppId(),
                                    facebookClientToken = repository.getFacebookClientToken(),
                                    repository.getIsFacebookLoginAllowed(),
                                    loginModel.featuresDataDto?.isFacebookLoginEnable
                                        ?: false
                                )
                            )
                        )
                    }

                    else -> {
                        // Saves QR login as disabled before the selection state is applied. That
                        // state has no QR data and no error block.
                        repository.saveIsLoginByQREnabled(false)
                        applyState(
                            LoginDomainState.CredentialsTypeSelection(
                                isProvider = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode(),
                                inAppOrSingUpRegistrationOn = isInAppOrSingUpRegistrationOn(),
                                socialLoginDto = SocialLoginDto(
                                    facebookAppId = repository.getFacebookAppId(),
                                    facebookClientToken = repository.getFacebookClientToken(),
                                    repository.getIsFacebookLoginAllowed(),
                                    loginModel.featuresDataDto?.isFacebookLoginEnable
                                        ?: false
                                )
                            )
                        )
                    }
                }
            }

            is RequestStatus.SUCCESS -> {
                // Keeps the identifier of the code just shown, or null when the response has no
                // data.
                loginModel.lastQrIdentifier = qrCodeData.data?.qrIdentifier
                // The QR data goes in as the first positional argument. provider, registration and
                // social values are built the same way as in the error branches.
                applyState(
                    LoginDomainState.CredentialsTypeSelection(
                        qrCodeData.data, isProvider = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode(),
                        inAppOrSingUpRegistrationOn = isInAppOrSingUpRegistrationOn(),
                        socialLoginDto = SocialLoginDto(
                            facebookAppId = repository.getFacebookAppId(),
                            facebookClientToken = repository.getFacebookClientToken(),
                            repository.getIsFacebookLoginAllowed(),
                            loginModel.featuresDataDto?.isFacebookLoginEnable
                                ?: false
                        )
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Moves to the Verify sub state and keeps whatever email, registration data and timer the
     * previous forgot-password sub state held.
     */
    suspend fun setupForgotPasswordVerifyState() {
        val previousLoginDomainState = getPreviousLoginDomainState()
        // Each branch yields a Quad, which is destructured into email, data, remaining seconds and
        // spam start time.
        val (email, data, remainsSeconds, time) =
            if (previousLoginDomainState is LoginDomainState.ForgotPassword &&
                previousLoginDomainState.passwordState is ForgotPasswordState.Begin
            ) {
                val passwordState = previousLoginDomainState.passwordState as ForgotPasswordState.Begin
                Quad(
                    passwordState.email ?: "",
                    passwordState.registerData,
                    passwordState.remainsSeconds ?: 0,
                    passwordState.spamTimeStart
                )
            } else if (previousLoginDomainState is LoginDomainState.ForgotPassword &&
                previousLoginDomainState.passwordState is ForgotPasswordState.ChangePassword
            ) {
                val passwordState = previousLoginDomainState.passwordState as ForgotPasswordState.ChangePassword
                Quad(
                    passwordState.email,
                    passwordState.registerData,
                    passwordState.remainsSeconds ?: 0,
                    passwordState.spamTimeStart
                )
            } else if (previousLoginDomainState is LoginDomainState.ForgotPassword &&
                previousLoginDomainState.passwordState is ForgotPasswordState.Verify
            ) {
                val passwordState = previousLoginDomainState.passwordState as ForgotPasswordState.Verify
                Quad(
                    passwordState.email,
                    passwordState.registerData,
                    passwordState.remainsSeconds ?: 0,
                    passwordState.spamTimeStart
                )
            } else {
                // Any other previous state gives an empty email, no registration data and zero for
                // both timer values. For example, coming from a PROVIDER state starts Verify with
                // a zero timer.
                Quad("", null, 0L, 0L)
            }
        applyState(
            LoginDomainState.ForgotPassword(
                passwordState = ForgotPasswordState.Verify(
                    email = email,
                    registerData = data,
                    remainsSeconds = remainsSeconds,
                    spamTimeStart = time
                )
            )
        )
    }

    /**
     * Applies the username/password state. A phone sub state appears only when phone login is
     * enabled in app config.
     */
    suspend fun setupCredentialUswPswState(
        stateErrorBlock: LoginStateErrorBlock? = null,
        credentialUsPswSubState: CredentialUsPswSubState? = null,
    ) {
        // Sub states are only used when login by phone is enabled
        val phoneSubState = if (AppConfigProvider.config.getIsLoginByPhoneEnabled())
            // When phone login is enabled and the caller passes no sub state, the default is Phone
            // with the prefix for the repository's country ISO.
            credentialUsPswSubState
                ?: CredentialUsPswSubState.Phone(country = IsoUtils.getPhonePrefix(iso = repository.getCountryIso()), null) else
            null

        // Any Phone sub state, including one the caller passed, is rebuilt with the current
        // country prefix and a null second argument. For example, a Phone passed with another
        // prefix comes back with the repository's prefix. Other sub states pass through, and null
        // stays null.
        val subState = if (phoneSubState is CredentialUsPswSubState.Phone) {
            CredentialUsPswSubState.Phone(
                country = IsoUtils.getPhonePrefix(iso = repository.getCountryIso()), null
            )
        } else {
            phoneSubState
        }

        applyState(
            LoginDomainState.CredentialUsPsw(
                stateErrorBlock = stateErrorBlock,
                isResetPasswordAllowed = repository.getIsResetPasswordAllowed(),
                isProvider = (coreSystemProvider.isDeviceTVBox().not() ||
                        loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode() ||
                        coreSystemProvider.isDeviceTVBox() && AppConfigProvider.config.getIsLoginByQREnabled()),
                inAppOrSingUpRegistrationOn = isInAppOrSingUpRegistrationOn(),
                socialLoginDto = formSocialDTO(),
                credentialUsPswSubState = subState,
                isSignUpEnable = coreSystemProvider.isSignUpButtonEnable()
            )
        )
    }

    /**
     * Fetches feature flags for the configured platform, stores them and the social login data in
     * the repository, and returns the feature result.
     */
    suspend fun setupIsFeaturesData(): DataResult<FeaturesDataDto> {
        val platform = AppConfigProvider.config.platform
        // Any exception becomes an error result, so the storing steps below still run.
        val result = try {
            repository.getFeaturesInformation(platform)
        } catch (e: Exception) {
            DataResult.error(message = e.message, localError = e)
        }

        // Feature data is stored only on SUCCESS. Any other status clears it by storing null.
        if (result.requestStatus == RequestStatus.SUCCESS) {
            repository.setupFeaturesDataAllowed(result.data)
        } else {
            repository.setupFeaturesDataAllowed(featuresDataDto = null)
        }

        // Social data is requested only when the feature data turns Facebook login on. Otherwise a
        // placeholder is stored with no app id, the stored client token and both flags false.
        val socialLoginData = if (result.data?.isFacebookLoginEnable == true) {
            repository.getSocialLoginInformation().data
        } else {
            SocialLoginDto(null, repository.getFacebookClientToken(), false, false)
        }
        repository.setSocialData(socialLoginData)
        // The error result is returned too, so callers must check requestStatus themselves.
        return result
    }

}

/**
 * A covariant four-value holder, so one if/else expression can return four values for
 * destructuring.
 */
data class Quad<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
