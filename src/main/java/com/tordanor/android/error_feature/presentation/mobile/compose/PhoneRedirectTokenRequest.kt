/*
 * Fetches a link token from the app config and restarts the countdown while requests remain under
 * the limit.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.AppCountDownTimer

/**
 * This function never changes tokenRequestCount, so the caller must advance it or the limit is
 * never reached.
 */
suspend fun requestPhoneRedirectToken(
    tokenRequestCount: MutableIntState,
    linkToken: MutableState<String?>,
    countDownTimer: MutableState<AppCountDownTimer>
) {
    // After 15 requests the timer is stopped and the link token cleared
    if (tokenRequestCount.intValue < 15) {
        // A count of 14 still fetches, while 15 stops.
        linkToken.value = AppConfigProvider.getConfig().getShoppingCartToken()
        countDownTimer.value.startTimer()
    } else {
        countDownTimer.value.stopTimer()
        // Null signals to observers of the state that no token is available.
        linkToken.value = null
    }

}
