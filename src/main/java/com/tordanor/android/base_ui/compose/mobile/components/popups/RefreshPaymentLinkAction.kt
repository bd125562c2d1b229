/*
 * Rebuilds the cart payment link with a freshly read token and restarts the countdown timer. Once
 * the request counter has reached 15, it instead stops the timer and drops the token and item
 * details from the link. The counter is only read here.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import coil.decode.DecodeUtils

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_ui.compose.stb.PopupDto

class RefreshPaymentLinkAction(
    private val url: String,
    private val dtoResult: PopupDto,
    private val tokenRequestCount: MutableIntState,
    private val linkToken: MutableState<String?>,
    private val link: MutableState<String>,
    private val countDownTimer: MutableState<AppCountDownTimer>
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Too many token requests: stop refreshing and fall back to a link without a token
        if (tokenRequestCount.intValue >= 15) {
            countDownTimer.value.stopTimer()
            linkToken.value = null
            link.value = DecodeUtils.formLinkToCart(url)
            return
        }
        // The token is stored before the link is built, so the link and linkToken hold the same
        // token.
        linkToken.value = AppConfigProvider.config.getShoppingCartToken()
        link.value =
            DecodeUtils.formLinkToCart(
                link = url,
                clientToken = linkToken.value,
                itemId = dtoResult.externalId.toString(),
                itemName = dtoResult.priceSettings?.firstOrNull()?.type?.name ?: "",
                isPartnerProduct = dtoResult.isPartnerProduct
            )
        countDownTimer.value.startTimer()
    }
}
