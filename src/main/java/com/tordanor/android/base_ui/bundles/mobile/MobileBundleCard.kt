/*
 * Draws one bundle card as a box: a surface-coloured background, the cover image cropped to fill
 * the box, and the bundle name on one ellipsized line at the bottom start.
 */
package com.tordanor.android.base_ui.bundles.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/** A bundle's card in a row or grid (at [index]): its cover image with its name over it. */
@Composable
fun MobileBundleCard(item: BundleItem, index: Int) {
    // The background is painted under the image, so it shows wherever the image draws nothing.
    Box(Modifier.fillMaxSize().background(getMobileAppColors().dynamicColors.surfaceColors.color2)) {
        ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(item.coverImageUrl), ContentScale.Crop)
        // The text is placed after the image, so it is drawn on top of it. A null name shows as an
        // empty string.
        TextLabel1B16Bold(Modifier.align(Alignment.BottomStart).padding(getAppDimens().value8dp), item.name ?: "",
            maxLines = 1, textOverflow = TextOverflow.Ellipsis)
    }
}
