/*
 * Builds a shopping-cart link into Compose state and, on the normal path, starts the countdown
 * timer. The request counter is only read here. At 15 or more it switches to a tokenless link.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_ui.compose.stb.PopupDto

internal suspend fun updateShoppingCartLink(
    url: String,
    dtoResult: PopupDto,
    tokenRequestCount: MutableIntState,
    linkToken: MutableState<String?>,
    link: MutableState<String?>,
    countDownTimer: MutableState<AppCountDownTimer>,
) {
    // Once 15 requests are counted, the timer stops and the token is cleared, so the link falls
    // back to the bare form.
    if (tokenRequestCount.intValue >= 15) {
        countDownTimer.value.stopTimer()
        linkToken.value = null
        link.value = url.formLinkToCart()
        return
    }
    val appConfig = AppConfigProvider.getConfig()
    linkToken.value = appConfig.getShoppingCartToken()
    // The price type is the name of the first price setting's type, or an empty string when the
    // list is null or empty.
    link.value = url.formLinkToCart(
        token = linkToken.value,
        externalId = dtoResult.externalId.toString(),
        priceType = dtoResult.priceSettings?.firstOrNull()?.type?.name ?: "",
        isPartnerOrder = dtoResult.isPartnerProduct,
    )
    countDownTimer.value.startTimer()
}
