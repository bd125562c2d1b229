/*
 * Each public image composable here calls the private CoilImage with its own defaults: cross-fade
 * on or off, filter quality, an error drawable, how the inner image is sized, and an optional
 * placeholder. CoilImage builds a request for the model, loads it through the app's
 * CoilLoader.loader when that is set or Coil's default loader otherwise, and draws the painter. If
 * loading fails and an error drawable is set, that drawable is drawn instead, and the placeholder
 * stays on top until loading succeeds. ImageCoilComponentScrollDepends adds a latch that withholds
 * the model until scrolling is idle.
 */
package com.tordanor.android.base_ui.compose.stb.coil

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.Coil
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.tordanor.android.base_ui.compose.CoilLoader

/** Loads [logoUrl] (a URL, a drawable id or any model Coil takes) through the app's loader; [placeholder] shows until it has loaded. */
@Composable
private fun CoilImage(
    modifier: Modifier,
    logoUrl: LogoUrlDto?,
    contentScale: ContentScale?,
    colorFilter: ColorFilter?,
    crossFade: Boolean,
    filterQuality: FilterQuality,
    errorDrawableId: Int,
    imageModifier: Modifier,
    placeholder: (@Composable () -> Unit)?,
) {
    // The context also supplies Coil's default image loader when the app has none of its own.
    val context = LocalContext.current
    val model = logoUrl?.logoUrl
    // The request is rebuilt only when the model or the cross-fade flag changes.
    val request = remember(model, crossFade) { ImageRequest.Builder(context).data(model).crossfade(crossFade).build() }
    // An app-wide loader in CoilLoader takes precedence over Coil's singleton loader.
    val painter = rememberAsyncImagePainter(request, CoilLoader.loader ?: Coil.imageLoader(context), filterQuality = filterQuality)
    // Reading the painter's state during composition makes this box recompose as loading moves
    // between its states.
    val state = painter.state
    Box(modifier) {
        // An errorDrawableId of 0 means no fallback image, so on error the failed painter is still
        // drawn.
        if (state is AsyncImagePainter.State.Error && errorDrawableId != 0) {
            // A null contentScale falls back to Fit, the same as in the branch below.
            Image(painterResource(errorDrawableId), null, imageModifier, contentScale = contentScale ?: ContentScale.Fit,
                colorFilter = colorFilter)
        } else {
            Image(painter, null, imageModifier, contentScale = contentScale ?: ContentScale.Fit, colorFilter = colorFilter)
        }
        // The placeholder is drawn after the image, so it covers it. It goes away only on Success,
        // so it also stays while there is no model or the load has failed.
        if (state !is AsyncImagePainter.State.Success) placeholder?.invoke()
    }
}

/**
 * Has no placeholder and no error drawable. The image fills the box, scaled with Fit by default,
 * and cross-fades by default.
 */
@Composable
fun ImageCoilComponent(
    modifier: Modifier = Modifier,
    logoUrl: LogoUrlDto?,
    contentScale: ContentScale? = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    crossFade: Boolean = true,
    filterQuality: FilterQuality = FilterQuality.Low,
) = CoilImage(modifier, logoUrl, contentScale, colorFilter, crossFade, filterQuality, 0, Modifier.fillMaxSize(), null)

/** Starts loading once the list stops scrolling ([isScrollingActive] false); [externalPlaceHolder] shows until the image is there. */
@Composable
fun ImageCoilComponentScrollDepends(
    modifier: Modifier = Modifier,
    logoUrl: LogoUrlDto?,
    contentScale: ContentScale? = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    externalPlaceHolder: (@Composable () -> Unit)? = null,
    isNeedUseMaxSize: Boolean = false,
    modForSuccess: Modifier = Modifier,
    isScrollingActive: () -> Boolean = { false },
) {
    // The latch is keyed on logoUrl, so a new URL resets it and waits again for scrolling to stop.
    var started by remember(logoUrl) { mutableStateOf(false) }
    // The latch only moves from false to true, during a composition in which the scroll callback
    // returns false. After that, scrolling again does not stop loading. For example, if the card
    // is first composed mid-scroll it gets a null model and shows its placeholder; a later
    // recomposition with scrolling idle starts the load.
    if (!started && !isScrollingActive()) started = true
    // A null model is passed until the latch is set, so nothing is requested before then and the
    // placeholder stays visible.
    CoilImage(modifier, if (started) logoUrl else null, contentScale, colorFilter, true, FilterQuality.Low, 0,
        if (isNeedUseMaxSize) modForSuccess.fillMaxSize() else modForSuccess, externalPlaceHolder)
}

/** [errorDrawableId] (when not 0) stands in for an image that failed to load. */
@Composable
fun ImageCoilComponentWithCustomCrossFadeNew(
    modifier: Modifier = Modifier,
    logoUrl: LogoUrlDto?,
    contentScale: ContentScale? = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    isNeedUseMaxSize: Boolean = true,
    isNeedOverlay: Boolean = false,
    errorDrawableId: Int = 0,
) = CoilImage(modifier, logoUrl, contentScale, colorFilter, true, FilterQuality.Low, errorDrawableId,
    if (isNeedUseMaxSize) Modifier.fillMaxSize() else Modifier, null)

/** Loads at once, without cross-fade (Coil does the loading); [externalPlaceHolder] shows until the image is there. */
@Composable
fun ImageGlideComponentNoOptimizing(
    modifier: Modifier = Modifier,
    logoUrl: LogoUrlDto?,
    contentScale: ContentScale? = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    externalPlaceHolder: (@Composable () -> Unit)? = null,
    isNeedUseMaxSize: Boolean = true,
) = CoilImage(modifier, logoUrl, contentScale, colorFilter, false, FilterQuality.Low, 0,
    if (isNeedUseMaxSize) Modifier.fillMaxSize() else Modifier, externalPlaceHolder)

/** Loads at once, faded in when [isCrossFadeEnable]; [modForSuccess] (filling the box when [isNeedUseMaxSize]) sizes the image; [externalPlaceHolder] shows until it is there. */
@Composable
fun ImageCoilComponentNoOptimizing(
    modifier: Modifier = Modifier,
    logoUrl: LogoUrlDto?,
    contentScale: ContentScale? = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    externalPlaceHolder: (@Composable () -> Unit)? = null,
    isNeedUseMaxSize: Boolean = true,
    isCrossFadeEnable: Boolean = false,
    modForSuccess: Modifier = Modifier,
    filterQuality: FilterQuality = FilterQuality.Low,
) = CoilImage(modifier, logoUrl, contentScale, colorFilter, isCrossFadeEnable, filterQuality, 0,
    if (isNeedUseMaxSize) modForSuccess.fillMaxSize() else modForSuccess, externalPlaceHolder)
