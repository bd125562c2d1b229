/*
 * Runs the sign-in flow as a state machine over LoginDomainState. It covers credentials, link
 * code, security code, QR scan, SMS phone login, in-app registration, password reset, terms
 * acceptance and profile choice. Actions come in through onAction and run in handleAction. Each
 * handler calls the network through repository.netDataSource.api or repository and records the
 * next screen with applyState. applyState writes loginModel.loginDomainState and then either emits
 * it on loginDomainState or asks masterBrain to navigate. Errors with no screen of their own go to
 * masterBrain through handleErrorStatus. A successful login fetches the push token, the
 * fingerprint config and the profiles, and activateProfile ends the flow with LoginDoneAction or
 * ReLoginFinishedAction.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.FeatureChecker
import com.tordanor.android.base_core.MagicDevicesUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppOrigin
import com.tordanor.android.base_core.domain.AppStateHandlerProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.InfoMessage
import com.tordanor.android.base_core.domain.InfoMessageType
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Notification
import com.tordanor.android.base_core.domain.NotificationEngine
import com.tordanor.android.base_core.domain.NotificationType
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.TrueIdLoginProvider
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.finger_print.FingerPrintConfig
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.login.CredentialUsPswSubState
import com.tordanor.android.base_core.domain.login.FeaturesDataDto
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.InAppRegistration
import com.tordanor.android.base_core.domain.login.InAppRegistrationSubState
import com.tordanor.android.base_core.domain.login.InAppState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginEvent
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_core.domain.login.entity.LoginByPhoneData
import com.tordanor.android.base_core.domain.login.entity.RegisterData
import com.tordanor.android.base_core.domain.login.entity.RegisterStatus
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.push.PushProvider
import com.tordanor.android.base_core.domain.push.PushRepository
import com.tordanor.android.base_core.qa.QAUtils
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.utils.firebase.FirebaseAnalyticsManager
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager
import com.tordanor.android.login_core.domain.formLoginErrorSpamBlock
import com.tordanor.android.login_core.entity.EmailConfirmationDto
import com.tordanor.android.login_core.entity.LoginNetResult
import com.tordanor.android.login_core.utils.IsoUtils
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils
import org.apache.commons.codec.digest.HmacUtils
import org.apache.commons.lang3.Conversion
import timber.log.Timber

/**
 * The dependencies split the work: repository holds the network API and shared preferences,
 * masterBrain receives navigation, error and completion actions, and the providers report device
 * and platform facts. The instance keeps flow state in loginModel, awaitQrJob and the two flows,
 * so later methods rely on what earlier calls stored there.
 */
class LoginUseCase(
    val repository: LoginRepositoryImpl,
    val loginSystemProvider: LoginSystemProvider,
    val coreSystemProvider: SystemProvider,

    val pushRepository: PushRepository,
    val pushProvider: PushProvider,
    val masterBrain: MasterBrain,
    val fingerPrintManager: FingerPrintManager,
    val trueIdLoginProvider: TrueIdLoginProvider,
) : BaseUseCase {
    /**
     * Scope that runs every action from onAction, the QR polling loop, push token registration and
     * the restart after the trueIdLoginProvider logout callback.
     */
    private val defaultScope: DefaultDomainScope = DefaultDomainScope()

    /**
     * replay = 0 means a collector that subscribes late never receives earlier events, and with no
     * subscriber an emit is simply lost. The three extra buffer slots with DROP_OLDEST mean emit
     * never suspends; when collectors lag, the oldest pending event is discarded.
     */
    private val _eventFlow = MutableSharedFlow<LoginEvent>(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view for collectors. In this class only refreshEvent emits into it, and
     * refreshEvent only accepts LoginEvent.QrCodeRetrieved.
     */
    val eventFlow: SharedFlow<LoginEvent> = _eventFlow

    /**
     * Second step of the password reset. The caller has already switched to REQUEST, so the email,
     * registerData and timers come from the state before the request. A correct code moves on to
     * ChangePassword, and the listed errors send the user back to Verify with an error block.
     */
    private suspend fun confirmResetPasswordVerifyCode(
        registerData: RegisterData?,
        code: String,
        login: String,
        resendBlockTime: Long?,
        codeSentTime: Long,
    ) {
        // The platform value from the app config is sent with every reset request made in this
        // class.
        val platform = AppConfigProvider.config.platform
        // A null registerData sends an empty id, so the server, not this code, decides how to
        // answer a missing reset session.
        val result = repository.netDataSource.api.confirmResetPasswordCode(platform, registerData?.id ?: "", code)
        // Any status other than SUCCESS or ERROR falls into the empty else branch and changes
        // nothing, so the screen keeps whatever state the caller applied.
        when (val status = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // ChangePassword keeps the confirmed code as resetCode; UpdatePasswordAction later
                // casts the previous state to ChangePassword and reads that code back for
                // resetPassword.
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
                        // The resend timer (resendBlockTime) and the time the code was sent are
                        // carried over unchanged, so a countdown already running on the Verify
                        // screen continues instead of restarting.
                        val forgotPasswordState = ForgotPasswordState.Verify(login, registerData, resendBlockTime, codeSentTime)
                        // The positional arguments are error code, message, isSpamBlocked = false,
                        // spamBlockTime = null, internal error, creation time, account number and
                        // serial number, the same order used by the other blocks in this class.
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

    /**
     * Creates a profile and then reruns the profile step. With one profile on the account,
     * processProfiles activates it and the login finishes; with several, the user chooses.
     */
    private suspend fun createProfile(name: String) {
        // REQUEST is applied before the network call, so the screen shows progress while
        // createProfile runs.
        applyState(loginModel.changeStateToRequest(), false, null)
        // A thrown exception becomes an ERROR DataResult carrying its message, so it follows the
        // same path as a server error.
        val result = try {
            repository.netDataSource.api.createProfile(name)
        } catch (e: Exception) {
            DataResult.error(e.message, null, e)
        }
        // Every status that is not SUCCESS is handled as RequestStatus.ERROR here.
        if (result.requestStatus != RequestStatus.SUCCESS) {
            handleErrorStatus(result.requestStatus as RequestStatus.ERROR, result, null)
            return
        }
        // processProfiles runs before the notification is added, so the PROFILE_ADDED notification
        // is posted after the profile step may already have told masterBrain that login is done.
        processProfiles()
        NotificationEngine.addNotification(
            Notification(NotificationType.PROFILE_ADDED, "", "", System.currentTimeMillis()),
            false
        )
    }

    /**
     * Registers a new subscriber from the in-app sign-up form. On success the screen moves to the
     * verify step with the server's registration data. Form-level errors put the form back with
     * the entered subscriber and an error block.
     */
    private suspend fun createSubscriber(subscriber: Subscriber) {
        applyState(loginModel.changeStateToRequest(), false, null)
        val platform = AppConfigProvider.config.platform
        // The subscriber object is sent as filled by the form; its id is still unset at this
        // point.
        val result = repository.netDataSource.api.registerSubscriber(platform, subscriber)
        when (val status = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // The id from the server is written into the caller's Subscriber object, so later
                // steps that read the subscriber from the state see the id.
                subscriber.id = result.data?.id
                // InAppState.Verify(null, data): no code has been requested yet (codeTimeRetrieve
                // null), and the registration data from the server is what formInAppVerifyState
                // later copies forward.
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
                // Each error listed below concerns a field of the form or the platform. All of
                // them return the user to the form; any other error goes to masterBrain.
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
                        // The serial here comes straight from coreSystemProvider; most other
                        // blocks use getSerialNumber, which prefers the stored serial.
                        val serial = coreSystemProvider.getSerial()
                        // Unlike the other blocks in this class, this one passes true as the third
                        // argument and takes spamBlockTime from the status. It passes no message,
                        // so only the codes describe the error.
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
                        // With subState null, setupBeginInAppState first applies a REQUEST state,
                        // then shows the Creating form with the subscriber kept and, if phone
                        // login is on, a fresh phone sub-state.
                        setupBeginInAppState(subscriber, errorBlock, null)
                    }
                    else -> handleErrorStatus(status, result, null)
                }
            }
            else -> {}
        }
    }

/*******************************LOGIN TO SERVER PHONE STUFF **************************************************************/
    private suspend fun initLoginViaPhoneNumberCheckProcess(phoneNumberRaw: String) {
        // Normalises a typed phone number before starting phone login. The number has its
        // whitespace removed, keeps its own country code if it starts with one known to
        // IsoUtils.map, or otherwise gets the prefix of the stored country. It is then validated,
        // and a failure puts an error on the credentials screen.
        val phoneNumberClear = phoneNumberRaw.filterNot { it.isWhitespace() }
        // Stays empty if IsoUtils.map is null, in which case validation below runs on an empty
        // string.
        var phoneNumber: String = ""
        // Country ISO code stored by the repository; the local prefix and the validity check both
        // depend on it.
        val iso = repository.countryIso

        // Both error branches only act when the current state is CredentialUsPsw, because
        // changeStateToError exists only for that type. In any other state the method returns
        // without changing the screen.
        IsoUtils.map?.let { isoMap ->
            if (iso.isNullOrEmpty()) {
                (loginModel.loginDomainState as? LoginDomainState.CredentialUsPsw)?.changeStateToError(
                    phoneNumberNotValidError,
                    serialNumber = coreSystemProvider.serial,
                    accountNumber = getAccountNumber(),
                )?.let { errorState -> applyState(errorState, true) }
                // Leaves the whole method, not just the let block, so no number is validated or
                // sent.
                return
            }
            // Tries the leading 1..n characters as keys of the ISO map. For "4912345" it tests
            // "4", "49", "491" and so on; if "49" were a key, the number would be kept as typed.
            repeat(phoneNumberClear.length) { symbol ->
                if (isoMap.contains(phoneNumberClear.substring(0..symbol))) {
                    phoneNumber = phoneNumberClear
                    // Exits only the let block, skipping the prefixing below, so the number keeps
                    // its own code and goes straight to validation.
                    return@let
                }
            }
            // With no known leading code, the local prefix is prepended unless the number already
            // starts with it. If the prefix were P, "12345" becomes P + "12345", while P + "12345"
            // itself stays as it is.
            if (phoneNumber.isEmpty() && !phoneNumberClear.startsWith(IsoUtils.getPhonePrefix(iso))) {
                phoneNumber = IsoUtils.getPhonePrefix(iso) + phoneNumberClear
            } else phoneNumber = phoneNumberClear
        }

        // Validation uses the stored ISO code even when the number carried another country's code.
        if (!IsoUtils.isValidNumber(phoneNumber, iso)) {
            (loginModel.loginDomainState as? LoginDomainState.CredentialUsPsw)?.changeStateToError(
                phoneNumberNotValidError,
                serialNumber = coreSystemProvider.serial,
                accountNumber = getAccountNumber(),
            )?.let { errorState -> applyState(errorState, true) }
            return
        }

        // The current state is passed along so the SMS screen can return to it on back.
        initLoginViaPhoneNumber(phoneNumber, loginModel.loginDomainState)
    }

    /**
     * Asks the server to send an SMS code to phoneNumber. Success opens the SMS code screen, which
     * remembers the screen the request came from. The listed limit and validity errors rebuild
     * that screen with an error and a resend timer, and other errors go to masterBrain.
     */
    private suspend fun initLoginViaPhoneNumber(phoneNumber: String, state: LoginDomainState) {
        // The caller's state argument was read before this REQUEST is applied, so it still names
        // the real entry screen.
        applyState(loginModel.changeStateToRequest(), false)
        val response = repository.initLoginViaPhoneNumber(phoneNumber)
        when (val repositoryStatus = response.requestStatus) {
            is RequestStatus.ERROR -> {
                // Worked value: remainsSeconds = 45 gives TimeUnit.SECONDS.toMillis(45) = 45000
                // ms; the two fixed limit errors give 300000 ms whatever the server sent.
                var timeout: Long?
                when (repositoryStatus.internalError) {
                    InternalErrorResult.PHONE_NUMBER_NOT_VALID,
                    InternalErrorResult.SIGN_IN_BY_PHONE_DISABLED,
                    InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED,
                    InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED,
                    InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_IP_ALLOWED,
                    InternalErrorResult.TOO_MANY_NEW_SMS_CODE_REQUESTS -> {
                        // The two attempt-limit errors always get 5 * 60 * 1000 = 300000. The
                        // others use the server's remainsSeconds value in milliseconds, or null when
                        // the response has no data.
                        timeout = if (repositoryStatus.internalError == InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED || repositoryStatus.internalError == InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED) 5 * 60 * 1000L
                        else response.data?.remainsSeconds?.toLong()?.let { TimeUnit.SECONDS.toMillis(it) }

                        // The timeout becomes the block's spamBlockTime and is also placed in the
                        // phone sub-state, so both the error and the input field know how long to
                        // wait.
                        val stateBlock: LoginStateErrorBlock = LoginStateErrorBlock(errorCode = repositoryStatus.receivedServerErrorCode, errorMessage = repositoryStatus.message, spamBlockTime = timeout, internalError = repositoryStatus.internalError,
                                accountNumber = getAccountNumber(), serialNumber = coreSystemProvider.serial,
                        )

                        // The error state is rebuilt with the same kind as the state passed in.
                        // Anything that is not InAppRegistrationState falls back to
                        // CredentialUsPsw.
                        val stateSaved =
                            if (state is LoginDomainState.CredentialUsPsw) LoginDomainState.CredentialUsPsw(
                                loginStateErrorBlock = stateBlock,
                                isResetPasswordAvailable = repository.isResetPasswordAllowed,
                                !coreSystemProvider.isDeviceTVBox || loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode,
                                isInAppEnable = isInAppOrSingUpRegistrationOn(),
                                socialLoginDto = formSocialDTO(),
                                credentialUsPswSubState = CredentialUsPswSubState.Phone(IsoUtils.getPhonePrefix(repository.countryIso), timeout),
                                isSignUpButtonEnable = coreSystemProvider.isSignUpButtonEnable,
                            )
                            else if (state is LoginDomainState.InAppRegistrationState) LoginDomainState.InAppRegistrationState(
                                inAppState = InAppState.Creating,
                                loginStateErrorBlock = stateBlock,
                                subscriber = null,
                                infoMessage = null,
                                inAppRegistrationSubState = InAppRegistrationSubState.Phone(
                                    phoneNumber = null,
                                    phonePrefix = IsoUtils.getPhonePrefix(repository.countryIso),
                                    remainsSeconds = timeout,
                                    id = null,
                                ),
                            ) else LoginDomainState.CredentialUsPsw(
                                loginStateErrorBlock = stateBlock,
                                isResetPasswordAvailable = repository.isResetPasswordAllowed,
                                !coreSystemProvider.isDeviceTVBox || loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode,
                                isInAppEnable = isInAppOrSingUpRegistrationOn(),
                                socialLoginDto = formSocialDTO(),
                                credentialUsPswSubState = CredentialUsPswSubState.Phone(IsoUtils.getPhonePrefix(repository.countryIso), timeout),
                                isSignUpButtonEnable = coreSystemProvider.isSignUpButtonEnable,
                            )

                        // Emitted without navigation; the entry screen is redrawn with the error
                        // and timer.
                        applyState(stateSaved, false)
                    }
                    else -> {
                        handleErrorStatus(repositoryStatus, response)
                    }
                }
            }
            is RequestStatus.SUCCESS -> {
                // Id of the SMS session from the server; LoginViaPhoneNumberAction later sends it
                // back together with the typed code.
                val smsID = response.data?.id
                // spamTimeStart marks when the code was sent, for the screen's resend countdown;
                // state keeps the origin screen, which onBackToPreviousState uses to decide where
                // back leads.
                val nextStep: LoginDomainState = LoginDomainState.VerifySmsCode(
                    loginStateErrorBlock = null,
                    phoneNumber = phoneNumber,
                    id = smsID,
                    codeTimeRetrieve = null,
                    spamTimeStart = System.currentTimeMillis(),
                    infoMessage = null,
                    state = state
                )
                // Only the SUCCESS and ERROR statuses are matched in this when; applyState is not
                // reached for any other status.
                applyState(nextStep, false)
            }
        }
    }

/*******************************RESET PASSWORD**************************************************************************/
    private suspend fun initiateResetPasswordProcess(email: String) {
        // First step of the password reset: sends the email and starts the reset session that
        // later steps refer to through registerData.
        val response = repository.initiateResetPasswordProcess(email)

        // A success shows Begin with an info message. On TV boxes it then moves straight on to the
        // code entry step.
        when (response.requestStatus) {
            is RequestStatus.SUCCESS -> {
                val serverResponseData = response.data

                // The third argument, 60000, is the resend wait in milliseconds (one minute); the
                // last argument stamps the send time the countdown starts from.
                val begin = ForgotPasswordState.Begin(email = email,
                    registerData = serverResponseData,
                    60000L,
                    System.currentTimeMillis(),)

                // RESET_PASSWORD_BEGIN tells the screen that the reset mail was requested.
                val loginDomainState = LoginDomainState.ForgotPassword(
                    passwordState = begin,
                    infoMessage = InfoMessage(messageType = InfoMessageType.RESET_PASSWORD_BEGIN, subscriber = null),
                    loginStateErrorBlock = null,
                )
                applyState(loginDomainState, false)
                // The Begin state has just been applied and is not a REQUEST, so
                // getPreviousLoginDomainState returns it and the Verify state copies its email,
                // registerData, 60000 wait and send time.
                if (coreSystemProvider.isDeviceTVBox) setupForgotPasswordVerifyState()
            }

            is RequestStatus.ERROR -> {
                // The listed errors keep the user on Begin with the email kept, no reset session
                // and the error shown. Other errors go to masterBrain.
                when ((response.requestStatus as RequestStatus.ERROR).internalError) {
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_EMAIL_ARE_ALLOWED,
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_API_ARE_ALLOWED,
                    InternalErrorResult.PASSWORD_RESET_IS_NOT_ALLOWED_FOR_ACCOUNT,
                    InternalErrorResult.PASSWORD_RESET_IS_DISABLED,
                    InternalErrorResult.EMAIL_IS_NOT_VALID,
                    -> {
                        // Begin gets no registerData and no wait time, only a fresh timestamp, so
                        // a later retry starts a new reset session.
                        val loginDomainState = LoginDomainState.ForgotPassword(
                            passwordState = ForgotPasswordState.Begin(email, registerData = null, null, System.currentTimeMillis()),
                            infoMessage = null,
                            loginStateErrorBlock = LoginStateErrorBlock(
                                errorCode = (response.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                                errorMessage = (response.requestStatus as RequestStatus.ERROR).message,
                                false,
                                spamBlockTime = null,
                                internalError = (response.requestStatus as RequestStatus.ERROR).internalError,
                                System.currentTimeMillis(),
                                accountNumber = getAccountNumber(),
                                serialNumber = getSerialNumber(),
                            ),
                        )
                        applyState(loginDomainState, false)
                    }

                    else -> {
                        handleErrorStatus((response.requestStatus as RequestStatus.ERROR), response)
                    }
                }
            }
        }
    }

    /**
     * Mutable record shared by all steps: current and previous state, QR identifier, relogin and
     * theme flags, the guest return target and the features data.
     */
    val loginModel: LoginModel = LoginModel()

    // Moves one step back from the current login state; in guest mode the top-level
    // login screens return to the item the user came from.
    private suspend fun onBackToPreviousState() {
        // Read once into a local, so the branches below smart-cast a stable value even if the
        // model changes meanwhile.
        val loginDomainState = loginModel.loginDomainState
        SPlog.d(
            "LOGIN_CORE_usecase",
            "back from $loginDomainState ${repository.loginSharedPrefDataSource.sharedPreferencesGet.getIsRegisterAllowed()}"
        )
        // Each screen maps to the screen before it. Where there is nothing to go back to, the
        // current state is applied again, which only re-emits it.
        when (loginDomainState) {
            is LoginDomainState.PROVIDER -> {
                // In guest mode, back leaves login entirely and navigates to backToAfterGuestSign,
                // which onBrainEvent stored when the login screen was opened.
                if (AppConfigProvider.config.isGuestMode) {
                    val backToAfterGuestSign = loginModel.backToAfterGuestSign
                    masterBrain.onAction(
                        BrainAction.NavigateAction(
                            null, backToAfterGuestSign, getFeatureGlobalItem(backToAfterGuestSign), null, false
                        )
                    )
                } else {
                    // Outside guest mode the provider screen is the first screen, so it is just
                    // re-emitted.
                    applyState(loginDomainState, false, null)
                }
            }
            is LoginDomainState.CredentialsTypeSelection, is LoginDomainState.LoginByQR -> {
                // The selection and QR screens share one rule: guest mode leaves login, and
                // isNoraGo() returns to the provider screen after clearing the redirect.
                if (AppConfigProvider.config.isGuestMode) {
                    val backToAfterGuestSign = loginModel.backToAfterGuestSign
                    masterBrain.onAction(
                        BrainAction.NavigateAction(
                            null, backToAfterGuestSign, getFeatureGlobalItem(backToAfterGuestSign), null, false
                        )
                    )
                } else if (loginSystemProvider.isNoraGo()) {
                    // The redirect is cleared first so that the provider entered next starts from
                    // its own default server.
                    repository.resetRedirect()
                    setupProviderState(null)
                } else {
                    applyState(loginDomainState, false, null)
                }
            }
            is LoginDomainState.InAppRegistrationState -> {
                // From the code-verify step, back returns to the form with the entered subscriber
                // and sub-state kept and the error dropped.
                if (loginDomainState.inAppState is InAppState.Verify) {
                    applyState(
                        LoginDomainState.InAppRegistrationState(
                            InAppState.Creating,
                            null,
                            loginDomainState.subscriber,
                            null,
                            loginDomainState.inAppRegistrationSubState
                        ),
                        false,
                        null
                    )
                } else {
                    // From the form, back goes to credentials; an email sign-up keeps the email
                    // tab, and anything else lets setupCredentialUswPswState pick the default.
                    setupCredentialUswPswState(
                        credentialUsPswSubState = if (loginDomainState.inAppRegistrationSubState == InAppRegistrationSubState.Email) {
                            CredentialUsPswSubState.Email
                        } else {
                            null
                        }
                    )
                }
            }
            is LoginDomainState.CredentialUsPsw -> {
                // On a TV box with QR login, credentials were reached from the QR screen, so back
                // returns there before guest or provider rules apply.
                if (coreSystemProvider.isDeviceTVBox() && AppConfigProvider.config.getIsLoginByQREnabled()) {
                    setupQrCodeState()
                } else if (AppConfigProvider.config.isGuestMode) {
                    val backToAfterGuestSign = loginModel.backToAfterGuestSign
                    masterBrain.onAction(
                        BrainAction.NavigateAction(
                            null, backToAfterGuestSign, getFeatureGlobalItem(backToAfterGuestSign), null, false
                        )
                    )
                } else if (loginSystemProvider.isNoraGo()) {
                    repository.resetRedirect()
                    setupProviderState(null)
                } else {
                    applyState(loginDomainState, false, null)
                }
            }
            is LoginDomainState.CredentialLink -> {
                // In PIN-only mode the link code screen is the first screen: guest mode leaves
                // login, and otherwise back does nothing, not even re-emitting.
                if (AppConfigProvider.config.isOnlyPinLoginAvailable) {
                    // Only guest mode has somewhere to go from a PIN-only start.
                    if (AppConfigProvider.config.isGuestMode) {
                        val backToAfterGuestSign = loginModel.backToAfterGuestSign
                        masterBrain.onAction(
                            BrainAction.NavigateAction(
                                null, backToAfterGuestSign, getFeatureGlobalItem(backToAfterGuestSign), null, false
                            )
                        )
                    }
                } else {
                    // Otherwise back goes to whichever credential screen
                    // chooseStateSelectCredsOrUsrPsw picks for this device.
                    chooseStateSelectCredsOrUsrPsw()
                }
            }
            is LoginDomainState.SecurityCode -> {
                // The security code screen follows the screen that asked for it: PIN-only mode
                // returns to the link code, otherwise to the credential choice.
                if (AppConfigProvider.config.isOnlyPinLoginAvailable) {
                    setupCredentialLinkCodeState(null)
                } else {
                    chooseStateSelectCredsOrUsrPsw()
                }
            }
            is LoginDomainState.ForgotPassword -> {
                // The reset steps go back one at a time: Verify to Begin, ChangePassword to
                // Verify, and Begin to the credentials screen.
                val passwordState = loginDomainState.passwordState
                // Going back to Begin clears registerData and the timer, so a new reset session is
                // needed. Going back from ChangePassword keeps the session and timer.
                val state: LoginDomainState = when (passwordState) {
                    is ForgotPasswordState.Verify -> LoginDomainState.ForgotPassword(
                        null,
                        ForgotPasswordState.Begin(passwordState.email, null, null, 0L),
                        null
                    )
                    is ForgotPasswordState.ChangePassword -> LoginDomainState.ForgotPassword(
                        null,
                        ForgotPasswordState.Verify(
                            passwordState.email,
                            passwordState.registerData,
                            passwordState.remainsSeconds,
                            passwordState.spamTimeStart
                        ),
                        null
                    )
                    else -> {
                        // With phone login enabled the credentials screen opens on the Email tab,
                        // since the reset was started from an email.
                        val subState = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
                            CredentialUsPswSubState.Email
                        } else {
                            null
                        }
                        // The back button on credentials is shown on phones and tablets (non-TV),
                        // for isNoraGo(), or in guest mode.
                        val isBackAvailable = !coreSystemProvider.isDeviceTVBox() ||
                            loginSystemProvider.isNoraGo() ||
                            AppConfigProvider.config.isGuestMode
                        // Positional arguments: no error, reset allowed, back button, sign-up on,
                        // Facebook data, sub-state, sign-up button.
                        LoginDomainState.CredentialUsPsw(
                            null,
                            repository.getIsResetPasswordAllowed(),
                            isBackAvailable,
                            isInAppOrSingUpRegistrationOn(),
                            formSocialDTO(),
                            subState,
                            coreSystemProvider.isSignUpButtonEnable()
                        )
                    }
                }
                applyState(state, false, null)
            }
            is LoginDomainState.CreateProfile -> {
                // Leaving profile creation reruns the profile step, which shows ChooseProfile,
                // activates a profile or shows CreateProfile again.
                processProfiles()
            }
            is LoginDomainState.VerifySmsCode -> {
                // The SMS screen stores the screen it came from. A registration origin returns to
                // a fresh registration form; a login origin returns to credentials on the Phone
                // tab.
                when (val state = loginDomainState.state) {
                    is LoginDomainState.InAppRegistrationState -> {
                        // The registration form starts over on the phone tab with the country
                        // prefix and no number, timer or id.
                        val phone = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
                            InAppRegistrationSubState.Phone(
                                null,
                                IsoUtils.getPhonePrefix(repository.getCountryIso()),
                                null,
                                null
                            )
                        } else {
                            null
                        }
                        applyState(
                            LoginDomainState.InAppRegistrationState(InAppState.Creating, null, null, null, phone),
                            false,
                            null
                        )
                    }
                    is LoginDomainState.VerifySmsCode -> {
                        // A code resend can wrap one SMS state in another, so one more level is
                        // unwrapped to find the real origin.
                        if (state.state is LoginDomainState.InAppRegistrationState) {
                            val phone = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
                                InAppRegistrationSubState.Phone(
                                    null,
                                    IsoUtils.getPhonePrefix(repository.getCountryIso()),
                                    null,
                                    null
                                )
                            } else {
                                null
                            }
                            applyState(
                                LoginDomainState.InAppRegistrationState(InAppState.Creating, null, null, null, phone),
                                false,
                                null
                            )
                        } else {
                            // Credentials are rebuilt on the Phone tab with the current country
                            // prefix and no timer, or with no sub-state if phone login is off.
                            val phone = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
                                CredentialUsPswSubState.Phone(
                                    IsoUtils.getPhonePrefix(repository.getCountryIso()),
                                    null
                                )
                            } else {
                                null
                            }
                            val isBackAvailable = !coreSystemProvider.isDeviceTVBox() ||
                                loginSystemProvider.isNoraGo() ||
                                AppConfigProvider.config.isGuestMode
                            applyState(
                                LoginDomainState.CredentialUsPsw(
                                    null,
                                    repository.getIsResetPasswordAllowed(),
                                    isBackAvailable,
                                    isInAppOrSingUpRegistrationOn(),
                                    formSocialDTO(),
                                    phone,
                                    coreSystemProvider.isSignUpButtonEnable()
                                ),
                                false,
                                null
                            )
                        }
                    }
                    else -> {
                        // Any other origin, including none, returns to the credentials screen.
                        val phone = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
                            CredentialUsPswSubState.Phone(
                                IsoUtils.getPhonePrefix(repository.getCountryIso()),
                                null
                            )
                        } else {
                            null
                        }
                        val isBackAvailable = !coreSystemProvider.isDeviceTVBox() ||
                            loginSystemProvider.isNoraGo() ||
                            AppConfigProvider.config.isGuestMode
                        applyState(
                            LoginDomainState.CredentialUsPsw(
                                null,
                                repository.getIsResetPasswordAllowed(),
                                isBackAvailable,
                                isInAppOrSingUpRegistrationOn(),
                                formSocialDTO(),
                                phone,
                                coreSystemProvider.isSignUpButtonEnable()
                            ),
                            false,
                            null
                        )
                    }
                }
            }
            is LoginDomainState.ChangeLanguage -> {
                // With no stored previous state, back does nothing.
                val previousState = loginDomainState.previousState ?: return
                applyState(previousState, false, null)
            }
            else -> {
                // States with no rule of their own are re-emitted unchanged.
                applyState(loginDomainState, false, null)
            }
        }
    }

    /**
     * Fetches a new QR code without leaving the current screen. On success only the QR identifier
     * is replaced and a QrCodeRetrieved event is emitted; errors replace the screen with
     * credentials type selection.
     */
    private suspend fun refreshQrCode() {
        // Any running poll is stopped and the server is told the old code is no longer awaited
        // before a new code is requested.
        cancelQRScanningAwaiting()
        // Stored login data only supplies the device firmware; an absent value is sent as an empty
        // string.
        val storedLoginData = repository.loginSharedPrefDataSource.sharedPreferencesGet.getStoredLoginData()
        // The last two arguments are passed as 0.
        val result = repository.netDataSource.api.generateQrCode(
            AppConfigProvider.config.platform,
            loginSystemProvider.getDeviceModel(),
            storedLoginData.deviceFirmware ?: "",
            AppConfigProvider.config.serial,
            AppConfigProvider.config.macAddress,
            0,
            0
        )
        // Only SUCCESS and ERROR are handled; any other status changes nothing.
        when (val status = result.requestStatus) {
            is RequestStatus.ERROR -> {
                // A null code is emitted first so the screen drops the old QR image before the
                // state changes.
                refreshEvent(LoginEvent.QrCodeRetrieved(null))
                // The errors are told apart by their enum ordinal, not by name, so reordering
                // InternalErrorResult changes which errors land in which branch.
                when (status.internalError.ordinal) {
                    // These errors are shown to the user on the credentials type selection screen
                    88, 92, 93, 94 -> {
                        // This block passes no timestamp argument and sets account and serial to
                        // null.
                        val block = LoginStateErrorBlock(
                            status.receivedServerErrorCode,
                            status.message,
                            false,
                            null,
                            status.internalError,
                            accountNumber = null,
                            serialNumber = null
                        )
                        // Here the back button depends only on isNoraGo() or guest mode, not on
                        // the TV-box check used on the credentials screen.
                        val isGuestOrNoraGo = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode
                        // Facebook data comes straight from the repository, with the logout flag
                        // false.
                        val socialLoginDto = SocialLoginDto(
                            repository.getFacebookAppId(),
                            repository.getFacebookClientToken(),
                            repository.getIsFacebookLoginAllowed(),
                            false
                        )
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
                        // Saved to shared preferences, so this and later QR checks that read the
                        // preference now see QR login disabled.
                        repository.loginSharedPrefDataSource.sharedPreferencesGet.saveIsLoginByQREnabled(false)
                        val isGuestOrNoraGo = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode
                        val socialLoginDto = SocialLoginDto(
                            repository.getFacebookAppId(),
                            repository.getFacebookClientToken(),
                            repository.getIsFacebookLoginAllowed(),
                            false
                        )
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
                // Stored before the event, so a poll started by the UI after the event uses the
                // new identifier.
                loginModel.lastQrIdentifier = result.data?.qrIdentifier
                // The screen state is not touched here; the new code reaches the UI only through
                // eventFlow.
                refreshEvent(LoginEvent.QrCodeRetrieved(result.data))
            }
            else -> {}
        }
    }

    /**
     * Asks for a new SMS code. handleAction passes the action's phone number as countryCode and
     * its id as phoneNumber, and the VerifySmsCode states below are built positionally in the
     * order phoneNumber, id, so the number and id still land in their own fields.
     */
    private suspend fun requestNewCodeForLoginViaPhoneNumber(
        countryCode: String,
        phoneNumber: String?,
        previousState: LoginDomainState
    ) {
        // REQUEST is applied before the null check, so a null phoneNumber argument (the action's
        // id) returns with the screen left in REQUEST.
        applyState(loginModel.changeStateToRequest(), false, null)
        if (phoneNumber == null) {
            return
        }
        // The request sends the value of the phoneNumber parameter, which handleAction fills from
        // the action's id.
        val result = repository.netDataSource.api.requestNewCodeForPhoneNumberLogin(
            AppConfigProvider.config.platform,
            phoneNumber
        )
        // Only SUCCESS and ERROR are handled; any other status leaves the REQUEST state in place.
        when (val status = result.requestStatus) {
            is RequestStatus.ERROR -> {
                // The listed limit and session errors stay on the SMS screen with an error and a
                // resend wait; other errors go to masterBrain.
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
                                // Seconds are turned into milliseconds: remainsSeconds = 30 gives
                                // 30000. A response without data leaves the wait null.
                                result.data?.remainsSeconds?.let { (it * 1000).toLong() }
                            } else {
                                // 300000 ms is five minutes.
                                300000L
                            }
                        // The error block does not get the wait time; the wait is passed
                        // separately into the state's timer slot.
                        val block = LoginStateErrorBlock(
                            status.receivedServerErrorCode,
                            status.message,
                            false,
                            null,
                            status.internalError,
                            accountNumber = null,
                            serialNumber = coreSystemProvider.getSerial()
                        )
                        // Positional order is phoneNumber, id, code timer, send time, error block,
                        // info message, origin state, the same order as the named call in
                        // OnSpamBlockFinished.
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
                // A fresh code clears the error and the timer and restarts the send time at now.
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
     * Last step of the reset: sends the new password with the confirmed code. On phones and
     * tablets the ChangePassword screen stays with a PASSWORD_UPDATED message; on TV boxes the
     * user goes to the credentials screen and a notification is posted.
     */
    private suspend fun resetPassword(
        registerData: RegisterData?,
        verificationCode: String,
        password: String?,
        email: String?,
        expirationTime: Long?,
        requestTime: Long
    ) {
        // registerData null sends an empty session id, as in the other reset calls.
        val result = repository.netDataSource.api.resetPassword(
            AppConfigProvider.config.platform,
            registerData?.id ?: "",
            verificationCode,
            password
        )
        // Only SUCCESS and ERROR are handled; any other status keeps the REQUEST state the caller
        // applied.
        when (val status = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // Non-TV devices stay on the reset screen to show the confirmation; the early
                // return skips the TV path below.
                if (!coreSystemProvider.isDeviceTVBox()) {
                    val changePasswordState = ForgotPasswordState.ChangePassword(
                        email ?: "",
                        registerData,
                        verificationCode,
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
                    return
                }
                // TV boxes go back to credentials with the default sub-state, and the
                // PASSWORD_CHANGED notification tells the user that the reset is done.
                setupCredentialUswPswState()
                NotificationEngine.addNotification(
                    Notification(NotificationType.PASSWORD_CHANGED, "", "", System.currentTimeMillis()),
                    false
                )
            }
            is RequestStatus.ERROR -> {
                // These errors keep the ChangePassword step with its code and timers, so the user
                // can enter another password without asking for a new code.
                when (status.internalError) {
                    InternalErrorResult.PASSWORD_RESET_SESSION_IS_INVALID,
                    InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_SESSION_HAS_EXPIRED,
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED,
                    InternalErrorResult.PASSWORD_IS_NOT_VALID,
                    InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_IS_INVALID -> {
                        // A null email becomes an empty string, because ChangePassword takes a
                        // non-null email.
                        val changePasswordState = ForgotPasswordState.ChangePassword(
                            email ?: "",
                            registerData,
                            verificationCode,
                            expirationTime,
                            requestTime
                        )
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

    /**
     * Asks the server to send the sign-up verification code again. The parameter is named email,
     * but handleAction passes the action's id. The verify step is kept with its registration data
     * and subscriber.
     */
    private suspend fun retrieveCreateAccountVerifyCode(email: String) {
        val platform = AppConfigProvider.config.platform
        // No REQUEST is applied for this action, so the state read next is the registration screen
        // itself.
        val result = repository.netDataSource.api.retrieveVerifyCode(platform, email)
        // Read after the network call returns, so any state applied while the request was running
        // is what gets copied.
        val state = loginModel.loginDomainState
        // Only SUCCESS and ERROR are handled; any other status changes nothing.
        when (val requestStatus = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // formInAppVerifyState keeps the registration data and code timer, and
                // getSubscriberValue keeps the subscriber; the sub-state is dropped (null).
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
                // Request-limit errors stay on the verify step with an error block; other errors
                // go to masterBrain.
                when (requestStatus.internalError) {
                    InternalErrorResult.NO_MORE_REQUEST_ATTEMPTS_ARE_ALLOWED,
                    InternalErrorResult.TOO_MANY_REQUEST,
                    -> {
                        // Built from the same state as the subscriber below, so both reflect the
                        // screen before the call.
                        val verify = formInAppVerifyState(state)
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

    /**
     * Asks for a new password reset code for the current reset session and restarts the one-minute
     * resend wait on success.
     */
    private suspend fun retrievePasswordVerifyCode(registerData: RegisterData?, email: String) {
        val platform = AppConfigProvider.config.platform
        // The session id comes from registerData; null sends an empty string.
        val result = repository.netDataSource.api.retrievePasswordVerifyCode(platform, registerData?.id ?: "", email)
        when (val requestStatus = result.requestStatus) {
            is RequestStatus.SUCCESS -> {
                // The wait restarts at 60000 ms from now, as when the reset was first started.
                val verify = ForgotPasswordState.Verify(email, registerData, 60000L, System.currentTimeMillis())
                applyState(LoginDomainState.ForgotPassword(null, verify, null), false, null)
            }
            is RequestStatus.ERROR -> {
                // Session, limit and expiry errors stay on Verify, with the server's wait time if
                // it sent one.
                when (requestStatus.internalError) {
                    InternalErrorResult.PASSWORD_RESET_SESSION_IS_INVALID,
                    InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_SESSION_HAS_EXPIRED,
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_NEW_CODE_REQUEST_ALLOWED,
                    InternalErrorResult.PASSWORD_RESET_TOO_MANY_NEW_CODE_REQUEST,
                    InternalErrorResult.PASSWORD_RESET_NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED,
                    -> {
                        // The server returns the remaining wait time in seconds
                        val timeout = (result.data as Long?)?.let { TimeUnit.SECONDS.toMillis(it) }
                        // A response without data gives a null timer, so the screen shows the
                        // error without a countdown.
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
                        applyState(LoginDomainState.ForgotPassword(errorBlock, verify, null), false, null)
                    }
                    else -> handleErrorStatus(requestStatus, result, null)
                }
            }
            else -> {}
        }
    }

    /**
     * Confirms the sign-up code. handleAction passes the action's id as email. Success, or the
     * error matched by ordinal 52, both go on to verifySuccess, which waits for the account and
     * then logs in. The ordinals 53, 55 and 56 stay on the verify step with a wait.
     */
    private suspend fun sendCreateAccountVerifyCode(email: String, code: String) {
        val platform = AppConfigProvider.config.platform
        // The subscriber is read from the state before this call; no REQUEST state is applied for
        // this action.
        val result = repository.netDataSource.api.sendVerifyCode(platform, email, code)
        // The new account logs in with the credentials it was registered with.
        val subscriber = getSubscriberValue(loginModel.loginDomainState)
        // Missing credentials are sent as empty strings; verifySuccess then polls and logs in with
        // them.
        when (val requestStatus = result.requestStatus) {
            is RequestStatus.SUCCESS -> verifySuccess(subscriber?.username ?: "", subscriber?.password ?: "")
            is RequestStatus.ERROR -> {
                // Error kinds are matched by their enum ordinal
                when (requestStatus.internalError.ordinal) {
                    // Ordinal 52 is handled exactly like SUCCESS, and the return skips the error
                    // screen below.
                    52 -> {
                        verifySuccess(subscriber?.username ?: "", subscriber?.password ?: "")
                        return
                    }
                    // These ordinals fall through to the error screen below instead of going to
                    // masterBrain.
                    53, 55, 56 -> {}
                    else -> {
                        // Other errors leave the user on the current screen and only report to
                        // masterBrain.
                        handleErrorStatus(requestStatus, result, null)
                        return
                    }
                }
                // The state is read again after the call, so the verify data reflects the latest
                // screen.
                val state = loginModel.loginDomainState
                val verify = formInAppVerifyState(state)
                // The response data is cast to EmailConfirmationDto; its remainsSeconds becomes
                // the block's spamBlockTime, and null data gives no wait.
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
                // The screen stays on the verify step with the error; the subscriber is taken from
                // the re-read state.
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
     * Empty Begin step: no email, session or wait, with time 0, so the email form starts blank.
     */
    private suspend fun setupForgotPasswordBeginState() {
        applyState(
            LoginDomainState.ForgotPassword(null, ForgotPasswordState.Begin(null, null, null, 0L), null),
            false,
            null,
        )
    }

    /**
     * Helpers that read only their arguments and no instance state, so they can be called with any
     * state, including REQUEST wrappers.
     */
    companion object {
        /**
         * True only for an ERROR whose internal error is the geo-block code. Used after an
         * otherwise successful login to turn a geo-blocked features request into a login failure.
         */
        fun checkIsWG0062(status: RequestStatus) = status is RequestStatus.ERROR && status.internalError == InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK

        /**
         * Carries the verify step's registration data and code timer into a new Verify. They are
         * read from the state itself or from a REQUEST wrapping a registration state; any other
         * state gives Verify(null, null).
         */
        fun formInAppVerifyState(state: LoginDomainState): InAppState.Verify {
            var codeTimeRetrieve: Long? = null
            var registerData: RegisterData? = null

            // Only one level is unwrapped: a REQUEST whose previous state is itself a REQUEST
            // yields empty values.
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

            // Example: REQUEST(previous = InAppRegistrationState(Verify(codeTimeRetrieve = 5000,
            // data))) gives Verify(5000, data). verifySuccess passes SUCCESS on purpose to get an
            // empty Verify.
            return InAppState.Verify(
                codeTimeRetrieve,
                registerData,
            )
        }

        /**
         * Finds the subscriber entered in sign-up, either in the registration state or one REQUEST
         * level below it; any other state gives null.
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

            return null
        }
    }

    /**
     * Screen state stream for the UI. replay = 1 gives a new collector the last state at once, and
     * with DROP_OLDEST emit never suspends, so a slow collector can skip states in between. In
     * this class only applyState emits here; direct writes to loginModel.loginDomainState are not
     * emitted.
     */
    val loginDomainState = MutableSharedFlow<LoginDomainState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Current QR polling job. It is replaced on every start and cancelled by
     * cancelQRScanningAwaiting unless the caller is running inside it.
     */
    var awaitQrJob: Job? = null

    /**
     * Error used by both rejection paths of the phone number check.
     */
    private val phoneNumberNotValidError = InternalErrorResult.PHONE_NUMBER_NOT_VALID

    /**
     * Copies the credentials screen with all its other fields kept and puts in an error block that
     * has no code or message, only the internal error and the device identifiers.
     */
    private fun LoginDomainState.CredentialUsPsw.changeStateToError(error: InternalErrorResult, serialNumber: String?, accountNumber: String?) =
        copy(loginStateErrorBlock = LoginStateErrorBlock(null, null, internalError = error, accountNumber = accountNumber, serialNumber = serialNumber))

    /** Polls the server for the scan of the last QR code; an unscanned code leaves the state as it was and is asked again. */
    private fun startQRScanningAwaiting() {
        // Cancelling the previous job first ensures that a second start does not leave two loops
        // polling at once.
        awaitQrJob?.cancel()
        // Runs on defaultScope, so the loop outlives the action coroutine that started it.
        awaitQrJob = defaultScope.launch {
            // The state object seen at start is the loop's token: the loop ends once any
            // applyState or direct write installs a different object.
            val state = loginModel.loginDomainState
            // The comparison is by identity (===), so even an equal state rebuilt by applyState
            // ends polling. A poll that returns "not scanned yet" leaves the object alone, so the
            // loop goes on.
            while (loginModel.loginDomainState === state) {
                awaitQRScanning()
                // The one-second pause starts after each response, so the interval is the server
                // time plus one second.
                delay(1000)
            }
        }
    }

    /** Logs in with the SMS code; a wrong or expired code keeps the code screen with its error. */
    private suspend fun loginViaPhoneNumber(phoneNumber: String, smsCode: String?, id: String?, state: LoginDomainState) {
        // The origin state arrives as a parameter and was read before this REQUEST, so it still
        // names the real screen.
        applyState(loginModel.changeStateToRequest(), false, null)
        val result = try {
            // doLogin picks its phone branch because phoneLoginData is non-null. Null smsCode or
            // id are sent as empty strings.
            doLogin(phoneLoginData = LoginByPhoneData(smsCode ?: "", id ?: ""))
        } catch (e: Exception) {
            DataResult.error(e.message, null, e)
        }
        val status = result.requestStatus
        if (status is RequestStatus.ERROR) {
            // Code and session errors keep the SMS screen with an error; other errors go to
            // masterBrain.
            when (status.internalError) {
                InternalErrorResult.INVALID_VERIFICATION_CODE,
                InternalErrorResult.SESSION_IS_NOT_EXIST_OR_EXPIRED,
                InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED,
                InternalErrorResult.NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED -> {
                    val block = LoginStateErrorBlock(status.receivedServerErrorCode, status.message, false, null, status.internalError,
                        accountNumber = null, serialNumber = coreSystemProvider.getSerial())
                    // The timer is cleared and the send time restarts now, while the origin state
                    // is kept for back navigation.
                    applyState(LoginDomainState.VerifySmsCode(phoneNumber, id, null, System.currentTimeMillis(), block, null, state), false, null)
                }
                else -> handleErrorStatus(status, result, null)
            }
            return
        }
        // From here the successful path is the same as in loginDefault: push token, SUCCESS
        // marker, refresh time, then terms or profiles.
        getPushToken()
        loginModel.setLoginDomainState(LoginDomainState.SUCCESS)
        loginModel.changeStateToRequest()
        // Marks the session as just refreshed; loginDefault sets this to 0 before a login starts.
        repository.loginSharedPrefDataSource.setLastSessionRefreshingTime(System.currentTimeMillis())
        // Terms of use are shown first only on a first login; a relogin skips them and goes
        // straight to profiles.
        if (result.data?.isToa == true && !loginModel.isReLogin) {
            processToa()
            return
        }
        // The fingerprint config is loaded before profiles; a failure there is ignored and login
        // continues.
        getFingerPrintConfig()
        processProfiles()
    }

    /**
     * Makes a profile the active one and tells masterBrain the login is complete. The id and name
     * are saved as default before the server call, so they stay saved even when activation fails.
     */
    suspend fun activateProfile(profile: Profile) {
        repository.setDefaultProfileId(profile.id)
        repository.setDefaultProfileName(profile.name)

        // A thrown exception becomes an ERROR result and goes to handleErrorStatus.
        val response = try {
            // Guest mode makes no server call and treats the profile as active.
            if (AppConfigProvider.config.isGuestMode) {
                DataResult.success(profile.id)
            } else {
                repository.activateProfile(profile.id)
            }
        } catch (e: Exception) {
            DataResult.error(e.message, null, e)
        }

        // Compares with the SUCCESS object; every other status is treated as ERROR below.
        if (response.requestStatus == RequestStatus.SUCCESS) {
            AppStateHandlerProvider.INSTANCE.handler.setNewActiveProfileName(profile.name)
            // The relogin flag picks which completion action masterBrain gets, so it must still be
            // set at this point.
            if (loginModel.isReLogin) {
                masterBrain.onAction(BrainAction.ReLoginFinishedAction)
            } else {
                masterBrain.onAction(BrainAction.LoginDoneAction)
            }
        } else {
            handleErrorStatus(response.requestStatus as RequestStatus.ERROR, response, null)
        }
        // Cleared on every outcome, so the next login is treated as a first login unless a new
        // ReLoginEvent sets the flag again.
        loginModel.isReLogin = false
    }

    /**
     * Single entry point for changing screens: it updates the model and then either emits the
     * state or, with withNavigation, asks masterBrain to navigate. The caller's coroutine is
     * suspended until the emit on Main finishes.
     */
    suspend fun applyState(
        state: LoginDomainState,
        withNavigation: Boolean = false,
        navigationItems: NavigationItems? = null
    ) {
        // Leaving the QR login state stops waiting for the QR scan
        if (loginModel.loginDomainState is LoginDomainState.LoginByQR && state !is LoginDomainState.LoginByQR) {
            // Also cancels the server-side wait, so leaving the QR screen stops both the local
            // loop and the session on the server.
            cancelQRScanningAwaiting()
            // Cleared here as well in case the cancel call failed, so later cancel calls return at
            // once.
            loginModel.lastQrIdentifier = null
        }

        // The model is written before emitting or navigating, so code that reads loginModel after
        // this call always sees the new state.
        loginModel.loginDomainState = state

        // The navigation path does not emit on loginDomainState.
        if (withNavigation) {
            // NavigateAction(from = null, to = navigationItems, globalFeatureState = LOGIN, no
            // pre-setup action, not cold); the phone check passes null as navigationItems.
            masterBrain.onAction(BrainAction.NavigateAction(null, navigationItems, NavigationItems.LOGIN, null, false))
            return
        }

        // Emitted on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            loginDomainState.emit(state)
        }
    }

    /**
     * Stops waiting for a QR scan. It does nothing without an identifier; otherwise it cancels the
     * poll job and tells the server to stop waiting. Exceptions are swallowed, and in that case
     * the identifier stays set.
     */
    suspend fun cancelQRScanningAwaiting() {
        // Empty or null identifier means no code is being awaited.
        if (loginModel.lastQrIdentifier.isNullOrEmpty()) return

        try {
            // The job is not cancelled when this runs inside it, for example refreshQrCode called
            // from a poll on socket timeout, so the poll can go on with the new code.
            if (awaitQrJob !== currentCoroutineContext()[Job]) awaitQrJob?.cancel()
            val platform = AppConfigProvider.config.getPlatform()
            // Non-null here because of the early return above.
            repository.cancelQRAwaiting(platform, loginModel.lastQrIdentifier!!)
            // Reached only if the server call did not throw.
            loginModel.lastQrIdentifier = null
        } catch (ignored: Exception) {
        }
    }

    /**
     * Picks the first credential screen: QR (through setupQrCodeState) on a TV box with QR login
     * enabled, otherwise username and password.
     */
    suspend fun chooseStateSelectCredsOrUsrPsw() {
        if (coreSystemProvider.isDeviceTVBox() && AppConfigProvider.config.getIsLoginByQREnabled()) {
            setupQrCodeState()
        } else {
            setupCredentialUswPswState()
        }
    }

    /**
     * Performs one login request and, on success, stores the session data. It chooses QR, SMS or
     * credential login by its arguments. A failed result is returned before anything is stored. A
     * success with no login data throws, and every caller in this class catches that.
     */
    suspend fun doLogin(pid: String? = null,
                        userName: String? = null,
                        password: String? = null,
                        linkCode: String? = null,
                        securityCode: String? = null,
                        accessToken: String? = null,
                        isGuestMode: Boolean = false,
                        trueIdAccessToken: String? = null,
                        isQrLogin: Boolean = false,
                        phoneLoginData: LoginByPhoneData? = null): DataResult<LoginNetResult?> {

        // Stored login data is the object that gets filled in and saved after a successful login.
        var loginData = repository.loginSharedPrefDataSource.sharedPreferencesGet.getStoredLoginData()
        var loginSystemData = repository.loginSharedPrefDataSource.sharedPreferencesGet.getStoredLoginSystemData()
        var serial = loginSystemData.serialNumber
        var macAddress = loginSystemData.macAddress

        // When nothing is stored and the device model matches the MagicDevicesUtils check used
        // here, all stored login data is cleared and serial and MAC are fetched again below.
        if (loginData.isEmpty() && MagicDevicesUtils.isTordanorDM21M_003A()) {
            repository.clearLoginStoredData()
            serial = ""
            macAddress = ""
        }

        // A missing serial or MAC is read from loginSystemProvider and saved, so later logins
        // reuse the same identifiers.
        if (serial.isEmpty() || macAddress.isEmpty()) {
            loginSystemData = loginSystemProvider.getLoginSystemData()
            serial = loginSystemData.serialNumber
            macAddress = loginSystemData.macAddress
            repository.loginSharedPrefDataSource.sharedPreferencesGet.saveLoginSystemData(loginSystemData)
        }

        // Stays null on TV boxes; only other devices send a device code.
        var calculatedHash: String? = null

        val deviceModel: String
        // The device type string sent with the login comes from loginModel, with one value for TV
        // boxes and one for everything else.
        if (coreSystemProvider.isDeviceTVBox()) {
            deviceModel = loginModel.deviceTypeStb
        } else {
            deviceModel = loginModel.deviceTypeMobile
            // Time-based code from serial and MAC: chained HMAC-SHA1 over 30-second steps, six digits plus a Luhn check digit
            val serialUpper = serial.uppercase(Locale.ROOT)
            val macUpper = macAddress.uppercase(Locale.ROOT)
            // Current time in whole seconds.
            val timeSeconds = System.currentTimeMillis() / 1000L
            // Seed example: serial "ab1" and MAC "cd" give "AB1CD" (5 characters). Doubling gives
            // 10, then 20 characters, and the loop stops at 20.
            val seed = StringBuilder(serialUpper)
            seed.append(macUpper)
            // Doubling rather than padding means a short seed always grows to at least 20
            // characters; an empty serial and MAC would never grow.
            while (seed.length < 20) {
                seed.append(seed)
            }
            // The key is the 40-character lowercase hex text of the seed's SHA-1.
            val key = String(Hex.encodeHex(DigestUtils.sha1(seed.toString())))
            // 30-second time step, shifted by 3 seconds and written as 16 hex digits: time 1000 s
            // gives (1000 + 3) / 30 = 33, written as "0000000000000021".
            val counter = String.format("%1\$016x", (timeSeconds + 3L) / 30L)
            // HMAC-SHA1 keyed with the hex key text, producing 40 hex characters.
            var hmac = String(Hex.encodeHex(HmacUtils.hmacSha1(key, counter)))
            // The last hex digit plus one sets the extra rounds, from 1 to 16: a final 'a' gives
            // 11 rounds.
            val rounds = Conversion.hexDigitToInt(hmac[39]) + 1
            // Each round HMACs the previous hex text again with the same key.
            for (round in 0 until rounds) {
                hmac = String(Hex.encodeHex(HmacUtils.hmacSha1(key, hmac)))
            }
            // Last hex digit times two gives an offset from 0 to 30, so offset + 8 never passes
            // the 40-character end: 'f' gives 30 and takes characters 30 to 37.
            val offset = Conversion.hexDigitToInt(hmac[39]) shl 1
            // Eight hex digits as a number, modulo 1000000, give a code from 0 to 999999.
            var code = (hmac.substring(offset, offset + 8).toLong(16) % 1000000).toInt()
            // Zero-padded to six digits: 42 becomes "000042".
            val codeText = String.format(Locale.ROOT, "%1\$06d", code)
            // The check digit follows the Luhn rule, walking digits from the right and doubling
            // those at even positions.
            var checksum = 0
            for (position in 0 until 6) {
                var digit = code % 10
                // Positions 0, 2 and 4 (counted from the right) are doubled, and results over 9
                // lose 9. For 123456 the digits 6, 4 and 2 become 3, 8 and 4.
                if (position % 2 == 0) {
                    digit = digit shl 1
                    if (digit > 9) {
                        digit -= 9
                    }
                }
                checksum += digit
                code /= 10
            }
            // For 123456 the sum is 3+5+8+3+4+1 = 24, so the check digit is (100 − 24) % 10 = 6
            // and the result is "1234566".
            calculatedHash = codeText + (100 - checksum) % 10
        }

        // Writes the stored login data, pid and device type into the QA user data before the
        // request.
        QAUtils.addUserData("${loginData}pid $pid\ndeviceModel $deviceModel")

        // Branch priority: QR first, then phone, then the general credential login.
        val loginDataResult = when {
            // QR login requires loginModel.lastQrIdentifier to be set; the non-null assertion
            // throws otherwise, and the caller's catch turns that into an error result.
            isQrLogin -> {
                repository.netDataSource.api.startQRScanningAwaiting(AppConfigProvider.getConfig().getPlatform(), loginModel.lastQrIdentifier!!)
            }
            // The phone branch sends serial and MAC from the app config, not the local serial and
            // MAC values worked out above.
            phoneLoginData != null -> {
                repository.netDataSource.api.loginViaPhoneNumber(AppConfigProvider.getConfig().getPlatform(), phoneLoginData.id, phoneLoginData.smsCode, AppConfigProvider.getConfig().getSerial(), AppConfigProvider.getConfig().getMacAddress())
            }
            else -> {
                // Only this branch sends the device code, the device type and the guest flag;
                // unused credentials go as null.
                repository.netDataSource.api.login(macAddress, serial, pid, userName, password, linkCode, loginSystemProvider.getDeviceModel(), calculatedHash, securityCode, accessToken, trueIdAccessToken, isGuestMode, deviceModel)
            }
        }

        // Logs a warning when the stored serial type string matches this marker.
        if (loginSystemData.versionSerialNumberType == "1.3  hardwareInfo or simple serial Number (for launchers versions) to encryptMD5 or RandomGenerate") SPlog.w(loginModel.logKeySerialWarning, "User has old serial number algorithm")

        // A failure returns before the chat keys, storage and analytics below run.
        if (loginDataResult.requestStatus != RequestStatus.SUCCESS) {
            return loginDataResult
        }

        // Chat keys are fetched after login; a failure here does not fail the login and leaves
        // both keys null.
        val chatKeySetResult = repository.netDataSource.api.getChatKeySet()

        // Success without loginData throws; the callers' catch blocks turn that into an error
        // result.
        var loginDataFromResult = ((loginDataResult.data) as LoginNetResult?)?.loginData ?: throw Exception("NO LOGIN DATA!!!")
        // Server values are copied field by field onto the stored object, so stored fields that
        // the server does not send keep their old values.
        loginData.accountNumber = loginDataFromResult.accountNumber
        loginData.apiVersion = loginDataFromResult.apiVersion
        loginData.deviceExternalIP = loginDataFromResult.deviceExternalIP
        loginData.deviceFirmware = loginDataFromResult.deviceFirmware
        loginData.deviceISP = loginDataFromResult.deviceISP
        loginData.deviceIdentifier = loginDataFromResult.deviceIdentifier
        loginData.deviceModel = loginDataFromResult.deviceModel
        loginData.expirationTime = loginDataFromResult.expirationTime
        loginData.devices = loginDataFromResult.devices
        loginData.location = loginDataFromResult.location
        loginData.packageName = loginDataFromResult.packageName
        loginData.profileId = loginDataFromResult.profileId
        loginData.providerId = loginDataFromResult.providerId
        loginData.packageId = loginDataFromResult.packageId
        loginData.subscriberName = loginDataFromResult.subscriberName
        loginData.timezone = loginDataFromResult.timezone
        loginData.version = loginDataFromResult.version
        loginData.subscriberPin = loginDataFromResult.subscriberPin
        loginData.screenSaverTime = loginDataFromResult.screenSaverTime
        loginData.logoUrl = loginDataFromResult.logoUrl
        loginData.subscriberId = loginDataFromResult.subscriberId
        loginData.lastName = loginDataFromResult.lastName
        loginData.startChannelId = loginDataFromResult.startChannelId
        loginData.chatPublishKey = chatKeySetResult.data?.publishKey
        loginData.chatSubscribeKey = chatKeySetResult.data?.subscriberKey
        // Records whether this session was opened as a guest.
        loginData.isGuestMode = isGuestMode

        // Saved before the provider id, analytics and feature flags, so those later steps can read
        // the new session.
        repository.loginSharedPrefDataSource.sharedPreferencesGet.saveLoginData(loginData)
        repository.loginSharedPrefDataSource.sharedPreferencesGet.savePid(loginDataFromResult.providerId)
        // Analytics user properties are set from the provider, account and profile ids.
        FirebaseAnalyticsManager.INSTANCE.setUserProperty(loginDataFromResult.providerId, loginDataFromResult.accountNumber, loginDataFromResult.profileId)

        coreSystemProvider.updateNPAWState()
        // Playback analytics options get the session's profile, network, subscriber and device
        // data.
        val youboraOption = YouboraConfigManager.youboraOption.apply {
            setParseCdnNode(AppConfigProvider.getConfig().isParseCdnNode())
            setParseManifest(AppConfigProvider.getConfig().isParseManifest())
            userAnonymousId = loginDataFromResult!!.profileId
            networkIP = loginDataFromResult!!.deviceExternalIP
            username = loginDataFromResult!!.subscriberName
            networkIsp = loginDataFromResult!!.deviceISP
            contentPackage = loginDataFromResult!!.packageName
            this.deviceModel = loginDataFromResult!!.deviceModel
            deviceId = loginDataFromResult!!.deviceIdentifier
            appReleaseVersion = coreSystemProvider.getAppVersionName()
            contentCustomDimension1 = loginDataFromResult!!.providerId
        }
        YouboraConfigManager.youboraOption = youboraOption
        SPlog.d("Profile log", "${loginDataFromResult.profileId}")

        // When the server does not say whether the library is enabled, the answer is taken from
        // the application id whitelist check.
        if (loginDataResult.data?.isLibraryEnabled == null) {
            loginDataResult.data?.isLibraryEnabled = MagicDevicesUtils.isLibraryWhiteList(coreSystemProvider.getApplicationID())
        }

        // The non-null assertion holds, since loginData was read from this same object above.
        repository.loginSharedPrefDataSource.sharedPreferencesGet.saveFeaturesAvailability(loginDataResult.data!!)
        // Missing flags count as disabled.
        FeatureChecker.setupFeatureEnabling(loginDataResult.data?.isEpgEnabled ?: false,
                loginDataResult.data?.isTvEnabled ?: false,
                loginDataResult.data?.isMoviesEnabled ?: false,
                loginDataResult.data?.isCatchUpEnabled ?: false,
                loginDataResult.data?.isLibraryEnabled ?: false,
                loginDataResult.data?.isTvshowEnabled ?: false)
        // The QA user data is written again with the data just filled in.
        QAUtils.addUserData("${loginData}pid $pid\ndeviceModel $deviceModel")

        return loginDataResult
    }

    /**
     * Null before any login has stored an account.
     */
    fun getAccountNumber(): String? {
        return repository.loginSharedPrefDataSource.getStoredLoginData().accountNumber
    }

    fun getSerialNumber(): String {
        val serialNumber = repository.loginSharedPrefDataSource.getStoredLoginSystemData().serialNumber
        // A stored serial that is empty falls back to the live system value.
        return if (serialNumber.isEmpty()) loginSystemProvider.getLoginSystemData().serialNumber else serialNumber
    }

    /**
     * The logout flag is always false here.
     */
    fun formSocialDTO(): SocialLoginDto {
        return SocialLoginDto(
                appId = repository.getFacebookAppId(),
                clientToken = repository.getFacebookClientToken(),
                isFacebookEnabled = repository.getIsFacebookLoginAllowed(),
                isNeedLogOutFacebook = false
        )
    }

    /**
     * Main login entry. It resolves the pid, shows REQUEST, runs doLogin and a features check, and
     * then either continues to terms or profiles or hands the failure to processError. During a
     * relogin with an error callback, the failure goes to the callback instead.
     */
    suspend fun loginDefault(pid: String? = null, userName: String? = null, password: String? = null, lincCode: String? = null,
                             securityCode: String? = null, accessToken: String? = null, isGuest: Boolean = false,
                             trueIdAccessToken: String? = null, error: ((DataResult<*>) -> Unit?)? = null) {
        var locPid = pid ?: null
        // For isNoraGo(), a missing pid is read from storage and a given pid is saved, so retries
        // and later launches use the same provider.
        if (loginSystemProvider.isNoraGo()) {
            if (locPid == null) {
                locPid = repository.getPid()
            } else {
                repository.loginSharedPrefDataSource.savePid(locPid)
            }
        }

        // 0 marks the session as not refreshed until the login succeeds and sets the current time.
        repository.loginSharedPrefDataSource.setLastSessionRefreshingTime(0)
        // Set before login so that InitialAction later restarts from ThemeSelect with
        // setupBeginState.
        loginModel.isThemeSelected = true

        // The REQUEST state wraps the screen the user came from; processError reads it back
        // through previousLoginDomainState.
        applyState(loginModel.changeStateToRequest(), false, null)

        // Exceptions from doLogin, including the missing-login-data one, become an ERROR result.
        val resultLogin = try {
            val result = doLogin(locPid, userName, password, lincCode, securityCode, accessToken, isGuest,
                    trueIdAccessToken)
            // The features request runs only after a successful login; its result can still turn
            // the login into a failure.
            if (result.requestStatus == RequestStatus.SUCCESS) {
                val isF = setupIsFeaturesData()
                // A geo-block rejection of the features request turns the login into a geo-block error
                if (isF != null && checkIsWG0062(isF.requestStatus)) {
                    // The geo-block error keeps the server code of the features request, while the
                    // data still comes from the login.
                    DataResult(RequestStatus.ERROR("",
                            receivedServerErrorCode = (isF.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                            internalError = InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK), result.data)
                } else {
                    result
                }
            } else {
                result
            }
        } catch (e: Exception) {
            DataResult.error(e.message, null, e)
        }

        // Only SUCCESS and ERROR lead anywhere; any other status ends here.
        when (resultLogin.requestStatus) {
            is RequestStatus.ERROR -> {
                // A relogin with a callback lets the caller handle the failure; processError and
                // its retries are skipped.
                if (loginModel.isReLogin && error != null) {
                    error(resultLogin)
                } else {
                    // The credentials are passed in the order processError expects: login,
                    // password, link code, pid, security code (as storedHash) and access token (as
                    // storedEmail). processError uses them to retry; the trueIdAccessToken is not
                    // passed along.
                    processError(resultLogin, resultLogin.requestStatus as RequestStatus.ERROR,
                            userName, password, lincCode, locPid, securityCode, accessToken)
                }
            }

            is RequestStatus.SUCCESS -> {
                SPlog.d("LOGIN_CORE_usecase", "login success")
                // The push token request does not block; its callback registers the token later.
                getPushToken()

                loginModel.setLoginDomainState(LoginDomainState.SUCCESS)
                loginModel.changeStateToRequest()
                repository.loginSharedPrefDataSource.setLastSessionRefreshingTime(System.currentTimeMillis())
                // The result is cast to LoginNetResult to read the terms flag.
                val dataResultData = resultLogin.data as LoginNetResult?
                if (dataResultData?.isToa == true && !loginModel.isReLogin) {
                    // The terms screen comes before profiles; AcceptToaAction later resumes at
                    // fingerprint and profiles.
                    processToa()
                    return
                }

                // Fingerprint config comes first, then the profile step ends the login.
                getFingerPrintConfig()
                processProfiles()
            }

            else -> {

            }
        }
    }

    /**
     * Asks pushProvider for a token and, when one arrives, registers it with the server in the
     * background. A failure only logs.
     */
    private fun getPushToken() {
        // The provider calls back at a time it chooses; the login flow goes on without waiting.
        pushProvider.getToken(object : Function1<DataResult<*>, Unit> {
            override fun invoke(result: DataResult<*>) {
                when (result.requestStatus) {
                    is RequestStatus.SUCCESS -> {
                        // A successful result is cast to String as the push token.
                        val teken: String = result.data as String
                        SPlog.d("LOGIN_CORE_usecase", "get token success")

                        // Sent together with the value of repository.getToken(), in a new
                        // coroutine on defaultScope.
                        defaultScope.launch { repository.registerPushToken(teken, repository.getToken()) }

                    }
                    else -> SPlog.d("LOGIN_CORE_usecase", "get token error")
                }
            }
        })
    }

    /**
     * Accepts the terms and then goes on like a login without terms: fingerprint config, then
     * profiles.
     */
    private suspend fun doAcceptToa() {
        applyState(loginModel.changeStateToRequest(), false, null)
        val result = repository.netDataSource.api.acceptToA()
        // Any non-SUCCESS status is handled as ERROR and goes to masterBrain, leaving the REQUEST
        // screen as it was.
        if (result.requestStatus == RequestStatus.SUCCESS) {
            // Accepted terms go on as a login without terms does.
            getFingerPrintConfig()
            processProfiles()
        } else {
            handleErrorStatus(result.requestStatus as RequestStatus.ERROR, result, null)
        }
    }

    /**
     * The fingerprint service is connected only when the config request succeeds; failures are
     * ignored.
     */
    suspend fun getFingerPrintConfig() {
        val response = repository.getFingerPrintConfig()
        // The response data is cast to FingerPrintConfig and may be null.
        if (response.requestStatus == RequestStatus.SUCCESS) fingerPrintManager.connectNats(response.data as FingerPrintConfig?)
    }

    /**
     * Gives the screen that was shown before the current REQUEST or REDIRECTING state, so a screen
     * built after a request can copy its data. A REQUEST without a previous state returns itself.
     */
    fun getPreviousLoginDomainState(): LoginDomainState {
        // Any other state is returned as it is.
        return when (val localModelState = loginModel.loginDomainState) {
            is LoginDomainState.REQUEST -> localModelState.previousState ?: loginModel.loginDomainState
            is LoginDomainState.REDIRECTING -> localModelState.previousState
            else -> loginModel.loginDomainState
        }
    }

    /**
     * Actions are not queued: each runs in its own coroutine on defaultScope, and onAction returns
     * at once.
     */
    override fun onAction(action: Action) {
        defaultScope.launch { handleAction(action) }
    }

    /**
     * Sign-up counts as on when it redirects to the web or when in-app registration is allowed.
     */
    fun isInAppOrSingUpRegistrationOn(): Boolean = coreSystemProvider.isSignUpRedirectToWebEnable()
            || repository.loginSharedPrefDataSource.getIsRegisterAllowed()

    /**
     * True only on the first launch of a TV box without auto-login.
     */
    fun isFirstAppLaunch(): Boolean {
        return repository.loginSharedPrefDataSource.isFirstAppLaunch()
                && coreSystemProvider.isDeviceTVBox()
                && !coreSystemProvider.isAutoLogin()
    }

    /**
     * Guest mode needs its preference flag. When the store version is known and lower than the
     * running version code, and the app is not of AMAZON origin, it also needs
     * isFBGuestModeEnabled: store 100 and running 101 require both flags, while store 0 needs only
     * the preference.
     */
    fun isGuestModeAvailable(): Boolean {
        return if (AppConfigProvider.getConfig().appVersionOnPlayMarket != 0
                && (AppConfigProvider.getConfig().appVersionOnPlayMarket < AppConfigProvider.getConfig().appVersionCode)
                && AppConfigProvider.getConfig().appOrigin != AppOrigin.AMAZON) {
            repository.loginSharedPrefDataSource.getIsGuestModeEnabled() && AppConfigProvider.getConfig().isFBGuestModeEnabled
        } else {
            repository.loginSharedPrefDataSource.getIsGuestModeEnabled()
        }
    }

    /**
     * Hands an error to masterBrain as an ErrorAction, keeping the server and internal codes, the
     * spam time and any announcements.
     */
    suspend fun handleErrorStatus(
            error: RequestStatus.ERROR,
            data: DataResult<*>,
            h5AnnouncementList: AnnouncementList? = null) {

        // A blank message, whitespace included, is sent as an empty string.
        val messageString = if (error.message.isNullOrBlank()) null else error.message
        // The original result is sent as the data of the new one.
        masterBrain.onAction(
                BrainAction.ErrorAction(
                        DataResult(RequestStatus.ERROR(messageString ?: "",
                                receivedServerErrorCode = error.receivedServerErrorCode, internalError = error.internalError,
                                spamBlockTime = error.spamBlockTime, announcements = h5AnnouncementList), data)
                ))
    }

    /**
     * Reacts to events from masterBrain. These set model state directly without emitting; the
     * navigation that follows or the later InitialAction shows it.
     */
    override suspend fun onBrainEvent(event: Event) {
        SPlog.d("LOGIN_CORE", "brain event $event")
        when (event) {
            // Clear disconnects the fingerprint service and resets to BEGIN without emitting.
            BrainEvent.ClearEvent -> {
                fingerPrintManager.disconnect()
                // A direct write: collectors keep the last emitted state until something calls
                // applyState.
                loginModel.loginDomainState = LoginDomainState.BEGIN
            }
            is BrainEvent.ReLoginEvent -> {
                // Set before setupBeginState, so loginDefault passes failures to the callback and
                // the profile step activates the first profile.
                loginModel.isReLogin = true
                // The error callback passed here is what loginDefault calls when the relogin
                // fails.
                setupBeginState(event.onErrorResult)
            }
            is BrainEvent.PreNavigationSetupEvent -> {
                // Prepares the model before masterBrain navigates to login, so the first screen
                // matches where the user came from.
                when (val action = event.action) {
                    is LoginAction.UpdateModelAction -> {
                        when (action.item) {
                            // LFA_PAGE always opens the link code screen, emitting through
                            // applyState.
                            NavigationItems.LFA_PAGE -> setupCredentialLinkCodeState(null)
                            // Checked in order: PIN-only opens the link code screen, a TV box with
                            // QR opens QR, a TV box without QR gets credentials, and other devices
                            // get credentials with a phone tab when phone login is on.
                            NavigationItems.QR_CODE_LOGIN -> {
                                // Saved so that guest-mode back can return the user to where they
                                // came from.
                                loginModel.backToAfterGuestSign = action.backTo
                                // PIN-only wins over QR.
                                if (AppConfigProvider.config.isOnlyPinLoginAvailable) {
                                    setupCredentialLinkCodeState(null)
                                } else if (coreSystemProvider.isDeviceTVBox && AppConfigProvider.config.isLoginByQREnabled) {
                                    // This branch runs setupQrCodeState, which applies and emits;
                                    // the branches below only write the model.
                                    setupQrCodeState()
                                } else if (coreSystemProvider.isDeviceTVBox) {
                                    if (AppConfigProvider.config.isLoginByQREnabled) {
                                        loginModel.loginDomainState = LoginDomainState.CredentialsTypeSelection(
                                            null, loginStateErrorBlock = null, showBackButton = AppConfigProvider.config.isGuestMode
                                            , isInAppEnable = isInAppOrSingUpRegistrationOn()
                                            , socialLoginDto = SocialLoginDto(appId = repository.facebookAppId, clientToken = repository.facebookClientToken, isFacebookEnabled = repository.isFacebookLoginAllowed, isNeedLogOutFacebook = false)
                                            , infoMessage = null
                                        )
                                    } else {
                                        // TV box without QR: credentials without a phone
                                        // sub-state, with back shown only for isNoraGo() or guest
                                        // mode.
                                        loginModel.loginDomainState = LoginDomainState.CredentialUsPsw(
                                            loginStateErrorBlock = null
                                            , isResetPasswordAvailable = repository.isResetPasswordAllowed
                                            , showBackButton = if (coreSystemProvider.isDeviceTVBox) loginSystemProvider.isNoraGo || AppConfigProvider.config.isGuestMode else true
                                            , isInAppEnable = isInAppOrSingUpRegistrationOn()
                                            , socialLoginDto = formSocialDTO()
                                            , isSignUpButtonEnable = coreSystemProvider.isSignUpButtonEnable
                                        )
                                    }
                                } else {
                                    // Non-TV devices always get a back button, and the Phone tab
                                    // has the country prefix when phone login is on.
                                    loginModel.loginDomainState = LoginDomainState.CredentialUsPsw(
                                            loginStateErrorBlock = null
                                            , isResetPasswordAvailable = repository.isResetPasswordAllowed
                                            , showBackButton = if (coreSystemProvider.isDeviceTVBox) loginSystemProvider.isNoraGo || AppConfigProvider.config.isGuestMode else true
                                            , isInAppEnable = isInAppOrSingUpRegistrationOn()
                                            , socialLoginDto = formSocialDTO()
                                            , credentialUsPswSubState = if (!AppConfigProvider.config.isLoginByPhoneEnabled) {
                                                null
                                            } else {
                                                CredentialUsPswSubState.Phone(IsoUtils.getPhonePrefix(repository.countryIso), null)
                                            }
                                            , isSignUpButtonEnable = coreSystemProvider.isSignUpButtonEnable
                                    )
                                }
                            }
                            // Write only; InitialAction later sees BEGIN and runs setupBeginState.
                            NavigationItems.LOGIN_BEGIN -> loginModel.loginDomainState = LoginDomainState.BEGIN
                            // The provider screen offers back only for isNoraGo() in guest mode,
                            // and backTo is saved for that back action.
                            NavigationItems.PROVIDER -> {
                                loginModel.backToAfterGuestSign = action.backTo
                                // Positional arguments: no error, then the back button flag.
                                loginModel.loginDomainState = LoginDomainState.PROVIDER(
                                        null
                                        , (loginSystemProvider.isNoraGo && AppConfigProvider.config.isGuestMode)
                                )
                            }
                            else -> {
                            }
                        }
                    }
                    is LoginAction.UpdateToaAction -> processToa()
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    // Reacts to a failed login result by notifying the master brain and choosing the next login state.
    suspend fun processError(result: DataResult<*>, error: RequestStatus.ERROR, storedLogin: String?, storedPassword: String?, storedLinkCode: String?, storedPid: String?, storedHash: String?, storedEmail: String?) {
        // The response data is read as LoginNetResult for the redirect URL, spam time and
        // announcements; it is null when the login threw.
        val netResult: LoginNetResult? = result.data as LoginNetResult?
        masterBrain.onAction(BrainAction.UpdateUserInteractionAction(false))
        // Each error kind picks its own screen or retry and returns. Only REDIRECT with a URL
        // falls through to the features check after the when.
        when (error.internalError) {
            // The client is moved to the server named in redirectUrl, then the code below checks
            // features and logs in again.
            InternalErrorResult.REDIRECT -> {
                // A redirect without a URL is reported as a plain error and the flow stops.
                val redirectUrl = netResult?.redirectUrl
                // after a redirect the features check below decides how to go on
                if (redirectUrl != null) repository.netDataSource.api.redirect(redirectUrl)
                else {
                    // The interaction flag was already turned off above, and this error is built
                    // without server codes.
                    masterBrain.onAction(BrainAction.ErrorAction(DataResult.error("redirect URL is absent")))
                    return
                }
            }
            // The server refused guest login, so the guest preference is turned off and the same
            // login is retried as a non-guest.
            InternalErrorResult.GUEST_DISABLED -> {
                // Saved, so isGuestModeAvailable also reports false from now on.
                repository.loginSharedPrefDataSource.sharedPreferencesGet.setGuestModeEnable(false)
                // Arguments line up as pid, user, password, link code, security code, access token
                // and isGuest = false.
                loginDefault(storedPid, storedLogin, storedPassword, storedLinkCode, storedHash, storedEmail, false)
                return
            }
            // Too many attempts: the screen the user came from is rebuilt with a spam block and
            // the server's timer.
            InternalErrorResult.SPAM_BLOCK -> {
                // netResult is null when the login threw, so the timer is null too.
                val loginBlockTimer = netResult?.spamBlockTime
                // The screen before the REQUEST applied by loginDefault.
                val lastDomainState = loginModel.previousLoginDomainState
                val resetAllow = repository.getIsResetPasswordAllowed()
                // Guest is offered on any non-TV-box device, on NoraGo, or when the config enables
                // guest mode.
                val guestAvailable = !coreSystemProvider.isDeviceTVBox() || loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode()
                // CredentialUsPsw and CredentialLink are rebuilt, SecurityCode is changed in
                // place, and any other origin becomes an ERROR state.
                val readyBlockState = when (lastDomainState) {
                    is LoginDomainState.CredentialUsPsw -> {
                        LoginDomainState.CredentialUsPsw(
                                loginStateErrorBlock = formLoginErrorSpamBlock(error, loginBlockTimer, getSerialNumber(), getAccountNumber()),
                                isResetPasswordAvailable = resetAllow,
                                showBackButton = guestAvailable, socialLoginDto = formSocialDTO())
                    }
                    is LoginDomainState.CredentialLink -> {
                        LoginDomainState.CredentialLink(formLoginErrorSpamBlock(error, loginBlockTimer, getSerialNumber(), getAccountNumber()), !AppConfigProvider.config.isOnlyPinLoginAvailable())
                    }
                    is LoginDomainState.SecurityCode -> {
                        // Assigned on the existing object, so its pid and credentials stay
                        // available for the next code.
                        lastDomainState.loginStateErrorBlock = formLoginErrorSpamBlock(error, loginBlockTimer, getSerialNumber(), getAccountNumber())
                        lastDomainState
                    }
                    else -> {
                        // Any other origin gets a generic error screen that carries the spam
                        // block.
                        LoginDomainState.ERROR(loginStateErrorBlock = formLoginErrorSpamBlock(error, loginBlockTimer, getSerialNumber(), getAccountNumber()))
                    }
                }
                // Emitted without navigation, then the method returns.
                applyState(readyBlockState, false, null)
                return
            }
            // An unknown provider: the provider screen reopens with the error, and the stored pid
            // and redirect are cleared.
            InternalErrorResult.WRONG_PID -> {
                val message: String? = error.message
                val errorBlock = LoginStateErrorBlock(
                        errorCode = error.receivedServerErrorCode,
                        errorMessage = if (message?.isNullOrBlank() == true) null else message,
                        internalError = error.internalError,
                        accountNumber = getAccountNumber(),
                        serialNumber = coreSystemProvider.getSerial())
                // The back button is offered only on a TV box's first launch without auto-login.
                val firstLaunch = isFirstAppLaunch()
                // The state is built before the stored pid is cleared, but nothing in it reads the
                // pid.
                val providerState = LoginDomainState.PROVIDER(
                        loginStateErrorBlock = errorBlock,
                        showBackButton = firstLaunch)

                // Both are cleared before the screen is shown, so a new provider entry starts
                // clean.
                repository.clearStoredPid()
                repository.resetRedirect()
                applyState(providerState, false, null)
                return
            }
            // Wrong credentials: the previous screen decides where the user goes.
            InternalErrorResult.BAD_CREDENTIALS -> {
                val lastDomainState = loginModel.previousLoginDomainState
                // Compared by equality with the BEGIN object, meaning a failed automatic login
                // from the start.
                val endState = lastDomainState == LoginDomainState.BEGIN
                // From BEGIN the first screen is picked by priority: a missing PID on NoraGo, then
                // PIN-only config, else the credential choice (no route serves a theme choice).
                if (endState) {
                    // Every branch returns, so nothing below runs for BEGIN.
                    when {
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
                    // A login after a redirect goes to the first credential screen rather than
                    // back to the redirect.
                    chooseStateSelectCredsOrUsrPsw()
                    return
                } else if (lastDomainState is LoginDomainState.CredentialLink) {
                    // The error is set on the existing link code state, which is then emitted
                    // again as the same object.
                    lastDomainState.loginStateErrorBlock = (LoginStateErrorBlock(
                            errorCode = error.receivedServerErrorCode,
                            errorMessage = error.message?.let {
                                if (it.isBlank()) null else it
                            },
                            internalError = error.internalError,
                            serialNumber = coreSystemProvider.getSerial(),
                            accountNumber = getAccountNumber())
                    )
                    applyState(lastDomainState, false, null)
                    return
                } else if (lastDomainState is LoginDomainState.CredentialUsPsw) {
                    // Same for the credentials screen, whose serial comes from getSerialNumber.
                    lastDomainState.loginStateErrorBlock = (LoginStateErrorBlock(
                            errorCode = error.receivedServerErrorCode,
                            errorMessage = error.message?.let {
                                if (it.isBlank()) null else it
                            },
                            internalError = error.internalError,
                            accountNumber = getAccountNumber(),
                            serialNumber = getSerialNumber())
                    )
                }
                // For CredentialUsPsw this emits the changed object; any other previous state is
                // emitted unchanged with no error.
                applyState(lastDomainState, false, null)
                return
            }
            // The device has no subscriber. Guest mode is tried first; otherwise an empty login
            // store picks a first screen, and a filled store is cleared and the error reported.
            InternalErrorResult.DEVICE_HAS_NO_SUBSCRIBER -> {
                // Read fresh from storage, since doLogin may have cleared it for the matched
                // device model.
                val storedLoginDTO = repository.loginSharedPrefDataSource.sharedPreferencesGet.getStoredLoginData()
                // Checked in order; only the first matching branch runs.
                when {
                    // Retries the same credentials as a guest.
                    isGuestModeAvailable() -> loginDefault(storedPid, storedLogin, storedPassword, storedLinkCode, storedHash, storedEmail, true)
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
                        // Stale login data is dropped and the relogin ends, so the next attempt
                        // starts from scratch.
                        repository.clearLoginStoredData()
                        loginModel.isReLogin = false
                        handleErrorStatus(error, result, netResult?.announcements)
                    }
                }
                return
            }
            // The device belongs to another subscriber: the stored data is cleared and the server
            // error, with announcements, is reported.
            InternalErrorResult.DEVICE_ASSIGNED_TO_ANOTHER_SUBSCRIBER -> {
                repository.clearLoginStoredData()
                handleErrorStatus(error, result, netResult?.announcements)
                return
            }
            // The server asks for a security code: the credentials are stored in the state so that
            // SendSecurityCodeAction can repeat the login with the code.
            InternalErrorResult.LOGIN_SECURITY_CODE -> {
                val message: String? = error.message

                val errorBlock = LoginStateErrorBlock(
                        errorCode = error.receivedServerErrorCode,
                        errorMessage = if (message?.isNullOrBlank() == true) null else message,
                        internalError = error.internalError,
                        accountNumber = getAccountNumber(),
                        serialNumber = getSerialNumber())
                // The access token was passed to processError as storedEmail and goes back here as
                // accessToken.
                applyState(LoginDomainState.SecurityCode(
                        loginStateErrorBlock = errorBlock,
                        userName = storedLogin,
                        lincCode = storedLinkCode,
                        psw = storedPassword,
                        pid = storedPid,
                        accessToken = storedEmail), false, null)
                return
            }
            else -> {
                // Any other error ends the relogin and goes to masterBrain with the announcements.
                loginModel.isReLogin = false
                handleErrorStatus(error, result, netResult?.announcements)
                return
            }
        }

        // Reached only after a REDIRECT: the new server's features are loaded before logging in
        // again.
        val isFeatures = setupIsFeaturesData()
        // A geo-blocked features request stops the flow with a geo-block error.
        if (checkIsWG0062(isFeatures.requestStatus)) {
            masterBrain.onAction(BrainAction.ErrorAction(
                    DataResult(RequestStatus.ERROR("", receivedServerErrorCode = (isFeatures.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                            internalError = InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK), isFeatures.data)))
            return
        } else {
            // Shows REDIRECTING that wraps the screen from before the failed login.
            applyState(LoginDomainState.REDIRECTING(loginModel.previousLoginDomainState), false, null)

            // Computed once, before the two branches below.
            val guestModeAvailable = isGuestModeAvailable()
            when {
                // From the provider screen without guest mode the user picks credentials; every
                // other case logs in again automatically.
                loginModel.previousLoginDomainState is LoginDomainState.PROVIDER && !guestModeAvailable -> {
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
                    // The redirected retry always runs as a non-guest.
                    loginDefault(storedPid, storedLogin, storedPassword, storedLinkCode, storedHash, storedEmail, false)
                    return
                }
            }
        }
    }

    /**
     * Main-thread scope that only the trueIdLoginProvider callback uses. Its handler logs uncaught
     * exceptions and forwards their message to masterBrain.
     */
    private val scope =
        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
            Timber.e("CoroutineExceptionHandler ${throwable.printStackTrace()}")
            // Prints the stack trace to standard error as well.
            throwable.printStackTrace()
            // Exceptions without a message are only logged, because the forwarding runs only when
            // the message is non-null.
            throwable.message?.let { message -> defaultScope.launch { masterBrain.onAction(BrainAction.ErrorAction(DataResult.error(message, null, throwable))) } }
        })

    /**
     * Starts at BEGIN.
     */
    private var mState = MutableStateFlow<LoginDomainState>(LoginDomainState.BEGIN)
    val state: StateFlow<LoginDomainState> = mState

    /**
     * Starts login from the beginning: it shows BEGIN and then either opens the provider screen or
     * logs in automatically, with the token from trueIdLoginProvider when the platform uses it.
     * error is the relogin callback.
     */
    suspend fun setupBeginState(error: ((DataResult<*>) -> Unit?)? = null) {
        // BEGIN is emitted before any network call.
        applyState(LoginDomainState.BEGIN, false, null)

        // Only isNoraGo() reads a stored pid; everyone else logs in without one.
        val pid = if (loginSystemProvider.isNoraGo()) repository.getPid() else null
        // Every device except a non-TV-box isTrueVision() platform takes this path.
        if (!coreSystemProvider.isTrueVision() || coreSystemProvider.isDeviceTVBox()) {
            // isNoraGo() without a stored pid must choose a provider first.
            if (loginSystemProvider.isNoraGo() && pid == null) {
                setupProviderState(null)
            } else if ((!coreSystemProvider.isAutoLogin() && pid != null) || loginModel.isReLogin) {
                // With a pid and no auto-login, or during a relogin, login runs at once with the
                // callback.
                loginDefault(error = error)
            } else {
                // Features are loaded beforehand only when the app is not isNoraGo() and has no
                // pid.
                if (!loginSystemProvider.isNoraGo() && pid == null) {
                    setupIsFeaturesData()
                }
                // Logs in with no credentials; doLogin uses the stored login data.
                loginDefault()
            }
        } else {
            // isTrueVision() on a non-TV device logs in with the token from trueIdLoginProvider
            // when one is stored.
            val trueIdToken = trueIdLoginProvider.getTrueIdToken()
            // An empty token counts as absent.
            if (!trueIdToken.isNullOrEmpty()) {
                loginDefault(trueIdAccessToken = trueIdToken)
            } else {
                // No stored TrueID token yet: ask the provider to log in and continue once it delivers one
                trueIdLoginProvider.callLogin { token ->
                    scope.launch {
                        // The callback logs in again on scope once the provider delivers a token.
                        loginDefault(trueIdAccessToken = token as String?)
                    }
                }
                // Runs while the provider login is pending.
                if (!loginSystemProvider.isNoraGo() && pid == null) {
                    setupIsFeaturesData()
                }
                // A plain login also starts at once, without the token.
                loginDefault()
            }
        }
    }

    /**
     * Shows the link code screen. A back button is offered unless the app is PIN-only, or when
     * isNoraGo() is true or guest mode is on.
     */
    suspend fun setupCredentialLinkCodeState(loginStateErrorBlock: LoginStateErrorBlock?) {
        applyState(LoginDomainState.CredentialLink(
            loginStateErrorBlock,
            !AppConfigProvider.config.isOnlyPinLoginAvailable
                    || loginSystemProvider.isNoraGo()
                    || AppConfigProvider.config.isGuestMode), false, null)
    }

    /**
     * Opens the sign-up form with an optional subscriber and error. With phone login on, the form
     * is on a phone tab with the current prefix; otherwise it has no sub-state.
     */
    suspend fun setupBeginInAppState(subscriber: Subscriber?, loginStateErrorBlock: LoginStateErrorBlock?, subState: InAppRegistrationSubState?) {
        // A REQUEST is shown first only when no sub-state was chosen; a tab switch goes straight
        // to the form.
        if (subState == null) {
            applyState(loginModel.changeStateToRequest(), false, null)
        }

        // The sub-state is dropped entirely when phone login is off, even if one was passed.
        var inRegistrationSubState = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
            if (subState == null) {
                InAppRegistrationSubState.Phone(null, IsoUtils.getPhonePrefix(repository.getCountryIso()), null, null)
            } else {
                subState
            }
        } else {
            null
        }

        // A phone sub-state always starts over with the prefix of the current country
        if (inRegistrationSubState is InAppRegistrationSubState.Phone) {
            inRegistrationSubState =
                InAppRegistrationSubState.Phone(null, IsoUtils.getPhonePrefix(repository.getCountryIso()), null, null)
        }

        // The form is always in the Creating step, with no info message.
        val appState: LoginDomainState = LoginDomainState.InAppRegistrationState(
            InAppState.Creating, loginStateErrorBlock, subscriber,
            null, inRegistrationSubState
        )
        applyState(appState, false, null)
    }

    /**
     * Loads the account's profiles and ends the login. Several profiles on a first login show a
     * choice; otherwise the stored default or the first profile is activated, and no profiles ask
     * for one to be created.
     */
    suspend fun processProfiles() {
        val result: DataResult<List<Profile>?> =
            try {
                // Exceptions become an ERROR result.
                repository.getProfiles()
            } catch (e: Exception) {
                DataResult.error(e.message, null, e)
            }
        SPlog.d("LOGIN_CORE_usecase", "process profiles")
        // Any status other than SUCCESS is handled as ERROR below.
        if (result.requestStatus == RequestStatus.SUCCESS) {
            // Null data counts as an empty list and leads to CreateProfile.
            val profiles = result.data ?: emptyList()
            // A relogin never shows the choice: [A, B] during a relogin activates A.
            if (profiles.size > 1 && !loginModel.isReLogin) {
                applyState(LoginDomainState.ChooseProfile(profiles), false, null)
            } else {
                if (profiles.isNotEmpty()) {
                    // A first login prefers the profile whose id matches the saved default.
                    if (!loginModel.isReLogin) {
                        val profileId =
                            repository.loginSharedPrefDataSource.sharedPreferencesGet.getDefaultProfileId()
                        // A saved id that is no longer on the account falls back to the first
                        // profile.
                        val defaultProfile = profiles.find {
                            profileId == it.id
                        }
                        if (defaultProfile != null) {
                            activateProfile(defaultProfile)
                        } else {
                            SPlog.d("LOGIN_CORE_usecase", "process profiles activate first")
                            // The first profile in server order.
                            activateProfile(profiles.first())
                        }
                    } else {
                        SPlog.d("LOGIN_CORE_usecase", "process profiles activate first for re-login cause")
                        // A relogin always takes the first profile and ignores the saved default.
                        activateProfile(profiles.first())
                    }
                } else if (profiles.isEmpty()) {
                    // No profiles: the user must create one, and createProfile then reruns this
                    // method.
                    applyState(LoginDomainState.CreateProfile, false, null)
                }
            }
        } else {
            // A TOA error navigates to login with UpdateToaAction, which onBrainEvent turns into
            // processToa.
            if ((result.requestStatus as RequestStatus.ERROR).internalError == InternalErrorResult.TOA_ERROR) {
                loginModel.isReLogin = false
                // The relogin flag is already false here, so the terms are treated as part of a
                // first login.
                masterBrain.onAction(
                    BrainAction.NavigateAction(
                        from = NavigationItems.LOGIN_BEGIN,
                        to = NavigationItems.LOGIN, globalFeatureState = NavigationItems.LOGIN,
                        preSetupAction = LoginAction.UpdateToaAction, coldNavigation = false
                    )
                )
            } else handleErrorStatus(result.requestStatus as RequestStatus.ERROR, result, null)
        }
    }

    /**
     * Loads the terms of use and shows them. A failure goes to masterBrain, and the screen stays
     * as it was.
     */
    suspend fun processToa() {
        val result: DataResult<LoginAnnouncement?> =
            try {
                repository.getToA()
            } catch (e: Exception) {
                DataResult.error(e.message, null, e)
            }
        // Any status other than SUCCESS is handled as ERROR.
        if (result.requestStatus == RequestStatus.SUCCESS) {
            val toa = result.data
            // The terms data may be null and is passed on as is.
            applyState(LoginDomainState.TOA(toa), false, null)
        } else {
            handleErrorStatus(result.requestStatus as RequestStatus.ERROR, result, null)
        }
    }

    /**
     * Emitted on the Main thread into _eventFlow; with no collector the event is lost.
     */
    suspend fun refreshEvent(qrCodeRetrieved: LoginEvent.QrCodeRetrieved) = withContext(Dispatchers.Main) { _eventFlow.emit(qrCodeRetrieved) }

    /**
     * Shows the provider screen without a back button, with an optional error.
     */
    suspend fun setupProviderState(
        stateErrorBlock: LoginStateErrorBlock? = null
    ) {
        loginSystemProvider.isNoraGo()
        // The back flag is fixed at false here; only PreNavigationSetupEvent builds a provider
        // state with a back button.
        applyState(LoginDomainState.PROVIDER(stateErrorBlock, false))
    }

    /**
     * Shows the QR login screen with a newly generated code. It replaces the screen state, while
     * refreshQrCode only replaces the code. Errors fall back to credentials type selection.
     */
    suspend fun setupQrCodeState() {
        // Ends any earlier wait so the new code replaces the old one on the server too.
        cancelQRScanningAwaiting()
        // Read before REQUEST is applied, and unwrapped, so REQUEST never wraps another REQUEST.
        val previousLoginDomainState = getPreviousLoginDomainState()
        // Leaving LoginByQR through this applyState also triggers applyState's own cancel, which
        // returns at once because the identifier is already cleared.
        applyState(LoginDomainState.REQUEST(previousLoginDomainState))

        // This call goes through the repository with default sizes, unlike the direct API call in
        // refreshQrCode.
        val qrCodeData = repository.generateQrCode(
            platform = AppConfigProvider.config.platform,
            device = loginSystemProvider.deviceModel,
            firmware = repository.getDeviceFirmware() ?: "",
            serial = AppConfigProvider.config.serial,
            mac = AppConfigProvider.config.macAddress
        )
        // Only SUCCESS and ERROR are handled; any other status leaves REQUEST on screen.
        when (qrCodeData.requestStatus) {
            is RequestStatus.ERROR -> {
                // A null code event clears any QR image the UI still shows.
                refreshEvent(LoginEvent.QrCodeRetrieved(null))
                val internalError = (qrCodeData.requestStatus as RequestStatus.ERROR).internalError
                // These errors are shown to the user; any other error turns QR login off
                when (internalError.ordinal) {
                    // The same ordinals as in refreshQrCode show the error on the selection screen
                    // and keep QR enabled.
                    88, 92, 93, 94
                    -> {
                        applyState(
                            LoginDomainState.CredentialsTypeSelection(
                                qrData = null,
                                loginStateErrorBlock = LoginStateErrorBlock(
                                    errorCode = (qrCodeData.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                                    errorMessage = (qrCodeData.requestStatus as RequestStatus.ERROR).message,
                                    isSpamBlocked = false,
                                    spamBlockTime = null,
                                    internalError = (qrCodeData.requestStatus as RequestStatus.ERROR).internalError,
                                ),
                                showBackButton = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode(),
                                isInAppEnable = isInAppOrSingUpRegistrationOn(), infoMessage = null,
                                socialLoginDto = SocialLoginDto(
                                    appId = repository.getFacebookAppId(),
                                    clientToken = repository.getFacebookClientToken(),
                                    repository.getIsFacebookLoginAllowed(),
                                    loginModel.featuresDataDto?.isFacebookLoginEnable
                                        ?: false
                                )
                            )
                        )
                    }

                    else -> {
                        // Saved through the repository, so QR login stays off for later screens
                        // and launches.
                        repository.saveIsLoginByQREnabled(false)
                        applyState(
                            LoginDomainState.CredentialsTypeSelection(
                                showBackButton = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode(),
                                isInAppEnable = isInAppOrSingUpRegistrationOn(), infoMessage = null,
                                socialLoginDto = SocialLoginDto(
                                    appId = repository.getFacebookAppId(),
                                    clientToken = repository.getFacebookClientToken(),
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
                // Stored before the state is emitted, so a StartQRCodeAwaitingAction that follows
                // finds the identifier.
                loginModel.lastQrIdentifier = qrCodeData.data?.qrIdentifier
                // The code travels inside the state; no QrCodeRetrieved event is sent on this
                // path. The fourth SocialLoginDto slot, the logout flag in formSocialDTO, gets the
                // features' Facebook flag here.
                applyState(
                    LoginDomainState.CredentialsTypeSelection(
                        qrCodeData.data, showBackButton = loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode(),
                        isInAppEnable = isInAppOrSingUpRegistrationOn(), infoMessage = null,
                        socialLoginDto = SocialLoginDto(
                            appId = repository.getFacebookAppId(),
                            clientToken = repository.getFacebookClientToken(),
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
     * Shows the code entry step of the password reset, taking email, session, wait and send time
     * from whichever reset step came before; any other state gives empty values.
     */
    suspend fun setupForgotPasswordVerifyState() {
        // Unwraps REQUEST, so the data comes from the reset screen even while a request is
        // running.
        val previousLoginDomainState = getPreviousLoginDomainState()
        // Destructured into four values; a null wait becomes 0 and a null email from Begin becomes
        // an empty string.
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
                // No reset screen before: an empty email, no session, no wait and time 0.
                Quad("", null, 0L, 0L)
            }
        // Named arguments; no error and no info message.
        applyState(
            LoginDomainState.ForgotPassword(
                passwordState = ForgotPasswordState.Verify(
                    email = email,
                    registerData = data,
                    remainsSeconds = remainsSeconds,
                    spamTimeStart = time
                ), loginStateErrorBlock = null, infoMessage = null
            )
        )
    }

    /**
     * Shows the username and password screen. With phone login on it uses the given sub-state or
     * Phone, and any Phone tab is rebuilt with the current prefix and no timer. With phone login
     * off there is no sub-state.
     */
    suspend fun setupCredentialUswPswState(
        stateErrorBlock: LoginStateErrorBlock? = null,
        credentialUsPswSubState: CredentialUsPswSubState? = null,
    ) {
        // Sub states are only used when login by phone is enabled
        val phoneSubState = if (AppConfigProvider.config.getIsLoginByPhoneEnabled())
            credentialUsPswSubState
                ?: CredentialUsPswSubState.Phone(phonePrefix = IsoUtils.getPhonePrefix(iso = repository.getCountryIso()), null) else
            null

        // A passed Phone sub-state loses its timer here; the Email sub-state is kept unchanged.
        val subState = if (phoneSubState is CredentialUsPswSubState.Phone) {
            CredentialUsPswSubState.Phone(
                phonePrefix = IsoUtils.getPhonePrefix(iso = repository.getCountryIso()), null
            )
        } else {
            phoneSubState
        }

        // The back button is shown on non-TV devices, for isNoraGo(), in guest mode, or on a TV
        // box with QR login, where back leads to the QR screen.
        applyState(
            LoginDomainState.CredentialUsPsw(
                loginStateErrorBlock = stateErrorBlock,
                isResetPasswordAvailable = repository.getIsResetPasswordAllowed(),
                showBackButton = (coreSystemProvider.isDeviceTVBox().not() ||
                        loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode() ||
                        coreSystemProvider.isDeviceTVBox() && AppConfigProvider.config.getIsLoginByQREnabled()),
                isInAppEnable = isInAppOrSingUpRegistrationOn(),
                socialLoginDto = formSocialDTO(),
                credentialUsPswSubState = subState,
                isSignUpButtonEnable = coreSystemProvider.isSignUpButtonEnable()
            )
        )
    }

    /**
     * Loads the features for the platform, stores them in the model and the repository, and sets
     * the social login data from them. The result is returned so callers can check for a
     * geo-block.
     */
    suspend fun setupIsFeaturesData(): DataResult<FeaturesDataDto?> {
        val platform = AppConfigProvider.config.platform
        val result = try {
            repository.getFeaturesInformation(platform)
        } catch (e: Exception) {
            DataResult.error(e.message, null, e)
        }

        // Kept in the model too: the credential screens read the Facebook switch from it.
        loginModel.featuresDataDto = result.data
        // A failed request records null features in the repository, so earlier feature permissions
        // do not stay in place.
        if (result.requestStatus == RequestStatus.SUCCESS) {
            repository.setupFeaturesDataAllowed(result.data)
        } else {
            repository.setupFeaturesDataAllowed(featuresDataDto = null)
        }

        // Facebook on: the social login data is fetched from the server; that call's status is not
        // checked.
        val socialLoginData = if (result.data?.isFacebookLoginEnable == true) {
            repository.getSocialLoginInformation().data
        } else {
            // Facebook off: appId null, the stored client token kept, login disabled and no
            // logout.
            SocialLoginDto(null, repository.getFacebookClientToken(), false, false)
        }
        repository.setSocialData(socialLoginData)
        return result
    }

    /**
     * Finishes sign-up after the code is confirmed. It polls once a second until the registration
     * is neither in process nor waiting for email, then shows an error or a verified message, logs
     * in with the new credentials and restarts the begin flow.
     */
    suspend fun verifySuccess(login: String, password: String) {
        val state = loginModel.loginDomainState
        // The live serial and MAC from loginSystemProvider are sent with every status check.
        val data = loginSystemProvider.getLoginSystemData()

        // Poll once a second until the registration is no longer in process or waiting for email confirmation
        var registerStatus: RegisterStatus? = null
        // The loop has no limit on attempts; it ends only on an error or on a status that is not
        // one of the two pending ones.
        var isWaiting = true
        while (isWaiting) {
            // The first check happens after one second.
            delay(1000)

            // The subscriber is read from the state captured at the start, before any screen
            // changes.
            val registerStatusCommon = try {
                repository.checkRegisterStatus(
                    login,
                    password,
                    getSubscriberValue(state),
                    data.macAddress,
                    data.serialNumber,
                )
            } catch (e: Exception) {
                // Exceptions become an ERROR result, which ends the loop as FAILED.
                DataResult.error(null, null, e)
            }

            // A failed request ends polling as a failed registration. Any other status than the
            // two pending ones ends polling.
            if (registerStatusCommon.requestStatus is RequestStatus.ERROR) {
                // A failed request counts as a failed registration.
                registerStatus = RegisterStatus.FAILED
                isWaiting = false
            } else if (registerStatusCommon.data != RegisterStatus.InProcess &&
                registerStatusCommon.data != RegisterStatus.WaitingForEmailConfirmation
            ) {
                // Any other final status, including null data, ends polling without error.
                registerStatus = registerStatusCommon.data as RegisterStatus?
                isWaiting = false
            }
        }

        // Only FAILED produces an error; every other final status is treated as success.
        val error = if (registerStatus == RegisterStatus.FAILED) {
            LoginStateErrorBlock(
                null,
                null,
                false,
                null,
                InternalErrorResult.REGISTRATION_REQUEST_HAS_FAILED,
                System.currentTimeMillis(),
                getAccountNumber(),
                getSerialNumber(),
            )
        } else null

        // On failure the verify step keeps its data and gets a REGISTRATION_REQUEST_HAS_FAILED
        // error.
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
            // Passing SUCCESS to formInAppVerifyState gives an empty Verify, and
            // SUBSCRIBER_VERIFIED tells the UI the account is ready.
            applyState(
                LoginDomainState.InAppRegistrationState(
                    formInAppVerifyState(LoginDomainState.SUCCESS),
                    null,
                    getSubscriberValue(state),
                    InfoMessage(
                        messageType = InfoMessageType.SUBSCRIBER_VERIFIED,
                        subscriber = getSubscriberValue(state),
                    ),
                    null,
                ),
                false,
                null,
            )
            // The new credentials log in through the normal path, including features, terms and
            // profiles.
            loginDefault(userName = login, password = password)
            // Runs after the login attempt returns and starts the begin flow, which runs its own
            // login.
            setupBeginState(null)
        }
    }

    /**
     * Dispatches one action to its handler; called from onAction on defaultScope.
     */
    suspend fun handleAction(action: Action) {
        SPlog.d("LOGIN_CORE_usecase", "action $action")
        when (action) {
            LoginAction.AcceptToaAction -> {
                doAcceptToa()
            }
            is LoginAction.InitialAction -> {
                // InitialAction is sent when the login screen starts. It resumes the current flow
                // instead of restarting, except from BEGIN or from a theme choice that is already
                // done.
                val state = loginModel.loginDomainState
                // A theme choice that is already done continues into login.
                if (state is LoginDomainState.ThemeSelect && loginModel.isThemeSelected) {
                    setupBeginState()
                } else if (state is LoginDomainState.BEGIN) {
                    setupBeginState()
                } else {
                    // Re-emits the current state so a recreated screen shows it again.
                    applyState(state)
                }
            }
            LoginAction.BackAction -> {
                // Back rules are in onBackToPreviousState.
                onBackToPreviousState()
            }
            is BrainAction.ThemeChangeAction -> {
                // The begin flow, including any automatic login, runs to the end before the flag
                // is set and the theme action is forwarded.
                setupBeginState()
                // Set again after setupBeginState, which also sets it through loginDefault.
                loginModel.isThemeSelected = true
                masterBrain.onAction(action as BrainAction)
            }
            is LoginAction.OnLoginAction -> {
                // A message from local form validation: the current screen shows it and no login
                // is attempted.
                if (action.validationErrorMessage != null) {
                    val message = action.validationErrorMessage ?: ""
                    val state = loginModel.loginDomainState
                    val loginStateErrorBlock =
                        LoginStateErrorBlock(errorCode = null, errorMessage = message, accountNumber = getAccountNumber(), serialNumber = coreSystemProvider.getSerial())
                    // Only the provider, credentials and link code screens react; other states
                    // ignore the message.
                    when (state) {
                        is LoginDomainState.PROVIDER -> {
                            // A bad provider entry also drops the stored pid, redirect and login
                            // data.
                            repository.resetRedirect()
                            repository.clearStoredPid()
                            repository.clearLoginStoredData()
                            setupProviderState(loginStateErrorBlock)
                        }
                        is LoginDomainState.CredentialUsPsw -> {
                            // Keeps the current tab; a Phone tab is rebuilt with the current
                            // prefix.
                            setupCredentialUswPswState(loginStateErrorBlock, state.credentialUsPswSubState)
                        }
                        is LoginDomainState.CredentialLink -> {
                            // The link code screen only has its error cleared in place; nothing is
                            // emitted.
                            state.loginStateErrorBlock = null
                        }
                        else -> {}
                    }
                } else {
                    // Any real login attempt ends the first-launch state.
                    repository.loginSharedPrefDataSource.discardFirstAppLaunch()
                    // no credentials given: reset redirect data and stored login data
                    if (action.userName.isNullOrEmpty() && action.linkCode.isNullOrEmpty() && action.securityCode.isNullOrEmpty()
                        && action.accessToken.isNullOrEmpty()
                    ) {
                        // A login without any credentials starts from an empty store, so doLogin
                        // does not reuse the previous account.
                        repository.resetRedirect()
                        repository.clearStoredPid()
                        repository.clearLoginStoredData()
                    }
                    // Passes everything from the action to loginDefault, including the guest flag
                    // and any TrueID token.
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

            // The spam block timer has run out: the current screen is rebuilt without its error,
            // keeping the data already entered.
            LoginAction.OnSpamBlockFinished -> {
                val currentState = loginModel.loginDomainState
                when (currentState) {
                    is LoginDomainState.CredentialLink -> {
                        setupCredentialLinkCodeState(null)
                    }
                    is LoginDomainState.VerifySmsCode -> {
                        // The SMS screen keeps its number, id and origin, clears the code timer
                        // and restarts the send time.
                        applyState(LoginDomainState.VerifySmsCode(phoneNumber = currentState.phoneNumber, id = currentState.id, codeTimeRetrieve = null, spamTimeStart = System.currentTimeMillis(), loginStateErrorBlock = null, infoMessage = null, state = currentState.state))

                    }
                    is LoginDomainState.CredentialUsPsw -> {
                        setupCredentialUswPswState(null, currentState.credentialUsPswSubState)
                    }
                    is LoginDomainState.PROVIDER -> {
                        setupProviderState(null)
                    }
                    is LoginDomainState.SecurityCode -> {
                        // Rebuilt with the same pid, password, user, link code and token, and
                        // without error.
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
                        // Always rebuilt as a Verify step through formInAppVerifyState, whichever
                        // step was shown.
                        val stateWithoutError = LoginDomainState.InAppRegistrationState(
                            formInAppVerifyState(currentState),
                            null,
                            getSubscriberValue(currentState),
                            null,
                            null
                        )
                        applyState(stateWithoutError)
                    }
                    else -> {}
                }
            }
            is LoginAction.InAppRegistrationAction -> {
                when (val inAppAction = action.inAppRegistrationAction) {
                    is InAppRegistration.CreateAccountAction -> {
                        // Creates the account from the form data; see createSubscriber.
                        createSubscriber(inAppAction.subscriber)
                    }
                    is InAppRegistration.SelectBeginStateAction -> {
                        // Switches the tab of the sign-up form without a REQUEST step and with no
                        // subscriber or error.
                        setupBeginInAppState(null, null, action.subState)
                    }
                    is InAppRegistration.RetrieveVerifyCodeAction -> {
                        // The action's id is sent as the email parameter.
                        retrieveCreateAccountVerifyCode(inAppAction.id)
                    }
                    is InAppRegistration.ConfirmVerifyCodeAction -> {
                        // Also passes the id as the email parameter, together with the code.
                        sendCreateAccountVerifyCode(inAppAction.id, inAppAction.code)
                    }
                    is InAppRegistration.SelectVerifyStateAction -> {
                        // Opens the verify step, keeping the registration data and subscriber of
                        // the current state.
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
            // No request is needed; the profile form is shown directly.
            LoginAction.SelectCreateProfileStateAction -> {
                val createProfileState = LoginDomainState.CreateProfile
                applyState(createProfileState)
            }

            LoginAction.SelectLincCodeStateAction -> {
                setupCredentialLinkCodeState(null)
            }
            is LoginAction.SelectUswPasStateAction -> {
                // Passes the chosen tab; a Phone tab is rebuilt with the current prefix.
                setupCredentialUswPswState(null, action.subState)
            }

            LoginAction.SelectCredentialsTypeStateAction -> {
                chooseStateSelectCredsOrUsrPsw()
            }

            is LoginAction.OnChooseProfileAction -> {
                // REQUEST is shown while the profile is activated.
                val request = loginModel.changeStateToRequest()
                applyState(request)
                // activateProfile tells masterBrain when login is done, or reports the error.
                activateProfile(action.profile)
            }

            is LoginAction.OnCreateProfileAction -> {
                // Shows REQUEST, creates the profile and reruns the profile step.
                createProfile(action.profileName)
            }

            is LoginAction.GenerateQRCodeStateAction -> {
                setupQrCodeState()
            }

            is LoginAction.RefreshQRCodeAction -> {
                // A forced refresh rebuilds the whole QR screen; a normal refresh only replaces
                // the code through an event.
                if (action.isForced) setupQrCodeState() else refreshQrCode()
            }

            is LoginAction.StartQRCodeAwaitingAction -> {
                // Polling needs a code the server knows about.
                val lastQRIdentifier = loginModel.lastQrIdentifier
                if (lastQRIdentifier.isNullOrEmpty().not()) {
                    // Starts the one-second polling loop tied to the current state object.
                    startQRScanningAwaiting()
                } else {
                    // Without a code, a new QR screen is built first; polling is not started in
                    // that case.
                    setupQrCodeState()
                }
            }

            is LoginAction.CancelQRCodeAwaitingAction -> {
                // Stops both the local loop and the server-side wait.
                cancelQRScanningAwaiting()
            }
            is LoginAction.SendSecurityCodeAction -> {
                // This action requires the current state to be SecurityCode; any other state makes
                // the cast throw.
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
                // Each step except Begin and Verify applies REQUEST before its network call, so
                // the call reads its data from previousLoginDomainState.
                when (action.forgotPassword) {
                    is ForgotPassword.SelectBeginStateAction -> {
                        setupForgotPasswordBeginState()
                    }
                    is ForgotPassword.SelectVerifyStateAction -> {
                        setupForgotPasswordVerifyState()
                    }
                    is ForgotPassword.SendAccountDataAction -> {
                        // The email comes from the subscriber data in the action.
                        applyState(loginModel.changeStateToRequest())
                        initiateResetPasswordProcess(email = (action.forgotPassword as ForgotPassword.SendAccountDataAction).subscriber.email)
                    }
                    is ForgotPassword.ConfirmVerifyCodeAction -> {
                        // Read before REQUEST is applied, so previousLoginDomainState still holds
                        // the screen from before this action.
                        val prevState = loginModel.previousLoginDomainState as? LoginDomainState.ForgotPassword
                        applyState(loginModel.changeStateToRequest())
                        confirmResetPasswordVerifyCode(
                            registerData = prevState?.passwordState?.registerData,
                            code = (action.forgotPassword as? ForgotPassword.ConfirmVerifyCodeAction)?.code ?: "",
                            login = prevState?.passwordState?.email ?: "",
                            resendBlockTime = prevState?.passwordState?.remainsSeconds,
                            codeSentTime = prevState?.passwordState?.spamTimeStart ?: 0L
                        )
                    }
                    is ForgotPassword.UpdatePasswordAction -> {
                        // The password step requires the screen before to be ChangePassword,
                        // because the code is read from it.
                        val state = (loginModel.previousLoginDomainState as? LoginDomainState.ForgotPassword)?.passwordState
                        applyState(loginModel.changeStateToRequest())
                        // Email, code and timers from ChangePassword are passed on so that an
                        // error can restore the same step.
                        resetPassword(
                            password = (action.forgotPassword as ForgotPassword.UpdatePasswordAction).password,
                            registerData = state?.registerData,
                            verificationCode = (state as ForgotPasswordState.ChangePassword).resetCode,
                            email = state.email,
                            expirationTime = state.remainsSeconds,
                            requestTime = state.spamTimeStart
                        )
                    }
                    ForgotPassword.RetrieveVerifyCodeAction -> {
                        // Read from the current state before REQUEST replaces it.
                        val state = (loginModel.loginDomainState as LoginDomainState.ForgotPassword)
                        applyState(loginModel.changeStateToRequest())
                        retrievePasswordVerifyCode(state.passwordState.registerData, email = state.passwordState.email ?: "")
                    }
                }
            }
            is LoginAction.InitLoginViaPhoneNumberAction -> {
                // The number is sent as entered, without the prefix and validity check of
                // initLoginViaPhoneNumberCheckProcess.
                initLoginViaPhoneNumber(action.phoneNumber, action.state)
            }
            is LoginAction.LoginViaPhoneNumberAction -> {
                // The action carries the number, code, SMS session id and origin screen.
                loginViaPhoneNumber(action.phoneNumber, action.smsCode, action.id, action.state)
            }
            is LoginAction.RequestNewCodeForLoginViaPhoneNumber -> {
                // Passed in the order phone number, id and state into the countryCode, phoneNumber
                // and previousState parameters.
                requestNewCodeForLoginViaPhoneNumber(action.phoneNumber, action.id, action.state)
            }

            is LoginAction.LogOutAction -> {
                // REQUEST stays on screen while the server logs out.
                applyState(loginModel.changeStateToRequest())
                // Local data is cleared only after a successful server logout.
                val result = repository.netDataSource.api.logout()

                if (result.requestStatus == RequestStatus.SUCCESS) {
                    // isTrueVision() on a non-TV device first logs out of the TrueID provider and
                    // clears local data in its callback.
                    if (coreSystemProvider.isTrueVision && coreSystemProvider.isDeviceTVBox.not()) {
                        // The callback may run outside a coroutine, so the restart is launched on
                        // defaultScope.
                        trueIdLoginProvider.trueIdLogout {
                            repository.clearLoginStoredData()
                            repository.clearStoredPid()
                            repository.resetRedirect()
                            // Starts the begin flow once local data is cleared.
                            defaultScope.launch { setupBeginState() }
                        }
                    } else {
                        repository.clearLoginStoredData()
                        repository.clearStoredPid()
                        repository.resetRedirect()
                        setupBeginState()
                    }
                } else {
                    // A failed logout leaves the stored login in place and reports the raw result.
                    masterBrain.onAction(BrainAction.ErrorAction(result))
                }
            }
            is LoginAction.SelectLanguageStateAction -> {
                // The language screen remembers the screen to return to; back applies it again.
                val selectLanguageState = LoginDomainState.ChangeLanguage(action.backState)
                applyState(selectLanguageState)
            }
            is LoginAction.ChangeLanguageAction -> {
                // Clears the error of the current screen in place before the language change, so
                // it does not show in the old wording.
                val state = loginModel.loginDomainState
                when (state) {
                    is LoginDomainState.PROVIDER -> state.loginStateErrorBlock = null
                    is LoginDomainState.CredentialUsPsw -> state.loginStateErrorBlock = null
                    is LoginDomainState.CredentialLink -> state.loginStateErrorBlock = null
                    is LoginDomainState.LoginByQR -> state.loginStateErrorBlock = null
                    is LoginDomainState.ForgotPassword -> state.loginStateErrorBlock = null
                    else -> {}
                }
                // Writes the same object back without emitting.
                loginModel.loginDomainState = state
                // masterBrain applies the new locale.
                masterBrain.onAction(BrainAction.LocaleChangeAction(action.language))
                // The screen before the language screen is rebuilt. Credentials get a fresh
                // default tab, a reset returns to Begin or Verify, and any other non-null state is
                // emitted again.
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

    /**
     * One poll of the QR login. Success finishes the login like loginDefault. "Not scanned yet"
     * returns without changes. Terminal QR errors show the selection screen with the error, a
     * socket timeout fetches a new code, and other errors show an unknown error.
     */
    internal suspend fun awaitQRScanning() {
        // A successful QR login is also checked against the features request, like loginDefault.
        var result = try {
            doLogin(isQrLogin = true).run {
                if (requestStatus == RequestStatus.SUCCESS) {
                    val isfConfigresult = setupIsFeaturesData()
                    // A geo-blocked features config turns the successful login into an error
                    if (isfConfigresult != null && checkIsWG0062(isfConfigresult.requestStatus)) {
                        DataResult(RequestStatus.ERROR("",
                            receivedServerErrorCode = (isfConfigresult.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                            internalError = InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK
                        ), this.data)
                    } else this
                } else this
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so cancelling awaitQrJob stops the loop instead of being
            // turned into an error.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes an error result that carries its message as the error code, so it
            // goes through the error branch below.
            DataResult(RequestStatus.ERROR("", e, receivedServerErrorCode = e.message), null)
        }
        // Both branches below test the status type; any other type does nothing.
        val errorCodeStatusLogin: RequestStatus = result.requestStatus
        when {
            // Same finish as loginDefault: push token, SUCCESS marker, then terms or profiles.
            errorCodeStatusLogin is RequestStatus.SUCCESS -> {
                SPlog.d("LOGIN_CORE_usecase", "login success")
                // The token is registered in the background.
                getPushToken()
                loginModel.setLoginDomainState(LoginDomainState.SUCCESS)
                loginModel.changeStateToRequest()
                // Terms are shown only on a first login.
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

                // Every error other than "not scanned yet" first tells the UI to drop the current
                // code.
                refreshEvent(
                    LoginEvent.QrCodeRetrieved(null)
                )

                // Errors that end this QR session, listed below, show the error on the selection
                // screen; applyState then installs a new state object, which ends the polling
                // loop.
                when (errorCodeStatusLogin.internalError) {
                    InternalErrorResult.BAD_CREDENTIALS_FOR_AWAITING_OR_SCANNING,
                    InternalErrorResult.NOT_ENOUGH_ACTIVE_SLOTS_FOR_DEVICE,
                    InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ANOTHER_SUBSCRIBER,
                    InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ACTIVE_SUBSCRIBER,
                    InternalErrorResult.DEVICE_ASSIGNING_NOT_ALLOWED_BY_PACKAGE,
                    InternalErrorResult.QR_CODE_NOT_FOUND_OR_EXPIRED,
                    InternalErrorResult.QR_CODE_HAS_BEEN_EXPIRED,
                    InternalErrorResult.DEVICE_LINKING_NOT_ALLOWED -> {
                        // The back button also shows on a TV box's first launch, unlike
                        // setupQrCodeState.
                        applyState(
                            state = LoginDomainState.CredentialsTypeSelection(
                                qrData = null,
                                loginStateErrorBlock = LoginStateErrorBlock(
                                    errorCode = errorCodeStatusLogin.receivedServerErrorCode,
                                    errorMessage = errorCodeStatusLogin.message,
                                    false,
                                    null,
                                    internalError = errorCodeStatusLogin.internalError
                                ),
                                showBackButton = isFirstAppLaunch() || loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode,
                                isInAppEnable = isInAppOrSingUpRegistrationOn(),
                                socialLoginDto = SocialLoginDto(
                                    appId = repository.facebookAppId,
                                    clientToken = repository.facebookClientToken,
                                    isFacebookEnabled = repository.getIsFacebookLoginAllowed(),
                                    false
                                ),
                                null
                            ),
                            withNavigation = false,
                            navigationItems = null
                        )
                    }

                    // A timeout is not shown to the user.
                    InternalErrorResult.SOCKET_TIME_OUT -> {
                        // A new code is fetched only while the selection screen is still showing.
                        // On success refreshQrCode keeps the state object, so the loop goes on
                        // polling with the new identifier.
                        if ((loginModel.loginDomainState is LoginDomainState.CredentialsTypeSelection)) {
                            // cancelQRScanningAwaiting inside refreshQrCode skips cancelling
                            // awaitQrJob when it is the current job, so this poll is not
                            // cancelled.
                            refreshQrCode()
                        }
                    }

                    else -> {
                        // A "Canceled" message, or any screen other than the selection screen,
                        // ends the poll quietly; otherwise the null code event is sent once more
                        // before the error screen.
                        if (errorCodeStatusLogin.message != "Canceled" && (loginModel.loginDomainState is LoginDomainState.CredentialsTypeSelection)) {

                            refreshEvent(
                                LoginEvent.QrCodeRetrieved(null)
                            )
                        } else return

                        // The error is shown as UNKNOWN but keeps the server code and message; the
                        // new state object ends the polling loop.
                        applyState(
                            state = LoginDomainState.CredentialsTypeSelection(
                                qrData = null,
                                loginStateErrorBlock = LoginStateErrorBlock(
                                    errorCode = errorCodeStatusLogin.receivedServerErrorCode,
                                    errorMessage = errorCodeStatusLogin.message,
                                    false,
                                    null,
                                    internalError = InternalErrorResult.UNKNOWN
                                ),
                                showBackButton = isFirstAppLaunch() || loginSystemProvider.isNoraGo() || AppConfigProvider.config.isGuestMode,
                                isInAppEnable = isInAppOrSingUpRegistrationOn(),
                                socialLoginDto = SocialLoginDto(
                                    appId = repository.facebookAppId,
                                    clientToken = repository.facebookClientToken,
                                    isFacebookEnabled = repository.getIsFacebookLoginAllowed(),
                                    false
                                ),
                                null
                            ),
                            withNavigation = false,
                            navigationItems = null,
                        )
                    }
                }
            }
        }
    }
}
