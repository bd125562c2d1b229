/*
 * Verifies an in-app registration by polling the repository's register status with the login,
 * password, subscriber value and device MAC address and serial number. It then publishes either a
 * failure or a success registration state. On success it also runs a default login and resets to
 * the begin state, so those calls happen only after the verified state is applied.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InfoMessage
import com.tordanor.android.base_core.domain.InfoMessageType
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.entity.RegisterStatus
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow

class LoginUseCase(
    val repository: LoginRepositoryImpl,
    val loginSystemProvider: LoginSystemProvider,
    val loginModel: LoginModel,
    val loginDomainState: MutableSharedFlow<LoginDomainState>,
) : BaseUseCase {

    suspend fun verifySuccess(login: String, password: String) {
        // The state reference is taken once here and reused for every poll and for both result
        // states.
        val state = loginModel.loginDomainState
        val data = loginSystemProvider.getLoginSystemData()

        // Poll once a second until the registration is no longer in process or waiting for email confirmation
        var registerStatus: RegisterStatus? = null
        var isWaiting = true
        while (isWaiting) {
            // The delay runs before each call, so the first status check happens one second after
            // entry.
            delay(1000)

            // Repository exceptions end polling as a failed registration so they do not propagate
            // out of the polling loop.
            val registerStatusCommon = try {
                repository.checkRegisterStatus(
                    login,
                    password,
                    getSubscriberValue(state),
                    data.getMacAddress(),
                    data.getSerialNumber(),
                )
            } catch (e: Exception) {
                registerStatus = RegisterStatus.FAILED
                break
            }

            // Any other value ends the loop, including FAILED or null, and is cast and kept for
            // the result check below.
            if (registerStatusCommon.data != RegisterStatus.InProcess &&
                registerStatusCommon.data != RegisterStatus.WaitingForEmailConfirmation
            ) {
                registerStatus = registerStatusCommon.data as RegisterStatus?
                isWaiting = false
            }
        }

        // Only FAILED builds an error block; every other final status, including null, takes the
        // success branch.
        val error = if (registerStatus == RegisterStatus.FAILED) {
            LoginStateErrorBlock(
                null,
                null,
                false,
                null,
                InternalErrorResult.REGISTRATION_REQUEST_HAS_FAILED,
                null,
                getAccountNumber(),
                getSerialNumber(),
            )
        } else null

        if (error != null) {
            applyState(
                LoginDomainState.InAppRegistrationState(
                    formInAppVerifyState(state),
                    error,
                    getSubscriberValue(state),
                    null,
                    null,
                ),
                false,
                null,
            )
        } else {
            // The success state is formed from SUCCESS rather than the current state and carries
            // the subscriber value in a SUBSCRIBER_VERIFIED message.
            applyState(
                LoginDomainState.InAppRegistrationState(
                    formInAppVerifyState(LoginDomainState.SUCCESS),
                    null,
                    getSubscriberValue(state),
                    InfoMessage(
                        type = InfoMessageType.SUBSCRIBER_VERIFIED,
                        message = getSubscriberValue(state),
                    ),
                    null,
                ),
                false,
                null,
            )
            // Auto-login is off here, and the begin state is set with null only after this login
            // call returns.
            loginDefault(isAutoLogin = false)
            setupBeginState(null)
        }
    }
}
