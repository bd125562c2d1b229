/*
 * Draws a partner-product popup in one of two layouts, chosen by classId. Layout 0 shows a QR code
 * for url beside a header, a description and an OK button. Any other classId shows a header above
 * a WebView that loads url, and handles the system back press. The caller must pass a
 * BoxWithConstraintsScope for 0 and a ColumnScope otherwise, because the scope is cast at runtime
 * and the wrong type throws ClassCastException. Every way of closing the popup ends in
 * updatePaidPopup(null).
 */
package com.tordanor.android.base_ui.compose.stb.popups

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

import androidmads.library.qrgenearator.QRGEncoder

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView

import com.google.zxing.WriterException
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.compose.CustomGradientButton
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_2Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.thundernettvgo.android.R

/**
 * Holds the dismiss callback, the target url and the layout selector. The popup is drawn by
 * calling the instance like a composable function.
 */
class StbPartnerProductDialogLambda(
    private val updatePaidPopup: (Any?) -> Unit,
    private val url: String,
    private val classId: Int,
) {

    /**
     * The scope is typed as Any so one entry point can serve both layouts. Each branch casts it to
     * the receiver it needs.
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (classId) {
            0 -> {
                scope as BoxWithConstraintsScope

                // The QR side is the available height minus the 72dp top and bottom padding,
                // converted with getPxByDp and truncated to Int. For example, a maxHeight of 540dp
                // leaves 540 − 144 = 396dp before conversion.
                val qrSize = getAppDimens()
                    .getPxByDp(scope.maxHeight - getAppDimens().value72dp * 2)
                    .value.toInt()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = getAppDimens().value92dp,
                            vertical = getAppDimens().value72dp,
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The QR box takes a fixed fraction of the row width. The text column
                        // later takes whatever width remains.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.355169f),
                        ) {
                            val content = url
                            // make a QR code with basic options
                            val qrgEncoder = remember {
                                // Because remember has no keys, the encoder keeps the first
                                // content and qrSize for as long as this branch stays in
                                // composition.
                                QRGEncoder(
                                    content,
                                    qrSize,
                                )
                            }
                            // The bitmap is encoded again on every recomposition. A
                            // WriterException is logged and turned into null.
                            val qrImage: Bitmap? = try {
                                val bitmap = qrgEncoder.encodeAsBitmap()
                                bitmap
                            } catch (e: WriterException) {
                                SPlog.v("QR CODE", e.toString())
                                null
                            }

                            // With no bitmap the box stays empty, but it still occupies its share
                            // of the row.
                            if (qrImage != null) {
                                Image(
                                    bitmap = qrImage.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(getAppDimens().value20dp)),
                                )
                            }
                        }

                        Spacer(modifier = Modifier.width(getAppDimens().value52dp))

                        // Weight 1f gives this column the row width left over after the QR box and
                        // the 52dp spacer.
                        Column(
                            modifier = Modifier
                                .weight(weight = 1f),
                        ) {
                            StbTextTitle0_2Bold(
                                modifier = Modifier
                                    .width(getAppDimens().value525dp),
                                text = stringResource(R.string.go_to_app_header),
                            )

                            Spacer(modifier = Modifier.height(getAppDimens().value28dp))
                            StbTextBody1Bold(
                                modifier = Modifier
                                    .width(getAppDimens().value525dp),
                                text = stringResource(R.string.go_to_app_description_stb),
                                color = getStbAppColors().material.onSurfaceVariant,
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(getAppDimens().value56dp))

                    // OK closes the popup by passing null to the callback.
                    CustomGradientButton(
                        modifier = Modifier
                            .width(getAppDimens().value292dp),
                        text = stringResource(R.string.stb_custom_dialog_ok),
                        colorOnFocused = getStbAppColors().material.onSurface,
                        noDirectionalClip = true,
                        onClick = { updatePaidPopup(null) },
                    )
                }
            }
            else -> with(scope as ColumnScope) {
                // This one action serves both the header's back arrow and the system back press,
                // so both close the popup the same way.
                val goToAppAction = {
                    updatePaidPopup(null)
                }

                MobileBaseHeaderPart(
                    title = stringResource(R.string.stb_v3_settings_account_settings_header_content),
                    backClick = { goToAppAction() },
                )

                // The factory runs once, when the view is created. It enables JavaScript and sets
                // a plain WebViewClient so that navigation stays inside the view and does not open
                // an external browser.
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    factory = { context ->
                        val webView = WebView(context)
                        val webViewSettings = webView.settings
                        webViewSettings.javaScriptEnabled = true

                        webView.webViewClient = WebViewClient()
                        webView.loadUrl(url)
                        webView
                    },
                    update = { webView ->
                        if (webView.url != url) {
                            // Reloading only when the current address differs from url stops every
                            // recomposition from restarting the page.
                            webView.loadUrl(url)
                        }
                    },
                )

                // While this branch is composed, the system back press is taken here and closes
                // the popup instead of going to the enclosing screen.
                BackHandler(onBack = { goToAppAction() })
            }
        }
    }
}
