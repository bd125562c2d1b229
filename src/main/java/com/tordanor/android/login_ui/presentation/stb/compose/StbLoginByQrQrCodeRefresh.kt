/*
 * Runs the QR timing from a given qrData value. An error block cancels awaiting and targets the
 * refresh button. Otherwise, unless login is QR-only, it targets the login button after a frame.
 * If a code exists, it then starts awaiting and requests a refresh after 57 seconds.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.QRCodeDataDTO
import com.tordanor.android.base_ui.compose.common.saveRequest

import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay

suspend fun stbLoginByQrQrCodeRefresh(
    loginStateErrorBlock: LoginStateErrorBlock?,
    isOnlyQrCodeLogin: Boolean,
    loginBtnRequester: FocusRequester,
    qrData: QRCodeDataDTO?,
    onActionFunc: (LoginAction) -> Unit,
    refreshQrBtnRequester: FocusRequester,
) {
    if (loginStateErrorBlock != null) {
        onActionFunc.invoke(LoginAction.CancelQRCodeAwaitingAction)
        awaitFrame()
        refreshQrBtnRequester.saveRequest()
        return
    }
    if (!isOnlyQrCodeLogin) {
        awaitFrame()
        loginBtnRequester.saveRequest()
    }
    // A null or empty code returns here, so no awaiting or timed refresh is started.
    if (qrData?.qrCode.isNullOrEmpty()) return

    onActionFunc(LoginAction.StartQRCodeAwaitingAction)
    delay(57000)
    onActionFunc(LoginAction.RefreshQRCodeAction())
}
