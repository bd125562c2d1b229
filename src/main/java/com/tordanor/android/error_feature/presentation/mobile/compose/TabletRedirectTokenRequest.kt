/*
 * Requests a link token and starts the countdown, matching requestPhoneRedirectToken step for
 * step.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.AppCountDownTimer

/**
 * The caller owns tokenRequestCount and must increment it between calls.
 */
suspend fun requestTabletRedirectToken(
    tokenRequestCount: MutableIntState,
    linkToken: MutableState<String?>,
    countDownTimer: MutableState<AppCountDownTimer>
) {
    // After 15 requests the timer is stopped and the link token cleared
    if (tokenRequestCount.intValue < 15) {
        // At count 14 a fresh token is fetched.
        linkToken.value = AppConfigProvider.getConfig().getShoppingCartToken()
        countDownTimer.value.startTimer()
    } else {
        countDownTimer.value.stopTimer()
        // At 15 or more, the token becomes null.
        linkToken.value = null
    }

}
