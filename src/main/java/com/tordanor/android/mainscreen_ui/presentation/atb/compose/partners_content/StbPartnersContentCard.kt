/*
 * Draws one partner-product card at a fixed total size: a box of the given card height holding the
 * cover, with the name below it. A missing cover URL shows the placeholder instead of an image.
 * The name's colour comes from calling isFocused on each composition, so the caller tracks the
 * focus and the card only shows it.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** A partner product of the home rows: its cover (or the placeholder) [cardHeight] tall, and its name under it, brighter while focused. */
@Composable
fun StbPartnersContentCard(item: PartnerProductItem, totalSize: DpSize, cardHeight: Dp, isFocused: () -> Boolean) {
    // The column takes all of totalSize, so the name gets whatever height is left below
    // cardHeight.
    Column(Modifier.size(totalSize)) {
        Box(Modifier.fillMaxWidth().height(cardHeight)) {
            // Null and empty URLs both show the placeholder, so no image load is started for them.
            if (item.coverImageUrl.isNullOrEmpty()) StbPartnersContentPlaceholderImage()
            else ImageCoilComponent(Modifier.fillMaxWidth().height(cardHeight), LogoUrlDto(item.coverImageUrl), ContentScale.Crop)
        }
        // The name is capped at two lines and sits 8 dp below the cover.
        StbTextBody1Bold(item.name, Modifier.padding(top = getAppDimens().value8dp), maxLines = 2,
            color = if (isFocused()) getStbAppColors().material.onSurface else getStbAppColors().material.onSurfaceVariant)
    }
}
