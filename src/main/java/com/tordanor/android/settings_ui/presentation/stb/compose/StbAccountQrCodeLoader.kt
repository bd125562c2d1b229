/*
 * Builds a sign-in link from a URL and an optional cart token, then renders it as a QR bitmap.
 * Results are written into Compose state holders that the caller owns and reads. The loader reads
 * the token request counter but does not change it; the shared countdown timer is started or
 * stopped to match the link variant.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import android.graphics.Bitmap
import androidmads.library.qrgenearator.QRGEncoder
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.google.zxing.WriterException
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.settings_ui.presentation.mobile.compose.formSignInLinkWithToken
import kotlin.jvm.internal.Ref

internal class StbAccountQrCodeLoader(
    private val url: String,
    private val qrgEncoder: Ref.ObjectRef<QRGEncoder>,
    private val height: Float,
    private val tokenRequestCount: MutableIntState,
    private val linkToken: MutableState<String?>,
    private val link: MutableState<String?>,
    private val countDownTimer: MutableState<AppCountDownTimer>,
    private val bitmap: MutableState<Bitmap?>,
) {
    /**
     * Call again to refresh the link; each call replaces the token, link, encoder and bitmap.
     */
    suspend fun load() {
        // After too many token requests the link is built without a token and refreshing stops.
        if (tokenRequestCount.intValue >= 15) {
            countDownTimer.value.stopTimer()
            linkToken.value = null
            link.value = formSignInLinkWithToken(url, null)
        } else {
            // A fresh token is fetched on every call below the limit, so links from earlier calls
            // go stale.
            linkToken.value = AppConfigProvider.config.getShoppingCartToken()
            link.value = formSignInLinkWithToken(url, linkToken.value)
            countDownTimer.value.startTimer()
        }
        // The height is truncated to whole pixels, so 240.9f gives a 240 px QR code.
        val encoder = QRGEncoder(link.value, height.toInt())
        qrgEncoder.element = encoder
        var qrBitmap: Bitmap? = null
        try {
            qrBitmap = encoder.encodeAsBitmap()
        } catch (exception: WriterException) {
            SPlog.v("QR CODE", exception.toString())
        }
        bitmap.value = qrBitmap
    }
}
