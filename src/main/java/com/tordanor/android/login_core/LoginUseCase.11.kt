/*
 * Runs the login flow by choosing the next LoginDomainState and handing it to applyState, which is
 * then read through state. setupBeginState picks a route from the platform flags, the stored pid,
 * auto-login and the re-login flag, then calls loginDefault. The route uses a TrueID token on a
 * TrueVision device that is not a TV box. processProfiles and processToa fetch from the repository
 * and turn exceptions into error results. Successful results become profile, create-profile or ToA
 * states, and failed ones go to handleErrorStatus or a navigation action. loginModel.isReLogin is
 * shared state that setupBeginState and processProfiles read, and processProfiles clears it on a
 * ToA error.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.Subscriber
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.TrueIdLoginProvider
import com.tordanor.android.base_core.domain.ViewType
import com.tordanor.android.base_core.domain.login.InAppRegistrationSubState
import com.tordanor.android.base_core.domain.login.InAppState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginEvent
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.login_core.utils.IsoUtils
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class LoginUseCase(
    val loginSystemProvider: LoginSystemProvider,
    val repository: LoginRepositoryImpl,
    val coreSystemProvider: SystemProvider,
    val masterBrain: MasterBrain,
    val trueIdLoginProvider: TrueIdLoginProvider,
) : BaseUseCase {

    /**
     * Holds the isReLogin flag that steers both the begin route and profile selection, and
     * provides the request state used by setupBeginInAppState.
     */
    val loginModel = LoginModel()

    /**
     * Runs on the main dispatcher from the login system provider, and is used to launch the TrueID
     * login callback. Failures there reach the handler below instead of crashing.
     */
    private val scope =
        CoroutineScope(loginSystemProvider.getDispatchers().getMain() + CoroutineExceptionHandler { coroutineContext, throwable ->
            Timber.e("CoroutineExceptionHandler ${throwable.printStackTrace()}")
            throwable.printStackTrace()
            // A popup with code 500 is shown only when the throwable has a message; throwables
            // without one are only logged.
            throwable.message?.let { message -> dispatchPopUpError(message, 500, ViewType.ERROR_POPUP) }
        })

    /**
     * Starts at BEGIN so collectors of state always receive a value before any setup call.
     */
    private var mState = MutableStateFlow<LoginDomainState>(LoginDomainState.BEGIN)
    val state: StateFlow<LoginDomainState> = mState

    /**
     * The error callback is forwarded only on the non-auto-login or re-login branch; the other
     * calls to loginDefault get none.
     */
    suspend fun setupBeginState(error: ((String?) -> Unit)?) {
        applyState(LoginDomainState.BEGIN, false, null)

        // The pid is read only on NoraGo, so on other builds it is always null and the later pid
        // checks depend on that.
        val pid = if (loginSystemProvider.isNoraGo()) repository.getPid() else null
        if (!coreSystemProvider.isTrueVision() || coreSystemProvider.isDeviceTVBox()) {
            // NoraGo without a stored pid skips login and goes to provider selection.
            if (loginSystemProvider.isNoraGo() && pid == null) {
                setupProviderState(null)
            } else if ((!coreSystemProvider.isAutoLogin() && pid != null) || loginModel.isReLogin) {
                loginDefault(error = error)
            } else {
                // Always true on a non-NoraGo build, because pid is then null, so the feature data
                // is prepared before the default login.
                if (!loginSystemProvider.isNoraGo() && pid == null) {
                    setupIsFeaturesData()
                }
                loginDefault()
            }
        } else {
            val trueIdToken = trueIdLoginProvider.getTrueIdToken()
            if (!trueIdToken.isNullOrEmpty()) {
                loginDefault(trueIdToken = trueIdToken)
            } else {
                // No stored TrueID token yet: ask the provider to log in and continue once it delivers one
                trueIdLoginProvider.callLogin { token ->
                    scope.launch {
                        loginDefault(trueIdToken = token)
                    }
                }
                // Whatever callLogin does, loginDefault still runs here without a token. The
                // callback starts a separate loginDefault with the token whenever callLogin
                // invokes it.
                if (!loginSystemProvider.isNoraGo() && pid == null) {
                    setupIsFeaturesData()
                }
                loginDefault()
            }
        }
    }

    suspend fun setupCredentialLinkCodeState(loginStateErrorBlock: LoginStateErrorBlock) {
        // The flag is false only when PIN-only login is configured and the build is neither NoraGo
        // nor in guest mode; any one of the three conditions makes it true.
        applyState(LoginDomainState.CredentialLink(
            loginStateErrorBlock,
            !AppConfigProvider.config.isOnlyPinLoginAvailable
                    || loginSystemProvider.isNoraGo()
                    || AppConfigProvider.config.isGuestMode), false, null)
    }

    suspend fun setupBeginInAppState(subscriber: Subscriber, loginStateErrorBlock: LoginStateErrorBlock, subState: InAppRegistrationSubState?) {
        // Only a fresh start, with no sub-state, first publishes the request state from
        // loginModel.
        if (subState == null) {
            applyState(loginModel.changeStateToRequest(), false, null)
        }

        // When phone login is disabled, the sub-state is null even if the caller passed one.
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
            // A passed Phone sub-state loses its fields and gets the current country prefix again,
            // while other sub-state types are kept as passed.
            inRegistrationSubState =
                InAppRegistrationSubState.Phone(null, IsoUtils.getPhonePrefix(repository.getCountryIso()), null, null)
        }

        val appState: LoginDomainState = LoginDomainState.InAppRegistrationState(
            InAppState.Creating, loginStateErrorBlock, subscriber,
            null, inRegistrationSubState
        )
        applyState(appState, false, null)
    }

    suspend fun processProfiles() {
        val result: DataResult<List<Profile>> =
            try {
                repository.getProfiles()
            } catch (e: Exception) {
                // Exceptions are turned into an error result so that they take the failure branch
                // below.
                DataResult.error(e.message, message = null, exception = e)
            }
        SPlog.d("LOGIN_CORE_usecase", "process profiles")
        if (result.requestStatus == RequestStatus.SUCCESS) {
            val profiles = result.data ?: emptyList()
            // For example, three profiles without re-login lead to ChooseProfile, while three
            // profiles on re-login activate the first one. A null data list counts as empty.
            if (profiles.size > 1 && !loginModel.isReLogin) {
                applyState(LoginDomainState.ChooseProfile(profiles), false, null)
            } else {
                if (profiles.isNotEmpty()) {
                    if (!loginModel.isReLogin) {
                        val profileId =
                            repository.loginSharedPrefDataSource.sharedPreferencesGet.getDefaultProfileId()
                        // Uses the default profile id saved in shared preferences, and falls back
                        // to the first profile when no id matches.
                        val defaultProfile = profiles.find {
                            profileId == it.id
                        }
                        if (defaultProfile != null) {
                            activateProfile(defaultProfile)
                        } else {
                            SPlog.d("LOGIN_CORE_usecase", "process profiles activate first")
                            activateProfile(profiles.first())
                        }
                    } else {
                        SPlog.d("LOGIN_CORE_usecase", "process profiles activate first for re-login cause")
                        activateProfile(profiles.first())
                    }
                } else if (profiles.isEmpty()) {
                    // With no profiles, the user is asked to create one.
                    applyState(LoginDomainState.CreateProfile, false, null)
                }
            }
        } else {
            // A non-success status is cast to ERROR. A ToA error clears the re-login flag and
            // navigates from LOGIN_BEGIN to LOGIN with UpdateToaAction, and other errors go to
            // handleErrorStatus.
            if ((result.requestStatus as RequestStatus.ERROR).internalError == InternalErrorResult.TOA_ERROR) {
                loginModel.isReLogin = false
                masterBrain.onAction(
                    BrainAction.NavigateAction(
                        startNavItem = NavigationItems.LOGIN_BEGIN,
                        targetNavItem = NavigationItems.LOGIN,
                        loginAction = LoginAction.UpdateToaAction
                    )
                )
            } else handleErrorStatus(result.requestStatus as RequestStatus.ERROR, result, null)
        }
    }

    suspend fun processToa() {
        val result: DataResult<LoginAnnouncement> =
            try {
                repository.getToA()
            } catch (e: Exception) {
                DataResult.error(e.message, message = null, exception = e)
            }
        if (result.requestStatus == RequestStatus.SUCCESS) {
            val toa = result.data
            // The announcement is passed on as returned, even when it is null.
            applyState(LoginDomainState.TOA(toa), false, null)
        } else {
            handleErrorStatus(result.requestStatus as RequestStatus.ERROR, result, null)
        }
    }

    suspend fun refreshEvent(qrCodeRetrieved: LoginEvent.QrCodeRetrieved) = withContext(Dispatchers.Main) { }


}
