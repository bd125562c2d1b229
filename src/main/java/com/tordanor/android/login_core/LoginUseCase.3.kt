/*
 * Handles backward navigation through the login flow. LoginUseCase keeps a LoginModel whose
 * loginDomainState is the current screen. onBackToPreviousState reads that state and picks the
 * earlier step for it. Depending on the state and config, it either asks masterBrain to navigate
 * to the item stored in loginModel.backToAfterGuestSign, resets the repository redirect and opens
 * the provider state, or builds a LoginDomainState and passes it to applyState with false and
 * null. Which path runs depends on AppConfigProvider.config flags, on whether the device is a TV
 * box, and on isNoraGo.
 */
package com.tordanor.android.login_core

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.login.CredentialUsPswSubState
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.InAppRegistrationSubState
import com.tordanor.android.base_core.domain.login.InAppState
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.login_core.utils.IsoUtils
import com.tordanor.android.repository.login.repository.LoginRepositoryImpl
import com.tordanor.android.utils.SystemProviderImpl
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Collaborators are given through the constructor; the repository is typed as the concrete
 * LoginRepositoryImpl so that its loginSharedPrefDataSource can be reached directly for logging.
 */
class LoginUseCase(
    val repository: LoginRepositoryImpl,
    val loginSystemProvider: LoginSystemProvider,
    val coreSystemProvider: SystemProvider,
    val masterBrain: MasterBrain
) : BaseUseCase {

    /**
     * The mutable model read by the back handling: its loginDomainState decides the branch and its
     * backToAfterGuestSign is the navigation target when guest mode leaves the login flow.
     */
    val loginModel: LoginModel = LoginModel()
    /**
     * Built with MutableSharedFlow defaults (no replay, no buffer), so a collector only receives
     * states emitted after it subscribes.
     */
    val loginDomainState = MutableSharedFlow<LoginDomainState>()

    // Moves one step back from the current login state; in guest mode the top-level
    // login screens return to the item the user came from.
    private suspend fun onBackToPreviousState() {
        // This local shadows the flow property of the same name; from here on, loginDomainState
        // means the model's current state, not the flow.
        val loginDomainState = loginModel.loginDomainState
        SPlog.d(
            "LOGIN_CORE_usecase",
            "back from $loginDomainState ${repository.loginSharedPrefDataSource.sharedPreferencesGet.getIsRegisterAllowed()}"
        )
        // In most branches that do not move to a different state, the unchanged current state is
        // passed back to applyState with false and null.
        when (loginDomainState) {
            is LoginDomainState.PROVIDER -> {
                // In guest mode, going back from the provider screen leaves login entirely and
                // asks masterBrain to navigate to the stored item; otherwise the current state is
                // re-applied.
                if (AppConfigProvider.config.isGuestMode) {
                    val backToAfterGuestSign = loginModel.backToAfterGuestSign
                    masterBrain.onAction(
                        BrainAction.NavigateAction(
                            null, backToAfterGuestSign, getFeatureGlobalItem(backToAfterGuestSign), null, false
                        )
                    )
                } else {
                    applyState(loginDomainState, false, null)
                }
            }
            is LoginDomainState.CredentialsTypeSelection, is LoginDomainState.LoginByQR -> {
                // The order of checks matters: guest mode wins first, then the isNoraGo path, and
                // only then is the same state re-applied.
                if (AppConfigProvider.config.isGuestMode) {
                    val backToAfterGuestSign = loginModel.backToAfterGuestSign
                    masterBrain.onAction(
                        BrainAction.NavigateAction(
                            null, backToAfterGuestSign, getFeatureGlobalItem(backToAfterGuestSign), null, false
                        )
                    )
                } else if ((loginSystemProvider as SystemProviderImpl).isNoraGo()) {
                    // The redirect is reset before the provider state is set up, so the provider
                    // screen starts without the earlier redirect.
                    repository.resetRedirect()
                    setupProviderState(null)
                } else {
                    applyState(loginDomainState, false, null)
                }
            }
            is LoginDomainState.InAppRegistrationState -> {
                // From Verify, going back returns to Creating and keeps the subscriber and the
                // registration substate; the other two fields are passed as null.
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
                    // Any other in-app registration step returns to the credentials screen; an
                    // Email registration substate maps to the Email credential substate and
                    // anything else maps to null.
                    setupCredentialUswPswState(
                        if (loginDomainState.inAppRegistrationSubState == InAppRegistrationSubState.Email) {
                            CredentialUsPswSubState.Email
                        } else {
                            null
                        }
                    )
                }
            }
            is LoginDomainState.CredentialUsPsw -> {
                // On a TV box with QR login enabled, going back from credentials opens the QR
                // screen, and this check comes before guest mode.
                if (coreSystemProvider.isDeviceTVBox() && AppConfigProvider.config.getIsLoginByQREnabled()) {
                    setupQrCodeState()
                } else if (AppConfigProvider.config.isGuestMode) {
                    val backToAfterGuestSign = loginModel.backToAfterGuestSign
                    masterBrain.onAction(
                        BrainAction.NavigateAction(
                            null, backToAfterGuestSign, getFeatureGlobalItem(backToAfterGuestSign), null, false
                        )
                    )
                } else if ((loginSystemProvider as SystemProviderImpl).isNoraGo()) {
                    repository.resetRedirect()
                    setupProviderState(null)
                } else {
                    applyState(loginDomainState, false, null)
                }
            }
            is LoginDomainState.CredentialLink -> {
                // When only PIN login is available and guest mode is off, this branch does nothing
                // and the state stays as it is.
                if (AppConfigProvider.config.isOnlyPinLoginAvailable) {
                    if (AppConfigProvider.config.isGuestMode) {
                        val backToAfterGuestSign = loginModel.backToAfterGuestSign
                        masterBrain.onAction(
                            BrainAction.NavigateAction(
                                null, backToAfterGuestSign, getFeatureGlobalItem(backToAfterGuestSign), null, false
                            )
                        )
                    }
                } else {
                    chooseStateSelectCredsOrUsrPsw()
                }
            }
            is LoginDomainState.SecurityCode -> {
                // With PIN-only login, going back from the security code opens the credential link
                // code state with a null argument; otherwise the same choice between credential
                // selection and username/password is made.
                if (AppConfigProvider.config.isOnlyPinLoginAvailable) {
                    setupCredentialLinkCodeState(null)
                } else {
                    chooseStateSelectCredsOrUsrPsw()
                }
            }
            is LoginDomainState.ForgotPassword -> {
                val passwordState = loginDomainState.passwordState
                // Forgot-password steps move back one at a time: ChangePassword goes to Verify
                // with the email, registerData, remaining seconds and spam timer kept; Verify goes
                // to Begin with only the email and a 0L last argument; any other step leaves for
                // the credentials screen.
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
                        // When phone login is enabled the credentials screen gets the Email
                        // substate; otherwise no substate is given.
                        val subState = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
                            CredentialUsPswSubState.Email
                        } else {
                            null
                        }
                        // Back is offered unless the device is a TV box that is neither NoraGo nor
                        // in guest mode. For example, on a TV box with isNoraGo false and guest
                        // mode off this gives false, while a non-TV device always gives true.
                        val isBackAvailable = !coreSystemProvider.isDeviceTVBox() ||
                            (loginSystemProvider as SystemProviderImpl).isNoraGo() ||
                            AppConfigProvider.config.isGuestMode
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
                // Going back from profile creation does not build a state here; it runs
                // processProfiles instead.
                processProfiles()
            }
            is LoginDomainState.VerifySmsCode -> {
                // VerifySmsCode wraps the state it was opened from, so the branch depends on that
                // inner state rather than on the SMS screen itself.
                when (val state = loginDomainState.state) {
                    is LoginDomainState.InAppRegistrationState -> {
                        val phone = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
                            // The phone substate is prefilled with the dialing prefix that
                            // IsoUtils derives from the repository's country ISO; the other fields
                            // start as null.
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
                        // When SMS verification was nested inside another SMS verification, the
                        // check looks one more level down to see whether in-app registration
                        // started it.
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
                            // Outside registration, the credentials screen reopens with a Phone
                            // substate (country prefix, empty number) when phone login is enabled.
                            val phone = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
                                CredentialUsPswSubState.Phone(
                                    IsoUtils.getPhonePrefix(repository.getCountryIso()),
                                    null
                                )
                            } else {
                                null
                            }
                            val isBackAvailable = !coreSystemProvider.isDeviceTVBox() ||
                                (loginSystemProvider as SystemProviderImpl).isNoraGo() ||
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
                        // Any other origin of the SMS step also returns to the credentials screen,
                        // built the same way as the nested non-registration case above.
                        val phone = if (AppConfigProvider.config.getIsLoginByPhoneEnabled()) {
                            CredentialUsPswSubState.Phone(
                                IsoUtils.getPhonePrefix(repository.getCountryIso()),
                                null
                            )
                        } else {
                            null
                        }
                        val isBackAvailable = !coreSystemProvider.isDeviceTVBox() ||
                            (loginSystemProvider as SystemProviderImpl).isNoraGo() ||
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
                // If there is no stored previous state, the method returns without applying
                // anything, so the language screen stays shown.
                val previousState = loginDomainState.previousState ?: return
                applyState(previousState, false, null)
            }
            else -> {
                // States not listed above are passed back unchanged.
                applyState(loginDomainState, false, null)
            }
        }
    }
}
