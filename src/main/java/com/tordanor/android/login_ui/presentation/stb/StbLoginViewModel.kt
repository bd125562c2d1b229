package com.tordanor.android.login_ui.presentation.stb

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.tordanor.android.base_core.PidBlackList
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginEvent
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel
import com.tordanor.android.login_ui.presentation.stb.compose.LoginScreenUiState
import com.tordanor.android.login_ui.presentation.stb.compose.StbLoginScreenUiModel
import com.tordanor.android.login_ui.presenter.LoginPresenter
import com.tordanor.android.login_ui.presenter.LoginPresenterImpl
import com.thundernettvgo.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okio.Okio

class StbLoginViewModel(
    private val loginPresenter: LoginPresenter,
) : StbBaseViewModel() {

    private val _qrEventFlow = MutableSharedFlow<Event>()
    val qrEventFlow = _qrEventFlow

    /**
     * Seeded from the Default domain state, which generateUiState maps to Loading, so the screen
     * shows Loading before the first domain state arrives.
     */
    private val _uiState = mutableStateOf(generateUiState(Okio.generateLoginScreenUiModel(LoginDomainState.Default)))
    val uiState = _uiState


    override fun onCreateLogic() {
        // Guard so the collectors below are started, and InitialAction sent, only once even if
        // onCreateLogic is called again.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        viewModelScope.launch(Dispatchers.IO) {
            loginPresenter.let { presenter ->
                presenter as LoginPresenterImpl
                // collectLatest cancels mapping of a state still in progress when a newer one
                // arrives; null states are ignored.
                presenter.useCase.loginDomainState.collectLatest { domainState ->
                    if (domainState != null) {
                        val state = Okio.generateLoginScreenUiModel(domainState)
                        val newUiState = generateUiState(state)
                        val currentState = uiState.value
                        // ForgotPassword is always re-set, even when unchanged
                        if (currentState != newUiState || currentState is LoginScreenUiState.ForgotPassword) {
                            _uiState.value = newUiState
                        }
                    }
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            loginPresenter.let { presenter ->
                presenter as LoginPresenterImpl
                // Only QrCodeRetrieved events are forwarded; _qrEventFlow has no replay, so an
                // event emitted while nothing collects qrEventFlow is lost.
                presenter.useCase.eventFlow.collectLatest { event ->
                    if (event is LoginEvent.QrCodeRetrieved) {
                        _qrEventFlow.emit(event)
                    }
                }
            }
        }

        onAction(LoginAction.InitialAction())
    }

    fun loginProcess(context: Context, pid: String? = null, name: String? = null, psw: String? = null, link: String? = null) {
        // The first matching branch wins: for PROVIDER a blank pid is reported before the
        // blacklist check, and for CredentialUsPsw a blank name before a blank password.
        val massageError: String? = when {
            (loginPresenter as LoginPresenterImpl).useCase.loginModel.loginDomainState is LoginDomainState.PROVIDER && (pid.isNullOrBlank()) -> context.resources.getString(
                R.string.login_not_valid_pid_message
            )

            (loginPresenter as LoginPresenterImpl).useCase.loginModel.loginDomainState is LoginDomainState.PROVIDER && PidBlackList.isPidInBlackList(
                appId = AppConfigProvider.config.appId, pid = pid
            ) -> String.format(context.resources.getString(R.string.error_pid_in_black_list), pid)

            loginPresenter.useCase.loginModel.loginDomainState is LoginDomainState.CredentialUsPsw && (name.isNullOrBlank()) -> context.resources.getString(
                R.string.login_not_valid_username_message
            )

            loginPresenter.useCase.loginModel.loginDomainState is LoginDomainState.CredentialUsPsw && (psw.isNullOrBlank()) -> context.resources.getString(
                R.string.login_not_valid_password_message
            )

            loginPresenter.useCase.loginModel.loginDomainState is LoginDomainState.CredentialLink && (link.isNullOrBlank()) -> context.resources.getString(
                R.string.login_not_valid_linkcode_message
            )

            else -> null
        }

        // The action is sent even when validation failed; the message goes in clickOnLoginButton
        // and is null when input passed.
        onAction(
            LoginAction.OnLoginAction(
                pid = pid, login = name, password = psw, linkcode = link, clickOnLoginButton = massageError
            )
        )


    }


    /**
     * The presenter must be a LoginPresenterImpl, or this cast throws ClassCastException.
     */
    fun onAction(action: Action) {
        loginPresenter.let { presenter ->
            presenter as LoginPresenterImpl
            presenter.useCase.onAction(action)
        }
    }


    companion object {
        private fun generateUiState(screenUiModel: StbLoginScreenUiModel): LoginScreenUiState {
            return when (val state = screenUiModel.state) {
                is LoginDomainState.ChooseProfile -> LoginScreenUiState.ChooseProfile(state)
                is LoginDomainState.PROVIDER -> LoginScreenUiState.Provider(
                    state = state
                )

                is LoginDomainState.CredentialsTypeSelection -> if (AppConfigProvider.config.isLoginByQREnabled) {
                    LoginScreenUiState.LoginByQr(
                        state = screenUiModel.state as LoginDomainState.CredentialsTypeSelection, qrCodeData = screenUiModel.qrCodeDataDTO
                    )
                } else {
                    LoginScreenUiState.LoginByCredentials(
                        state = screenUiModel.state,
                        error = (screenUiModel.state as LoginDomainState.CredentialsTypeSelection).loginStateErrorBlock
                    )
                }

                is LoginDomainState.CredentialUsPsw -> LoginScreenUiState.LoginByCredentials(
                    state = state, error = state.loginStateErrorBlock
                )

                is LoginDomainState.CredentialLink -> LoginScreenUiState.LoginByPinCode(
                    state = state
                )

                is LoginDomainState.ForgotPassword -> LoginScreenUiState.ForgotPassword(
                    state = state
                )

                is LoginDomainState.TOA -> LoginScreenUiState.TOA(
                    state = state
                )

                is LoginDomainState.CreateProfile -> LoginScreenUiState.CreateProfile(
                    state = state
                )

                is LoginDomainState.InAppRegistrationState -> LoginScreenUiState.InAppRegistration(
                    state = state
                )

                is LoginDomainState.REQUEST,
                is LoginDomainState.REDIRECTING, is LoginDomainState.BEGIN, is LoginDomainState.ThemeSelect, is LoginDomainState.Default,
                -> LoginScreenUiState.Loading

                else -> LoginScreenUiState.Loading
            }
        }
    }
}
