package com.tordanor.android.base_ui.compose.stb.bundles

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/** A bundle's card on the TV box: its cover image with its name below, in a card of the given size. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbBundleCard(modifier: Modifier = Modifier, item: BundleItem, index: Int, size: DpSize) {
    Box(modifier.size(size)) {
        ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(item.coverImageUrl), ContentScale.Crop)
        StbTextBody1Bold(item.name, Modifier.align(Alignment.BottomStart).padding(8.dp), maxLines = 1)
    }
}

/** A bundle entry in a row of channel cards: the bundle's card at the row's card size. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbBundleItemCard(item: BaseNameEntity, source: MutableInteractionSource, isScrollActive: () -> Boolean, cardSize: DpSize) {
    if (item is BundleItem) StbBundleCard(item = item, index = 0, size = cardSize)
}
