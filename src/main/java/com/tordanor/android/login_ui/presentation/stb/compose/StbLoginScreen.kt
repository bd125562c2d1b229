/*
 * Draws the TV-box sign-in flow by switching on the view model's LoginScreenUiState and sending
 * user choices back through onAction or loginProcess. It covers the username and password form,
 * PIN and provider-id entry through the on-screen keyboard, QR sign-in driven by effects, the
 * reset steps, profile choice and creation, and the terms notice. StbLoginInputScreen is the
 * shared wrapper for keyboard screens. It keeps the error shown until dismissed for each error
 * block and opens the keyboard in a Dialog while the controller reports it visible. dpadMovesOn
 * lets the remote's Up and Down leave a text field instead of being kept by it.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.tv.foundation.lazy.list.TvLazyRow
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_ui.compose.stb.profiles.StbProfilesRowContent
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidmads.library.qrgenearator.QRGEncoder
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.login_ui.presentation.stb.StbLoginViewModel
import com.tordanor.android.base_core.PidBlackList
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.tordanor.android.base_ui.compose.stb.keyboard.StbKeyboardHorizontal
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import com.thundernettvgo.android.R
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import com.tordanor.android.base_ui.compose.common.saveRequest
import kotlinx.coroutines.android.awaitFrame

/**
 * The TV box's sign-in route: shows the view model's screen state and sends the login actions.
 * Back goes to the previous login step; exit is called where the flow has no step to go back to.
 */
@Composable
fun StbLoginScreen(viewModel: StbLoginViewModel, exit: () -> Unit) {
    // Read once per composition; the back handler below acts on the value captured here.
    val state = viewModel.uiState.value
    BackHandler {
        // Only the loading and QR screens leave the sign-in through exit; every other screen steps
        // back inside the flow.
        if (state is LoginScreenUiState.Loading || state is LoginScreenUiState.LoginByQr) exit() else viewModel.onAction(LoginAction.BackAction)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The reset steps receive viewModel::onAction as a KFunction; states without their own
        // branch, such as InAppRegistration, show a spinner.
        when (state) {
            is LoginScreenUiState.Loading -> CircularProgressIndicator()
            is LoginScreenUiState.LoginByCredentials -> StbLoginCredentials(viewModel, state.errorBlock)
            is LoginScreenUiState.LoginByPinCode -> StbLoginPinCodeScreen({ link, context -> viewModel.loginProcess(context, link = link) }, { viewModel.onAction(LoginAction.BackAction) }, state.state.loginStateErrorBlock)
            is LoginScreenUiState.Provider -> StbLoginPIDScreen({ pid, context -> viewModel.loginProcess(context, pid = pid) }, { viewModel.onAction(LoginAction.BackAction) }, state.state.loginStateErrorBlock)
            is LoginScreenUiState.LoginByQr -> StbLoginByQr(viewModel, state)
            is LoginScreenUiState.ForgotPassword -> StbLoginForgotPasswordScreen(viewModel::onAction, state.state)
            is LoginScreenUiState.ChooseProfile -> StbChooseProfile(state.state.profiles) { viewModel.onAction(LoginAction.OnChooseProfileAction(it)) }
            is LoginScreenUiState.CreateProfile -> {
                // The name is local to this branch, and OK sends it as typed, empty or not.
                var name by remember { mutableStateOf("") }
                OutlinedTextField(value = name, onValueChange = { name = it })
                Button(onClick = { viewModel.onAction(LoginAction.OnCreateProfileAction(name)) }) { Text(stringResource(R.string.stb_custom_dialog_ok)) }
            }
            is LoginScreenUiState.TOA -> {
                // A missing notice or field shows as empty text.
                Text(state.state.toaAnnouncement?.subject.orEmpty())
                Text(state.state.toaAnnouncement?.message.orEmpty())
                Button(onClick = { viewModel.onAction(LoginAction.AcceptToaAction) }) { Text(stringResource(R.string.stb_custom_dialog_ok)) }
            }
            else -> CircularProgressIndicator()
        }
    }
}

/** The profiles of the account in a row; OK on one signs in with it. */
@Composable
private fun StbChooseProfile(profiles: List<Profile>, choose: (Profile) -> Unit) {
    // Copied into a state list each time a different profiles list arrives.
    val list = remember(profiles) { profiles.toMutableStateList() }
    // Only the list and choose are supplied from here; the other arguments are empty lambdas,
    // constants or fresh remembered states.
    TvLazyRow(content = StbProfilesRowContent(list, {}, {}, false, null, {}, {}, remember { mutableStateOf(null) }, remember { mutableStateOf(0) },
        {}, choose, remember { mutableStateOf(null) }))
}

@Composable
private fun StbLoginError(errorBlock: LoginStateErrorBlock?) {
    // Shows nothing unless both the block and its message are present.
    errorBlock?.errorMessage?.let { Text(it) }
}

@Composable
private fun StbLoginCredentials(viewModel: StbLoginViewModel, errorBlock: LoginStateErrorBlock?) {
    val context = LocalContext.current
    var name by remember { mutableStateOf("") }
    var psw by remember { mutableStateOf("") }
    // the form opens on its first field; in a field the remote's Up and Down move on (the text field would keep them)
    val nameRequester = remember { FocusRequester() }
    // Waits one frame so the requester is attached to the laid-out field before focus is
    // requested.
    LaunchedEffect(Unit) { awaitFrame(); nameRequester.saveRequest() }
    val dpad = Modifier.dpadMovesOn()
    OutlinedTextField(value = name, onValueChange = { name = it }, singleLine = true, label = { Text(stringResource(R.string.stb_v3_username_label_text)) },
        modifier = dpad.focusRequester(nameRequester))
    OutlinedTextField(value = psw, onValueChange = { psw = it }, singleLine = true, label = { Text(stringResource(R.string.stb_v3_password_label_text)) },
        visualTransformation = PasswordVisualTransformation(), modifier = dpad)
    StbLoginError(errorBlock)
    // Disabled only by an explicit spam block; empty fields are still sent to loginProcess.
    Button(
        enabled = errorBlock?.isSpamBlocked != true,
        onClick = { viewModel.loginProcess(context, name = name, psw = psw) }
    ) { Text(stringResource(R.string.stb_v3_sign_in_text)) }
    // Starts the reset flow at its first step.
    Button(onClick = { viewModel.onAction(LoginAction.ForgotPasswordAction(ForgotPassword.SelectBeginStateAction)) }) {
        Text(stringResource(R.string.stb_v3_forgot_password_text))
    }
}

/** In a text field the remote's Up and Down move on to the neighbouring element (the text field would keep them). */
@Composable
internal fun Modifier.dpadMovesOn(): Modifier {
    val focusManager = LocalFocusManager.current
    // Runs before the field sees the key. Down or Up is consumed on both press and release, but
    // focus moves only on KeyDown, so one press moves one step; other keys pass through.
    return onPreviewKeyEvent {
        val direction = when (it.key) { Key.DirectionDown -> FocusDirection.Down; Key.DirectionUp -> FocusDirection.Up; else -> null }
        if (direction != null && it.type == KeyEventType.KeyDown) focusManager.moveFocus(direction)
        direction != null
    }
}

/** Sign-in by the PIN (link) code alone. */
@Composable
fun StbLoginPinCodeScreen(clickAction: (String, Context) -> Unit, backAction: () -> Unit, errorBlock: LoginStateErrorBlock?) {
    // Registered after the route's own handler, so while this screen is shown it takes back
    // presses first.
    BackHandler(onBack = backAction)
    // Owns its own keyboard controller, unlike the reset steps, which use the composition local.
    val keyboard = remember { StbKeyboardController() }
    val pin = remember { mutableStateOf("") }
    StbLoginInputScreen(keyboard, errorBlock, R.string.stb_login_hint_pin_code) { showError, dismissError, visible ->
        PinCodeScreenContent(errorBlock, dismissError, remember { FocusRequester() }, remember { FocusRequester() }, visible,
            keyboard, pin, ShowPinKeyboardAction(keyboard), { link, context -> clickAction(link.orEmpty(), context) }, LocalContext.current)(showError)
    }
}

/** Sign-in by provider id. */
@Composable
fun StbLoginPIDScreen(clickAction: (String, Context) -> Unit, backAction: () -> Unit, errorBlock: LoginStateErrorBlock?) {
    BackHandler(onBack = backAction)
    val keyboard = remember { StbKeyboardController() }
    val pid = remember { mutableStateOf("") }
    val pidError = remember { mutableStateOf(false) }
    // Rechecks each provider id against the blacklist for this app id and stores the result in
    // pidError.
    val checkPidBlackList: (String) -> Unit = { pidError.value = PidBlackList.INSTANCE.isPidInBlackList(AppConfigProvider.config.appId, it) }
    StbLoginInputScreen(keyboard, errorBlock, R.string.stb_v3_enter_pid_label_text) { showError, dismissError, visible ->
        PidLoginContent(errorBlock ?: LoginStateErrorBlock(null, null), dismissError, remember { FocusRequester() }, remember { FocusRequester() }, visible,
            keyboard, checkPidBlackList, pid, pidError, ShowPidKeyboardAction(keyboard), clickAction, LocalContext.current)(showError)
    }
}

/** The error (until tried again) or the form of [content], and the on-screen keyboard that fills the field it was opened for. */
@Composable
internal fun StbLoginInputScreen(keyboard: StbKeyboardController, errorBlock: LoginStateErrorBlock?, label: Int,
                                content: @Composable (Boolean, () -> Unit, State<Boolean>) -> Unit) {
    // Reset to false whenever a different error block arrives, so a new error shows even after the
    // last one was dismissed.
    var dismissed by remember(errorBlock) { mutableStateOf(false) }
    val visible = remember { derivedStateOf { keyboard.keyboardState.value.isVisible } }
    // showError is true only while a block exists and has not been dismissed.
    content(errorBlock != null && !dismissed, { dismissed = true }, visible)
    // over the form in a window of its own, which takes the remote's keys: the keyboard has the focus while it is open
    if (visible.value) Dialog(onDismissRequest = { keyboard.updateKeyboardVisibility() }) {
        val state = keyboard.keyboardState.value
        val fieldType = state.activeFieldType
        val requester = remember { FocusRequester() }
        LaunchedEffect(Unit) { awaitFrame(); requester.saveRequest() }
        Box(Modifier.focusRequester(requester)) {
            // Edits go to the field the keyboard was opened for; the second lambda stores the text
            // and then calls updateKeyboardVisibility, the third only calls
            // updateKeyboardVisibility.
            StbKeyboardHorizontal(keyboard.getDataByFieldType(fieldType), { keyboard.updateFieldData(it, fieldType) }, state.keyboardType,
                { keyboard.updateFieldData(it, fieldType); keyboard.updateKeyboardVisibility() }, { keyboard.updateKeyboardVisibility() },
                stringResource(label), null, null)
        }
    }
}

@Composable
private fun StbLoginByQr(viewModel: StbLoginViewModel, state: LoginScreenUiState.LoginByQr) {
    val onActionFunc: (LoginAction) -> Unit = { viewModel.onAction(it) }
    val errorBlock = state.state.loginStateErrorBlock
    val refreshQrBtnRequester = remember { FocusRequester() }
    val loginBtnRequester = remember { FocusRequester() }
    // Holds the initial code and is handed to the event collector; it is not keyed, so later codes
    // from the state are taken from state.qrData instead.
    val qrString = remember { mutableStateOf(state.qrData?.qrCode.orEmpty()) }
    // Reruns the refresh logic whenever new QR data or a new error block arrives.
    LaunchedEffect(state.qrData, errorBlock) {
        stbLoginByQrQrCodeRefresh(errorBlock, false, loginBtnRequester, state.qrData, onActionFunc, refreshQrBtnRequester)
    }
    LaunchedEffect(errorBlock) {
        // Restarts collecting the view model's QR event flow whenever the error block changes.
        stbLoginByQrEventCollector(errorBlock, { viewModel.qrEventFlow }, onActionFunc, refreshQrBtnRequester, qrString)
    }
    // Keyed on Unit, so the effect is set up once when the QR screen appears and disposed when it
    // leaves.
    DisposableEffect(Unit, StbLoginByQrDisposeEffect(onActionFunc))
    val qrCode = state.qrData?.qrCode ?: qrString.value
    // Encoded only for a non-empty code and only when the code changes; it is encoded at 400 and
    // drawn at 200dp, with a spinner until a code exists.
    val bitmap = remember(qrCode) { qrCode.takeIf { it.isNotEmpty() }?.let { QRGEncoder(it, 400).encodeAsBitmap() } }
    if (bitmap != null) Image(bitmap.asImageBitmap(), null, Modifier.size(200.dp)) else CircularProgressIndicator()
    StbLoginError(errorBlock)
    // Both buttons carry the requesters the refresh and collector functions use to move focus.
    Button(onClick = StbLoginByQrRefreshAction(onActionFunc), modifier = Modifier.focusRequester(refreshQrBtnRequester)) { Text(stringResource(R.string.v3_request_new_code)) }
    Button(onClick = StbLoginByQrSelectPasAction(onActionFunc), modifier = Modifier.focusRequester(loginBtnRequester)) { Text(stringResource(R.string.stb_v3_password_label_text)) }
}
