package com.tordanor.android.base_ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.stb.dpadFocusableModifier

/** A D-pad focusable item without scale: OK clicks it unless it is disabled; it reports its focus. */
fun Modifier.dpadFocusable(
    onClick: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null,
): Modifier = dpadFocusableModifier(
    focusChanged = onFocusChanged,
    indication = null,
    onClick = { if (enabled) onClick() },
    isNeedUseFocusedScale = false,
    isIndicationEnable = enabled,
    requesterParam = focusRequester,
)
