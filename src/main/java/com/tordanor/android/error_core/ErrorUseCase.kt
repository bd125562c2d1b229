/*
 * Builds the error screen's model from a stored request error and handles that screen's actions.
 * onBrainEvent stores the ERROR status delivered with a ProvideErrorData pre-navigation event, and
 * a later InitialAction maps its internal error kind to button flags, takes device serial and MAC
 * from stored login data or the provider, caches the model and emits it on eventFlow.
 * OnNavigateAction is forwarded to MasterBrain as navigation to login, and LogOutAction runs the
 * network logout. InitialAction reads errorData, so the brain event must arrive before it for the
 * screen to reflect the current error.
 */
package com.tordanor.android.error_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.utils.youbora.YouboraConfigManager
import com.tordanor.android.error_core.entity.ErrorAction
import com.tordanor.android.error_core.entity.ErrorEvent
import com.tordanor.android.error_core.entity.ErrorScreenModel
import com.tordanor.android.login_core.LoginSystemProvider
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ErrorUseCase(
    val repository: LoginRepositoryImpl,
    val loginSystemProvider: LoginSystemProvider,
    val masterBrain: MasterBrain,
    val systemProvider: SystemProvider,
) : BaseUseCase {

    /**
     * Model built by the previous InitialAction; several branches reuse its flags so a repeated
     * error keeps the buttons the earlier screen showed, and while it is null the elvis defaults
     * apply instead.
     */
    private var lastErrorScreenModel: ErrorScreenModel? = null
    /**
     * Written only by onBrainEvent and read by InitialAction, which also passes it unchanged into
     * ErrorStartEvent.
     */
    private var errorData: RequestStatus.ERROR? = null

    private val defaultScope = DefaultDomainScope()
    /**
     * No replay and three extra buffer slots with DROP_OLDEST, so emit never suspends; a collector
     * that subscribes after an emission misses it, and a slow collector loses the oldest events
     * once more than three queue up.
     */
    private val _eventFlow = MutableSharedFlow<Event>(0, 3, BufferOverflow.DROP_OLDEST)
    val eventFlow: SharedFlow<Event> = _eventFlow

    override fun onAction(action: Action) {
        defaultScope.launch {
            if (action is ErrorAction.InitialAction) {
                val internalErrorResult =
                    InternalErrorResult.valueOf(errorData?.internalError?.name ?: "")
                val storedLoginSystemData = repository.loginSharedPrefDataSource.storedLoginSystemData
                val macAddress: String
                val serial: String
                // Stored values are used only when both are non-empty; otherwise both come from
                // the provider, so serial and MAC always come from the same source.
                if (storedLoginSystemData.macAddress.isEmpty() || storedLoginSystemData.serialNumber.isEmpty()) {
                    val loginSystemData = loginSystemProvider.loginSystemData
                    macAddress = loginSystemData.macAddress
                    serial = loginSystemData.serialNumber
                } else {
                    macAddress = storedLoginSystemData.macAddress
                    serial = storedLoginSystemData.serialNumber
                }
                // Every flag starts false and each branch sets only those it turns on, so a branch
                // that leaves a flag alone keeps it hidden.
                var isChangeCredentialBtnVisible: Boolean = false
                var isChangePinEnable: Boolean = false
                var isChangePidBtnVisible: Boolean = false
                var isTryAgainBtnVisible: Boolean = false
                var isAppsVisible: Boolean = false
                var isNoInternet: Boolean = false
                var isNeedShowDeviceInfo: Boolean = false
                var isExpiredSubscription = false
                when (internalErrorResult) {
                    InternalErrorResult.REDIRECT, InternalErrorResult.BAD_CREDENTIALS, InternalErrorResult.UNKNOWN, InternalErrorResult.TOA_ERROR , InternalErrorResult.WRONG_PID ,
                    InternalErrorResult.LOGIN_SECURITY_CODE, InternalErrorResult.DEVICE_WAS_SUCCESSFULLY_ASSIGNED,InternalErrorResult.DEVICE_IS_ALREADY_ASSYGNING, InternalErrorResult.INVALID_REQUEST_CODE-> {
                        // With isOnlyPinLoginAvailable true, PIN change is enabled and the
                        // credential button is forced off; with it false and no previous model,
                        // credentials and try again are true and PID change is false.
                        isChangePinEnable = AppConfigProvider.config.isOnlyPinLoginAvailable
                        isChangeCredentialBtnVisible =
                            if (!AppConfigProvider.config.isOnlyPinLoginAvailable) lastErrorScreenModel?.isChangeCredentialBtnVisible ?: true
                            else false
                        isTryAgainBtnVisible = lastErrorScreenModel?.isTryAgainBtnVisible ?: true
                        isChangePidBtnVisible = lastErrorScreenModel?.isChangePidBtnVisible ?: false
                    }

                    // Shows either credential change or PIN change depending on the PIN-only
                    // config, never both, and no try-again button.
                    InternalErrorResult.DEVICE_HAS_NO_SUBSCRIBER -> {
                        isChangeCredentialBtnVisible =
                            !AppConfigProvider.config.isOnlyPinLoginAvailable
                        isChangePinEnable = AppConfigProvider.config.isOnlyPinLoginAvailable
                        isChangePidBtnVisible = loginSystemProvider.isNoraGo
                    }

                    // Leaves every flag false, so the screen shows no action buttons for this
                    // error.
                    InternalErrorResult.SPAM_BLOCK -> {}

                    InternalErrorResult.DEVICE_ASSIGNED_TO_ANOTHER_SUBSCRIBER,
                    InternalErrorResult.INTERNAL_SERVER_ERROR, InternalErrorResult.PACKAGE_NOT_ALLOWED,
                    InternalErrorResult.ALREADY_HAVE_MAX_DEVICES, InternalErrorResult.PREVIOUS_SUBSCRIPTION_HAS_NOT_EXPIRED,
                    InternalErrorResult.DEVICE_REDIRECT_FAILED, InternalErrorResult.PLATFORM_NOT_ALLOWED, InternalErrorResult.NO_ALLOWED_IP_ADDRESS,
                    InternalErrorResult.UPDATING_SERVER, InternalErrorResult.API_IS_BLOCKED , InternalErrorResult.COMMON_HTTP_ERROR, InternalErrorResult.NO_SESSION -> {
                        // Server-side and policy errors always offer try again, keeping PIN change
                        // tied to the PIN-only config regardless of the previous screen.
                        isTryAgainBtnVisible = true
                        isChangePidBtnVisible = loginSystemProvider.isNoraGo
                        isChangePinEnable = AppConfigProvider.config.isOnlyPinLoginAvailable
                    }

                    InternalErrorResult.NO_SERVER_PING, InternalErrorResult.NETWORK_EXCEPTION -> {
                        // Network errors only keep PIN or credential buttons that the previous
                        // model already showed and the config allows; with no previous model both
                        // are false while try again defaults to true.
                        isChangePinEnable = AppConfigProvider.config.isOnlyPinLoginAvailable &&  lastErrorScreenModel?.isChangePinEnable == true
                        isChangeCredentialBtnVisible = !AppConfigProvider.config.isOnlyPinLoginAvailable && lastErrorScreenModel?.isChangeCredentialBtnVisible == true
                        isTryAgainBtnVisible = lastErrorScreenModel?.isTryAgainBtnVisible ?: true
                        isChangePidBtnVisible = lastErrorScreenModel?.isChangePidBtnVisible ?: false
                    }

                    InternalErrorResult.DEVICE_IS_DISABLED -> {
                        isTryAgainBtnVisible = true
                        isChangePidBtnVisible = loginSystemProvider.isNoraGo
                        // Only this error kind turns on the apps section.
                        isAppsVisible = true
                    }

                    InternalErrorResult.SOCKET_TIME_OUT -> {
                        isTryAgainBtnVisible = true
                        isChangePidBtnVisible = loginSystemProvider.isNoraGo
                    }

                    InternalErrorResult.GEO_BLOCK_ERROR, InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK -> {
                        isChangePidBtnVisible = loginSystemProvider.isNoraGo
                        // Geo blocks show device info (serial and MAC) and offer no try-again
                        // button.
                        isNeedShowDeviceInfo = true
                    }

                    InternalErrorResult.NO_INTERNET_CONNECTION -> {
                        isNoInternet = true
                        isTryAgainBtnVisible = true
                    }
                    InternalErrorResult.HARD_LOGOUT, InternalErrorResult.REQUEST_BODY_MALFORMED -> {
                        isTryAgainBtnVisible = true
                    }
                    InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED -> {
                        isTryAgainBtnVisible = true
                        isExpiredSubscription = true
                    }

                    else -> {
                        // Any error kind not listed above still gets a try-again button.
                        isTryAgainBtnVisible = true
                    }
                }


                // Changing the PID is only offered on NoraGo builds
                if (loginSystemProvider.isNoraGo) {
                    loginSystemProvider.packageAppIconUrl
                } else {
                    isChangePidBtnVisible = false
                }
                val supportPhones = AppConfigProvider.config.supportPhones

                // Arguments are positional, so their order must follow the ErrorScreenModel
                // constructor's parameter order.
                val errorScreenModel = ErrorScreenModel(
                    isNoInternet,
                    isChangeCredentialBtnVisible,
                    isChangePidBtnVisible,
                    isTryAgainBtnVisible,
                    isNeedShowDeviceInfo,
                    isAppsVisible,
                    serial,
                    macAddress,
                    isChangePinEnable,
                    supportPhones, isExpiredSubscription,
                )
                // Cached before emitting so the next InitialAction can reuse these flags for
                // network errors and the first branch group.
                lastErrorScreenModel = errorScreenModel
                val event = ErrorEvent.ErrorStartEvent(errorData, errorScreenModel)
                // The model is built on the domain scope's dispatcher, and the emission is
                // switched to the main dispatcher.
                withContext(Dispatchers.Main) {
                    _eventFlow.emit(event)
                }
            } else if (action is ErrorAction.OnNavigateAction) {
                // Sends MasterBrain a navigation from ERROR to LOGIN carrying an UpdateModelAction
                // with the screen's chosen navItem, so the login screen is updated on arrival.
                masterBrain.onAction(
                    BrainAction.NavigateAction(
                        NavigationItems.ERROR,
                        NavigationItems.LOGIN,
                        getFeatureGlobalItem(NavigationItems.LOGIN),
                        LoginAction.UpdateModelAction(
                            action.navItem,
                        ),
                        false
                    )
                )
            } else if (action is ErrorAction.LogOutAction) {
                logOut()
            }
        }
    }

    /**
     * Stored login data is cleared only after the server confirms the logout; on failure nothing
     * local is touched and the result goes to MasterBrain as an error.
     */
    private suspend fun logOut() {
        val logOutResponseNetResult =
            repository.netDataSource.logout()
        if (logOutResponseNetResult.requestStatus == RequestStatus.SUCCESS) {
            // Stored credentials, the PID and the redirect are cleared before MasterBrain receives
            // LogoutAction, and the Youbora session is ended last.
            repository.clearLoginStoredData()
            repository.clearStoredPid()
            repository.resetRedirect()
            masterBrain.onAction(BrainAction.LogoutAction)
            YouboraConfigManager.endSession()
        } else {
            // Passes the whole failed net result, so MasterBrain receives the request status of
            // the failed logout.
            masterBrain.onAction(BrainAction.ErrorAction(logOutResponseNetResult))

        }
    }

    override suspend fun onBrainEvent(event: Event) {
        if (event is BrainEvent.PreNavigationSetupEvent) {
            val navDestAction = event.action
            if (navDestAction is CommonAction.ProvideErrorData) {
                // The as cast throws ClassCastException when the provided status is not ERROR;
                // other brain events and other navigation actions leave errorData unchanged.
                errorData = navDestAction.requestData.requestStatus as RequestStatus.ERROR
            }
        }
    }
}
