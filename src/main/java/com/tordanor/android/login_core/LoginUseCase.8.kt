/*
 * Runs a login attempt and reports its outcome. It resolves a pid, puts the model into the request
 * state and calls doLogin. A successful login can still be turned into a geo-block error by the
 * features response. Errors go either to a re-login callback or to processError. Success registers
 * a push token and records the refresh time, then continues to terms handling or to fingerprint
 * config and profiles. Other methods answer login-screen questions from stored preferences and app
 * config, and onAction runs actions on the default domain scope.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppOrigin
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.finger_print.FingerPrintConfig
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.push.PushProvider
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.login_core.entity.LoginNetResult
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import com.tordanor.android.utils.SystemProviderImpl
import kotlinx.coroutines.launch

class LoginUseCase(
        private val repository: LoginRepositoryImpl,
        private val loginSystemProvider: LoginSystemProvider,
        private val coreSystemProvider: SystemProvider,
        private val pushProvider: PushProvider,
        private val masterBrain: MasterBrain,
        private val fingerPrintManager: FingerPrintManager,
        private val defaultScope: DefaultDomainScope,
        private val loginModel: LoginModel
) : BaseUseCase {

    fun getAccountNumber(): String {
        return repository.loginSharedPrefDataSource.getStoredLoginData().accountNumber
    }

    fun getSerialNumber(): String {
        val serialNumber = repository.loginSharedPrefDataSource.getStoredLoginSystemData().serialNumber
        // When no serial number is stored, the provider's live system data is used instead; the
        // cast requires the provider to be a SystemProviderImpl.
        return if (serialNumber.isEmpty()) (loginSystemProvider as SystemProviderImpl).getLoginSystemData().serialNumber else serialNumber
    }

    fun formSocialDTO(): SocialLoginDto {
        return SocialLoginDto(
                facebookAppId = repository.getFacebookAppId(),
                facebookClientToken = repository.getFacebookClientToken(),
                isFacebookLoginAllowed = repository.getIsFacebookLoginAllowed(),
                isForkUsaFlavor = false
        )
    }

    suspend fun loginDefault(pid: String? = null, login: String?, password: String?, phoneReinstall: String? = null,
                             recaptchaToken: String? = null, country: String? = null, phoneAreAutoConfirm: Boolean = false,
                             macAddress: String? = null, forceResponse: (suspend () -> Unit?)? = null) {
        var locPid = pid ?: null
        // Only in the NoraGo case is the pid touched. A missing pid is read back from the
        // repository, and a supplied one is saved so later logins without a pid reuse it.
        // Otherwise the pid is passed on unchanged.
        if ((loginSystemProvider as SystemProviderImpl).isNoraGo()) {
            if (locPid == null) {
                locPid = repository.getPid()
            } else {
                repository.loginSharedPrefDataSource.savePid(locPid)
            }
        }

        // The refresh time is reset to 0 before the request and set to the current time only on
        // success, so a failed login leaves it at 0.
        repository.loginSharedPrefDataSource.setLastSessionRefreshingTime(0)
        loginModel.isThemeSelected = true

        // The request state is applied before the network call, so observers see the login in
        // progress while doLogin runs.
        applyState(loginModel.changeStateToRequest(), false, null)

        // Any exception from doLogin or the features setup becomes an error DataResult carrying
        // the exception, so the branch below always receives a result.
        val resultLogin = try {
            val result = doLogin(locPid, login, password, phoneReinstall, recaptchaToken, country, phoneAreAutoConfirm,
                    macAddress = macAddress)
            // Features are fetched only after a successful login, so a failed login never reaches
            // the geo-block check.
            if (result.requestStatus == RequestStatus.SUCCESS) {
                val isF = setupIsFeaturesData()
                // A geo-block rejection of the features request turns the login into a geo-block error
                if (isF != null && checkIsWG0062(isF.requestStatus)) {
                    DataResult.error(data = result.data,
                            receivedServerErrorCode = (isF.requestStatus as RequestStatus.ERROR).receivedServerErrorCode,
                            internalErrorCode = InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK)
                } else {
                    result
                }
            } else {
                result
            }
        } catch (e: Exception) {
            DataResult.error(errorMessage = e.message, exceptionData = e)
        }

        when (resultLogin.requestStatus) {
            is RequestStatus.ERROR -> {
                // During a re-login with a callback supplied, the callback replaces the normal
                // error handling entirely.
                if (loginModel.isReLogin && forceResponse != null) {
                    forceResponse()
                } else {
                    processError(resultLogin, resultLogin.requestStatus as RequestStatus.ERROR,
                            locPid, login, password, phoneReinstall, recaptchaToken, country)
                }
            }

            is RequestStatus.SUCCESS -> {
                SPlog.d("LOGIN_CORE_usecase", "login success")
                // The push token arrives through a callback. Registration with the current session
                // token is launched on the default scope, and a token failure is only logged
                // without affecting the login result.
                pushProvider.getToken(object : Function1<DataResult, Unit> {
                    override fun invoke(result: DataResult) {
                        when (result.requestStatus) {
                            is RequestStatus.SUCCESS -> {
                                val teken: String = result.data as String
                                SPlog.d("LOGIN_CORE_usecase", "get token success")

                                defaultScope.launch { repository.registerPushToken(teken, repository.getToken()) }

                            }
                            else -> SPlog.d("LOGIN_CORE_usecase", "get token error")
                        }
                    }
                })

                loginModel.setLoginDomainState(LoginDomainState.SUCCESS)
                loginModel.changeStateToRequest()
                repository.loginSharedPrefDataSource.setLastSessionRefreshingTime(System.currentTimeMillis())
                val dataResultData = resultLogin.data as LoginNetResult?
                if (dataResultData?.isToa == true && !loginModel.isReLogin) {
                    processToa()
                    return
                }

                getFingerPrintConfig()
                processProfiles()
            }

            else -> {

            }
        }
    }

    suspend fun getFingerPrintConfig() {
        val response = repository.getFingerPrintConfig()
        // The fingerprint manager connects only when the config request succeeds; a failed request
        // is dropped silently.
        if (response.requestStatus == RequestStatus.SUCCESS) fingerPrintManager.connectNats(response.data as FingerPrintConfig?)
    }

    fun getPreviousLoginDomainState(): LoginDomainState? {
        // Unwraps transient states. REQUEST yields its previous state, or itself when it has none.
        // REDIRECTING yields its previous state, which may be null. Any other state is returned as
        // is.
        return when (val localModelState = loginModel.getLoginDomainState()) {
            is LoginDomainState.REQUEST -> localModelState.previousState ?: loginModel.getLoginDomainState()
            is LoginDomainState.REDIRECTING -> localModelState.previousState
            else -> loginModel.getLoginDomainState()
        }
    }

    override fun onAction(action: Action) {
        // Each action runs in its own coroutine on the default domain scope, so onAction returns
        // before the action is handled.
        defaultScope.launch { ActionCoroutine(action, this@LoginUseCase) }
    }

    fun isInAppOrSingUpRegistrationOn(): Boolean = coreSystemProvider.isSignUpRedirectToWebEnable()
            || repository.loginSharedPrefDataSource.getIsRegisterAllowed()

    fun isFirstAppLaunch(): Boolean {
        // True only on the first launch of a TV box with auto login off.
        return repository.loginSharedPrefDataSource.isFirstAppLaunch()
                && coreSystemProvider.isDeviceTVBox()
                && !coreSystemProvider.isAutoLogin()
    }

    fun isGuestModeAvailable(): Boolean {
        // Example: with a store version of 10, an app version code of 12 and a non-Amazon origin,
        // guest mode needs both the stored flag and isFBGuestModeEnabled. With a store version of
        // 0, a version code at or below the store version, or an Amazon origin, only the stored
        // flag counts.
        return if (AppConfigProvider.getConfig().appVersionOnPlayMarket != 0
                && (AppConfigProvider.getConfig().appVersionOnPlayMarket < AppConfigProvider.getConfig().appVersionCode)
                && AppConfigProvider.getConfig().appOrigin != AppOrigin.AMAZON) {
            repository.loginSharedPrefDataSource.getIsGuestModeEnabled() && AppConfigProvider.getConfig().isFBGuestModeEnabled
        } else {
            repository.loginSharedPrefDataSource.getIsGuestModeEnabled()
        }
    }

    suspend fun handleErrorStatus(
            error: RequestStatus.ERROR,
            data: DataResult,
            h5AnnouncementList: AnnouncementList) {

        // A blank server message is passed on as null rather than as an empty string.
        val messageString = if (error.message.isNullOrBlank()) null else error.message
        // The error is rebuilt with the same codes, spam block time and announcements and handed
        // to the master brain.
        masterBrain.onAction(
                BrainAction.ErrorAction(
                        DataResult.error(errorMessage = messageString, data = data,
                                receivedServerErrorCode = error.receivedServerErrorCode, internalErrorCode = error.internalError,
                                spamBlockTime = error.spamBlockTime, announcementList = h5AnnouncementList)
                ))
    }

}
