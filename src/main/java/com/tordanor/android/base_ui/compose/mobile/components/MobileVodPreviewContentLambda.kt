/*
 * Captures the eleven arguments of MobileVodPreviewContent so the preview can be rendered later as
 * a composable. Description and title have separate line limits. The modifier sits between those
 * limits in both the constructor and the call, so any change must keep this positional order.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

internal class MobileVodPreviewContentLambda(
    private val isNeedPaymentState: Boolean,
    private val labelString: String,
    private val description: String,
    private val name: String,
    private val isFree: Boolean,
    private val purchaseInfo: PurchaseInfo,
    private val isMoreEnable: Boolean,
    private val click: () -> Unit,
    private val maxLinesDescription: Int,
    private val modifier: Modifier,
    private val maxLinesTitle: Int,
) {
    @Composable
    operator fun invoke() {
        MobileVodPreviewContent(isNeedPaymentState, labelString, description, name, isFree, purchaseInfo, isMoreEnable, click, maxLinesDescription, modifier, maxLinesTitle)
        return Unit
    }
}
