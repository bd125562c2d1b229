/*
 * Draws a splash logo centred in its box and builds the focus-driven modifier used by grid items.
 * The logo composable starts a load whenever its URL changes. It cancels the previous job through
 * a disposable, and the loader writes the decoded drawable into shared state. Once that state is
 * non-null, the logo fades in and is sized so that its width times its height equals a fraction
 * taken from the scale. The grid modifier reads focus from the same interaction source it
 * registers with focusable, so focusing an item swaps its scale, background and layering.
 */
package com.tordanor.android

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import coil.ImageLoader

import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.grids.Bg
import com.tordanor.android.base_ui.compose.stb.grids.ComposableParams
import com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable.StbDpadScales

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.sqrt

/**
 * The scale is read only on first composition, because fraction is remembered without keys; for
 * example, scale 20 gives 20 × 2.5 / 100 = 0.5.
 */
@Composable
fun BoxWithConstraintsScope.CustomSplashScreenLogoContent(logoUrl: LogoUrlDto, scale: Int, scope: CoroutineScope, loader: ImageLoader, context: Context) {

    // Target logo area, proportional to the configured scale
    val fraction = remember { scale * 2.5f / 100 }

    val alpha = remember { Animatable(0f) }
    // Holds the loaded drawable; null means there is nothing to show, and loadLogoRequest resets
    // it to null before each load.
    val drawableValue = remember { mutableStateOf<Drawable?>(null) }

    // Remembered so that every load is handed the same callback instance.
    val updateDrawableValue = remember { { value: Drawable? -> drawableValue.value = value } }

    // Keyed on logoUrl, so a new URL disposes the old effect, which cancels its job, and then
    // launches a new load.
    DisposableEffect(logoUrl) {
        val request = scope.launch {
            loadLogoRequest(loader, context, logoUrl, drawableValue, updateDrawableValue)
        }
        SplashLogoDisposable(request)
    }

    if (drawableValue.value != null) {

        // Starts when this branch enters composition; alpha is remembered outside the branch, so
        // once it has reached 1 a later run has nothing left to fade.
        LaunchedEffect(Unit) {
            animateLogoAlpha(alpha)
        }

        // Height over width, so 200×100 gives 2; it is remembered once per entry into this branch
        // and is recomputed only after the state has gone back to null.
        val ratio = remember { drawableValue.value!!.intrinsicHeight.toFloat() / drawableValue.value!!.intrinsicWidth.toFloat() }

        val sideSize = remember { sqrt(fraction) }

        // Keeps the logo area at the target fraction while following the drawable's aspect
        val logoSize = remember {
            // A square drawable gets √fraction on both sides, for example 0.707 × 0.707 = 0.5.
            if (drawableValue.value!!.intrinsicHeight == drawableValue.value!!.intrinsicWidth) {
                Size(sideSize, sideSize)
            } else if (drawableValue.value!!.intrinsicHeight > drawableValue.value!!.intrinsicWidth) {
                // With fraction 0.5, side ≈ 0.707 and ratio 2, the long side is 0.707 + 1.414 ≈
                // 2.121 and the short side is 0.5 / 2.121 ≈ 0.236, so the product stays 0.5.
                val mainSizeReverse = sideSize + ratio * sideSize
                Size(fraction / mainSizeReverse, mainSizeReverse)
            } else {
                // A wide drawable swaps the roles: ratio 0.5 gives 0.707 + 0.354 ≈ 1.061 wide and
                // 0.5 / 1.061 ≈ 0.471 high.
                val mainSizeReverse = sideSize + ratio * sideSize
                Size(mainSizeReverse, fraction / mainSizeReverse)
            }
        }

        // The remembered floats are used directly as dp; the layer reads alpha.value inside its
        // block, so the fade updates the layer without recomposing this call.
        ImageCoilComponent(modifier = Modifier
            .align(Alignment.Center)
            .height(logoSize.height.dp)
            .width(logoSize.width.dp)
            .graphicsLayer { this.alpha = alpha.value },
            logoUrl = LogoUrlDto(drawableValue.value), contentScale = ContentScale.Inside)
    }
}

@Composable
fun composedFocusedGridItemMod(modifier: Modifier, interactionSource: MutableInteractionSource, scales: StbDpadScales, scale: Int, bg: Bg, focusRequester: FocusRequester): Modifier {
    val isFocused = interactionSource.collectIsFocusedAsState()

    // A focused item gets the focused scale, the focused background and scale + 100 in place of
    // scale, so 5 becomes 105.
    val params = if (isFocused.value) {
        ComposableParams(true, scales.focused, (scale + 100).toFloat(), bg.focusedBg)
    } else {
        ComposableParams(false, scales.default_, scale.toFloat(), bg.defaultBg)
    }

    // Keyed on params, so the draw and layer lambdas are rebuilt only when the chosen params
    // change.
    val drawBackground: DrawScope.() -> Unit = remember(params) {
        { drawRect(color = params.bg.color) }
    }

    val scaleLayer: GraphicsLayerScope.() -> Unit = remember(params) {
        {
            scaleX = params.scaleValue
            scaleY = params.scaleValue
        }
    }

    // Because drawBehind sits before graphicsLayer, the background is drawn at the item's unscaled
    // bounds while everything after it is scaled; focusable reports focus into interactionSource,
    // which feeds isFocused.
    return modifier.drawBehind(drawBackground).graphicsLayer(scaleLayer).zIndex(params.zIndex).focusRequester(focusRequester).focusable(true, interactionSource)
}
