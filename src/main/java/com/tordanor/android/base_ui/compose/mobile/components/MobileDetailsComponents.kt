/*
 * Builds the details screens for movies and shows: the poster header with its action buttons, the
 * full-screen description, and the loading placeholders. The poster picks an image from the
 * selected entity's type and stacks a gradient and the controls over it. The caller decides which
 * buttons appear through the flags, and each button calls the action passed with it. The loading
 * helpers only choose and forward to skeleton screens.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsGridScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsMainScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileExtrasGridScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/**
 * The top of a movie's or show's details: its background image and name, Play (or How to watch while it is not
 * available; none when blocked by the ACL), Trailer and the favourite toggle, each where its flag allows it.
 */
@Composable
fun MobileBaseDetailsPosterComponent(
    modifier: Modifier,
    isFavVisible: Boolean,
    isTrailerVisible: Boolean,
    favoriteAction: () -> Unit,
    trailerAction: () -> Unit,
    isFavorite: Boolean,
    isContentAvailable: Boolean,
    isBlockedAcl: Boolean,
    isPlayVisible: Boolean,
    playAction: () -> Unit,
    selectedItem: BaseNameEntity?,
) {
    // The first non-null URL wins. A Movie tries its background image, then the horizontal image,
    // then img, and a TvShow tries background, landscape, then portrait. Any other type, or a null
    // item, gives a null image.
    val image = when (selectedItem) {
        is Movie -> selectedItem.imageBackgroundUrl ?: selectedItem.imageHorizontalUrl ?: selectedItem.img
        is TvShow -> selectedItem.backgroundImageUrl ?: selectedItem.landscapeImageUrl ?: selectedItem.portraitImageUrl
        else -> null
    }
    // The children draw in order: the cropped image, then a gradient from transparent at the top
    // to the background colour at the bottom, then the controls aligned bottom-start. The gradient
    // keeps the name and buttons readable over bright images.
    Box(modifier) {
        ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(image), ContentScale.Crop)
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, getMobileAppColors().dynamicColors.background))))
        Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(getAppDimens().value16dp),
            verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
            // With no selected item the title is empty, but the buttons still show according to
            // their flags.
            TextTitle1B28Bold(text = selectedItem?.name.orEmpty(), color = getMobileAppColors().dynamicColors.onDynamicColors.color)
            // Both buttons take weight 1f, so they share the width left after the fixed-size
            // favourite icon. When only one is shown, it takes all of that width.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
                // Play needs isPlayVisible and no ACL block. isContentAvailable only switches the
                // label between Play and How to watch, and both call the same playAction.
                if (isPlayVisible && !isBlockedAcl) {
                    BaseMobileButton(Modifier.weight(1f), text = stringResource(if (isContentAvailable) R.string.vod_preview_play_btn else R.string.payment_how_to_watch), onClick = playAction)
                }
                // The trailer label fills the format string with an empty argument.
                if (isTrailerVisible) BaseMobileButton(Modifier.weight(1f), text = stringResource(R.string.stb_trailers_name_format, ""), onClick = trailerAction)
                // The favourite toggle shows a filled heart when isFavorite and an outline
                // otherwise. The caller flips the state through favoriteAction.
                if (isFavVisible) {
                    IconButton(onClick = favoriteAction) {
                        Icon(if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, null,
                            tint = getMobileAppColors().dynamicColors.onDynamicColors.color)
                    }
                }
            }
        }
    }
}

/** The full description of a movie, show or season over the screen: title, sub-title, text, directors and stars. */
@Composable
fun MobileOnDemandFullDescription(
    modifier: Modifier,
    title: String,
    subTitle: String,
    description: String,
    directors: String,
    stars: String,
    onHideDescription: () -> Unit,
) {
    // The scroll covers the whole column, header included, so the back bar scrolls away with the
    // text.
    Column(modifier.background(getMobileAppColors().dynamicColors.background).verticalScroll(rememberScrollState())) {
        // The header keeps its default opacity of 1, and its back arrow calls onHideDescription.
        MobileBaseHeaderPart(title = title, backClick = onHideDescription)
        Column(Modifier.padding(getAppDimens().value16dp), verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
            // An empty subtitle is skipped, but the description below is always drawn, even when
            // it is empty.
            if (subTitle.isNotEmpty()) TextBodyB1Size14(text = subTitle)
            TextBodyB1Size14(text = description)
            // The directors heading and text appear only together, and only when directors is not
            // empty.
            if (directors.isNotEmpty()) {
                TextLabel1B16Bold(text = stringResource(R.string.vod_directors_header))
                TextBodyB1Size14(text = directors)
            }
            // The stars heading and text follow the same rule as the directors section.
            if (stars.isNotEmpty()) {
                TextLabel1B16Bold(text = stringResource(R.string.vod_stars_header))
                TextBodyB1Size14(text = stars)
            }
        }
    }
}

/** Placeholder while a category's content loads: the titled grid with [onBackClick], or the main rows without it. */
@Composable
fun MobileVodCategoryContentLoading(value: String, onBackClick: (() -> Unit)?, isMoreEnable: Boolean) {
    // A non-null onBackClick selects the titled grid skeleton, which gets that callback. Otherwise
    // the main-rows skeleton is shown.
    if (onBackClick != null) MobileChannelsGridScreenSkeleton(value, onBackClick) else MobileChannelsMainScreenSkeleton(false)
}

/** Placeholder while a details screen loads. */
@Composable
fun MobileDetailsVerticalTypeSkeleton(name: String, backClick: () -> Unit) = MobileExtrasGridScreenSkeleton(name, backClick)

/** Placeholder while a titled list loads. */
@Composable
fun MobileBaseVerticalGridLoadingScreen(title: String, backClick: () -> Unit) = MobileExtrasGridScreenSkeleton(title, backClick)
