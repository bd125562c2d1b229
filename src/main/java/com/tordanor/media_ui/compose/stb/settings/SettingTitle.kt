package com.tordanor.media_ui.compose.stb.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun ColumnScope.SettingTitle(
    subSource: MutableInteractionSource,
    @StringRes titleRes: Int,
) {
    // The title follows the focus of subSource: onSurface while focused, surfaceVariant otherwise,
    // recomposing whenever focus changes.
    val isTextFrom = subSource.collectIsFocusedAsState()
    val color = if (isTextFrom.value) stbAppColors().material.onSurface else stbAppColors().material.surfaceVariant
    StbTextTitle2Bold(
        color = color,
        text = stringResource(titleRes),
        textAlign = TextAlign.Center,
    )
}
