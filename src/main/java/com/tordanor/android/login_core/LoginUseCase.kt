package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.InfoMessage
import com.tordanor.android.base_core.domain.InfoMessageType
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.Notification
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_core.domain.NotificationType
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.TrueIdLoginProvider
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.InAppState
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.entity.RegisterData
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.push.PushProvider
import com.tordanor.android.base_core.domain.push.PushRepository
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class LoginUseCase(
    private val repository: LoginRepositoryImpl,
    private val loginSystemProvider: LoginSystemProvider,
    private val coreSystemProvider: SystemProvider,

    private val pushRepository: PushRepository,
    private val pushProvider: PushProvider,
    private val masterBrain: MasterBrain,
    private val fingerPrintManager: FingerPrintManager,
    private val trueIdLoginProvider: TrueIdLoginProvider,
) : BaseUseCase {
    private var awaitQrJob: Job? = null
    private val defaultScope: DefaultDomainScope = DefaultDomainScope()

    private val loginModel = LoginModel()

    /**
     * Emitting never suspends: with room for 3 pending events, a fourth drops the oldest. With no
     * replay, a collector that subscribes later misses earlier events.
     */
    private val _eventFlow = MutableSharedFlow<LoginEventType>(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow: SharedFlow<LoginEventType> = _eventFlow

    /**
     * With no replay or buffer, emit suspends until every current collector takes the state. A
     * state emitted while nothing collects is lost.
     */
    private val _loginStateFlow = MutableSharedFlow<LoginDomainState>()
    val loginDomainState: SharedFlow<LoginDomainState> = _loginStateFlow

    private suspend fun confirmResetPasswordVerifyCode(
        registerData: RegisterData?,
        code: String,
        login: String,
        resendBlockTime: Long?,
        codeSentTime: Long,
    ) {
        val platform = AppConfigProvider.config.platform
        // A null registerData sends an empty id rather than skipping the request.
        val result = repository.netDataSource.api.confirmResetPasswordCode(platform, registerData?.id ?: "", code)
        when (val status = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // The verified code goes into ChangePassword together with the resend timers, so
                // the next step can use them.
                val forgotPasswordState = ForgotPasswordState.ChangePassword(login, registerData, code, resendBlockTime, codeSentTime)
                applyState(LoginDomainState.ForgotPassword(null, forgotPasswordState, null), false, null)
            }
            is RequestStatus.ERROR -> {
                when (status.internalError) {
                    // Errors that keep the user on the code verification step
                    InternalErrorResult.PASSWORD_RESET_SESSION_IS_INVALID,
                    InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_SESSION_HAS_EXPIRED,
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED,
                    InternalErrorResult.PASSWORD_IS_NOT_VALID,
                    InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_IS_INVALID -> {
                        // Staying on Verify keeps the original resendBlockTime and codeSentTime,
                        // so a failed attempt does not restart the resend countdown.
                        val forgotPasswordState = ForgotPasswordState.Verify(login, registerData, resendBlockTime, codeSentTime)
                        val errorBlock = LoginStateErrorBlock(
                            status.receivedServerErrorCode,
                            status.message,
                            false,
                            null,
                            status.internalError,
                            System.currentTimeMillis(),
                            getAccountNumber(),
                            getSerialNumber()
                        )
                        applyState(LoginDomainState.ForgotPassword(errorBlock, forgotPasswordState, null), false, null)
                    }
                    else -> handleErrorStatus(status, result, null)
                }
            }
            else -> {}
        }
    }

    private suspend fun createProfile(name: String) {
        // The request state is applied before the network call, so it is in place for the whole
        // call.
        applyState(loginModel.changeStateToRequest(), false, null)
        // A thrown exception becomes an error result, so the request state is still replaced by an
        // error below.
        val result = try {
            repository.netDataSource.api.createProfile(name)
        } catch (e: Exception) {
            DataResult.error(e.message, null, e)
        }
        if (result.requestStatus != RequestStatus.SUCCESS) {
            // This expects every non-success status to be ERROR, because the cast fails for any
            // other status.
            handleErrorStatus(result.requestStatus as RequestStatus.ERROR, result, null)
            return
        }
        // Profiles are processed before the PROFILE_ADDED notification is posted.
        processProfiles()
        NotificationEngine.addNotification(
            Notification(NotificationType.PROFILE_ADDED, "", "", System.currentTimeMillis()),
            false
        )
    }

    private suspend fun createSubscriber(subscriber: Subscriber) {
        applyState(loginModel.changeStateToRequest(), false, null)
        val platform = AppConfigProvider.config.platform
        // On success the request state from the line above is replaced. Statuses other than
        // SUCCESS and ERROR leave it in place.
        val result = repository.netDataSource.api.registerSubscriber(platform, subscriber)
        when (val status = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // This writes the server-assigned id into the caller's subscriber, or null if the
                // response has no data. The same object is then passed on in the new state.
                subscriber.id = result.data?.id
                val state = LoginDomainState.InAppRegistrationState(
                    InAppState.Verify(null, result.data),
                    null,
                    subscriber,
                    InfoMessage(InfoMessageType.SUBSCRIBER_CREATED, subscriber),
                    null
                )
                applyState(state, false, null)
            }
            is RequestStatus.ERROR -> {
                // Only these errors rebuild the begin in-app state with the submitted subscriber
                // and an error block carrying spamBlockTime. All other errors go to the generic
                // handler.
                when (status.internalError) {
                    // Errors that return the user to the registration form
                    InternalErrorResult.SUBSCRIBER_EMAIL_IS_NOT_UNIQUE,
                    InternalErrorResult.SUBSCRIPTION_IS_NOT_ACTIVE,
                    InternalErrorResult.SUBSCRIBER_EMAIL_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_FIRST_NAME_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_LAST_NAME_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_PHONE_NUMBER_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_ADDRESS_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_CITY_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_ZIP_CODE_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_COUNTRY_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_TIME_ZONE_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_STATE_IS_NOT_VALID,
                    InternalErrorResult.SUBSCRIBER_USERNAME_IS_REQUIRED,
                    InternalErrorResult.SUBSCRIBER_USERNAME_IS_TOO_LONG_MAXIMUM_80,
                    InternalErrorResult.SUBSCRIBER_USERNAME_NOT_CORRESPOND_TO_PATTERN,
                    InternalErrorResult.SUBSCRIBER_USERNAME_NOT_UNIQUE,
                    InternalErrorResult.UNSUPPORTED_PLATFORM,
                    InternalErrorResult.UNKNOWN_PROVIDER_HOSTNAME -> {
                        val serial = coreSystemProvider.getSerial()
                        val errorBlock = LoginStateErrorBlock(
                            status.receivedServerErrorCode,
                            null,
                            true,
                            status.spamBlockTime,
                            status.internalError,
                            System.currentTimeMillis(),
                            getAccountNumber(),
                            serial
                        )
                        setupBeginInAppState(subscriber, errorBlock, null)
                    }
                    else -> handleErrorStatus(status, result, null)
                }
            }
            else -> {}
        }
    }
}
