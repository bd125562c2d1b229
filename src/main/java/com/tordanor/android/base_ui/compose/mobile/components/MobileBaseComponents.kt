/*
 * Common helpers for the phone screens. The getters read the theme's colours and sizes, isPortrait
 * tracks orientation, getScreenFraction gives a width share, and two modifiers give a click
 * without ripple and a drawn angled gradient. MobileBaseHeaderPart combines these into the
 * sub-screen top bar: a back arrow and a one-line title over a background whose opacity the caller
 * controls.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_ui.compose.common.PlaceholderIcon
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.layout.onSizeChanged
import kotlin.math.cos
import kotlin.math.sin

import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.AppDimens
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20

/** The phone colours of the current theme. */
val mobileAppColors: MobileAppColorsNew
    /**
     * Each read calls getMobileAppColors, so it is only valid inside composition.
     */
    @Composable get() = getMobileAppColors()

/** The sizes of the current screen. */
val appDimens: AppDimens
    /**
     * Like mobileAppColors, this is read anew on each access and only inside composition.
     */
    @Composable get() = getAppDimens()

/** Portrait orientation of the current configuration, as state that follows rotation. */
@Composable
fun isPortrait(): State<Boolean> {
    val portrait = LocalConfiguration.current.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
    // The key is the orientation, so a rotation creates a new State object rather than changing
    // the old one. Between rotations the value stays the same.
    return remember(portrait) { mutableStateOf(portrait) }
}

/** Width share of phone forms: the full width in portrait, 60 % in landscape. */
fun getScreenFraction(isPortrait: Boolean): Float = if (isPortrait) 1f else 0.6f

/** A click without the ripple indication. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // composed lets each modified element remember its own interaction source. indication = null
    // removes the ripple, while clicks and interactions are still delivered.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/** A linear gradient over the whole element, along the given angle (degrees from the x axis). */
fun Modifier.angledGradientBackground(colors: List<Color>, degrees: Float = 45f): Modifier = drawBehind {
    // The line runs through the centre, with half-extents scaled per axis so both ends stay inside
    // the element. Example: 45° on a 200×100 element gives dx ≈ 70.7 and dy ≈ 35.4, so the line
    // runs from (29.3, 14.6) to (170.7, 85.4). Screen y grows downward, so positive angles run
    // toward the lower right.
    val rad = Math.toRadians(degrees.toDouble())
    val dx = (cos(rad) * size.width / 2).toFloat()
    val dy = (sin(rad) * size.height / 2).toFloat()
    val center = Offset(size.width / 2, size.height / 2)
    drawRect(Brush.linearGradient(colors, start = center - Offset(dx, dy), end = center + Offset(dx, dy)))
}

/** The top bar of a phone sub-screen: a back arrow and the title; its background follows [getHeaderHeight] (0..1). */
@Composable
fun MobileBaseHeaderPart(title: String, backClick: () -> Unit, getHeaderHeight: () -> Float = { 1f }) {
    // getHeaderHeight is read during composition and clamped to 0..1 for the background alpha. For
    // example, 1.7 gives an opaque background and -0.2 a transparent one. The default of 1 gives
    // an opaque bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(getAppDimens().value56dp)
            .background(getMobileAppColors().material.background.copy(alpha = getHeaderHeight().coerceIn(0f, 1f)))
            .padding(horizontal = getAppDimens().value16dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The arrow is 24dp and uses the no-ripple click, so a tap calls backClick with no visual
        // feedback. PlaceholderIcon also lays the chevron's word over it.
        PlaceholderIcon(
            R.drawable.chevron_left,
            tint = getMobileAppColors().staticColors.onStaticColors.color,
            modifier = Modifier
                .size(getAppDimens().value24dp)
                .noRippleClickable(backClick),
        )
        // The title starts 16dp after the arrow and is cut to one line with an ellipsis.
        TextTitleS20(
            modifier = Modifier.padding(start = getAppDimens().value16dp),
            text = title,
            maxLines = 1,
            textOverflow = TextOverflow.Ellipsis,
        )
    }
}
