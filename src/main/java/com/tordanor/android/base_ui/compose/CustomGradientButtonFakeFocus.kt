package com.tordanor.android.base_ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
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
    val isFocused = getFocusedId() == buttonId
    LaunchedEffect(buttonId) {
        (sharedEvents as () -> Flow<Any>)().collect { event ->
            if (event is KeyEvent && event.type == KeyEventType.KeyUp && (event.key == Key.Enter || event.key == Key.DirectionCenter) &&
                getFocusedId() == buttonId
            ) onClick()
        }
    }
    val colors = getStbAppColors()
    val background = if (isFocused) Brush.horizontalGradient(listOf(colors.buttonGradient.startColor, colors.buttonGradient.endColor))
    else Brush.horizontalGradient(listOf(colors.material.surfaceVariant, colors.material.surfaceVariant))
    Row(
        modifier
            .semantics { selected = isFocused }
            .background(background, RoundedCornerShape(getAppDimens().value12dp))
            .padding(PaddingValues(paddingStart ?: getAppDimens().value28dp, paddingTop ?: getAppDimens().value12dp,
                paddingEnd ?: getAppDimens().value28dp, paddingBottom ?: getAppDimens().value12dp)),
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value12dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconRes != null) Image(painterResource(iconRes), null, if (iconSize != null) Modifier.size(iconSize.width.dp, iconSize.height.dp) else Modifier)
        if (text.isNotEmpty()) StbTextBody1Bold(text, color = if (isFocused) colors.material.onPrimary else colors.material.onSurface)
    }
}
