/*
 * Turns events from a central event stream into login screen states, which it writes to the shared
 * LoginModel. A clear event disconnects the fingerprint manager and resets the state to BEGIN. A
 * re-login event flags the model and reruns the begin setup with the event's error callback.
 * Pre-navigation actions choose the state for the target page from app config, device type and
 * repository flags, and an UpdateToaAction is handed to processToa.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import com.tordanor.android.base_core.domain.login.CredentialUsPswSubState
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.SocialLoginDto
import com.tordanor.android.base_core.domain.main_frame.BrainEvent
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.login_core.utils.IsoUtils
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl

/**
 * Holds no state of its own: every outcome is a write to loginModel, so other holders of the same
 * LoginModel see the result.
 */
class LoginUseCase(
        private val repository: LoginRepositoryImpl
        , private val loginSystemProvider: LoginSystemProvider
        , private val coreSystemProvider: SystemProvider
        , private val fingerPrintManager: FingerPrintManager
        , private val loginModel: LoginModel
) : BaseUseCase {

    /**
     * Only the three BrainEvent cases below are handled; any other event is logged and otherwise
     * ignored.
     */
    override suspend fun onBrainEvent(event: Event) {
        SPlog.d("LOGIN_CORE", "brain event $event")
        when (event) {
            BrainEvent.ClearEvent -> {
                // The fingerprint manager is disconnected before the state is reset, so the flow
                // starts again from BEGIN with no fingerprint connection open.
                fingerPrintManager.disconnect()
                loginModel.loginDomainState = LoginDomainState.BEGIN
            }
            is BrainEvent.ReLoginEvent -> {
                // The flag is set before setupBeginState runs, so it is already true during that
                // setup.
                loginModel.isReLogin = true
                setupBeginState(event.onErrorResult)
            }
            is BrainEvent.PreNavigationSetupEvent -> {
                // Only UpdateModelAction and UpdateToaAction are acted on; other LoginAction types
                // fall through to the empty branch.
                when (val action = event.action) {
                    is LoginAction.UpdateModelAction -> {
                        when (action.item) {
                            // Passing null here means the link code state starts with no prior
                            // value from this event.
                            NavigationItems.LFA_PAGE -> setupCredentialLinkCodeState(null)
                            NavigationItems.QR_CODE_LOGIN -> {
                                // backTo is stored before any branch is chosen, so every QR code
                                // page outcome keeps the same return target.
                                loginModel.backToAfterGuestSign = action.backTo
                                // The checks run in priority order. PIN-only login wins even on a
                                // TV box with QR enabled; for example isOnlyPinLoginAvailable
                                // true, isDeviceTVBox true and isLoginByQREnabled true still leads
                                // to the link code state.
                                if (AppConfigProvider.config.isOnlyPinLoginAvailable) {
                                    setupCredentialLinkCodeState(null)
                                } else if (coreSystemProvider.isDeviceTVBox && AppConfigProvider.config.isLoginByQREnabled) {
                                    setupQrCodeState()
                                } else if (coreSystemProvider.isDeviceTVBox) {
                                    if (AppConfigProvider.config.isLoginByQREnabled) {
                                        // The SocialLoginDto is built inline from the repository's
                                        // Facebook values with isDeviceTVBox false, rather than
                                        // through formSocialDTO.
                                        loginModel.loginDomainState = LoginDomainState.CredentialsTypeSelection(
                                            null, errorMessage = null, enableActionWithGuestMode = AppConfigProvider.config.isGuestMode
                                            , isInAppOrSingUpRegistrationOn = isInAppOrSingUpRegistrationOn()
                                            , social = SocialLoginDto(facebookApplicationId = repository.facebookAppId, facebookClientToken = repository.facebookClientToken, isFacebookLoginAllowed = repository.isFacebookLoginAllowed, isDeviceTVBox = false)
                                        )
                                    } else {
                                        loginModel.loginDomainState = LoginDomainState.CredentialUsPsw(
                                            type = null
                                            , showResetPsw = repository.isResetPasswordAllowed
                                            , enableActionWithGuestMode = if (coreSystemProvider.isDeviceTVBox) loginSystemProvider.isNoraGo || AppConfigProvider.config.isGuestMode else true
                                            , isInAppOrSingUpRegistrationOn = isInAppOrSingUpRegistrationOn()
                                            , social = formSocialDTO()
                                            , signUpButtonEnable = coreSystemProvider.isSignUpButtonEnable
                                        )
                                    }
                                } else {
                                    // Reached only on non-TV devices. isDeviceTVBox is false here,
                                    // so enableActionWithGuestMode always evaluates to true.
                                    loginModel.loginDomainState = LoginDomainState.CredentialUsPsw(
                                            type = null
                                            , showResetPsw = repository.isResetPasswordAllowed
                                            , enableActionWithGuestMode = if (coreSystemProvider.isDeviceTVBox) loginSystemProvider.isNoraGo || AppConfigProvider.config.isGuestMode else true
                                            , isInAppOrSingUpRegistrationOn = isInAppOrSingUpRegistrationOn()
                                            , social = formSocialDTO()
                                            , phone = if (!AppConfigProvider.config.isLoginByPhoneEnabled) {
                                                // With phone login disabled the phone sub-state is
                                                // left null.
                                                null
                                            } else {
                                                // The dialing prefix comes from the repository's
                                                // country ISO through IsoUtils, and the second field
                                                // starts out null.
                                                CredentialUsPswSubState.Phone(IsoUtils.getPhonePrefix(repository.countryIso), null)
                                            }
                                            , signUpButtonEnable = coreSystemProvider.isSignUpButtonEnable
                                    )
                                }
                            }
                            // Unlike a re-login, this sets BEGIN directly without calling
                            // setupBeginState.
                            NavigationItems.BEGIN_PAGE -> loginModel.loginDomainState = LoginDomainState.BEGIN
                            NavigationItems.PROVIDER -> {
                                loginModel.backToAfterGuestSign = action.backTo
                                // The second flag is true only when both NoraGo and guest mode are
                                // on; for example NoraGo true with guest mode off gives false.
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

}
