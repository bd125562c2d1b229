/*
 * Names the TV-box sign-in screens, one case per screen, which StbLoginScreen switches on to pick
 * what to draw. Every case but Loading wraps the domain state its screen reads from, and the
 * credentials and QR cases also carry the error block or QR data they show.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.QRCodeDataDTO

/**
 * The TV-box sign-in screen to show, made by StbLoginViewModel from the login domain state.
 */
sealed class LoginScreenUiState {
    /**
     * Carries no data; StbLoginScreen shows a spinner for it, and back from it calls exit.
     */
    object Loading : LoginScreenUiState()
    data class ChooseProfile(val state: LoginDomainState.ChooseProfile) : LoginScreenUiState()
    data class CreateProfile(val state: LoginDomainState.CreateProfile) : LoginScreenUiState()
    data class ForgotPassword(val state: LoginDomainState.ForgotPassword) : LoginScreenUiState()
    data class InAppRegistration(val state: LoginDomainState.InAppRegistrationState) : LoginScreenUiState()
    /**
     * Takes any LoginDomainState rather than one subtype, with its error block passed separately.
     */
    data class LoginByCredentials(val state: LoginDomainState, val errorBlock: LoginStateErrorBlock?) : LoginScreenUiState()
    data class LoginByPinCode(val state: LoginDomainState.CredentialLink) : LoginScreenUiState()
    data class LoginByQr(val state: LoginDomainState.CredentialsTypeSelection, val qrData: QRCodeDataDTO?) : LoginScreenUiState()
    data class Provider(val state: LoginDomainState.PROVIDER) : LoginScreenUiState()
    data class TOA(val state: LoginDomainState.TOA) : LoginScreenUiState()
}
