/*
 * Sets up the shared countdown timer when this composable enters composition and stops it when it
 * leaves, handing the timer a callback that raises the token request count.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.AppCountDownTimer

@Composable
fun StbRedirectTimerEffect(
    countDownTimer: MutableState<AppCountDownTimer>,
    tokenRequestCount: MutableIntState,
) {
    // A constant key keeps the setup from running again on recomposition.
    DisposableEffect(null) {
        countDownTimer.value.setupTimer(59_000, 1_000, TokenRequestCounter(tokenRequestCount)::incrementCount)
        onDispose {
            countDownTimer.value.stopTimer()
        }
    }
}
