package com.tordanor.android.base_ui.compose.stb.base_details_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.common.placeholderWord
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import kotlinx.collections.immutable.PersistentList

/**
 * A details page's gradient button with fake focus: it shows as focused while its page (index) holds the engine's
 * selection and it is the engine's selected button of the page (the real focus stays on the pager), and then the
 * engine's click (Enter/centre on the pager) runs onClick.
 */
@Composable
fun CustomGradientButtonFakeFocusNew(
    modifier: Modifier,
    buttonIcon: Int?,
    text: String,
    onClick: () -> Unit,
    buttonIndex: Int,
    index: Int,
    fakeFocusEngine: StbFakeFocusEngine,
    buttonIndexes: PersistentList<Int>,
) {
    val isPageSelected = fakeFocusEngine.selectedItem.value == index
    if (isPageSelected) SideEffect { fakeFocusEngine.buttonCount = maxOf(fakeFocusEngine.buttonCount, buttonIndexes.indexOf(buttonIndex) + 1) }
    val isFocused = isPageSelected && buttonIndex == buttonIndexes.getOrNull(fakeFocusEngine.selectedButton.intValue)
    val currentOnClick = rememberUpdatedState(onClick)
    LaunchedEffect(isFocused) {
        if (isFocused) fakeFocusEngine.clickEvents.collect { currentOnClick.value() }
    }
    val colors = getStbAppColors()
    val background = if (isFocused) Brush.horizontalGradient(listOf(colors.buttonGradient.startColor, colors.buttonGradient.endColor))
    else Brush.horizontalGradient(listOf(colors.material.surfaceVariant, colors.material.surfaceVariant))
    Row(
        modifier
            .semantics { selected = isFocused }
            .background(background, RoundedCornerShape(getAppDimens().value12dp))
            .padding(horizontal = getAppDimens().value28dp, vertical = getAppDimens().value12dp),
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value12dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (buttonIcon != null) Image(painterResource(buttonIcon), null)
        // an icon-only button shows its word: its art is a plain placeholder
        StbTextBody1Bold(text.ifEmpty { placeholderWord(buttonIcon) ?: "" }, color = if (isFocused) colors.material.onPrimary else colors.material.onSurface)
    }
}
