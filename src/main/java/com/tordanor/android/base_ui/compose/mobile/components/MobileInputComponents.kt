/*
 * Builds the phone screens' text fields and feedback pieces: two outlined single-line fields, an
 * error strip that counts down a spam block, and an empty-list screen. Both fields share the
 * PasswordVisibility transformation and a keyboard state read from the window's global layout.
 * Each field keeps its own visibility and focus flags in remembered state. onFocusChanged writes
 * the focus flag, and a LaunchedEffect keyed on the keyboard state runs a focus helper again
 * whenever that state changes. The caller owns the text value, which comes back through
 * onTextChanged.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import android.os.CountDownTimer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.tordanor.android.base_ui.compose.mobile.CustomFullPasswordVisualTransformation
import com.tordanor.android.base_ui.compose.mobile.CustomPasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.delay

import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_ui.compose.common.Keyboard
import com.tordanor.android.base_ui.compose.common.KeyboardLayoutListener
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20

/** Whether the soft keyboard is open, from the window's visible frame. */
@Composable
private fun keyboardAsState(): State<Keyboard> {
    // Starts as Closed until the listener first writes it, and is remembered so the value survives
    // recomposition.
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current
    // Keyed on the view: if the hosting view changes, onDispose removes the old listener before a
    // new one is registered. When the field leaves composition, its listener is removed.
    DisposableEffect(view) {
        // The listener gets the same MutableState that this function returns, so layout changes
        // reach everyone who reads keyboardState.value.
        val listener = KeyboardLayoutListener(view, keyboardState)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
    return keyboardState
}

/** Symbols hide all but the last character, Hidden hides all, Full shows it; other fields show the text as it is. */
private fun PasswordVisibility.transformation(isPasswordType: Boolean): VisualTransformation =
    if (!isPasswordType || this == PasswordVisibility.Full) VisualTransformation.None
    else if (this == PasswordVisibility.Symbols) CustomPasswordVisualTransformation() else CustomFullPasswordVisualTransformation()

/**
 * The text field of the sign-in forms: label, trailing icon (the visibility toggle on password
 * fields), error text under it; the field gives up its focus when the keyboard closes.
 */
@Composable
fun MobileLoginTextInputComponent(
    keyboardType: KeyboardType = KeyboardType.Text,
    textValue: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit,
    textLabelId: Int? = null,
    icon: ImageVector = Icons.Filled.Close,
    iconClick: () -> Unit = {},
    isNeedHideIcon: Boolean = true,
    layoutID: String = "",
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeholder: @Composable () -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    imeAction: ImeAction = ImeAction.Done,
    isError: Boolean = false,
    errorMessage: Int? = null,
    pidString: String = "",
    modifier: Modifier = Modifier,
    isPasswordType: Boolean = false,
    isEnabled: Boolean = true,
) {
    // Each field starts masked with Symbols. The state belongs to this field alone, so two fields
    // never share a visibility.
    val passwordVisibility: MutableState<PasswordVisibility> = remember { mutableStateOf(PasswordVisibility.Symbols) }
    // Shows a typed password in full for a moment, then masks it again.
    val timer = remember {
        // The total time and the interval are both 1000 ms, so onTick has nothing to do and only
        // onFinish matters. One second after the timer is started (by the icon content it is
        // handed to), the field goes back to Symbols.
        object : CountDownTimer(1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                passwordVisibility.value = PasswordVisibility.Symbols
            }
        }
    }
    // onFocusChanged writes this flag and the focus helper reads it, so the helper can tell
    // whether this field holds focus.
    val isFocused = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboardState = keyboardAsState()
    // Keyed on the keyboard value, so the effect is cancelled and started again each time that
    // value changes.
    LaunchedEffect(keyboardState.value) {
        MobileLoginKeyboardFocusEffect(focusManager, focusRequester, keyboardState, isFocused)
    }
    Column(modifier = modifier.layoutId(layoutID)) {
        // The gesture handler is installed with key Unit, so it is not restarted when the field
        // recomposes. A null textLabelId passes a null label and leaves out the label slot;
        // otherwise pidString is appended to the label text.
        OutlinedTextField(
            value = textValue,
            onValueChange = onTextChanged,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { isFocused.value = it.isFocused }
                .pointerInput(Unit) { MobileLoginTapGestureEffect() },
            enabled = isEnabled,
            label = textLabelId?.let { { TextBodyB1Size14(text = stringResource(it) + pidString) } },
            placeholder = placeholder,
            trailingIcon = {
                MobileLoginPasswordIconContent(isPasswordType, iconClick, isNeedHideIcon, textValue, icon, timer, passwordVisibility)
            },
            isError = isError,
            visualTransformation = passwordVisibility.value.transformation(isPasswordType),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = keyboardActions,
            singleLine = true,
        )
        // isError on its own only colours the field; the text under it also needs a message id.
        if (isError && errorMessage != null) {
            TextBodyB1Size14(text = stringResource(errorMessage), color = getMobileAppColors().material.error)
        }
    }
}

/** The text field of the account forms (settings, search); like the sign-in one without the timer. */
@Composable
fun MobileTextInputComponent(
    keyboardType: KeyboardType = KeyboardType.Text,
    textValue: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit,
    textLabelId: Int,
    icon: ImageVector = Icons.Filled.Close,
    iconClick: () -> Unit = {},
    isNeedHideIcon: Boolean = true,
    placeholder: @Composable () -> Unit = {},
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusRequester: FocusRequester = remember { FocusRequester() },
    imeAction: ImeAction = ImeAction.Done,
    isError: State<Boolean> = remember { mutableStateOf(false) },
    errorMessage: State<Int> = remember { mutableStateOf(0) },
    modifier: Modifier = Modifier,
    isPasswordType: Boolean = false,
    autoCorrect: Boolean = false,
    requestInitialFocus: Boolean = false,
) {
    // The same local masking state as the sign-in field, but with no timer, so only the icon
    // content can change it.
    val passwordVisibility: MutableState<PasswordVisibility> = remember { mutableStateOf(PasswordVisibility.Symbols) }
    val isFocused = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboardState = keyboardAsState()
    // The same keyboard-keyed effect as the sign-in field, without the FocusRequester.
    LaunchedEffect(keyboardState.value) {
        MobileTextInputFocusEffect(focusManager, keyboardState, isFocused)
    }
    // Keyed on Unit, so focus is requested at most once, on first composition; turning
    // requestInitialFocus on later does nothing. The effect runs after the focusRequester modifier
    // below has been attached.
    LaunchedEffect(Unit) {
        if (requestInitialFocus) focusRequester.requestFocus()
    }
    Column(modifier = modifier) {
        OutlinedTextField(
            value = textValue,
            onValueChange = onTextChanged,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { isFocused.value = it.isFocused },
            label = { TextBodyB1Size14(text = stringResource(textLabelId)) },
            placeholder = placeholder,
            trailingIcon = {
                MobileTextInputPasswordIconContent(isPasswordType, iconClick, isNeedHideIcon, textValue, icon, passwordVisibility)
            },
            isError = isError.value,
            visualTransformation = passwordVisibility.value.transformation(isPasswordType),
            keyboardOptions = KeyboardOptions(autoCorrect = autoCorrect, keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = keyboardActions,
            singleLine = true,
        )
        // Because errorMessage is a non-null Int state, 0 means no message here; isError with 0
        // only colours the field.
        if (isError.value && errorMessage.value != 0) {
            TextBodyB1Size14(text = stringResource(errorMessage.value), color = getMobileAppColors().material.error)
        }
    }
}

/**
 * The error strip of the sign-in forms: the server's message and a close button. While input is
 * blocked for spam ([onSpamStart]) it counts the block time down and then calls [onSpamFinished].
 */
@Composable
fun MobileErrorToast(
    showError: Boolean,
    errorState: LoginStateErrorBlock?,
    onSpamFinished: () -> Unit = {},
    onSpamStart: () -> Unit = {},
    hideToast: () -> Unit,
) {
    // A null error draws nothing and starts no countdown.
    if (errorState == null) return
    // Keyed on errorState, so each new error value starts from its own spamBlockTime. A null time,
    // or an error that is not spam-blocked, gives 0.
    val secondsLeft = remember(errorState) { mutableLongStateOf(if (errorState.isSpamBlocked) errorState.spamBlockTime ?: 0L else 0L) }
    // With spamBlockTime 3, the text shows (3), (2) and (1) one second apart; the count vanishes
    // at 0 and onSpamFinished follows. With 0, onSpamStart and onSpamFinished are called back to
    // back. A new errorState cancels the running loop before it reaches onSpamFinished.
    LaunchedEffect(errorState) {
        if (errorState.isSpamBlocked) {
            onSpamStart()
            while (secondsLeft.longValue > 0) {
                delay(1000L)
                secondsLeft.longValue--
            }
            onSpamFinished()
        }
    }
    // This check comes after the effect is set up, so a hidden strip keeps counting down and still
    // calls onSpamFinished.
    if (!showError) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(getAppDimens().value16dp)
            .background(getMobileAppColors().material.errorContainer, RoundedCornerShape(getAppDimens().value8dp))
            .padding(getAppDimens().value12dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the message if there is one, then the code, and an empty text when both are null.
        val message = errorState.errorMessage ?: errorState.errorCode.orEmpty()
        TextBodyB1Size14(
            modifier = Modifier.weight(1f),
            text = if (errorState.isSpamBlocked && secondsLeft.longValue > 0) "$message (${secondsLeft.longValue})" else message,
            color = getMobileAppColors().material.onErrorContainer,
        )
        // With contentDescription null, screen readers get no label for the close button. A tap
        // goes to hideToast without a ripple.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = getMobileAppColors().material.onErrorContainer,
            modifier = Modifier.noRippleClickable(hideToast),
        )
    }
}

/** The screen shown where a list has nothing to show: an optional header and a centred message. */
@Composable
fun MobileNoContentDefault(
    isNeedHeader: Boolean = false,
    backAction: () -> Unit = {},
    name: String = "",
    isNoContentFullWidth: Boolean = true,
    messageResId: Int = R.string.no_items_in_category,
) {
    // The header and the message column are both children of one Box, so the header sits at the
    // top-start while the column is centred over the whole box.
    Box(modifier = Modifier.fillMaxSize()) {
        if (isNeedHeader) MobileBaseHeaderPart(title = name, backClick = backAction)
        // Without fillMaxWidth, the column is only as wide as its picture and text.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .then(if (isNoContentFullWidth) Modifier.fillMaxWidth() else Modifier)
                .padding(horizontal = getAppDimens().value16dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
        ) {
            Image(
                painter = painterResource(R.drawable.redesign_search_ic_empty),
                contentDescription = null,
                modifier = Modifier.size(getAppDimens().value64dp),
            )
            TextTitleS20(text = stringResource(messageResId), textAlign = TextAlign.Center)
        }
    }
}
