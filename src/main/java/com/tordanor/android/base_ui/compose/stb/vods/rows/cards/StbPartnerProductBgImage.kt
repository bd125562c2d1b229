/*
 * Fills its parent with a partner product's background picture, passing the URL to
 * ImageCoilComponent with crop scaling so the picture covers the area without distortion.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/** A partner product's picture over the whole of its box. */
@Composable
fun StbPartnerProductBgImage(bg: String) {
    ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(bg), ContentScale.Crop)
}
