/*
 * Draws the verify-account step of a set-top-box password reset. It shows either an error block or
 * a form. The error block has a countdown while a spam block lasts. In the form the user enters a
 * verification code, submits it, and may ask for a new one once a wait runs out. The caller owns
 * all shared state: the code text, the error and disable flags, the focus requesters and the
 * request-code wait in timeRemain. The code text is read from the keyboard controller by field
 * type, and user choices leave through onActionFunc as forgot-password actions.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_core.domain.login.ForgotPasswordState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.login.ForgotPassword
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_ui.compose.stb.LoginInputComponent
import com.tordanor.android.base_ui.compose.stb.StbCommonButton
import com.tordanor.android.base_ui.compose.stb.StbLoginErrorComponentNew
import com.tordanor.android.base_ui.compose.stb.StbLoginErrorComponentWithTimer
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle3Bold
import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_ui.compose.stb.KeyboardFieldType
import com.tordanor.android.base_ui.compose.stb.StbKeyboardController
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

/**
 * Takes every dependency as a constructor field, so the composable body is called with a single
 * flag. The MutableState fields are written here and read back by the caller. timeRemain is a
 * plain Ref, so its changes do not by themselves cause recomposition.
 */
@Suppress("FunctionName", "LongParameterList")
internal class StbVerifyAccountContent(
    private val errorState: LoginStateErrorBlock?,
    private val onActionFunc: (LoginAction) -> Unit,
    private val tryAgainAction: () -> Unit,
    private val state: ForgotPasswordState,
    private val codeInputRequester: FocusRequester,
    private val submitButtonRequester: FocusRequester,
    private val isKeyboardVisible: State<Boolean>,
    private val keyboardController: StbKeyboardController,
    private val codeValue: MutableState<String>,
    private val codeErrorState: MutableState<Boolean>,
    private val isAlwaysDisableSubmit: MutableState<Boolean>,
    private val isSpamDisableSubmit: MutableState<Boolean>,
    private val isSubmitEnable: MutableState<Boolean>,
    private val showKeyboard: () -> Unit,
    private val timeRemain: Ref.LongRef,
    private val isRequestCodeButtonEnable: MutableState<Boolean>,
) {
    /**
     * Picks the branch from errorBlockVisible alone, so errorState may still be null in the error
     * branch, and then the plain error component gets null. Each branch sets the language button's
     * visibility on every composition: hidden for errors, shown for the form.
     */
    @Composable
    operator fun invoke(errorBlockVisible: Boolean) {
        if (errorBlockVisible) {
            LocalStbLanguageController.current.updateLanguageButtonVisibility(false)

            val isTimerActive = remember { mutableStateOf(false) }

            // A non-null spamBlockTime selects the timed error. The value is multiplied by 1000,
            // so 30 becomes 30000, which is what the timer receives.
            if (errorState?.spamBlockTime != null) {
                val remainingTime = Ref.LongRef().apply { element = errorState.spamBlockTime!!.times(1000) }
                // The timer is remembered so every recomposition keeps the instance that the
                // effect set up and that the start callback starts.
                val timer = remember { mutableStateOf(AppCountDownTimer()) }
                val timerCallback = rememberTimerCallback(timer)

                // The component gets the timer flag and the remaining time as it stands at this
                // composition. It also gets a try-again callback that zeroes the remaining time
                // first, and a callback that returns to the code step.
                StbLoginErrorComponentWithTimer(
                    isTimerActive.value,
                    errorState,
                    singleClick(remainingTime, tryAgainAction),
                    remainingTime.element,
                    timerCallback,
                    rememberLoginSignInCallback(onActionFunc)
                )

                // Keyed on the block time, so the timer is set up and started once per new block time
                // rather than on every recomposition.
                LaunchedEffect(errorState.spamBlockTime) {
                    // Only a positive time starts a countdown, with a 500 interval and a callback
                    // that zeroes the time and clears isTimerActive. A zero or negative block
                    // time, say -5 giving -5000, is set to 0, and the timer flag stays false.
                    if (remainingTime.element > 0) {
                        timer.value.setupTimer(remainingTime.element, 500, loginSignInTimerTick(remainingTime, isTimerActive))
                        isTimerActive.value = true
                        timer.value.startTimer()
                    } else {
                        remainingTime.element = 0
                    }
                }
            } else {
                // Without a block time the plain error component is shown, with a remembered
                // try-again callback.
                StbLoginErrorComponentNew(errorState, rememberTryAgainCallback(tryAgainAction))
            }
        } else {
            // The form is indented 168dp from the start and stacked from the top.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = getAppDimens().value168dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LocalStbLanguageController.current.updateLanguageButtonVisibility(true)

                // Runs whenever the keyboard opens or closes, but acts only on closing. It pulls
                // the code from the keyboard controller and recomputes submit from four
                // conditions, so an empty code, a code error, or either disable flag keeps it off.
                LaunchedEffect(key1 = isKeyboardVisible.value) {
                    if (!isKeyboardVisible.value) {
                        codeValue.value = keyboardController.getDataByFieldType(KeyboardFieldType.VerificationCode)
                        isSubmitEnable.value = !codeErrorState.value && codeValue.value.isNotEmpty() && !isAlwaysDisableSubmit.value && !isSpamDisableSubmit.value
                        if (!isSubmitEnable.value) {
                            // Waits for the next frame before asking for focus. Focus goes to the
                            // input when submit is off and to the submit button when it is on.
                            awaitFrame()
                            codeInputRequester.saveRequest()
                        } else {
                            awaitFrame()
                            submitButtonRequester.saveRequest()
                        }
                    }
                }

                // 80dp above the title (223dp pushed the request-code line below the TV screen's 540dp)
                Spacer(modifier = Modifier.size(getAppDimens().value80dp))
                val titleText = stringResource(id = R.string.stb_v3_verify_account_text)
                StbTextTitle0_1Bold(text = titleText, color = getStbAppColors().material.onSurface)
                Spacer(modifier = Modifier.size(getAppDimens().value16dp))

                // A null email puts an empty string into the hint.
                val email = state.email ?: ""

                StbTextBody1Bold(text = stringResource(R.string.reset_password_verify_hint, email), color = getStbAppColors().material.onSurface)

                Spacer(modifier = Modifier.size(getAppDimens().value48dp))
                val codeText = stringResource(id = R.string.code)
                StbTextTitle3Bold(text = codeText, color = getStbAppColors().material.onSurfaceVariant)
                Spacer(modifier = Modifier.size(getAppDimens().value8dp))
                // The placeholder shows the code when there is one, otherwise the hint text.
                // onDataChanged and pulseTextFiledAction both re-read the code and recompute
                // submit with the same rule as the keyboard effect. Only onDataChanged also opens
                // the keyboard.
                LoginInputComponent(
                    isError = codeErrorState.value,
                    errorText = stringResource(R.string.login_create_account_email_invalid),
                    placeholder = codeValue.value.ifEmpty { stringResource(id = R.string.login_create_account_verify_code) },
                    onDataChanged = {
                        codeValue.value = keyboardController.getDataByFieldType(KeyboardFieldType.VerificationCode)
                        isSubmitEnable.value = !codeErrorState.value && codeValue.value.isNotEmpty() && !isAlwaysDisableSubmit.value && !isSpamDisableSubmit.value
                        showKeyboard.invoke()
                    },
                    pulseTextFiledAction = {
                        codeValue.value = keyboardController.getDataByFieldType(KeyboardFieldType.VerificationCode)
                        isSubmitEnable.value = !codeErrorState.value && codeValue.value.isNotEmpty() && !isAlwaysDisableSubmit.value && !isSpamDisableSubmit.value
                    },
                    requester = codeInputRequester
                )

                Spacer(modifier = Modifier.size(getAppDimens().value56dp))
                // The click callback checks isSubmitEnable again at click time and sends the
                // current codeValue. Both are read through their states when the click happens,
                // not when the callback is remembered.
                StbCommonButton(
                    isEnabled = isSubmitEnable.value,
                    text = R.string.stb_v3_verify_and_continue_text,
                    requester = submitButtonRequester,
                    onClickAction = rememberVerifyCodeCallback(onActionFunc, isSubmitEnable, codeValue)
                )
                Spacer(modifier = Modifier.size(getAppDimens().value56dp))

                // Both texts are remembered without keys, so they are built from timeRemain only
                // on first composition; for example, 30000 shows 30 seconds.
                Box(contentAlignment = Alignment.TopStart) {
                    val textTimer = remember { mutableStateOf(TimeUnit.MILLISECONDS.toSeconds(timeRemain.element).toString()) }
                    val appContext: Context = LocalContext.current
                    val text = remember { mutableStateOf(appContext.getString(R.string.stb_login_verify_account_request_code_timer_message, textTimer.value)) }

                    // Keyed on the Ref's value, which is not state. The loop counts down in whole
                    // seconds and writes back into the caller's Ref. From 2000 it shows 1, then 0,
                    // then reaches -1000 and ends. The -1 text is overwritten with no suspension
                    // in between. A start below zero skips the loop, and in every case the button
                    // is then enabled and relabelled. A recomposition sees the changed value as a
                    // new key and restarts the effect from where the Ref stands.
                    LaunchedEffect(key1 = timeRemain.element) {
                        if (timeRemain.element >= 0) {
                            do {
                                delay(1000)
                                timeRemain.element -= 1000
                                textTimer.value = TimeUnit.MILLISECONDS.toSeconds(timeRemain.element).toString()
                                text.value = appContext.getString(R.string.stb_login_verify_account_request_code_timer_message, textTimer.value)
                            } while (timeRemain.element >= 0)
                        }
                        isRequestCodeButtonEnable.value = true
                        text.value = appContext.getString(R.string.v3_request_new_code)
                    }
                    // The focus requester belongs to this button alone and is remembered, so the
                    // same requester is kept across recompositions.
                    StbCommonButton(
                        text = text.value,
                        isEnabled = isRequestCodeButtonEnable.value,
                        requester = remember { FocusRequester() },
                        onClickAction = rememberRequestCodeCallback(onActionFunc, isRequestCodeButtonEnable)
                    )
                }
            }
        }
    }
}

/** Tells the block's countdown that it started: the timer counts from then. */
@Composable
private fun rememberTimerCallback(timer: MutableState<AppCountDownTimer>): (Boolean) -> Unit =
    remember { { isStart: Boolean -> if (isStart) timer.value.startTimer() } }

/** The end of the block time: nothing is left, and the form shows again. */
private fun singleClick(remainingTime: Ref.LongRef, tryAgainAction: () -> Unit): () -> Unit = {
    remainingTime.element = 0
    tryAgainAction()
}

/** Back to the code step, to try the code again. */
@Composable
private fun rememberLoginSignInCallback(onActionFunc: (LoginAction) -> Unit): () -> Unit =
    remember(onActionFunc) { { onActionFunc(LoginAction.ForgotPasswordAction(ForgotPassword.SelectVerifyStateAction)) } }

/** The block timer's end: no time is left and the countdown hides. */
private fun loginSignInTimerTick(remainingTime: Ref.LongRef, isTimerActive: MutableState<Boolean>): () -> Unit = {
    remainingTime.element = 0
    isTimerActive.value = false
}

/**
 * Remembered per tryAgainAction, so the error component gets the same lambda until the action
 * itself changes.
 */
@Composable
private fun rememberTryAgainCallback(tryAgainAction: () -> Unit): () -> Unit = remember(tryAgainAction) { { tryAgainAction() } }

/** Sends the typed code, while the submit button is enabled. */
@Composable
private fun rememberVerifyCodeCallback(onActionFunc: (LoginAction) -> Unit, isSubmitEnable: MutableState<Boolean>, codeValue: MutableState<String>): () -> Unit =
    remember(onActionFunc) { { if (isSubmitEnable.value) onActionFunc(LoginAction.ForgotPasswordAction(ForgotPassword.ConfirmVerifyCodeAction(codeValue.value))) } }

/** Asks for a new code once the wait is over; the button waits again. */
@Composable
private fun rememberRequestCodeCallback(onActionFunc: (LoginAction) -> Unit, isRequestCodeButtonEnable: MutableState<Boolean>): () -> Unit =
    remember(onActionFunc) {
        {
            // The check and the immediate disable make a second click do nothing until the button
            // is enabled again. Within this class, only the request-code timer effect sets it back
            // to true.
            if (isRequestCodeButtonEnable.value) {
                isRequestCodeButtonEnable.value = false
                onActionFunc(LoginAction.ForgotPasswordAction(ForgotPassword.RetrieveVerifyCodeAction))
            }
        }
    }
