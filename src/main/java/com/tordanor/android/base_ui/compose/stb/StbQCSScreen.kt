package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.testTag
import com.tordanor.android.base_ui.compose.common.getAppDimens

/**
 * The quick channel switch overlay, shown while the controller is not disabled: the typed number (marked on an error)
 * and its label. It takes the focus; the remote's digits type (StbQCSKeyHandler), the number is requested two seconds
 * after the last digit, a number that is not found clears after two seconds and hands the focus back (requestAction),
 * and a found channel goes to onSuccessAction (stbQCSScreenAction).
 */
@Composable
fun StbQCSScreen(requestAction: () -> Unit, qcsController: StbQCSController, onSuccessAction: ((Any?) -> Unit)?) {
    val state = qcsController.qcsState.collectAsState()
    LaunchedEffect(state.value) { stbQCSScreenAction(qcsController, requestAction, onSuccessAction, state) }
    val value = state.value
    if (value is QCSState.Disable) return
    val requester = remember { FocusRequester() }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            Modifier
                .testTag("qcs")
                .background(getStbAppColors().material.surface, RoundedCornerShape(getAppDimens().value12dp))
                .padding(getAppDimens().value24dp)
                .focusRequester(requester)
                .onKeyEvent(remember(qcsController) { StbQCSKeyHandler(qcsController) })
                .focusable(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            QCSInputState(value.channelNumber, value is QCSState.Error)
            stbQcsLabel(value is QCSState.Error)
        }
    }
    LaunchedEffect(Unit) { requester.requestFocus() }
}
