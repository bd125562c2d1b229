/*
 * Defines the closed set of login actions as a sealed hierarchy under BaseAction, so a when
 * expression over a LoginAction can be checked for exhaustiveness. Actions without a payload are
 * singleton objects. The rest are data classes, whose equality, hash and copy come from their
 * constructor values. Several actions carry a LoginDomainState, a back state or a navigation
 * target along with their input.
 */
package com.tordanor.android.base_core.domain.login

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.BasePresenter
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.Profile

sealed class LoginAction : BaseAction() {

    data class InitialAction(val presenter: BasePresenter?, val isNeedClear: Boolean) : LoginAction()
    object SelectCredentialsTypeStateAction : LoginAction()
    object SelectLincCodeStateAction : LoginAction()
    object GenerateQRCodeStateAction : LoginAction()
    data class SelectLanguageStateAction(val backState: LoginDomainState) : LoginAction()
    /**
     * Unlike backState in SelectLanguageStateAction, prevState is nullable, so a language change
     * can be sent with no state to return to.
     */
    data class ChangeLanguageAction(val language: String, val prevState: LoginDomainState?) : LoginAction()

    /**
     * Because subState defaults to null, the action can be created with no arguments.
     */
    data class SelectUswPasStateAction(val subState: CredentialUsPswSubState? = null) : LoginAction()
    data class InitLoginViaPhoneNumberAction(val phoneNumber: String, val state: LoginDomainState) : LoginAction()
    data class LoginViaPhoneNumberAction(val phoneNumber: String, val smsCode: String?, val id: String?, val state: LoginDomainState) : LoginAction()
    data class RequestNewCodeForLoginViaPhoneNumber(val phoneNumber: String, val id: String?, val state: LoginDomainState) : LoginAction()
    object LogOutAction : LoginAction()
    data class InAppRegistrationAction(
            val inAppRegistrationAction: InAppRegistration,
            val subState: InAppRegistrationSubState? = null
    ) : LoginAction()

    /**
     * Only validationErrorMessage and isGuestMode have no default, so every creation must pass
     * both. The credential fields default to null, and callers name only the ones they supply.
     */
    data class OnLoginAction(
            val pid: String? = null,
            val userName: String? = null,
            val password: String? = null,
            val linkCode: String? = null,
            val securityCode: String? = null,
            val validationErrorMessage: String?,
            val accessToken: String? = null,
            val isGuestMode: Boolean,
            val trueIdAccessToken: String? = null
    ) : LoginAction()

    data class OnChooseProfileAction(val profile: Profile) : LoginAction()
    data class OnCreateProfileAction(val profileName: String) : LoginAction()
    data class SendSecurityCodeAction(val code: String?) : LoginAction()
    /**
     * RefreshQRCodeAction() with no argument sets isForced to false.
     */
    data class RefreshQRCodeAction(val isForced: Boolean = false) : LoginAction()

    data class ForgotPasswordAction(val forgotPassword: ForgotPassword) : LoginAction()
    /**
     * If backTo is omitted, it is NavigationItems.HOME.
     */
    data class UpdateModelAction(val item: NavigationItems, val backTo: NavigationItems = NavigationItems.HOME) : LoginAction()
    object BackAction : LoginAction()

    object StartQRCodeAwaitingAction : LoginAction()
    object CancelQRCodeAwaitingAction : LoginAction()
    object UpdateToaAction : LoginAction()
    object AcceptToaAction : LoginAction()
    object OnSpamBlockFinished : LoginAction()
    object SelectCreateProfileStateAction : LoginAction()
}
