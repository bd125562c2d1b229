/*
 * Builds a wide continue card as layers in one Box that fills its parent. The cropped picture
 * comes first, then the payment state at the top start, an optional season/episode label, and the
 * progress indicator along the bottom. The later layers draw over the earlier ones.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import android.view.Gravity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbPaymentState
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import unnamed.StbVodProgressIndicator

/**
 * A wide continue-watching card: the picture, a lock while the item is not available, the watched part of [length] at
 * [position] along the bottom, and the season/episode label ([showSeasonEp]) when there is one.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbVodHorizontalContinueCard(logoUrl: String, length: String, name: String, position: Long, purchaseInfo: PurchaseInfo, isFree: Boolean, showSeasonEp: String) {
    // The card takes its size from the caller's layout, because fillMaxSize fills whatever space
    // the parent gives.
    Box(Modifier.fillMaxSize()) {
        ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(logoUrl), ContentScale.Crop)
        // The payment state is decided from purchaseInfo and isFree together and is placed over
        // the picture's top-left corner.
        StbPaymentState(Modifier.align(Alignment.TopStart), purchaseInfo, isFree)
        // An empty label string draws nothing, so items without a season/episode show only the
        // picture and the bar.
        if (showSeasonEp.isNotEmpty()) {
            // The 40 bottom inset keeps the label above the indicator, which sits 12 from the
            // bottom; the 24 start inset matches the indicator's side padding.
            StbTextBody1Bold(showSeasonEp, Modifier.align(Alignment.BottomStart).padding(start = getAppDimens().value24dp, bottom = getAppDimens().value40dp))
        }
        // The length string and position are passed through unchanged, and the 24 side padding
        // lines the bar up with the label.
        StbVodProgressIndicator(length, position, Modifier.align(Alignment.BottomCenter).fillMaxWidth()
            .padding(start = getAppDimens().value24dp, end = getAppDimens().value24dp, bottom = getAppDimens().value12dp), Modifier, Gravity.END)
    }
}
