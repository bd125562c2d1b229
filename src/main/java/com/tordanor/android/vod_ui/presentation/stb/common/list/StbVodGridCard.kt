/*
 * Draws the poster cards of list screens and the header card of a bundle. The grid card picks a
 * poster address by the item's runtime type, fills the card with it, and lays the item's name over
 * the bottom when the card is focused or has no poster. The header card puts the bundle's name in
 * a clickable TV card and hands the click to the caller.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.tv.material3.Card
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/** A list screen's poster card of a movie or a show; the focused card shows the item's name over its poster. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbVodGridCard(item: BaseNameEntity?, index: Int, isFocused: Boolean, modifier: Modifier, cardSize: DpSize) {
    // Movies give img and shows give portraitImageUrl; any other BaseNameEntity, or a null item,
    // gets no poster.
    val poster = when (item) {
        is Movie -> item.img
        is TvShow -> item.portraitImageUrl
        else -> null
    }
    Box(modifier) {
        // The image fills the card and is cropped to it, so the size the caller's modifier sets is
        // the poster's size.
        ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(poster.orEmpty()), ContentScale.Crop)
        // A card without a poster always shows its name, so it is never just an empty box.
        if (isFocused || poster.isNullOrEmpty()) {
            // Anchored bottom-left, inset by value8dp, and cut to two lines.
            StbTextBody1Regular(item?.name, Modifier.align(Alignment.BottomStart).padding(getAppDimens().value8dp), maxLines = 2)
        }
    }
}

/** The bundle's header over its list: its name, and a click that starts the bundle's payment check. */
@Composable
fun StbBundleInfoHeader(bundle: BundleItem, modifier: Modifier, onClick: () -> Unit) {
    // The padding comes after the caller's modifier, so it sits within whatever size the caller
    // sets.
    Card(onClick = onClick, modifier = modifier.padding(getAppDimens().value16dp)) {
        StbTextTitle2Bold(bundle.name, Modifier.padding(getAppDimens().value12dp), maxLines = 1)
    }
}
