package com.tordanor.android.base_ui.compose.stb

import android.view.KeyEvent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import kotlinx.coroutines.delay
import com.tordanor.android.base_ui.compose.common.getAppDimens

/**
 * A login field of the TV box: shows [placeholder] (the typed value or its hint), framed while focused. OK opens
 * the keyboard (onDataChanged(null)), a remote digit is typed in (onDataChanged(digit)), DEL runs [pulseTextFiledAction].
 */
@Composable
fun LoginInputComponent(
    isError: Boolean = false,
    placeholder: String,
    errorText: String,
    onDataChanged: (String?) -> Unit,
    pulseTextFiledAction: () -> Unit,
    requester: FocusRequester
) {
    var focused by remember { mutableStateOf(false) }
    val color = if (isError) getStbAppColors().material.error else getStbAppColors().material.onSurface
    Column {
        Text(
            text = placeholder,
            color = color,
            modifier = Modifier.width(getAppDimens().value744dp).focusRequester(requester).onFocusChanged { focused = it.isFocused }
                .onKeyEvent { event ->
                    val code = event.key.nativeKeyCode
                    when {
                        event.type != KeyEventType.KeyDown -> false
                        isValidKeyForNumberKeyboard(code) -> { onDataChanged(event.nativeKeyEvent.number.toString()); true }
                        code == KeyEvent.KEYCODE_DEL -> { pulseTextFiledAction(); true }
                        else -> false
                    }
                }
                .clickable { onDataChanged(null) }.focusable()
                .border(if (focused) 2.dp else 1.dp, color).padding(16.dp)
        )
        if (isError) Text(text = errorText, color = color)
    }
}

/** The TV box's login button: the text of [text], focusable through [requester]. */
@Composable
fun StbCommonButton(text: Int, requester: FocusRequester, isEnabled: Boolean, onClickAction: () -> Unit) =
    StbCommonButton(stringResource(text), requester, isEnabled, onClickAction)

@Composable
fun StbCommonButton(text: String, requester: FocusRequester, isEnabled: Boolean, onClickAction: () -> Unit) {
    Button(onClick = onClickAction, enabled = isEnabled, modifier = Modifier.focusRequester(requester)) { Text(text) }
}

/** The login error in place of the form: its message, and a button to try again. */
@Composable
fun StbLoginErrorComponentNew(error: LoginStateErrorBlock?, tryAgain: () -> Unit) {
    val requester = remember { FocusRequester() }
    // The button takes the focus, so the remote can try again
    LaunchedEffect(Unit) { runCatching { requester.requestFocus() } }
    Column(modifier = Modifier.padding(start = getAppDimens().value168dp, top = getAppDimens().value320dp)) {
        Text(text = error?.errorMessage.orEmpty(), color = getStbAppColors().material.onSurface)
        StbCommonButton(com.thundernettvgo.android.R.string.mobile_error_try_again_btn, requester, true, tryAgain)
    }
}

/**
 * The login error while input is blocked for spam: its message with the seconds left. [countDownTimerService] is told
 * that the countdown starts; at its end [countDownTimerFinishedAction] runs, and the button ([retryDependency]) opens.
 */
@Composable
fun StbLoginErrorComponentWithTimer(
    showCountDownValue: Boolean,
    error: LoginStateErrorBlock?,
    countDownTimerFinishedAction: () -> Unit,
    countDownTimerMilis: Long,
    countDownTimerService: (Boolean) -> Unit,
    retryDependency: () -> Unit,
) {
    var millisLeft by remember { mutableLongStateOf(countDownTimerMilis) }
    LaunchedEffect(Unit) {
        countDownTimerService(true)
        while (millisLeft > 0) {
            delay(1000)
            millisLeft = (millisLeft - 1000).coerceAtLeast(0)
        }
        countDownTimerFinishedAction()
    }
    val requester = remember { FocusRequester() }
    // The button takes the focus once it opens
    LaunchedEffect(millisLeft == 0L) { if (millisLeft == 0L) runCatching { requester.requestFocus() } }
    val message = error?.errorMessage ?: error?.errorCode.orEmpty()
    Column(modifier = Modifier.padding(start = getAppDimens().value168dp, top = getAppDimens().value320dp)) {
        Text(text = if (showCountDownValue || millisLeft > 0) "$message (${millisLeft / 1000})" else message, color = getStbAppColors().material.onSurface)
        StbCommonButton(com.thundernettvgo.android.R.string.mobile_error_try_again_btn, requester, millisLeft == 0L, retryDependency)
    }
}
