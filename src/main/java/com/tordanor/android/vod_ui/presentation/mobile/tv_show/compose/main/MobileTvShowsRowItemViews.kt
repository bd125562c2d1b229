/*
 * Card bodies for the items of a TV-shows row. Each function takes a BaseNameEntity and draws its
 * card inside a Box that carries the caller's modifier. The sub-category and featured cards fill
 * the space they are given. The bundle and poster cards size to their content.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.bundles.mobile.MobileBundleCard
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/** A sub-category card: the category's name on the card colour. */
@Composable
fun ItemFeaturedGridView(item: BaseNameEntity, modifier: Modifier) {
    // The box fills its space in the surface colour color2 and centres the name on it.
    Box(modifier.fillMaxSize().background(getMobileAppColors().dynamicColors.surfaceColors.color2), contentAlignment = Alignment.Center) {
        // A null name is drawn as empty text, so the card still shows its colour.
        TextLabel1B16Bold(Modifier.padding(getAppDimens().value8dp), item.name ?: "")
    }
}

/** A featured show's card: its landscape image ([isPager]: the row pages one card at a time). */
@Composable
fun FeaturedItemSliderView(item: BaseNameEntity, modifier: Modifier, isPager: Boolean) {
    Box(modifier.fillMaxSize()) {
        // Only a TvShow draws an image; any other entity leaves the box empty. The portrait URL is
        // used when there is no landscape one. Crop fills the whole card and cuts off what
        // overflows.
        if (item is TvShow) ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(item.landscapeImageUrl ?: item.portraitImageUrl), ContentScale.Crop)
    }
}

/** A bundle's card in a shows row. */
@Composable
fun BundleItemView(item: BaseNameEntity, modifier: Modifier) {
    // Only a BundleItem is drawn; any other entity leaves an empty box.
    Box(modifier) { if (item is BundleItem) MobileBundleCard(item, 0) }
}

/** A show's poster card in a row. */
@Composable
fun ItemSliderView(item: BaseNameEntity, modifier: Modifier, isPager: Boolean) {
    // Unlike the cards above, the item goes to MobileVodVerticalCard with no type check.
    Box(modifier) { MobileVodVerticalCard(item) }
}
