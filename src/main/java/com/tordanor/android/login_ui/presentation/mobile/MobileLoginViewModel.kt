/*
 * Backs the mobile login screens. Input typed on a screen is checked in loginProcess against the
 * form the use case currently expects. Every result is then sent to LoginUseCase as an action,
 * including any error message. Changes to the use case's domain state come back as a flow, which
 * onCreateLogic copies into the Compose state the screens read. onCreateLogic must run before any
 * of this reaches the screens.
 */
package com.tordanor.android.login_ui.presentation.mobile

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.PidBlackList
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.InAppRegistration
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseViewModel
import com.tordanor.android.login_core.LoginModel
import com.tordanor.android.login_core.LoginUseCase
import com.thundernettvgo.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MobileLoginViewModel(private val useCase: LoginUseCase) :
    MobileBaseViewModel() {
    /**
     * This is only written by the collector in onCreateLogic, and it stays Default until the flow
     * emits.
     */
    private val _loginState: MutableState<LoginDomainState> = mutableStateOf(LoginDomainState.Default)
    val loginState: State<LoginDomainState> = _loginState

    fun getPID(): String = useCase.repository.getPid()

    /**
     * An action is always dispatched, even when a check fails. The error text travels inside the
     * action, and only the first failing check is reported. For example, in CredentialUsPsw with
     * login "a" and password " ", only the password message is sent.
     */
    fun loginProcess(
        context: Context,
        pid: String? = null,
        login: String? = null,
        password: String? = null,
        linkCode: String? = null,
        authToken: String? = null,
        isAutoLogin: Boolean = false,
    ) {
        // Validation depends on which login form the current domain state expects
        val valuesValidationError: String? = if (useCase.loginModel.loginDomainState is LoginDomainState.PROVIDER) {
            // A null or blank pid is rejected first, so the blacklist check only ever sees a
            // non-blank pid.
            if (pid.isNullOrBlank()) {
                context.resources.getString(R.string.login_not_valid_pid_message)
            } else if (PidBlackList.INSTANCE.isPidInBlackList(AppConfigProvider.config.appId, pid)) {
                // The rejected pid is inserted into the localized message template.
                String.format(context.resources.getString(R.string.error_pid_in_black_list), pid)
            } else {
                null
            }
        } else {
            val loginModel: LoginModel = useCase.loginModel
            // Each check also tests the state. In CredentialLink, login and password are ignored.
            // In any other state that is not PROVIDER, nothing is required and the error is null.
            if (login.isNullOrBlank() && loginModel.loginDomainState is LoginDomainState.CredentialUsPsw) {
                context.resources.getString(R.string.login_not_valid_username_message)
            } else if (password.isNullOrBlank() && loginModel.loginDomainState is LoginDomainState.CredentialUsPsw) {
                context.resources.getString(R.string.login_not_valid_password_message)
            } else if (linkCode.isNullOrBlank() && loginModel.loginDomainState is LoginDomainState.CredentialLink) {
                context.resources.getString(R.string.login_not_valid_linkcode_message)
            } else {
                null
            }
        }
        onAction(
            LoginAction.OnLoginAction(
                pid,
                login,
                password,
                linkCode,
                null,
                valuesValidationError,
                authToken,
                isAutoLogin
            )
        )
    }

    /**
     * Every screen callback ends here, so the use case is the single place where actions are
     * handled.
     */
    fun onAction(action: Action) {
        useCase.onAction(action)
    }

    // The screens' callbacks, each one action of the login use case.
    fun onSpamTimeFinished() = onAction(LoginAction.OnSpamBlockFinished)

    fun onBackPressed() = onAction(LoginAction.BackAction)

    fun onToaAccepted() = onAction(LoginAction.AcceptToaAction)

    fun onToaDeclined() = onAction(LoginAction.LogOutAction)

    fun onProfileSelected(profile: Profile) = onAction(LoginAction.OnChooseProfileAction(profile))

    fun onCreateProfileClick(name: String) = onAction(LoginAction.OnCreateProfileAction(name))

    fun onAddProfile() = onAction(LoginAction.SelectCreateProfileStateAction)

    fun onForgotPassword() = onAction(LoginAction.ForgotPasswordAction(ForgotPassword.SelectBeginStateAction))

    fun onSignUpClick() = onAction(LoginAction.InAppRegistrationAction(InAppRegistration.SelectBeginStateAction))

    /**
     * The pin is sent as a linkCode with every other field null, so it is only checked in the
     * CredentialLink state.
     */
    fun onPinCodeEntered(pin: String, context: Context) = loginProcess(context, linkCode = pin)

    /**
     * The chosen provider becomes the pid, which is then checked by the PROVIDER branch.
     */
    fun onProviderSelected(provider: String, context: Context) = loginProcess(context, pid = provider)

    fun onSecurityCodeSubmit(state: LoginDomainState, code: String, context: Context) = onAction(LoginAction.SendSecurityCodeAction(code))

    override fun onCreateLogic() {
        // This flag makes sure the collector and the initial action happen only once, even if
        // onCreateLogic is called again.
        if (!isAlreadyCreateLogicDone) {
            isAlreadyCreateLogicDone = true

            viewModelScope.launch {
                useCase.loginDomainState.collectLatest {
                    // A null emission is mapped to Default, so the screens never see a null state.
                    _loginState.value = it ?: LoginDomainState.Default
                }
            }
            // The initial action is sent after the collector has been launched.
            onAction(LoginAction.InitialAction(null, false))
        }
    }
}
