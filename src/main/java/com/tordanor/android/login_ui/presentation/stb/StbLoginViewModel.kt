/*
 * Turns the login use case's domain states into Compose UI state for the set-top-box login screen,
 * and passes user actions back to that use case. onCreateLogic starts two collectors on the IO
 * dispatcher. One maps each non-null domain state through generateLoginScreenUiModel and then
 * generateUiState into uiState. The other relays QR-code events to qrEventFlow. loginProcess
 * checks the inputs against the current domain state and sends a login action that carries any
 * error message. Every use of the presenter casts it to LoginPresenterImpl, so any other
 * LoginPresenter implementation fails with ClassCastException.
 */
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
import com.tordanor.android.base_core.domain.login.LoginDomainState.CredentialsTypeSelection
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType

class StbLoginViewModel(
    private val loginPresenter: LoginPresenter,
) : StbBaseViewModel() {

    /**
     * Receives only LoginEvent.QrCodeRetrieved events. Built with no replay or buffer, so an event
     * emitted while nothing collects is dropped.
     */
    private val _qrEventFlow = MutableSharedFlow<Event>()
    val qrEventFlow = _qrEventFlow

    /**
     * Starts from the Default domain state, which generateUiState maps to Loading. The screen
     * therefore shows loading until the first domain state is collected.
     */
    private val _uiState = mutableStateOf(generateUiState(generateLoginScreenUiModel(LoginDomainState.Default)))
    val uiState = _uiState


    override fun onCreateLogic() {
        // Later calls return here, so the collectors and the initial action start only once per
        // view model.
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true

        viewModelScope.launch(Dispatchers.IO) {
            loginPresenter.let { presenter ->
                presenter as LoginPresenterImpl
                // collectLatest cancels the handling of a state as soon as a newer one arrives,
                // and null states are skipped. An equal state leaves uiState untouched unless the
                // current screen is ForgotPassword.
                presenter.useCase.loginDomainState.collectLatest { domainState ->
                    if (domainState != null) {
                        val state = generateLoginScreenUiModel(domainState)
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
                // Every event type other than QrCodeRetrieved is ignored here.
                presenter.useCase.eventFlow.collectLatest { event ->
                    if (event is LoginEvent.QrCodeRetrieved) {
                        _qrEventFlow.emit(event)
                    }
                }
            }
        }

        // Sent after both collectors are launched, to start the use case's login flow.
        onAction(LoginAction.InitialAction(null, false))
    }

    /**
     * The first matching branch wins, so at most one message is produced. For example, in
     * CredentialUsPsw with name "" and psw "", only the username message is set. In PROVIDER, a
     * blank pid is reported before the blacklist is checked. The login action is sent even when a
     * message is set.
     */
    fun loginProcess(context: Context, pid: String? = null, name: String? = null, psw: String? = null, link: String? = null) {
        val massageError: String? = when {
            (loginPresenter as LoginPresenterImpl).useCase.loginModel.loginDomainState is LoginDomainState.PROVIDER && (pid.isNullOrBlank()) -> context.resources.getString(
                R.string.login_not_valid_pid_message
            )

            (loginPresenter as LoginPresenterImpl).useCase.loginModel.loginDomainState is LoginDomainState.PROVIDER && PidBlackList.INSTANCE.isPidInBlackList(
                AppConfigProvider.config.appId, pid
            ) -> String.format(context.resources.getString(R.string.error_pid_in_black_list), pid)

            // No cast is needed from here on. The cast in the first condition always runs, so it
            // smart-casts the stable loginPresenter val for the later branches.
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

        // Always uses isGuestMode = false, and the validation message travels inside the action
        // instead of stopping the call.
        onAction(
            LoginAction.OnLoginAction(
                pid = pid, userName = name, password = psw, linkCode = link, validationErrorMessage = massageError, isGuestMode = false
            )
        )


    }


    /**
     * Forwards any action unchanged to the use case, which is the single way actions reach it from
     * this view model.
     */
    fun onAction(action: Action) {
        loginPresenter.let { presenter ->
            presenter as LoginPresenterImpl
            presenter.useCase.onAction(action)
        }
    }


    companion object {
        /** The screen model of a domain state: the QR code it shows, and the keyboard it opens with (digits for pid and PIN). */
        private fun generateLoginScreenUiModel(state: LoginDomainState) = StbLoginScreenUiModel(
            state, (state as? CredentialsTypeSelection)?.qrData ?: (state as? LoginDomainState.LoginByQR)?.qrData, "",
            if (state is LoginDomainState.PROVIDER || state is LoginDomainState.CredentialLink) KeyboardType.NUMS else KeyboardType.FULL
        )

        /**
         * CredentialsTypeSelection opens the QR screen when isLoginByQREnabled is true. Otherwise
         * it opens the credentials screen with the state's error block. Transitional states, and
         * any type not listed, map to Loading. For example, CredentialLink gives LoginByPinCode,
         * and the model built for it carries the NUMS keyboard.
         */
        private fun generateUiState(screenUiModel: StbLoginScreenUiModel): LoginScreenUiState {
            return when (val state = screenUiModel.state) {
                is LoginDomainState.ChooseProfile -> LoginScreenUiState.ChooseProfile(state)
                is LoginDomainState.PROVIDER -> LoginScreenUiState.Provider(
                    state = state
                )

                is LoginDomainState.CredentialsTypeSelection -> if (AppConfigProvider.config.isLoginByQREnabled) {
                    // qrData comes from the screen model, which for this state took it from the
                    // state's own qrData.
                    LoginScreenUiState.LoginByQr(
                        state = screenUiModel.state as LoginDomainState.CredentialsTypeSelection, qrData = screenUiModel.qrCodeDataDTO
                    )
                } else {
                    LoginScreenUiState.LoginByCredentials(
                        state = screenUiModel.state,
                        errorBlock = (screenUiModel.state as LoginDomainState.CredentialsTypeSelection).loginStateErrorBlock
                    )
                }

                is LoginDomainState.CredentialUsPsw -> LoginScreenUiState.LoginByCredentials(
                    state = state, errorBlock = state.loginStateErrorBlock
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
