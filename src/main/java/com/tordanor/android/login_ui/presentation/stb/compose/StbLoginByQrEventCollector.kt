/*
 * Drives the QR login cycle from the events flow. Each QrCodeRetrieved event with a non-null code
 * stores that code in qrString, starts awaiting, and after 57 seconds asks for a new code. If an
 * error block is present, the function does not collect at all: it cancels awaiting and, after one
 * frame, calls saveRequest on the refresh button.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginEvent
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_ui.compose.common.saveRequest

import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

suspend fun stbLoginByQrEventCollector(
    loginStateErrorBlock: LoginStateErrorBlock?,
    eventsFlow: (() -> SharedFlow<Event>?)?,
    onActionFunc: (LoginAction) -> Unit,
    refreshQrBtnRequester: FocusRequester,
    qrString: MutableState<String>,
) {
    if (loginStateErrorBlock != null) {
        onActionFunc.invoke(LoginAction.CancelQRCodeAwaitingAction)
        awaitFrame()
        refreshQrBtnRequester.saveRequest()
        return
    }
    // collectLatest cancels the pending 57-second delay whenever any new event arrives, so only
    // the newest code leads to a refresh; a null provider or a null flow skips collecting.
    eventsFlow?.invoke()?.collectLatest { event ->
        if (event is LoginEvent.QrCodeRetrieved && event.qrData?.qrCode != null) {
            qrString.value = event.qrData?.qrCode.toString()
            onActionFunc(LoginAction.StartQRCodeAwaitingAction) // запускаю опрос статуса авторизации
            delay(57000) // запускаю таймер автоматического обновления куар кода если авторизация не будет замечена
            onActionFunc(LoginAction.RefreshQRCodeAction())
        }
    }
}
