/*
 * Turns a login phone number or a password-reset email into a repository request and maps the
 * response to a LoginDomainState handed to applyState. The phone path first strips and completes
 * the number in initLoginViaPhoneNumberCheckProcess, then initLoginViaPhoneNumber applies a
 * request state, calls the repository and applies either an error state or a VerifySmsCode state.
 * The reset path applies a ForgotPassword state built from the response. loginModel.currentState
 * is read to decide which kind of error state to rebuild, and error codes outside the listed sets
 * go to handleErrorStatus.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.InfoMessage
import com.tordanor.android.base_core.domain.InfoMessageType
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.login.CredentialUsPswSubState
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.InAppRegistrationSubState
import com.tordanor.android.base_core.domain.login.InAppState
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.login_core.utils.IsoUtils
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import com.tordanor.android.utils.SystemProviderImpl

/**
 * Login use case whose phone and reset flows get all network results from repository and report
 * every outcome through applyState or handleErrorStatus.
 */
class LoginUseCase(
    val repository: LoginRepositoryImpl,
    private val loginSystemProvider: LoginSystemProvider,
    private val coreSystemProvider: SystemProvider,
    private val loginModel: LoginModel,
) : BaseUseCase {

/*******************************LOGIN TO SERVER PHONE STUFF **************************************************************/
    private suspend fun initLoginViaPhoneNumberCheckProcess(phoneNumberRaw: String) {
        // Removes every whitespace character, so "12 34 56" becomes "123456" before any prefix
        // check.
        val phoneNumberClear = phoneNumberRaw.filterNot { it.isWhitespace() }
        // Stays empty when IsoUtils.map is null, so the empty string then goes straight to
        // isValidNumber.
        var phoneNumber: String = ""
        val iso = repository.countryIso

        // The prefix logic below runs only when the ISO map is available.
        IsoUtils.map?.let { isoMap ->
            if (iso.isEmpty()) {
                (loginModel.currentState as? LoginDomainState.CredentialUsPsw)?.changeStateToError(
                    phoneNumberNotValidError,
                    serial = coreSystemProvider.serial,
                    accountNumber = accountNumber,
                )?.let { errorState -> applyState(errorState, true) }
                // Leaves the whole function, not just the let block, so no request is sent.
                return
            }
            // Tries each leading part of the number, from 1 character up to its full length,
            // because substring(0..symbol) includes index symbol. For "123" it checks "1", "12"
            // and "123" against the map.
            repeat(phoneNumberClear.length) { symbol ->
                if (isoMap.contains(phoneNumberClear.substring(0..symbol))) {
                    phoneNumber = phoneNumberClear
                    // Exits only the let block, so the number is kept as typed and validation
                    // below still runs.
                    return@let
                }
            }
            // Reached only when no leading part matched. A number that lacks the country prefix P
            // gets it prepended, so "123" becomes P + "123"; one that already starts with P is
            // kept.
            if (phoneNumber.isEmpty() && !phoneNumberClear.startsWith(IsoUtils.getPhonePrefix(iso))) {
                phoneNumber = IsoUtils.getPhonePrefix(iso) + phoneNumberClear
            } else phoneNumber = phoneNumberClear
        }

        // Validates the final number against the same ISO. A failure produces the same error
        // handling as a missing ISO.
        if (!IsoUtils.isValidNumber(phoneNumber, iso)) {
            (loginModel.currentState as? LoginDomainState.CredentialUsPsw)?.changeStateToError(
                phoneNumberNotValidError,
                serial = coreSystemProvider.serial,
                accountNumber = accountNumber,
            )?.let { errorState -> applyState(errorState, true) }
            return
        }

        // Passes the current state so the next step can rebuild or remember the screen the request
        // came from.
        initLoginViaPhoneNumber(phoneNumber, loginModel.currentState)
    }

    private suspend fun initLoginViaPhoneNumber(phoneNumber: String, state: LoginDomainState) {
        // Applies the request state before the suspending repository call, so the in-progress
        // state is visible while waiting.
        applyState(loginModel.changeStateToRequest(), false)
        val response = repository.initLoginViaPhoneNumber(phoneNumber)
        when (val repositoryStatus = response.requestStatus) {
            is RequestStatus.ERROR -> {
                // Ends up in the phone sub-state and the error block, so the countdown and the
                // error share one value.
                var timeout: Long?
                when (repositoryStatus.internalError) {
                    InternalErrorResult.PHONE_NUMBER_NOT_VALID,
                    InternalErrorResult.SIGN_IN_BY_PHONE_DISABLED,
                    InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED,
                    InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED,
                    InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_IP_ALLOWED,
                    InternalErrorResult.TOO_MANY_NEW_SMS_CODE_REQUESTS -> {
                        // The two attempt-limit errors always get 5 * 60 * 1000 = 300000. The
                        // others use the server's remainsSeconds value converted to milliseconds,
                        // or null when the response has no data.
                        timeout = if (repositoryStatus.internalError == InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED || repositoryStatus.internalError == InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED) 5 * 60 * 1000L
                        else response.data?.remainsSeconds?.toLong()?.times(1000L)

                        // Carries the server code, message and timeout. parentPortalState is null.
                        val stateBlock: LoginStateErrorBlock = LoginStateErrorBlock(receivedServerErrorCode = repositoryStatus.receivedServerErrorCode, message = repositoryStatus.message, phoneSmsRefreshTimeOut = timeout, internalError = repositoryStatus.internalError,
                                parentPortalState = null, accountNumber = accountNumber, serial = coreSystemProvider.serial,
                        )

                        // The error is shown on the same kind of screen. InAppRegistrationState is
                        // rebuilt in Creating with the prefix and timeout, and every other state
                        // becomes CredentialUsPsw. The unnamed third argument is true unless the
                        // device is a TV box, except when isNoraGo() or guest mode holds.
                        val stateSaved =
                            if (state is LoginDomainState.CredentialUsPsw) LoginDomainState.CredentialUsPsw(
                                errorBlock = stateBlock,
                                isResetPasswordAvailableState = repository.isResetPasswordAllowed,
                                !coreSystemProvider.isDeviceTVBox || (loginSystemProvider as SystemProviderImpl).isNoraGo() || AppConfigProvider.config.isGuestMode,
                                isInAppOrSingUpRegistrationOn = isInAppOrSingUpRegistrationOn,
                                socialDTO = formSocialDTO(),
                                phone = CredentialUsPswSubState.Phone(IsoUtils.getPhonePrefix(repository.countryIso), timeout),
                                isSignUpButtonEnable = coreSystemProvider.isSignUpButtonEnable,
                            )
                            else if (state is LoginDomainState.InAppRegistrationState) LoginDomainState.InAppRegistrationState(
                                inAppState = InAppState.Creating,
                                errorBlock = stateBlock,
                                phone = InAppRegistrationSubState.Phone(
                                    phoneCountryPrefix = IsoUtils.getPhonePrefix(repository.countryIso),
                                    phoneSmsRefreshTimeOut = timeout,
                                ),
                            ) else LoginDomainState.CredentialUsPsw(
                                errorBlock = stateBlock,
                                isResetPasswordAvailableState = repository.isResetPasswordAllowed,
                                !coreSystemProvider.isDeviceTVBox || (loginSystemProvider as SystemProviderImpl).isNoraGo() || AppConfigProvider.config.isGuestMode,
                                isInAppOrSingUpRegistrationOn = isInAppOrSingUpRegistrationOn,
                                socialDTO = formSocialDTO(),
                                phone = CredentialUsPswSubState.Phone(IsoUtils.getPhonePrefix(repository.countryIso), timeout),
                                isSignUpButtonEnable = coreSystemProvider.isSignUpButtonEnable,
                            )

                        // The false flag matches the other non-validation states applied in this
                        // flow.
                        applyState(stateSaved, false)
                    }
                    else -> {
                        // Error codes not listed above are handed to the shared handler along with
                        // the response.
                        handleErrorStatus(repositoryStatus, response)
                    }
                }
            }
            is RequestStatus.SUCCESS -> {
                // Null when the success response carries no data.
                val smsID = response.data?.id
                // The current time in milliseconds is stored as phoneSmsRefreshTimeOut, not a
                // duration, and the originating state is kept as previousState.
                val nextStep: LoginDomainState = LoginDomainState.VerifySmsCode(
                    errorBlock = null,
                    phoneNumber = phoneNumber,
                    smsID = smsID,
                    phoneSmsRefreshTimeOut = System.currentTimeMillis(),
                    previousState = state
                )
                applyState(nextStep, false)
            }
        }
    }

/*******************************RESET PASSWORD**************************************************************************/
    private suspend fun initiateResetPasswordProcess(email: String) {
        // Unlike the phone path, no request state is applied before this call.
        val response = repository.initiateResetPasswordProcess(email)

        when (response.requestStatus) {
            is RequestStatus.SUCCESS -> {
                val serverResponseData = response.data

                // Passes 60000 ms (60 s) and the current time positionally, together with the
                // email and the server data.
                val begin = ForgotPasswordState.Begin(email = email,
                    data = serverResponseData,
                    60000L,
                    System.currentTimeMillis(),)

                val loginDomainState = LoginDomainState.ForgotPassword(
                    begin = begin,
                    infoMessageType = InfoMessage(type = InfoMessageType.RESET_PASSWORD_BEGIN),
                    errorState = null,
                )
                applyState(loginDomainState, false)
                // On TV boxes the verify state is set up right after Begin, so Begin is applied
                // first and then followed.
                if (coreSystemProvider.isDeviceTVBox) setupForgotPasswordVerifyState()
            }

            is RequestStatus.ERROR -> {
                // requestStatus is read again and cast at each use, even though this branch
                // already matched ERROR.
                when ((response.requestStatus as RequestStatus.ERROR).internalError) {
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_EMAIL_ARE_ALLOWED,
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_API_ARE_ALLOWED,
                    InternalErrorResult.PASSWORD_RESET_IS_NOT_ALLOWED_FOR_ACCOUNT,
                    InternalErrorResult.PASSWORD_RESET_IS_DISABLED,
                    InternalErrorResult.EMAIL_IS_NOT_VALID,
                    -> {
                        // Keeps the entered email in a Begin with null data. The error block
                        // passes false and the current time positionally, and uses serialNumber
                        // rather than coreSystemProvider.serial.
                        val loginDomainState = LoginDomainState.ForgotPassword(
                            begin = ForgotPasswordState.Begin(email, data = null),
                            errorState = LoginStateErrorBlock(
                                receivedServerErrorCode = (response.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                                message = (response.requestStatus as RequestStatus.ERROR).message,
                                false,
                                phoneSmsRefreshTimeOut = null,
                                internalError = (response.requestStatus as RequestStatus.ERROR).internalError,
                                System.currentTimeMillis(),
                                accountNumber = accountNumber,
                                serial = serialNumber,
                            ),
                        )
                        applyState(loginDomainState, false)
                    }

                    else -> {
                        // Any other reset error goes to the generic handler.
                        handleErrorStatus((response.requestStatus as RequestStatus.ERROR), response)
                    }
                }
            }
        }
    }

}
