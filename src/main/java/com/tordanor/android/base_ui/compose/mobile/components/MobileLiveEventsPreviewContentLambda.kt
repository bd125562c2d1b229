/*
 * Captures the thirteen arguments of MobileLiveEventsPreviewContent so the live-event preview can
 * be passed around as a value and rendered later as a composable. The arguments are forwarded in
 * the order the constructor declares them.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

internal class MobileLiveEventsPreviewContentLambda(
    private val isNeedPaymentState: Boolean,
    private val labelString: String,
    private val description: String,
    private val name: String,
    private val isFree: Boolean,
    private val purchaseInfo: PurchaseInfo,
    private val isMoreEnable: Boolean,
    private val click: () -> Unit,
    private val maxLines: Int,
    private val endTime: String,
    private val startTime: String,
    private val isRecorded: Boolean,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Each recomposition calls the composable again with the same stored values, and nothing
        // is remembered in this class.
        MobileLiveEventsPreviewContent(isNeedPaymentState, labelString, description, name, isFree, purchaseInfo, isMoreEnable, click, maxLines, endTime, startTime, isRecorded, modifier)
        return Unit
    }
}
