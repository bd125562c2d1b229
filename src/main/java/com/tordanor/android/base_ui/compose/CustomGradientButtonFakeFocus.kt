/*
 * Two gradient buttons share one private row drawer and differ only in where their focus comes
 * from. The fake-focus one works out its focus from getFocusedId and turns key-ups from a shared
 * flow into clicks, but never takes real focus itself. The real-focus one keeps a remembered flag
 * that onFocusChanged updates, and it is clickable. The row draws a gradient when focused and a
 * flat surface otherwise, with default padding, spacing and label colours.
 */
package com.tordanor.android.base_ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.common.placeholderWord
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KFunction

/**
 * A gradient button with fake focus: it shows as focused while getFocusedId gives its buttonId (the real focus stays on
 * the rows), and then Enter/centre among the rows' key events (sharedEvents) runs onClick.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
fun CustomGradientButtonFakeFocus(
    modifier: Modifier,
    iconRes: Int?,
    text: String,
    onClick: () -> Unit,
    iconSize: Size? = null,
    paddingStart: Dp? = null,
    paddingEnd: Dp? = null,
    paddingTop: Dp? = null,
    paddingBottom: Dp? = null,
    buttonId: Int,
    getFocusedId: () -> Int?,
    sharedEvents: KFunction<*>,
    onFocused: (Int) -> Unit,
) {
    // This is worked out afresh at each composition, so the look changes only when something
    // recomposes this button after the focused id changes.
    val isFocused = getFocusedId() == buttonId
    // Keyed on buttonId, so collection restarts only when the id changes, and it keeps the onClick
    // it first captured. The reference must take no arguments and return a Flow, or the unchecked
    // cast throws when the effect starts. Only key-ups count, so one press gives one click, and
    // focus is checked again when each event arrives.
    LaunchedEffect(buttonId) {
        (sharedEvents as () -> Flow<Any>)().collect { event ->
            if (event is KeyEvent && event.type == KeyEventType.KeyUp && (event.key == Key.Enter || event.key == Key.DirectionCenter) &&
                getFocusedId() == buttonId
            ) onClick()
        }
    }
    // No clickable or focusable modifier is added here. Null colorOnFocused and arrangement give
    // the row's defaults: onPrimary text when focused and 12dp spacing.
    GradientButtonRow(modifier, isFocused, iconRes, text, iconSize, paddingStart, paddingEnd, paddingTop, paddingBottom, null, null)
}

/**
 * A gradient button that takes the real focus (through requester where given): drawn focused while it has it, with its
 * text in colorOnFocused then; a click or Enter runs onClick.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun CustomGradientButton(
    buttonHeight: Dp? = null,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    text: String,
    onClick: () -> Unit,
    colorOnFocused: Color? = null,
    iconSize: Size? = null,
    paddingTop: Dp? = null,
    paddingBottom: Dp? = null,
    paddingStart: Dp? = null,
    paddingEnd: Dp? = null,
    requester: FocusRequester? = null,
    noDirectionalClip: Boolean = false,
    contentHorizontalArrangement: Arrangement.Horizontal? = null,
) {
    var isFocused by remember { mutableStateOf(false) }
    // Order matters: focusRequester and onFocusChanged come before clickable so they reach the
    // focus target it brings. The row's background and padding come after it, so the clickable
    // area covers the whole padded button.
    GradientButtonRow(
        modifier.then(if (buttonHeight != null) Modifier.height(buttonHeight) else Modifier)
            .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .clickable(onClick = onClick),
        isFocused, iconRes, text, iconSize, paddingStart, paddingEnd, paddingTop, paddingBottom, colorOnFocused, contentHorizontalArrangement,
    )
}

@Composable
private fun GradientButtonRow(
    modifier: Modifier, isFocused: Boolean, iconRes: Int?, text: String, iconSize: Size?, paddingStart: Dp?, paddingEnd: Dp?, paddingTop: Dp?,
    paddingBottom: Dp?, colorOnFocused: Color?, arrangement: Arrangement.Horizontal?,
) {
    val colors = getStbAppColors()
    // When unfocused, the same colour is given twice, which makes a solid surfaceVariant fill
    // while keeping a Brush for background().
    val background = if (isFocused) Brush.horizontalGradient(listOf(colors.buttonGradient.startColor, colors.buttonGradient.endColor))
    else Brush.horizontalGradient(listOf(colors.material.surfaceVariant, colors.material.surfaceVariant))
    // Background goes on before padding, so the rounded 12dp fill covers the padding; unset sides
    // default to 28dp start and end and 12dp top and bottom.
    Row(
        modifier
            .semantics { selected = isFocused }
            .background(background, RoundedCornerShape(getAppDimens().value12dp))
            .padding(PaddingValues(paddingStart ?: getAppDimens().value28dp, paddingTop ?: getAppDimens().value12dp,
                paddingEnd ?: getAppDimens().value28dp, paddingBottom ?: getAppDimens().value12dp)),
        horizontalArrangement = arrangement ?: Arrangement.spacedBy(getAppDimens().value12dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // iconSize holds plain numbers read as dp, so Size(24f, 24f) gives 24dp by 24dp; without
        // it the painter's own size is used.
        if (iconRes != null) Image(painterResource(iconRes), null, if (iconSize != null) Modifier.size(iconSize.width.dp, iconSize.height.dp) else Modifier)
        // an icon-only button shows its word: its art is a plain placeholder
        val label = text.ifEmpty { placeholderWord(iconRes) ?: "" }
        // With no text and no placeholder word the label is dropped, leaving the icon alone;
        // unfocused text is always onSurface.
        if (label.isNotEmpty()) StbTextBody1Bold(label, color = if (isFocused) colorOnFocused ?: colors.material.onPrimary else colors.material.onSurface)
    }
}
