package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.CustomGradientButton

/**
 * The TV box's button of width x height dp (a CustomGradientButton): its icon and text from resources; it takes the
 * focus at once when isNeedToBeFocused, and a click or Enter runs onClick while enabled.
 */
@Composable
fun StbButton(
    enabled: Boolean = true,
    textId: Int,
    iconId: Int? = null,
    paddingStart: Float = 0f,
    textPadding: Float = 0f,
    isNeedToBeFocused: Boolean = false,
    width: Float,
    height: Float,
    onClick: () -> Unit,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChanged: (Boolean) -> Unit = {},
) {
    LaunchedEffect(isNeedToBeFocused) { if (isNeedToBeFocused) focusRequester.requestFocus() }
    CustomGradientButton(
        modifier = Modifier.size(width.dp, height.dp).onFocusChanged { onFocusChanged(it.isFocused) },
        iconRes = iconId,
        text = stringResource(textId),
        onClick = { if (enabled) onClick() },
        paddingStart = paddingStart.dp,
        requester = focusRequester,
        contentHorizontalArrangement = Arrangement.spacedBy(textPadding.dp),
    )
}
