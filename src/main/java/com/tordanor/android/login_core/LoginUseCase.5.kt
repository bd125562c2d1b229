/*
 * Runs the account-registration and forgot-password verification-code steps against the login API
 * and turns each response into a new LoginDomainState passed to applyState. Each private step
 * reads the platform from AppConfigProvider, calls the api through repository.netDataSource, then
 * branches on the RequestStatus. Success builds a fresh state, a listed set of internal errors
 * builds the same kind of state plus a LoginStateErrorBlock, and any other error goes to
 * handleErrorStatus. Registration states carry the code timing, register data and subscriber over
 * from loginModel's current state through the companion helpers. Status kinds other than SUCCESS
 * and ERROR change nothing.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.InAppState
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.entity.RegisterData
import com.tordanor.android.login_core.entity.EmailConfirmationDto
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow

class LoginUseCase(
    val repository: LoginRepositoryImpl,
    val loginModel: LoginModel,
) : BaseUseCase {

    /**
     * With replay = 1, tryEmit on a flow that has no collectors yet still stores the value, so the
     * first collector at once receives the model's state as it was at construction.
     */
    val loginDomainState = MutableSharedFlow<LoginDomainState>(replay = 1).apply { tryEmit(loginModel.loginDomainState) }

    private suspend fun retrieveCreateAccountVerifyCode(email: String) {
        val platform = AppConfigProvider.config.platform
        val result = repository.netDataSource.api.retrieveVerifyCode(platform, email)
        // The state is read before applyState runs, so the carried-over verify data and subscriber
        // come from the state that was current when the request was made.
        val state = loginModel.loginDomainState
        when (val requestStatus = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                applyState(
                    LoginDomainState.InAppRegistrationState(
                        formInAppVerifyState(state),
                        null,
                        getSubscriberValue(state),
                        null,
                        null,
                    ),
                    false,
                    null,
                )
            }
            is RequestStatus.ERROR -> {
                // These two limits keep the user on the registration verify screen with an error
                // block. Every other error goes to the shared handler instead.
                when (requestStatus.internalError) {
                    InternalErrorResult.NO_MORE_REQUEST_ATTEMPTS_ARE_ALLOWED,
                    InternalErrorResult.TOO_MANY_REQUEST,
                    -> {
                        val verify = formInAppVerifyState(state)
                        // Apart from the code, message and error kind, the block gets false and a
                        // null remaining time, because this path has no timeout data from the
                        // server. It is stamped with the current time and the account and serial
                        // numbers.
                        val errorBlock = LoginStateErrorBlock(
                            requestStatus.receivedServerErrorCode,
                            requestStatus.message,
                            false,
                            null,
                            requestStatus.internalError,
                            System.currentTimeMillis(),
                            getAccountNumber(),
                            getSerialNumber(),
                        )
                        applyState(
                            LoginDomainState.InAppRegistrationState(
                                verify,
                                errorBlock,
                                getSubscriberValue(state),
                                null,
                                null,
                            ),
                            false,
                            null,
                        )
                    }
                    else -> handleErrorStatus(requestStatus, result, null)
                }
            }
            else -> {}
        }
    }

    private suspend fun retrievePasswordVerifyCode(registerData: RegisterData?, email: String) {
        val platform = AppConfigProvider.config.platform
        // When registerData is null, an empty id is sent.
        val result = repository.netDataSource.api.retrievePasswordVerifyCode(platform, registerData?.id ?: "", email)
        when (val requestStatus = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // On success the wait is a fixed 60000, in the same millisecond unit the error
                // branch converts to, and it starts from the current time.
                val verify = ForgotPasswordState.Verify(email, registerData, 60000L, System.currentTimeMillis())
                applyState(LoginDomainState.ForgotPassword(null, verify, null), false, null)
            }
            is RequestStatus.ERROR -> {
                when (requestStatus.internalError) {
                    // For these reset-session errors the result data is read as a wait in seconds.
                    // For example, 30 becomes 30000 ms, and a null data value leaves the timeout
                    // null.
                    InternalErrorResult.PASSWORD_RESET_SESSION_IS_INVALID,
                    InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_SESSION_HAS_EXPIRED,
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_NEW_CODE_REQUEST_ALLOWED,
                    InternalErrorResult.PASSWORD_RESET_TOO_MANY_NEW_CODE_REQUEST,
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED,
                    -> {
                        // The server returns the remaining wait time in seconds
                        val timeout = (result.data as Long?)?.let { TimeUnit.SECONDS.toMillis(it) }
                        val verify = ForgotPasswordState.Verify(email, registerData, timeout, System.currentTimeMillis())
                        val errorBlock = LoginStateErrorBlock(
                            requestStatus.receivedServerErrorCode,
                            requestStatus.message,
                            false,
                            null,
                            requestStatus.internalError,
                            System.currentTimeMillis(),
                            getAccountNumber(),
                            getSerialNumber(),
                        )
                        // The ForgotPassword state gets both the error block and the verify state,
                        // so the screen stays on code entry with the server's wait.
                        applyState(LoginDomainState.ForgotPassword(errorBlock, verify, null), false, null)
                    }
                    else -> handleErrorStatus(requestStatus, result, null)
                }
            }
            else -> {}
        }
    }

    /**
     * Submits the code the user entered. On success, or on the error kind handled like success,
     * control passes to verifySuccess, and no error block is built.
     */
    private suspend fun sendCreateAccountVerifyCode(email: String, code: String) {
        val platform = AppConfigProvider.config.platform
        val result = repository.netDataSource.api.sendVerifyCode(platform, email, code)
        when (val requestStatus = result.requestStatus) {
            is RequestStatus.SUCCESS -> verifySuccess(platform, email)
            is RequestStatus.ERROR -> {
                // Error kinds are matched by their enum ordinal
                when (requestStatus.internalError.ordinal) {
                    // This error kind is treated as confirmation, and the early return skips the
                    // error-state building below.
                    52 -> {
                        verifySuccess(platform, email)
                        return
                    }
                    // These kinds fall through to build a registration error state with the
                    // server's remaining seconds. Every other kind is handed to handleErrorStatus
                    // and returns early.
                    53, 55, 56 -> {}
                    else -> {
                        handleErrorStatus(requestStatus, result, null)
                        return
                    }
                }
                val state = loginModel.loginDomainState
                val verify = formInAppVerifyState(state)
                // The data is cast to EmailConfirmationDto. If it is null, the error block gets a
                // null remaining time.
                val data = result.data as EmailConfirmationDto?
                val errorBlock = LoginStateErrorBlock(
                    requestStatus.receivedServerErrorCode,
                    requestStatus.message,
                    false,
                    data?.remainsSeconds,
                    requestStatus.internalError,
                    System.currentTimeMillis(),
                    getAccountNumber(),
                    getSerialNumber(),
                )
                applyState(
                    LoginDomainState.InAppRegistrationState(
                        verify,
                        errorBlock,
                        getSubscriberValue(state),
                        null,
                        null,
                    ),
                    false,
                    null,
                )
            }
            else -> {}
        }
    }

    /**
     * Resets the forgot-password flow to its first step, with empty Begin fields and a zero time.
     */
    private suspend fun setupForgotPasswordBeginState() {
        applyState(
            LoginDomainState.ForgotPassword(null, ForgotPasswordState.Begin(null, null, null, 0L), null),
            false,
            null,
        )
    }

    companion object {
        /**
         * True only for an ERROR whose internal error is the geo-block IP rejection. A SUCCESS or
         * any other error gives false.
         */
        fun checkIsWG0062(status: RequestStatus) = status is RequestStatus.ERROR && status.internalError == InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK

        /**
         * Builds a registration Verify state that keeps the code timing and register data of the
         * existing one.
         */
        fun formInAppVerifyState(state: LoginDomainState): InAppState.Verify {
            var codeTimeRetrieve: Long? = null
            var registerData: RegisterData? = null

            // The data is taken from the state itself, or from a REQUEST's previous state when a
            // request is in flight. For example, REQUEST(previousState =
            // InAppRegistrationState(Verify(t, d))) gives Verify(t, d), while any other state
            // gives Verify(null, null).
            if (state is LoginDomainState.InAppRegistrationState) {
                (state.inAppState as? InAppState.Verify)?.let {
                    registerData = it.registerData
                    codeTimeRetrieve = it.codeTimeRetrieve
                }
            } else if (state is LoginDomainState.REQUEST) {
                (state.previousState as? LoginDomainState.InAppRegistrationState)?.let { reg ->
                    (reg.inAppState as? InAppState.Verify)?.let {
                        registerData = it.registerData
                        codeTimeRetrieve = it.codeTimeRetrieve
                    }
                }
            }

            return InAppState.Verify(
                codeTimeRetrieve,
                registerData,
            )
        }

        /**
         * Finds the subscriber with the same lookup order as formInAppVerifyState: first the
         * registration state itself, then a REQUEST's previous registration state.
         */
        fun getSubscriberValue(state: LoginDomainState): Subscriber? {
            if (state is LoginDomainState.InAppRegistrationState) {
                return state.subscriber
            }

            (state as? LoginDomainState.REQUEST)?.let { request_state ->
                ((request_state.previousState as? LoginDomainState.InAppRegistrationState))?.let {
                    return it.subscriber
                }
            }

            // Any other state, or a REQUEST whose previous state is not a registration state, has
            // no subscriber.
            return null
        }
    }
}
