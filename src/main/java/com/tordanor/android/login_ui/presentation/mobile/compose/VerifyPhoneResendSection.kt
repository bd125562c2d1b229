/*
 * Composable part of the phone verification screen that shows either a clickable resend label or a
 * countdown until resending is allowed. The label wraps the gated resend action, so clicks are
 * ignored while isNewCodeEnabled is false. The countdown uses its own remembered
 * AppCountDownTimer, which is stopped when the branch leaves composition. That timer shares the
 * timeRemain ref and the request-button flag with StbLoginSignInScreenTimerCallback. When no time
 * is left, or requests are always disabled, the timer stops and the new-code flag is recomputed.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.login_ui.presentation.mobile.compose.accountScreens.MobileLoginCodeTimerTextComponent
import com.tordanor.android.login_ui.presentation.stb.compose.StbLoginSignInScreenTimerCallback
import com.thundernettvgo.android.R

import kotlin.jvm.internal.Ref

class VerifyPhoneResendSection(
    private val textColor: Color,
    private val timeRemain: Ref.LongRef,
    private val isNeedRecreateSession: Ref.BooleanRef,
    private val clickAction: (LoginAction) -> Unit,
    private val phoneNumber: String,
    private val state: LoginDomainState,
    private val id: String,
    private val isNewCodeEnabled: MutableState<Boolean>,
    private val isRequestCodeAlwaysDisable: MutableState<Boolean>,
    private val isRequestCodeButtonEnable: MutableState<Boolean>
) {

    // Shows the resend link when a new code may be requested, otherwise the countdown timer
    @Composable
    operator fun invoke(isResendAvailable: Boolean) {

        if (isResendAvailable) {
            TextLabel1S14(
                Modifier.noRippleClickable(
                    VerifyPhoneGatedResendAction(
                        isNeedRecreateSession,
                        clickAction,
                        phoneNumber,
                        state,
                        id,
                        isNewCodeEnabled
                    )
                ),
                stringResource(R.string.mobile_v3_login_resend_code),
                textColor,
            )
        } else if (!isResendAvailable) {
            // Remembered at this position, so recompositions of this branch reuse one timer, and a
            // new one is created only after the branch is re-entered.
            val countDownTimer =
                remember { mutableStateOf(AppCountDownTimer()) }
            val countingCallback = remember {
                countDownTimer.rememberTimerCallback {
                }
            } as (Long) -> Unit
            // Keyed on Unit, so the effect is set up once when the branch enters composition, and
            // it stops the timer when the branch leaves. This keeps a running countdown from
            // outliving the section.
            DisposableEffect(Unit) {
                onDispose { countDownTimer.value.stopTimer() }
            }
            // For example, timeRemain 30 with the always-disable flag false shows the timer, while
            // timeRemain 0 or the flag true takes the else branch.
            if (timeRemain.element > 0 && !isRequestCodeAlwaysDisable.value) {
                Spacer(modifier = Modifier.size(dimens.value16dp))
                // Keeps the request button disabled for as long as the countdown is composed.
                isRequestCodeButtonEnable.value = false
                MobileLoginCodeTimerTextComponent(
                    timeRemain.element,
                    countingCallback,
                )
                // Configured with the remaining time, a 500 ms step, the shared timeRemain ref,
                // the button flag and the value 1. This runs on every recomposition of the branch.
                countDownTimer.value.setupTimer(
                    timeRemain.element,
                    500L,
                    StbLoginSignInScreenTimerCallback(
                        timeRemain,
                        isRequestCodeButtonEnable,
                        1,
                    )
                )
                countDownTimer.value.startTimer()
            } else {
                countDownTimer.value.stopTimer()
                isRequestCodeButtonEnable.value = true
                // The button flag was just set to true, so this reduces to the negation of
                // isRequestCodeAlwaysDisable. That makes it true only when the else branch was
                // reached because timeRemain is not positive.
                isNewCodeEnabled.value = isRequestCodeButtonEnable.value && !isRequestCodeAlwaysDisable.value
            }
        } else {
        }
    }
}
