/*
 * Draws a rounded, gradient-filled phone button with an optional icon and label. The public
 * BaseMobileButton fixes the height, records its measured pixel size in a state holder, makes the
 * whole box clickable only while enabled, and hands every setting to the private content
 * composable. That composable first picks a background from the enabled state, then wraps it in a
 * size, padding and clip chain, and finally lays out the icon, a gap and the label in a centred
 * row. Because enabled arrives as State, a change to it recomposes both the click handling and the
 * colours.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import android.content.Context
import android.graphics.drawable.ColorDrawable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_ui.compose.common.PlaceholderIcon
import com.tordanor.android.base_ui.compose.common.getAppDimens
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import coil.Coil
import coil.compose.rememberAsyncImagePainter

import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.common.color4F4F4F
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold

/**
 * The background modifier is built first and reaches the layout chain below as `this` through run,
 * where `.then(this)` places it after the padding and the clip.
 */
@Composable
private fun BaseMobileButtonContent(
    enabled: State<Boolean>,
    bg: Brush?,
    shape: RoundedCornerShape,
    disabledBg: Brush?,
    contentColor: Color?,
    useMaxWidth: Boolean,
    horizontalPadding: Dp?,
    alignment: Alignment,
    buttonsSize: MutableState<IntSize?>,
    paddingValues: PaddingValues,
    icRes: Int?,
    context: Context,
    icSize: Size?,
    text: String,
) {
    (if (enabled.value) {
        // The theme gradient gets no shape here; the clip(shape) placed before it in the chain
        // bounds its drawing to the rounded outline.
        if (bg != null) Modifier.background(bg, shape)
        else Modifier.angledGradientBackground(
            listOf(
                mobileAppColors.accentColors.buttonGradient.startColor,
                mobileAppColors.accentColors.buttonGradient.endColor,
            )
        )
    } else {
        // A disabled button ignores bg and contentColor and falls back to a horizontal gradient of
        // the theme's disabled colours when disabledBg is null.
        Modifier.background(
            disabledBg ?: Brush.horizontalGradient(
                listOf(
                    mobileAppColors.accentColors.onPrimaryGradientDisabled.startColor,
                    mobileAppColors.accentColors.onPrimaryGradientDisabled.endColor,
                )
            ),
            shape
        )
    }).run {
        // A disabled label is always the fixed grey, whatever contentColor says.
        val textColor = if (enabled.value) {
            contentColor ?: mobileAppColors.accentColors.onPrimaryColors.default_
        } else {
            color4F4F4F
        }
        (if (useMaxWidth) {
            // Padding comes before clip and background, so horizontalPadding is left as an
            // uncoloured margin: 8dp on a 200dp-wide box gives a filled 184dp shape.
            Modifier
                .fillMaxHeight()
                .padding(
                    horizontal = horizontalPadding ?: 0.dp,
                )
                .clip(shape)
                .then(this)
                .fillMaxWidth()
        } else {
            // Width comes from the measured pixel width, converted with the current density;
            // before the first measure the size is null and the width is 0.
            val dimens = appDimens
            val density = LocalDensity.current
            Modifier
                .fillMaxHeight()
                .width(
                    // width follows the measured size of the buttons
                    dimens.getDpByPxForNavBar((buttonsSize.value?.width ?: 0).toFloat(), density)
                )
                .padding(
                    horizontal = horizontalPadding ?: 0.dp,
                )
                .clip(shape)
                .then(this)
        })
            .run {
                // The Box carries the whole chain and places the row by alignment.
                Box(
                    modifier = this,
                    contentAlignment = alignment,
                ) {
                    // paddingValues is inner spacing between the filled edge and the content, 16dp
                    // on each side by default.
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(paddingValues),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (icRes != null) {
                            // A new loader is derived from the app's CoilLoader.loader or Coil's
                            // default, so the shared one keeps its settings; a failed load shows a
                            // solid static-surface colour with a crossfade.
                            val loader = (CoilLoader.loader ?: Coil.imageLoader(context))
                                .newBuilder()
                                .error(ColorDrawable(mobileAppColors.staticColors.staticSurfaceColors.color.toArgb()))
                                .crossfade(true)
                                .build()
                            // The painter loads the resource id through that loader and is drawn
                            // only in the Icon branch.
                            val ic = rememberAsyncImagePainter(
                                model = icRes,
                                imageLoader = loader,
                            )
                            // Each axis falls back on its own: iconSize null gives value15dp by
                            // value15dp, and Size(24f, 24f) gives 24.dp square.
                            val icModifier = Modifier.size(
                                icSize?.width?.dp ?: appDimens.value15dp,
                                icSize?.height?.dp ?: appDimens.value15dp,
                            )
                            // Unlike the label colour, the tint does not change when the button is
                            // disabled.
                            val tint = contentColor ?: mobileAppColors.accentColors.onPrimaryColors.default_
                            // an icon-only button shows its word over its art, a plain placeholder
                            if (text.isEmpty()) PlaceholderIcon(icRes, icModifier, tint)
                            else Icon(
                                painter = ic,
                                tint = tint,
                                contentDescription = null,
                                modifier = icModifier,
                            )
                        }

                        // The gap is added only when both an icon and a label show, so a single
                        // item stays exactly centred.
                        if (icRes != null && text.isNotEmpty()) Spacer(
                            modifier = Modifier.width(
                                appDimens.value5dp
                            )
                        )

                        // An empty text, the default, gives an icon-only button with no label.
                        if (text.isNotEmpty()) TextLabel1B16Bold(
                            color = textColor,
                            textAlign = TextAlign.Center,
                            text = text,
                        )
                    }
                }
            }
    }
}

/**
 * The phone button: the theme's gradient (or [brush]) with an optional icon before [text]; a
 * disabled button is greyed out and takes no click.
 */
@Composable
fun BaseMobileButton(
    modifier: Modifier = Modifier,
    text: String = "",
    icon: Int? = null,
    iconSize: Size? = null,
    brush: Brush? = null,
    disabledBrush: Brush? = null,
    contentColor: Color? = null,
    enabled: State<Boolean> = remember { mutableStateOf(true) },
    shape: RoundedCornerShape = RoundedCornerShape(getAppDimens().value8dp),
    horizontalPadding: Dp? = null,
    paddingValues: PaddingValues = PaddingValues(horizontal = getAppDimens().value16dp),
    onClick: () -> Unit,
) {
    // Holds the last measured pixel size, null until the first layout pass.
    val buttonsSize: MutableState<IntSize?> = remember { mutableStateOf(null) }
    // The caller's modifier comes first, then the fixed 48dp height. The click area covers the
    // whole box, including the horizontal padding margin, and with enabled false it takes no taps.
    Box(
        modifier = modifier
            .height(getAppDimens().value48dp)
            .onSizeChanged { buttonsSize.value = it }
            .clickable(enabled = enabled.value, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // This caller always asks for full width and centred content, so the measured size is only
        // read in the other layout branch.
        BaseMobileButtonContent(
            enabled, brush, shape, disabledBrush, contentColor, true, horizontalPadding, Alignment.Center,
            buttonsSize, paddingValues, icon, LocalContext.current, iconSize, text,
        )
    }
}
