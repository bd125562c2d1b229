package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/** A details screen's full-screen background picture, cropped to fill the screen. */
@Composable
fun StbVodBgImage(bg: String) {
    ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(bg), ContentScale.Crop)
}
