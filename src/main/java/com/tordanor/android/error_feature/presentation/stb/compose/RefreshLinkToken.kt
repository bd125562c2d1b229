/*
 * Refreshes the sign-in link: it either fetches a new cart token and restarts the countdown or,
 * once the request count reaches its cap, stops the timer and clears the token.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.tordanor.android.settings_ui.presentation.mobile.compose.formSignInLinkWithToken
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.AppCountDownTimer

internal suspend fun refreshLinkToken(
    url: String,
    tokenRequestCount: MutableIntState,
    linkToken: MutableState<String?>,
    link: MutableState<String?>,
    countDownTimer: MutableState<AppCountDownTimer>
) {
    if (tokenRequestCount.intValue >= 15) { // stop requesting new tokens after 15 attempts
        countDownTimer.value.stopTimer()
        linkToken.value = null
        // The link is still rebuilt, now from a null token, so it no longer carries the previous
        // token.
        link.value = formSignInLinkWithToken(url, linkToken.value)
    } else {
        linkToken.value = AppConfigProvider.config.getShoppingCartToken()
        link.value = formSignInLinkWithToken(url, linkToken.value)
        countDownTimer.value.startTimer()
    }
}
