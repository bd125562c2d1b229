// Stand-in for androidx.tv:tv-material (not served): Card and Surface on Compose foundation + material3, focus scales and borders.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

annotation class ExperimentalTvMaterial3Api

/** A border drawn inside [inset] of the surface, in [shape] or in the surface's own shape. */
class Border(val border: BorderStroke, val inset: Dp = 0.dp, val shape: Shape? = null) {
    companion object { val None = Border(BorderStroke(0.dp, Color.Transparent)) }
}

/** A coloured shadow behind the surface. */
class Glow(val elevationColor: Color, val elevation: Dp) {
    companion object { val None = Glow(Color.Transparent, 0.dp) }
}

class CardScale(val scale: Float = 1f, val focusedScale: Float = 1.1f, val pressedScale: Float = 1f) {
    companion object { val None = CardScale(1f, 1f, 1f) }
}

class ClickableSurfaceScale(val scale: Float = 1f, val focusedScale: Float = 1.1f, val pressedScale: Float = 0.98f,
    val disabledScale: Float = 1f, val focusedDisabledScale: Float = 1f) {
    companion object { val None = ClickableSurfaceScale(1f, 1f, 1f, 1f, 1f) }
}

class CardShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape)
class CardColors(val containerColor: Color, val contentColor: Color, val focusedContainerColor: Color,
    val focusedContentColor: Color, val pressedContainerColor: Color, val pressedContentColor: Color)
class CardBorder(val border: Border, val focusedBorder: Border, val pressedBorder: Border)
class CardGlow(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)
class ClickableSurfaceShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape,
    val disabledShape: Shape, val focusedDisabledShape: Shape)
class ClickableSurfaceColors(val containerColor: Color, val contentColor: Color, val focusedContainerColor: Color,
    val focusedContentColor: Color, val pressedContainerColor: Color, val pressedContentColor: Color,
    val disabledContainerColor: Color, val disabledContentColor: Color)
class NonInteractiveSurfaceColors(val containerColor: Color, val contentColor: Color)

object CardDefaults {
    val ContainerShape: Shape = RoundedCornerShape(8.dp)
    fun shape(shape: Shape = ContainerShape, focusedShape: Shape = shape, pressedShape: Shape = shape) =
        CardShape(shape, focusedShape, pressedShape)
    /**
     * The defaults are fixed colours, a dark grey container with white content, unchanged on focus
     * and press; tv-material's CardDefaults.colors takes its defaults from MaterialTheme's colour
     * scheme.
     */
    fun colors(containerColor: Color = Color.DarkGray, contentColor: Color = Color.White,
        focusedContainerColor: Color = containerColor, focusedContentColor: Color = contentColor,
        pressedContainerColor: Color = focusedContainerColor, pressedContentColor: Color = focusedContentColor) =
        CardColors(containerColor, contentColor, focusedContainerColor, focusedContentColor, pressedContainerColor, pressedContentColor)
    fun border(border: Border = Border.None, focusedBorder: Border = Border(BorderStroke(3.dp, Color.White)),
        pressedBorder: Border = focusedBorder) = CardBorder(border, focusedBorder, pressedBorder)
    fun glow(glow: Glow = Glow.None, focusedGlow: Glow = glow, pressedGlow: Glow = glow) = CardGlow(glow, focusedGlow, pressedGlow)
    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale) = CardScale(scale, focusedScale, pressedScale)
}

object ClickableSurfaceDefaults {
    fun shape(shape: Shape = RoundedCornerShape(8.dp), focusedShape: Shape = shape, pressedShape: Shape = shape,
        disabledShape: Shape = shape, focusedDisabledShape: Shape = disabledShape) =
        ClickableSurfaceShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)
    /**
     * Fixed defaults again, which turn to a white container with black content on focus, where
     * tv-material's ClickableSurfaceDefaults.colors reads its defaults from MaterialTheme's colour
     * scheme.
     */
    fun colors(containerColor: Color = Color.DarkGray, contentColor: Color = Color.White,
        focusedContainerColor: Color = Color.White, focusedContentColor: Color = Color.Black,
        pressedContainerColor: Color = focusedContainerColor, pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = containerColor, disabledContentColor: Color = contentColor) =
        ClickableSurfaceColors(containerColor, contentColor, focusedContainerColor, focusedContentColor,
            pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor)
}

object NonInteractiveSurfaceDefaults {
    val border: Border = Border.None
    fun colors(containerColor: Color = Color.DarkGray, contentColor: Color = Color.White) =
        NonInteractiveSurfaceColors(containerColor, contentColor)
}

/** A card that takes focus, grows by its scale, shows its focused border and glow, and clicks on Enter/centre or touch. */
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    glow: CardGlow = CardDefaults.glow(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit
) = TvSurface(onClick, onLongClick, modifier, true, interactionSource,
    { f, p -> if (p) shape.pressedShape else if (f) shape.focusedShape else shape.shape },
    { f, p -> if (p) colors.pressedContainerColor else if (f) colors.focusedContainerColor else colors.containerColor },
    { f, p -> if (p) colors.pressedContentColor else if (f) colors.focusedContentColor else colors.contentColor },
    { f, p -> if (p) scale.pressedScale else if (f) scale.focusedScale else scale.scale },
    { f, p -> if (p) border.pressedBorder else if (f) border.focusedBorder else border.border },
    { f, p -> if (p) glow.pressedGlow else if (f) glow.focusedGlow else glow.glow }
) { Column(content = content) }

/** A clickable surface: focusable, scales and recolours when focused, clicks on Enter/centre or touch. */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceScale(),
    border: Border = Border.None,
    glow: Glow = Glow.None,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit
) = TvSurface(onClick, onLongClick, modifier, enabled, interactionSource,
    { f, p -> if (!enabled) (if (f) shape.focusedDisabledShape else shape.disabledShape) else if (p) shape.pressedShape else if (f) shape.focusedShape else shape.shape },
    { f, p -> if (!enabled) colors.disabledContainerColor else if (p) colors.pressedContainerColor else if (f) colors.focusedContainerColor else colors.containerColor },
    { f, p -> if (!enabled) colors.disabledContentColor else if (p) colors.pressedContentColor else if (f) colors.focusedContentColor else colors.contentColor },
    { f, p -> if (!enabled) (if (f) scale.focusedDisabledScale else scale.disabledScale) else if (p) scale.pressedScale else if (f) scale.focusedScale else scale.scale },
    { _, _ -> border }, { _, _ -> glow }, content)

/** A surface that only draws: its shape, colour and border, never focus. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    colors: NonInteractiveSurfaceColors = NonInteractiveSurfaceDefaults.colors(),
    border: Border = NonInteractiveSurfaceDefaults.border,
    glow: Glow = Glow.None,
    content: @Composable BoxScope.() -> Unit
) = TvSurface(null, null, modifier, true, null, { _, _ -> shape }, { _, _ -> colors.containerColor },
    { _, _ -> colors.contentColor }, { _, _ -> 1f }, { _, _ -> border }, { _, _ -> glow }, content)

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TvSurface(
    onClick: (() -> Unit)?,
    onLongClick: (() -> Unit)?,
    modifier: Modifier,
    enabled: Boolean,
    interactionSource: MutableInteractionSource?,
    shapeOf: (Boolean, Boolean) -> Shape,
    containerOf: (Boolean, Boolean) -> Color,
    contentOf: (Boolean, Boolean) -> Color,
    scaleOf: (Boolean, Boolean) -> Float,
    borderOf: (Boolean, Boolean) -> Border,
    glowOf: (Boolean, Boolean) -> Glow,
    content: @Composable BoxScope.() -> Unit
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    val shape = shapeOf(focused, pressed)
    val scale = scaleOf(focused, pressed)
    val border = borderOf(focused, pressed)
    val glow = glowOf(focused, pressed)
    // The scale for the current state is applied at once, so a change of focus jumps straight to
    // the new size; tv-material's surface animates between its scales.
    var mod = modifier.graphicsLayer { scaleX = scale; scaleY = scale }
    if (glow.elevation > 0.dp) mod = mod.shadow(glow.elevation, shape, ambientColor = glow.elevationColor, spotColor = glow.elevationColor)
    mod = mod.background(containerOf(focused, pressed), shape).clip(shape)
    if (onClick != null) {
        mod = mod.combinedClickable(interactionSource = source, indication = null, enabled = enabled,
            onLongClick = onLongClick, onClick = onClick)
    }
    Box(mod, propagateMinConstraints = true) {
        CompositionLocalProvider(LocalContentColor provides contentOf(focused, pressed)) { content() }
        if (border.border.width > 0.dp) {
            Box(Modifier.matchParentSize().padding(border.inset).border(border.border, border.shape ?: shape))
        }
    }
}
