/*
 * Runs the domain side of login: it stores and activates a chosen profile, reports a finished
 * login or re-login to MasterBrain, and moves LoginModel between login states. A state change
 * either triggers navigation through MasterBrain or is emitted on the shared flow on the main
 * dispatcher. LoginModel is shared mutable state, and its lastQrIdentifier and awaitQrJob tie a
 * pending QR-wait request to the LoginByQR state, so leaving that state cancels both.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppStateHandlerProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class LoginUseCase(
    val repository: LoginRepositoryImpl,
    val loginModel: LoginModel,
    val masterBrain: MasterBrain,
    val coreSystemProvider: SystemProvider
) : BaseUseCase {

    /**
     * A replay of one gives late collectors the latest state, and DROP_OLDEST keeps emit from
     * suspending because a newer state replaces an unread one.
     */
    val loginDomainState = MutableSharedFlow<LoginDomainState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    var awaitQrJob: Job? = null

    /**
     * The default id and name are saved before activation, so they stay stored even when
     * activation fails.
     */
    suspend fun activateProfile(profile: Profile) {
        repository.setDefaultProfileId(profile.id)
        repository.setDefaultProfileName(profile.name)

        val response = try {
            if (AppConfigProvider.config.isGuestMode) {
                // Guest mode sends no request and treats activation as successful with the profile
                // id.
                DataResult.success(profile.id)
            } else {
                repository.activateProfile(profile.id)
            }
        } catch (e: Exception) {
            // A thrown exception becomes an error result, so the status check below handles thrown
            // and returned failures the same way.
            DataResult.error(e.message, null, e)
        }

        if (response.requestStatus == RequestStatus.SUCCESS) {
            AppStateHandlerProvider.handler.setNewActiveProfileName(profile.name)
            if (loginModel.isReLogin) {
                masterBrain.onAction(BrainAction.ReLoginFinishedAction)
            } else {
                masterBrain.onAction(BrainAction.LoginDoneAction)
            }
        } else {
            handleErrorStatus(response.requestStatus as RequestStatus.ERROR, response, null)
        }
        // The flag is reset after both success and error, so the next activation counts as a first
        // login unless the flag is set again.
        loginModel.isReLogin = false
    }

    suspend fun applyState(
        state: LoginDomainState,
        withNavigation: Boolean,
        navigationItems: NavigationItems
    ) {
        // Leaving the QR login state stops waiting for the QR scan
        if (loginModel.loginDomainState is LoginDomainState.LoginByQR && state !is LoginDomainState.LoginByQR) {
            cancelQRScanningAwaiting()
            // This is cleared here as well because cancelQRScanningAwaiting keeps the identifier
            // when its request throws.
            loginModel.lastQrIdentifier = null
        }

        // The model is updated on both paths, but with navigation the state is not emitted on
        // loginDomainState.
        loginModel.loginDomainState = state

        if (withNavigation) {
            masterBrain.onAction(BrainAction.NavigateAction(null, navigationItems, NavigationItems.LOGIN, null, false))
            return
        }

        withContext(Dispatchers.Main) {
            loginDomainState.emit(state)
        }
    }

    suspend fun cancelQRScanningAwaiting() {
        // With no stored identifier there is no pending QR wait to cancel on the server.
        if (loginModel.lastQrIdentifier.isNullOrEmpty()) return

        try {
            awaitQrJob?.cancel()
            val platform = AppConfigProvider.config.getPlatform()
            repository.cancelQRAwaiting(platform, loginModel.lastQrIdentifier!!)
            loginModel.lastQrIdentifier = null
        } catch (ignored: Exception) {
        }
    }

    suspend fun chooseStateSelectCredsOrUsrPsw() {
        // QR login is picked only on TV boxes with QR login enabled in config, and every other
        // case uses the credentials state.
        if (coreSystemProvider.isDeviceTVBox() && AppConfigProvider.config.getIsLoginByQREnabled()) {
            setupQrCodeState()
        } else {
            setupCredentialUswPswState()
        }
    }
}
