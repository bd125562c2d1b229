/*
 * Checks the link shown on the TV box's expired-subscription screen. refreshLinkToken fills the
 * token and link states from a base URL and a counter, and createQrEncoder turns the link state
 * into a QRGEncoder. The bitmap that encoder produces is decoded back with ZXing, so the assertion
 * reads what the QR code really holds. Once the counter stands at fifteen, a refresh leaves the
 * token null and the link without a query.
 */
package com.tordanor.android.error_feature

import androidmads.library.qrgenearator.QRGEncoder
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tordanor.android.base_core.AppCountDownTimer
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.error_feature.presentation.stb.compose.createQrEncoder
import com.tordanor.android.error_feature.presentation.stb.compose.refreshLinkToken
import com.tordanor.android.login_ui.LoginTestApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TV box's portal error (subscription expired): the portal's sign-in link with a fresh token, as a QR code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StbPortalLinkTest {
    @Test
    fun theQrCodeHoldsThePortalLinkWithAFreshTokenUntilFifteenTokensWereAskedFor() = runBlocking {
        // The config answers getShoppingCartToken with "token-1", the token the link must carry.
        AppConfigProvider.initialize(LoginTestApp.answering(AppConfig::class.java, mapOf("getShoppingCartToken" to "token-1")))
        // Counts the tokens asked for so far, starting at 0.
        val count = mutableIntStateOf(0)
        val token = mutableStateOf<String?>(null)
        val link = mutableStateOf<String?>(null)
        val timer = mutableStateOf(AppCountDownTimer())
        val encoder = mutableStateOf<QRGEncoder?>(null)
        refreshLinkToken("https://portal.test/signin", count, token, link, timer)
        createQrEncoder(400, link, encoder)
        val bitmap = encoder.value!!.encodeAsBitmap()!!
        // Copies the bitmap into an ARGB int array, the form RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val scanned = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertEquals("https://portal.test/signin?token=token-1", scanned)

        // With fifteen tokens already asked for, the next refresh asks for none: the token is
        // cleared to null and the link falls back to the bare URL.
        count.intValue = 15
        refreshLinkToken("https://portal.test/signin", count, token, link, timer)
        assertNull(token.value)
        assertEquals("https://portal.test/signin", link.value)
    }
}
