/*
 * Draws the bundled partner-product placeholder drawable so that it fills all the space it is
 * given.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale

import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.thundernettvgo.android.R

@Composable
fun StbPartnersContentPlaceholderImage() {
    // Crop scaling keeps the image's aspect ratio while covering the whole area, so edges that
    // overflow are trimmed. High filter quality smooths the scaled result.
    ImageCoilComponent(
        modifier = Modifier.fillMaxSize(),
        logoUrl = LogoUrlDto(R.drawable.card_partner_product_placeholder),
        contentScale = ContentScale.Crop,
        filterQuality = FilterQuality.High
    )
}
